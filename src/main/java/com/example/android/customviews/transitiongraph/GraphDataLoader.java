/*
 * Turns a list of score records into drawable graph pieces on a worker thread and hands them to
 * the view. onPreExecute marks the view as loading. doInBackground builds one label and one bar
 * per record, plus five score lines that share the same column positions. onPostExecute runs on
 * the UI thread: it stores the results in the view's fields, clears the loading flag and asks the
 * listener to refresh. The view's layout model and resources are read from the worker thread while
 * the pieces are built.
 */
package com.example.android.customviews.transitiongraph;

import android.os.AsyncTask;

import com.example.android.customviews.ColorIds;
import com.example.android.customviews.transitiongraph.a.Point2;
import com.example.android.customviews.transitiongraph.a.ScoreRecord;
import com.example.android.customviews.transitiongraph.b.BarRenderer;
import com.example.android.customviews.transitiongraph.b.LabelRenderer;
import com.example.android.customviews.transitiongraph.b.LineRenderer;

import java.util.ArrayList;
import java.util.List;

/**
 * Results are held in fields between the worker-thread step and the UI-thread step; an AsyncTask
 * instance can only be executed once, so each load needs a new loader.
 */
final class GraphDataLoader extends AsyncTask {
  private GraphRenderer             view;
  private List<ScoreRecord>         records;
  private ArrayList<BarRenderer>    bars;
  private ArrayList<LabelRenderer>  labels;
  private LineRenderer              speedLine;
  private LineRenderer              idlingLine;
  private LineRenderer              engineLine;
  private LineRenderer              brakingLine;
  private LineRenderer              acceleratorLine;
  private Refreshable               listener;

  public GraphDataLoader(GraphRenderer view, List<ScoreRecord> records,
      Refreshable listener) {
    this.view = view;
    this.records = records;
    this.listener = listener;
  }

  @Override
  protected final Object doInBackground(Object... params) {
    // On a null or empty list no renderer is built, so every result field stays null and
    // onPostExecute sets the view's layers to null.
    if ((records != null) && (records.size() > 0)) {
      int recordIndex;

      // Make the items.
      this.labels = new ArrayList<LabelRenderer>();
      this.bars = new ArrayList<BarRenderer>();
      List<Point2> speedPoints = new ArrayList<Point2>();
      List<Point2> idlingPoints = new ArrayList<Point2>();
      List<Point2> enginePoints = new ArrayList<Point2>();
      List<Point2> brakingPoints = new ArrayList<Point2>();
      List<Point2> acceleratorPoints = new ArrayList<Point2>();

      // Columns start at 1, so with origin.x half a column left of leftPadding the first record is
      // centred at leftPadding plus half a column.
      recordIndex = 1;
      for (ScoreRecord record : this.records) {
        // Bars and labels.
        LabelRenderer label = new LabelRenderer(view.model, 
            new Point2(recordIndex, 0), record.time,
            view.resources.getColor(ColorIds.text_color));
        this.labels.add(label);
        BarRenderer bar = new BarRenderer(view.model,
            new Point2(recordIndex, 0),
            view.resources.getColor(ColorIds.bar_color), record.totalScore);
        this.bars.add(bar);

        // Collect points for lines.
        speedPoints.add(new Point2(recordIndex, record.vehicleSpeedScore));
        idlingPoints.add(new Point2(recordIndex, record.idlingScore));
        enginePoints.add(new Point2(recordIndex, record.engineSpeedScore));
        brakingPoints.add(new Point2(recordIndex, record.brakingScore));
        acceleratorPoints.add(new Point2(recordIndex, record.acceleratorScore));

        recordIndex++;
      }

      // Make the lines.
      this.speedLine = new LineRenderer(view.model, speedPoints,
          view.resources.getColor(ColorIds.speed_color));
      this.idlingLine = new LineRenderer(view.model, idlingPoints,
          view.resources.getColor(ColorIds.idling_color));
      this.engineLine = new LineRenderer(view.model, enginePoints,
          view.resources.getColor(ColorIds.engine_color));
      this.brakingLine = new LineRenderer(view.model, brakingPoints,
          view.resources.getColor(ColorIds.break_color));
      this.acceleratorLine = new LineRenderer(view.model, acceleratorPoints,
          view.resources.getColor(ColorIds.accelarator_color));
    }
    return null;
  }

  @Override
  protected final void onPostExecute(Object result) {
    // This runs on the UI thread, so the view only ever sees a complete set of layers, never a
    // half-built one.
    view.orderMarkers = this.bars;
    view.orderItems = this.labels;
    view.vehicleSpeedLayer = this.speedLine;
    view.idlingLayer = this.idlingLine;
    view.engineSpeedLayer = this.engineLine;
    view.brakingLayer = this.brakingLine;
    view.acceleratorLayer = this.acceleratorLine;
    view.dataLoading = false;
    // The listener is optional; without it the new layers appear only on the view's next redraw.
    if (this.listener != null) {
      listener.refresh();
    }
  }

  @Override
  protected final void onPreExecute() {
    // Let the view know data is loading.
    view.dataLoading = true;
    super.onPreExecute();
  }
}
