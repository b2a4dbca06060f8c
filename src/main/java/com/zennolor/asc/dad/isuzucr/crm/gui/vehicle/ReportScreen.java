/*
 * Shows one driving report: vehicle, user, VIN, mileage, upload times, average speed, fuel
 * economy, status and score, plus a radar chart of sub-scores. onCreateView creates a
 * CrmReportPresenter, reads the record position from the fragment arguments, then binds the views,
 * and the presenter fills them from the controller's data.
 */
package com.zennolor.asc.dad.isuzucr.crm.gui.vehicle;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.android.customviews.radarchart.RadarCRMChart;
import com.zennolor.asc.dad.isuzucr.R;
import com.zennolor.asc.dad.isuzucr.crm.gui.CRMMainActivity;
import com.zennolor.asc.dad.isuzucr.crm.gui.screens.CrmMainController;
import com.zennolor.asc.dad.isuzucr.crm.gui.view.BaseFragment;

/**
 * @brief Product driveAnlyse Report Screen
 */
public final class ReportScreen extends
        /** Baseを継承しているFragmentを生成 */
        BaseFragment {

    TextView vehicleText;
    TextView userText;
    TextView vinText;
    TextView accumulatedMileageText;
    TextView mileageText;
    TextView uploadedLastText;
    TextView uploadedCurrentText;
    TextView symbolText;
    TextView averageSpeedText;
    TextView fuelEfficiencyText;
    ImageView statusImage;
    TextView statusText;
    TextView scoreText;

    /**
     * Index into the selected car's record list, read from the arguments under REPORT_POSITION
     * before any binding.
     */
    int position;

    /**
     * Taps on the chart are handled by the presenter's onClick.
     */
    RadarCRMChart radarChart;

    @Override
    protected void bindViews(View view) {

        // Every view field is looked up before the two bind calls at the end, because bindReport
        // and bindRadarChart write into these fields.
        if (view == null) {
            return;
        }
        // レポート画面Graph
        radarChart = (RadarCRMChart) view
                .findViewById(R.id.radarcrmchartCrm021);

        // タッチイベントの登録
        radarChart.setOnClickListener(presenter);

        //車種
        vehicleText = (TextView) view.findViewById(R.id.tvCrm021Vehicle);

        //ユーザー名
        userText = (TextView) view.findViewById(R.id.tvCrm021User);

        //VIN
        vinText = (TextView) view.findViewById(R.id.tvCrm021VIN);

        //蓄積走行距離
        accumulatedMileageText = (TextView) view
                .findViewById(R.id.tvCrm021AccumulatedMileage);

        //集計期間走行距離
        mileageText = (TextView) view.findViewById(R.id.tvCrm021Mileage);

        //集計期間
        symbolText = (TextView) view.findViewById(R.id.tvCrm01SymbolTo);

        //最終アップロード日時
        uploadedLastText = (TextView) view
                .findViewById(R.id.tvCrm021UploadedTimeLast);

        //今回アップロード日時
        uploadedCurrentText = (TextView) view
                .findViewById(R.id.tvCrm021UploadedTimeCurrent);

        //平均速度
        averageSpeedText = (TextView) view
                .findViewById(R.id.tvCrm021AverageSpeed);

        //平均燃費
        fuelEfficiencyText = (TextView) view
                .findViewById(R.id.tvCrm021FuelEfficiency);

        //評価結果画像
        statusImage = (ImageView) view.findViewById(R.id.imvCrm021Status);

        //評価結果
        statusText = (TextView) view.findViewById(R.id.tvCrm021Status);

        //評価スコア
        scoreText = (TextView) view.findViewById(R.id.tvCrm021Score);


        ((CrmReportPresenter) presenter).bindReport();

        // レーダーチャート
        ((CrmReportPresenter) presenter).bindRadarChart();
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.crm_frgmcrm021report,
                container, false);
        CRMMainActivity activity = (CRMMainActivity) getActivity();
        CrmMainController controller = CrmMainController
                .getInstance(activity);
        // The presenter must be created before bindViews, which registers it as the chart's click
        // listener and calls its bind methods.
        presenter = new CrmReportPresenter(this,
                controller);

        Bundle params = getArguments();

        // position is set before bindViews so that bindReport and bindRadarChart pick the right
        // record; the arguments are expected to hold this key.
        position = params.getInt("REPORT_POSITION");

        bindViews(view);

        return view;
    }
}
