/*
 * Carries one deferred output-control event. MainActivity posts it on its handler when no fragment
 * is showing, and run replays the three states into onReceiveOutputControl in their original order
 * (audio, rear video, front video).
 */
package com.zennolor.asc.dad.isuzucr.fbconnect4dp;

import com.zennolor.asc.cse.lch.dppclient.data.OutputState;

final class OutputStateRunnable
  implements Runnable
{
  private final OutputState firstState;
  private final OutputState secondState;
  private final OutputState thirdState;
  final MainActivity activity;

  OutputStateRunnable(MainActivity activity, OutputState firstState, OutputState secondState, OutputState thirdState)
  {
    this.activity = activity;
    this.firstState = firstState;
    this.secondState = secondState;
    this.thirdState = thirdState;
  }

  @Override
  public final void run()
  {
    this.activity.onReceiveOutputControl(this.firstState, this.secondState, this.thirdState);
  }
}
