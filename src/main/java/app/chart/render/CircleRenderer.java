package app.chart.render;

import android.graphics.Canvas;
import android.graphics.Paint;

import chartdata.RenderData;
import chartvalues.ColorPair;
import chartvalues.RingValues;
import renderer.ChartRenderer;
import chartconfig.RenderConfig;

/**
 * Circle chart renderer
 */

public final class CircleRenderer extends ChartRenderer {

  // Renderer mode
  public final int mode;

  /**
   * Create circle renderer instance
   */
  public CircleRenderer(Paint paint, RenderConfig config, int mode) {
    super(paint, config);
    this.mode = mode;
  }

  /**
   * Draws one circle at the screen point; a data item of the wrong type for the mode draws
   * nothing.
   */
  public final void draw(Canvas canvas, RenderData dataItem, int index, int screenX,
      int screenY) {
    // Mode 0 expects ColorPair items; every other mode value expects RingValues.
    switch (mode) {
      case 0: {
        // check if input data item is of correct type
        if (dataItem instanceof ColorPair) {

          // convert render data item
          ColorPair renderData = (ColorPair) dataItem;
          RenderConfig config = (RenderConfig) this.config;

          // use base values from configuration object
          float radius = config.size;
          int color = config.color;

          // read draw indexes from configuration object
          int indexA = config.primaryIndex;
          int indexB = config.secondaryIndex;
          int indexC = config.tertiaryIndex;

          // Inverted mode tests secondaryIndex, then primaryIndex; normal mode tests primaryIndex,
          // then tertiaryIndex. Any other index keeps config.color.
          if (config.inverted) { // check if draw mode is inverted
            // If two indexes are equal, the earlier test wins; e.g. inverted with primaryIndex ==
            // secondaryIndex always picks first.
            if (index == indexB) {
              color = renderData.first;
            } else if (index == indexA) {
              color = renderData.second;
            }
          } else {
            if (index == indexA) {
              color = renderData.first;
            } else if (index == indexC) {
              color = renderData.second;
            }
          }

          // set paint color
          Paint paint = (Paint) this.paint;
          // The shared paint is recoloured on every call, so its colour is whatever the last draw
          // set.
          paint.setColor(color);

          // draw circle
          canvas.drawCircle(screenX, screenY, radius, paint);
        }
        break;
      }

      default: {
        // check if input data item is of correct type
        if (dataItem instanceof RingValues) {

          // convert render data item
          RingValues renderData = (RingValues) dataItem;
          RenderConfig config = (RenderConfig) this.config;

          // use base values from configuration object
          float radius = config.size;
          int color = config.color;

          // read draw indexes from configuration object
          int indexA = config.primaryIndex;
          int indexB = config.secondaryIndex;
          int indexC = config.tertiaryIndex;


          // Same index order as mode 0, but radius and colour switch as a pair; unmatched indexes
          // keep config.size and config.color.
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
