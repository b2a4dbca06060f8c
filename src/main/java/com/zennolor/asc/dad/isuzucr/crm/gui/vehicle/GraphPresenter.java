/*
 * Drives the score transition graph screen. It fills GraphScreen's header texts and graph from the
 * controller's record batch and selected car index, and keeps the set of drawn score types in step
 * with six check boxes. GraphScreen creates it, calls bindHeader and bindGraph from bindViews, and
 * registers it as the listener of each box. selectedScores is shared with the screen, which reads
 * it to restore the box states when views are bound again. onFlag sends the user back to the CRM
 * menu when the flag reports a change and isValidProduct fails.
 */
package com.zennolor.asc.dad.isuzucr.crm.gui.vehicle;

import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;

import com.example.android.customviews.transitiongraph.a.ScoreRecord;
import com.example.android.customviews.transitiongraph.a.ScoreType;
import com.zennolor.asc.dad.isuzucr.R;
import com.zennolor.asc.dad.isuzucr.crm.gui.screens.ActionHandler;
import com.zennolor.asc.dad.isuzucr.crm.gui.screens.CrmMainController;
import com.zennolor.asc.dad.isuzucr.crm.model.DrivingRecord;
import com.zennolor.asc.dad.isuzucr.crm.model.RecordBatch;
import com.zennolor.asc.dad.isuzucr.crm.model.RecordFile;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public final class GraphPresenter extends ActionHandler implements
        CompoundButton.OnCheckedChangeListener {
    final GraphScreen screen;

    /**
     * Score types passed to the graph. It starts with all six and is replaced by a new list on
     * each box change.
     */
    List<ScoreType> selectedScores = null;

    public GraphPresenter(final GraphScreen deleteRegisterScreen,
            final CrmMainController model) {
        super(model);
        screen = deleteRegisterScreen;
        // Set to this screen's layout id, the same layout GraphScreen inflates. onFlag passes it
        // as the first argument of requestShowScreen.
        buttonId = R.layout.crm_frgmcrm022transitiongraph;
        selectedScores = new ArrayList<ScoreType>();
        selectedScores.add(ScoreType.ACCELERATOR_SCORE);
        selectedScores.add(ScoreType.BREAKING_SCORE);
        selectedScores.add(ScoreType.ENGINE_SPEED_SCORE);
        selectedScores.add(ScoreType.IDLING_SCORE);
        selectedScores.add(ScoreType.VEHICLE_SPEED_SCORE);
        selectedScores.add(ScoreType.TOTAL_SCORE);
    }

    @Override
    public void onClick(final View v) {
        // No clicks on this page
    }

    @Override
    public void onFlag(final boolean changed) {
        super.onFlag(changed);
        // The product check runs only when a change is reported; otherwise the super call is all
        // that happens.
        if (changed) {
            if (!isValidProduct()) {
                presenter.activity.restartIdleTimer();
                // Switches to the CRM menu layout with an empty Bundle array, after restarting the
                // activity's idle timer.
                presenter.requestShowScreen(buttonId,
                        R.layout.crm_frgmcrm001crmmenu,
                        new Bundle[]{});
            }
        }
    }

    public void bindHeader() {
        RecordBatch b = presenter.recordBatch;
        if (b != null) {
            screen.userView.setText(b.batchName);
            ArrayList<RecordFile> files = b.files;
            // selectedCarIndex picks the file from the batch. A null file list, or an index
            // outside 0..size-1 such as -1, leaves the vehicle and VIN texts unchanged.
            int needed = presenter.selectedCarIndex;
            if (files != null && needed >= 0 && needed < files.size()) {
                screen.vehicleView.setText(files.get(needed).carName);
                screen.vinView.setText(files.get(needed).fileName);
            }
        }
    }

    public void bindGraph() {
        RecordBatch b = presenter.recordBatch;
        if (b != null) {
            ArrayList<RecordFile> files = b.files;
            ArrayList<ScoreRecord> scores = new ArrayList<ScoreRecord>();
            int needed = presenter.selectedCarIndex;
            // An out-of-range index leaves the graph untouched instead of clearing it.
            if (needed >= 0 && needed < files.size()) {
                for (DrivingRecord r : files.get(needed).records) {
                    String time = r.currentTime;
                    // currentTime is parsed with the yyyyMMddHHmm pattern: year, month, day, hour,
                    // minute. A record whose time fails to parse is dropped, so the graph can get
                    // fewer points than the file has records.
                    SimpleDateFormat sdf = new SimpleDateFormat(
                            "yyyyMMddHHmm", Locale.JAPAN);
                    try {
                        Date datetime = sdf.parse(time);
                        scores.add(new ScoreRecord(r.speed, r.idling,
                                r.engineSpeed, r.braking, r.accelerator,
                                r.overallScore, datetime));
                    } catch (ParseException e) {
                        // records with an unparsable time are skipped
                    }
                }
                // Draws with the current selection, so a selection kept from before a rebind is
                // applied to the new data.
                screen.graph.setData(scores, selectedScores);
            }
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton v, boolean isChecked) {
        switch (v.getId()) {
        case R.id.cbCrm022Speed:
        case R.id.cbCrm022Accelarator:
        case R.id.cbCrm022Break:
        case R.id.cbCrm022Idling:
        case R.id.cbCrm022Engine:
        case R.id.cbCrm022Total:
            // Each change rebuilds the list from all six boxes instead of adding or removing one
            // type. The order is therefore always accelerator, brake, engine, idling, speed,
            // total.
            selectedScores = new ArrayList<ScoreType>();
            if (screen.acceleratorBox.isChecked()) {
                selectedScores.add(ScoreType.ACCELERATOR_SCORE);
            }
            if (screen.brakeBox.isChecked()) {
                selectedScores.add(ScoreType.BREAKING_SCORE);
            }
            if (screen.engineBox.isChecked()) {
                selectedScores.add(ScoreType.ENGINE_SPEED_SCORE);
            }
            if (screen.idlingBox.isChecked()) {
                selectedScores.add(ScoreType.IDLING_SCORE);
            }
            if (screen.speedBox.isChecked()) {
                selectedScores.add(ScoreType.VEHICLE_SPEED_SCORE);
            }
            if (screen.totalBox.isChecked()) {
                selectedScores.add(ScoreType.TOTAL_SCORE);
            }
            if(selectedScores.size() >0){
                screen.graph.setScores(selectedScores);
            } else {
                // Unchecking the last checked box is undone. setChecked(true) changes the state,
                // which calls this listener again, and that call rebuilds the list with just this
                // box and passes it to the graph. For example, with only Total checked, unchecking
                // it leaves the list empty, Total is checked again, and the graph keeps showing
                // Total alone.
                v.setChecked(true);
            }
            break;
        default:
            break;
        }
    }
}
