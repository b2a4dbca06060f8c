/*
 * Shows one car's score transition graph, six check boxes that choose which score types it draws,
 * and user, vehicle and VIN texts. onCreateView inflates the layout, creates a GraphPresenter and
 * calls bindViews. bindViews looks up every view, has the presenter fill the header and graph,
 * sets each box from the presenter's selectedScores, and only then attaches the presenter as each
 * box's listener. The view fields are package-private so GraphPresenter can read the box states
 * and write to the texts and graph.
 */
package com.zennolor.asc.dad.isuzucr.crm.gui.vehicle;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.example.android.customviews.transitiongraph.TransitionGraph;
import com.example.android.customviews.transitiongraph.a.ScoreType;
import com.zennolor.asc.dad.isuzucr.R;
import com.zennolor.asc.dad.isuzucr.crm.gui.CRMMainActivity;
import com.zennolor.asc.dad.isuzucr.crm.gui.view.BaseFragment;
import com.zennolor.asc.dad.isuzucr.crm.gui.screens.CrmMainController;

/**
 * Screen showing the score transition graph
 */
public final class GraphScreen extends BaseFragment {
    TransitionGraph graph;
    CheckBox speedBox;
    CheckBox acceleratorBox;
    CheckBox brakeBox;
    CheckBox idlingBox;
    CheckBox engineBox;
    CheckBox totalBox;
    TextView vehicleView;
    TextView userView;
    TextView vinView;

    @Override
    protected void bindViews(final View rv) {
        if (rv != null) {
            graph = (TransitionGraph) rv.findViewById(R.id.graphCrm022);
            speedBox = (CheckBox) rv.findViewById(R.id.cbCrm022Speed);
            acceleratorBox = (CheckBox) rv.findViewById(R.id.cbCrm022Accelarator);
            brakeBox = (CheckBox) rv.findViewById(R.id.cbCrm022Break);
            idlingBox = (CheckBox) rv.findViewById(R.id.cbCrm022Idling);
            engineBox = (CheckBox) rv.findViewById(R.id.cbCrm022Engine);
            totalBox = (CheckBox) rv.findViewById(R.id.cbCrm022Total);
            vehicleView = (TextView) rv.findViewById(R.id.tvCrm022Vehicle);
            userView = (TextView) rv.findViewById(R.id.tvCrm022User);
            vinView = (TextView) rv.findViewById(R.id.tvCrm022VIN);
            ((GraphPresenter) presenter).bindHeader();
            ((GraphPresenter) presenter).bindGraph();
            
            // Boxes are set from the presenter's selection so that a rebind with the same
            // presenter restores the previous choice instead of the layout defaults.
            // BaseFragment's re-inflation after a configuration change is such a rebind. With a
            // null or empty selection the boxes keep their layout state.
            GraphPresenter p = (GraphPresenter) presenter;
            if (p.selectedScores != null
                    && p.selectedScores.size() > 0) {
                if (p.selectedScores
                        .contains(ScoreType.VEHICLE_SPEED_SCORE)) {
                    p.screen.speedBox.setChecked(true);
                } else {
                    p.screen.speedBox.setChecked(false);
                }
                if (p.selectedScores.contains(ScoreType.IDLING_SCORE)) {
                    p.screen.idlingBox.setChecked(true);
                } else {
                    p.screen.idlingBox.setChecked(false);
                }
                if (p.selectedScores
                        .contains(ScoreType.ENGINE_SPEED_SCORE)) {
                    p.screen.engineBox.setChecked(true);
                } else {
                    p.screen.engineBox.setChecked(false);
                }
                if (p.selectedScores.contains(ScoreType.BREAKING_SCORE)) {
                    p.screen.brakeBox.setChecked(true);
                } else {
                    p.screen.brakeBox.setChecked(false);
                }
                if (p.selectedScores.contains(ScoreType.ACCELERATOR_SCORE)) {
                    p.screen.acceleratorBox.setChecked(true);
                } else {
                    p.screen.acceleratorBox.setChecked(false);
                }
                if (p.selectedScores.contains(ScoreType.TOTAL_SCORE)) {
                    p.screen.totalBox.setChecked(true);
                } else {
                    p.screen.totalBox.setChecked(false);
                }
            }
            // Listeners are attached after the boxes are set. This way those setChecked calls do
            // not run onCheckedChanged and rebuild the selection part-way through the sync.
            speedBox.setOnCheckedChangeListener((GraphPresenter) presenter);
            acceleratorBox
                    .setOnCheckedChangeListener((GraphPresenter) presenter);
            brakeBox.setOnCheckedChangeListener((GraphPresenter) presenter);
            idlingBox.setOnCheckedChangeListener((GraphPresenter) presenter);
            engineBox.setOnCheckedChangeListener((GraphPresenter) presenter);
            totalBox.setOnCheckedChangeListener((GraphPresenter) presenter);
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater,
            final ViewGroup container, final Bundle savedInstanceState) {
        View rootView;
        rootView = inflater.inflate(R.layout.crm_frgmcrm022transitiongraph,
                    container, false);
        CrmMainController ctrl = CrmMainController
                .getInstance((CRMMainActivity) getActivity());
        // Must exist before bindViews, which casts it to GraphPresenter. Each new view creation
        // makes a fresh presenter with all six scores selected.
        presenter = new GraphPresenter(this, ctrl);
        bindViews(rootView);
        return rootView;
    }

}
