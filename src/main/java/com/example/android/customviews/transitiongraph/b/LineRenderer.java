/*
 * Draws one score series as connected segments with a dot at each point. Drawing walks the points
 * left to right and stops once it passes the right edge of the view.
 */
package com.example.android.customviews.transitiongraph.b;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.example.android.customviews.transitiongraph.a.GraphLayout;
import com.example.android.customviews.transitiongraph.a.Point2;

import java.util.List;

public final class LineRenderer extends GraphElement {
  private int             color;
  private List<Point2>    points;
  private int             strokeWidth;

  public LineRenderer(GraphLayout model, List<Point2> points, int color) {
    this.layout = model;
    this.points = points;
    this.color = color;
    this.strokeWidth = this.layout.toPixels(2);
  }

  /**
   * The dot's radius is half the stroke width, using integer division: a strokeWidth of 4 gives a
   * radius of 2.
   */
  private void drawPoint(Canvas canvas, Point2 point) {
    Paint paint = new Paint();
    paint.setStrokeWidth(this.strokeWidth);
    paint.setAntiAlias(true);
    paint.setColor(this.color);
    canvas.drawCircle(point.x, point.y, this.strokeWidth / 2, paint);
  }

  public final void draw(Canvas canvas) {
    // A series with fewer than two points draws nothing, not even a dot.
    if (this.points.size() >= 2) {
      Point2 p1 = toScreen(this.points.get(0));
      // The first dot is drawn even when it lies off screen.
      drawPoint(canvas, p1);
      for (int index = 1; index < this.points.size(); index++) {
        Point2 p2 = toScreen(this.points.get(index));
        // A point left of the view is not drawn, but it becomes p1. This way the segment running
        // from it into the view is still drawn.
        if (p2.x < 0) {
          p1 = p2;
          continue;
        }
        Paint paint = new Paint();
        paint.setStrokeWidth(this.strokeWidth);
        paint.setAntiAlias(true);
        paint.setColor(this.color);
        canvas.drawLine(p1.x, p1.y, p2.x, p2.y, paint);
        drawPoint(canvas, p2);
        // The first point past the right edge is still joined and dotted, so the line reaches the
        // edge before drawing stops.
        if (p2.x > this.layout.width) {
          return;
        }
        p1 = p2;
      }
    }
  }
}
