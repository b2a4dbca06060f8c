/*
 * A mutable float pair used for both graph units and pixels.
 */
package com.example.android.customviews.transitiongraph.a;

public final class Point2 {
  public float x;
  public float y;

  public Point2(float x, float y) {
    this.x = x;
    this.y = y;
  }
}
