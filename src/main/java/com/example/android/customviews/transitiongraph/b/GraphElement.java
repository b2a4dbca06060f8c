/*
 * Base for graph renderers. It shares the layout model and the conversion from graph units to
 * screen pixels.
 */
package com.example.android.customviews.transitiongraph.b;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.example.android.customviews.transitiongraph.a.GraphLayout;
import com.example.android.customviews.transitiongraph.a.Point2;
import com.example.android.customviews.transitiongraph.a.TextDrawSpec;

public abstract class GraphElement {
  protected GraphLayout layout;

  /**
   * Text is centred horizontally on the position and shifted up for TOP or down for BOTTOM by
   * vertInset. Any other alignment draws nothing. The passed paint keeps the colour and size set
   * here.
   */
  protected static void drawText(Canvas canvas, TextDrawSpec drawSpec,
      int vertInset, Paint paint) {
    paint.setColor(drawSpec.color);
    paint.setTextSize(drawSpec.textSize);
    switch (drawSpec.alignment) {
      case TOP:
        canvas.drawText(drawSpec.text,
            drawSpec.position.x - (paint.measureText(drawSpec.text) / 2), drawSpec.position.y
                - vertInset, paint);
        break;
      case BOTTOM:
        canvas.drawText(drawSpec.text,
            drawSpec.position.x - (paint.measureText(drawSpec.text) / 2), drawSpec.position.y
                + vertInset, paint);
        break;
      default:
        break;
    }
  }

  // Converts a graph point (column, value) into screen pixels.
  protected final Point2 toScreen(Point2 axisPoint) {
    // Example: origin (-10, 500), columnWidth 140, rowHeight 88, scrollOffset 0. The point (1, 2)
    // becomes (130, 324).
    return new Point2(
        (this.layout.origin.x + (axisPoint.x * this.layout.columnWidth)) +
            this.layout.scrollOffset,
        this.layout.origin.y - (axisPoint.y * this.layout.rowHeight));
  }
}
