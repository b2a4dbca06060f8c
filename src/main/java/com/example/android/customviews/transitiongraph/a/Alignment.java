/*
 * Placement choices for text; drawing code handles only TOP and BOTTOM.
 */
package com.example.android.customviews.transitiongraph.a;

public enum Alignment {
  LEFT, RIGHT, TOP, BOTTOM, CENTER
}
