package app.chart.render;

import android.graphics.Canvas;
import android.graphics.Paint;

import chartdata.RenderData;
import chartvalues.RectValues;
import chartvalues.RingValues;
import renderer.ChartRenderer;
import chartconfig.Orientation;
import chartconfig.RenderConfig;

/**
 * Chart renderer drawing circles for ring and rect values
 */

public final class BarRenderer extends ChartRenderer {

  // Renderer mode
  public final int mode;

  /**
   * Create bar renderer instance
   */
  public BarRenderer(Paint paint, RenderConfig config, int mode) {
    super(paint, config);
    this.mode = mode;
  }

  /**
   * Mode 1 draws RingValues as in CircleRenderer; every other mode draws RectValues as a dot at
   * the start or end position.
   */
  public final void draw(Canvas canvas, RenderData dataItem, int index, int screenX,
      int screenY) {

    // values read from configuration object
    int color, altColor, size;
    int indexA, indexB, indexC;
    switch (mode) {
      // Listed first, but it still only runs when mode is not 1.
      default: {
        // check if input data item is of correct type
        if (dataItem instanceof RectValues) {

          // convert render data item
          RectValues renderData = (RectValues) dataItem;
          RenderConfig config = (RenderConfig) this.config;

          // use base values from configuration object
          color = config.color;
          altColor = config.altColor;
          size = config.size;

          // read draw indexes from configuration object
          indexA = config.primaryIndex;
          indexB = config.secondaryIndex;
          indexC = config.tertiaryIndex;

          // Position stays at start unless the index equals primaryIndex, which moves it to end.
          int position = renderData.start;
          if (config.inverted) { // check if draw mode is inverted
            // Every index except the excluded one (secondary when inverted, tertiary otherwise)
            // takes altColor; e.g. normal mode with index == primaryIndex draws at end in
            // altColor.
            if (index != indexB) {
              if (index == indexA) {
                position = renderData.end;
              }
              color = altColor;
            }
          } else {
            if (index != indexC) {
              if (index == indexA) {
                position = renderData.end;
              }
              color = altColor;
            }
          }

          // set paint color
          Paint paint = (Paint) this.paint;
          paint.setColor(color);
          // Position replaces x when horizontal and y otherwise; the other axis keeps the screen
          // value.
          if (config.orientation() == Orientation.HORIZONTAL) {
            canvas.drawCircle(position, screenY, size, paint);
          } else {
            canvas.drawCircle(screenX, position, size, paint);
          }
        }
        break;
      }

      case 1: {
        // check if input data item is of correct type
        if (dataItem instanceof RingValues) {

          // convert render data item
          RingValues renderData = (RingValues) dataItem;
          RenderConfig config = (RenderConfig) this.config;

          // use base values from configuration object
          float radius = config.size;
          color = config.color;

          // read draw indexes from configuration object
          indexA = config.primaryIndex;
          indexB = config.secondaryIndex;
          indexC = config.tertiaryIndex;


          // Same index rule as CircleRenderer's ring mode; unmatched indexes keep config.size and
          // config.color.
          if (config.inverted) { // check if draw mode is inverted
            if (index == indexB) {
              radius = renderData.innerRadius;
              color = renderData.innerColor;
            } else if (index == indexA) {
              radius = renderData.outerRadius;
              color = renderData.outerColor;
            }
          } else {
            if (index == indexA) {
              radius = renderData.innerRadius;
              color = renderData.innerColor;
            } else if (index == indexC) {
              radius = renderData.outerRadius;
              color = renderData.outerColor;
            }
          }

          // set paint color
          Paint paint = (Paint) this.paint;
          paint.setColor(color);

          // draw circle
          canvas.drawCircle(screenX, screenY, radius, paint);
        }
        break;
      }
    }
  }
}
