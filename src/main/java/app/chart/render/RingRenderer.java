package app.chart.render;

import android.graphics.Paint;

import renderer.ChartRenderer;
import chartconfig.RenderConfig;

/**
 * Chart renderer holding an anti-aliased stroke paint
 */

public final class RingRenderer extends ChartRenderer {

  // Paint to draw strokes
  public final Paint ringPaint = new Paint();

  /**
   * Create ring renderer instance
   */
  public RingRenderer(Paint paint, RenderConfig config) {
    super(paint, config);
    ringPaint.setStyle(Paint.Style.STROKE);
    // Unlike StrokeRenderer, no width is set, so ringPaint keeps Paint's default width of 0, a
    // hairline.
    ringPaint.setAntiAlias(true);
  }
}
