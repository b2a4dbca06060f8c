/*
 * The score categories a graph can show.
 */
package com.example.android.customviews.transitiongraph.a;

public enum ScoreType {
  VEHICLE_SPEED_SCORE, IDLING_SCORE, ENGINE_SPEED_SCORE, BREAKING_SCORE, ACCELERATOR_SCORE, TOTAL_SCORE
}
