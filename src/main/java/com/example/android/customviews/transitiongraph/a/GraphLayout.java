/*
 * Holds the pixel geometry that every renderer reads: paddings, row and column sizes, the graph
 * origin, the scroll offset and the date format. All sizes are given in dp and converted with
 * toPixels. setRecords must be called before getContentWidth, and it decides whether the content
 * is wider than the view.
 */
package com.example.android.customviews.transitiongraph.a;

import android.content.res.Resources;

import com.example.android.customviews.StringIds;

import java.util.List;

public final class GraphLayout {
  public int          columnWidth;
  public final int    rightPadding;
  public final int    bottomPadding;
  private List<ScoreRecord>  records; 
  private Resources   resources;
  public List<ScoreType> scoreTypes;
  public int          leftPadding;
  public boolean      scrollable     = false;
  public int          scrollOffset   = 0;
  public int          height;
  public int          width;
  public int          tickSize;
  public Point2       origin;
  public int          rowHeight;
  public String       dateFormat;

  public GraphLayout(int width, int height, Resources resources) {
    this.resources = resources;
    this.width = width;
    this.height = height;
    this.leftPadding = toPixels(30);
    this.rightPadding = toPixels(50);
    this.bottomPadding = toPixels(30);
    this.tickSize = toPixels(5);
    // Example at density 2 with a height of 600: rightPadding 100 and bottomPadding 60 give a
    // rowHeight of 88, and origin.y is 60 + 440 = 500.
    this.rowHeight = (this.height - this.rightPadding - this.bottomPadding) / 5;
    this.columnWidth = toPixels(70);
    // With leftPadding 60 and columnWidth 140, origin.x is -10, so column 1 is centred at 130.
    this.origin = new Point2(this.leftPadding - (this.columnWidth / 2),
        this.bottomPadding + (this.rowHeight * 5));
    
    this.dateFormat = resources.getString(StringIds.date_format);
  }

  public final int getContentWidth() {
    // One extra column leaves room at the edge. For example, 10 records times 140 pixels gives 11
    // × 140 = 1540 pixels.
    return this.columnWidth * (this.records.size() + 1);
  }

  public final int toPixels(int value) {
    // The cast truncates: at density 1.5, a value of 5 becomes 7.
    return (int) ((float) value * this.resources.getDisplayMetrics().density);
  }

  public final void setRecords(List<ScoreRecord> recordArray) {
    this.records = recordArray;
    // A null or empty list clears scrollable.
    if ((this.records != null) && (this.records.size() > 0)) {
      if (getContentWidth() > this.width) {
        this.scrollable = true;
      } else {
        this.scrollable = false;
      }
    } else {
      this.scrollable = false;
    }
  }
}
