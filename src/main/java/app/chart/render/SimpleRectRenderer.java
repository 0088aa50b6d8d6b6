package app.chart.render;

import android.graphics.Paint;

import chartconfig.RenderConfig;

/**
 * Simple version of rect renderer
 */

public final class SimpleRectRenderer extends RectRenderer {

  /**
   * Create simple rect instance
   */
  public SimpleRectRenderer(Paint paint, RenderConfig config) {
    // Adds nothing to RectRenderer; bounds and paint setup are inherited unchanged.
    super(paint, config);
  }
}
