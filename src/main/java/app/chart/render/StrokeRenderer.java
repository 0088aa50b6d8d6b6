package app.chart.render;

import android.graphics.Paint;

import renderer.ChartRenderer;
import chartconfig.RenderConfig;

/**
 * Chart renderer holding an anti-aliased stroke paint
 */

public final class StrokeRenderer extends ChartRenderer {

  // Paint to draw strokes
  public final Paint strokePaint = new Paint();

  /**
   * Create stroke renderer instance
   */
  public StrokeRenderer(Paint paint, RenderConfig config) {
    super(paint, config);
    strokePaint.setStyle(Paint.Style.STROKE);
    strokePaint.setAntiAlias(true);
    // Width is read once from the config here, so later changes to config.strokeWidth do not reach
    // this paint.
    strokePaint.setStrokeWidth(config.strokeWidth);
  }
}
