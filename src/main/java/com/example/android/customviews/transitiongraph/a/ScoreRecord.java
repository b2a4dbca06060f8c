package com.example.android.customviews.transitiongraph.a;

import java.util.Date;

/**
 * One data point with five component scores, a total and a time. The total is drawn as a bar and
 * the components as lines. The constructor takes its arguments in a different order from the
 * fields.
 */
public final class ScoreRecord {
  public float    acceleratorScore;
  public float    brakingScore;
  public float    engineSpeedScore;
  public float    idlingScore;
  public Date     time;
  public float    totalScore;
  public float    vehicleSpeedScore;

  /**
   * Simple collection point for the scores and time of one record.
   * 
   * @param vehicleSpeedScore
   * @param idlingScore
   * @param engineSpeedScore
   * @param brakingScore
   * @param acceleratorScore
   * @param totalScore
   * @param time
   */
  public ScoreRecord(float vehicleSpeedScore, float idlingScore,
      float engineSpeedScore, float brakingScore, float acceleratorScore,
      float totalScore, Date time) {
    this.vehicleSpeedScore = vehicleSpeedScore;
    this.idlingScore = idlingScore;
    this.engineSpeedScore = engineSpeedScore;
    this.brakingScore = brakingScore;
    this.acceleratorScore = acceleratorScore;
    this.totalScore = totalScore;
    this.time = time;
  }
}
