package app.chart.render;

import android.graphics.Paint;
import android.graphics.RectF;

import renderer.ChartRenderer;
import chartconfig.RenderConfig;

/**
 * Chart renderer holding a target rect
 */

public class RectRenderer extends ChartRenderer {

  // Target rect
  public final RectF bounds = new RectF();

  /**
   * Create rect renderer instance
   */
  public RectRenderer(Paint paint, RenderConfig config) {
    // The bounds field is final and starts empty, so its coordinates can only be changed in place.
    super(paint, config);
  }
}
