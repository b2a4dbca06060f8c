/*
 * Fills the driving report screen for one record and answers its taps. ReportScreen creates this
 * handler, then calls bindReport and bindRadarChart from bindViews once its view fields are set.
 * Both methods read the shared controller's record batch and selected car index, and take the
 * record at the fragment's position in that car's record list. bindReport writes text, dates, a
 * status face and the score into the screen's views, while bindRadarChart turns five sub-scores
 * into one chart data set. onFlag sends the user back to the CRM menu when the product check
 * fails.
 */
package com.zennolor.asc.dad.isuzucr.crm.gui.vehicle;

import android.os.Bundle;
import android.view.View;

import cn.limc.androidcharts.b.l;

import com.example.android.customviews.transitiongraph.a.ScoreRecord;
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

public final class CrmReportPresenter /** Baseを継承しているPresenterを生成 */
        extends ActionHandler {

    /**
     * Screen whose views are filled; its position field selects which record of the selected car
     * is shown.
     */
    final ReportScreen fragment;

    public CrmReportPresenter(ReportScreen fragment,
                              CrmMainController presenter) {
        super(presenter);

        this.fragment = fragment;
        // Stores this screen's layout id, which is passed as the source screen when asking the
        // controller to switch screens.
        buttonId = R.layout.crm_frgmcrm021report;
    }

    @Override
    public void onFlag(boolean flag) {
        super.onFlag(flag);

        // The check runs only when flag is true; on a failed product check the screen state is
        // reset before the menu is requested, and the early return skips anything after it.
        if (flag) {
            if (!isValidProduct()) {
                presenter.resetScreen();
                // 無効化されていた場合、CRMメインメニュー画面を表示す。
                presenter.requestShowScreen(buttonId,
                        R.layout.crm_frgmcrm001crmmenu);
                return;
            }
        }
    }

    /**
     * @brief CRM画面タブのレポートデータを表示す
     */
    public void bindReport() {

        // The batch name goes into the user field whatever the selection; every other field is
        // filled only when the selected index points into the batch's files, so a negative index
        // such as -1 leaves them as they were.
        RecordBatch batch = presenter.recordBatch;

        fragment.userText.setText(batch.batchName);

        ArrayList<RecordFile> files = batch.files;
        int selectedIndex = presenter.selectedCarIndex;

        if (selectedIndex >= 0 && selectedIndex < files.size()) {

            DrivingRecord record = files.get(selectedIndex).records
                    .get(fragment.position);

            // Car names come from the configuration values at the same index as the record file,
            // so both lists must share the same car order.
            fragment.vehicleText.setText(
                    presenter.configItem.values[selectedIndex]);

            fragment.vinText.setText(files.get(selectedIndex).fileName);

            fragment.accumulatedMileageText
                    .setText(record.accumulateMileage
                            + fragment.getString(R.string.km));

            fragment.mileageText.setText(record.reportMileage
                    + fragment.getString(R.string.km));

            // Stored timestamps use the twelve-digit pattern of year, month, day, hour and minute;
            // they are parsed here and reformatted below with the app's date format resource
            // followed by hour and minute.
            SimpleDateFormat dateFormat = new SimpleDateFormat(
                    "yyyyMMddHHmm", Locale.JAPAN);

            try {
                SimpleDateFormat dateFormat2 = new SimpleDateFormat(
                        fragment.getString(R.string.date_format)
                                + " HH:mm", Locale.UK);

                // Without a previous upload time, the range separator and the last-upload text are
                // hidden, leaving only the current upload time.
                if (record.lastTime == null || record.lastTime.isEmpty()) {
                    fragment.symbolText.setVisibility(View.GONE);
                    fragment.uploadedLastText.setVisibility(View.GONE);
                } else {
                    Date startTime = dateFormat.parse(record.lastTime);
                    String startDate = dateFormat2.format(startTime);
                    fragment.uploadedLastText.setText(startDate);
                    fragment.symbolText.setVisibility(View.VISIBLE);
                    fragment.uploadedLastText.setVisibility(View.VISIBLE);
                }
                // A parse failure on either timestamp jumps out of the try block, so later date
                // fields keep their earlier text while the rest of the report is still filled.
                Date endTime = dateFormat.parse(record.currentTime);
                String endDate = dateFormat2.format(endTime);
                fragment.uploadedCurrentText.setText(endDate);

            } catch (ParseException e) {
            }

            fragment.averageSpeedText.setText(record.averageSpeed
                    + fragment.getString(R.string.km_hour));

            fragment.fuelEfficiencyText
                    .setText(record.averageFuelEconomy
                            + fragment.getString(R.string.km_litre));

            // Status values 1 to 5 select face image N and entry N-1 of the status string array,
            // so a status of 3 shows crm_face_3 and entry 2; any other value leaves the image and
            // text unchanged.
            switch (record.status) {
                case 1:
                    fragment.statusImage
                            .setImageResource(R.drawable.crm_face_1);

                    fragment.statusText.setText(fragment.getResources()
                            .getStringArray(R.array.crm_score_status)[0]);
                    break;
                case 2:
                    fragment.statusImage
                            .setImageResource(R.drawable.crm_face_2);

                    fragment.statusText.setText(fragment.getResources()
                            .getStringArray(R.array.crm_score_status)[1]);
                    break;
                case 3:
                    fragment.statusImage
                            .setImageResource(R.drawable.crm_face_3);

                    fragment.statusText.setText(fragment.getResources()
                            .getStringArray(R.array.crm_score_status)[2]);
                    break;
                case 4:
                    fragment.statusImage
                            .setImageResource(R.drawable.crm_face_4);

                    fragment.statusText.setText(fragment.getResources()
                            .getStringArray(R.array.crm_score_status)[3]);
                    break;
                case 5:
                    fragment.statusImage
                            .setImageResource(R.drawable.crm_face_5);

                    fragment.statusText.setText(fragment.getResources()
                            .getStringArray(R.array.crm_score_status)[4]);
                    break;
            }

            // The overall score is shown as a plain number with no unit appended.
            fragment.scoreText.setText(String.valueOf(record.overallScore));
        }
    }

    /**
     * @brief CRM画面タブのレーダーチャートを表示する
     */
    public void bindRadarChart() {

        // Uses the same index guard and record lookup as bindReport.
        ArrayList<RecordFile> files = presenter.recordBatch.files;
        int selectedIndex = presenter.selectedCarIndex;

        if (selectedIndex >= 0 && selectedIndex < files.size()) {

            DrivingRecord record = files.get(selectedIndex).records
                    .get(fragment.position);

            String lastTime = record.lastTime;
            SimpleDateFormat dateFormat = new SimpleDateFormat(
                    "yyyyMMddHHmm", Locale.JAPAN);

            // startTime stays null when lastTime is null or cannot be parsed; the score record is
            // still built in either case.
            Date startTime = null;

            if (lastTime != null) {
                try {
                    startTime = dateFormat.parse(lastTime);
                } catch (ParseException e) {
                }
            }

            ScoreRecord sr = new ScoreRecord(record.speed,
                    record.idling, record.engineSpeed,
                    record.braking, record.accelerator,
                    record.overallScore, startTime);

            // When the chart view is absent, no data is passed and nothing else changes.
            if (fragment.radarChart != null) {

                // The five scores are added in the order speed, accelerator, braking, engine
                // speed, idling, which differs from the ScoreRecord constructor order, and the
                // chart receives them as one data set inside an outer list.
                List<List<l>> dataSets = new ArrayList<List<l>>();
                List<l> dataSet = new ArrayList<l>();

                dataSet.add(new l(fragment
                        .getString(R.string.vehicle_speed),
                        sr.vehicleSpeedScore));
                dataSet.add(new l(fragment
                        .getString(R.string.accelerator),
                        sr.acceleratorScore));
                dataSet.add(new l(fragment
                        .getString(R.string.braking), sr.brakingScore));
                dataSet.add(new l(fragment
                        .getString(R.string.engine_speed),
                        sr.engineSpeedScore));
                dataSet.add(new l(fragment
                        .getString(R.string.idling), sr.idlingScore));

                dataSets.add(dataSet);

                fragment.radarChart.setData(dataSets);
            }
        }
    }

    @Override
    public void onClick(View view) {
        // 押されたボタン情報を取得する。
        switch (view.getId()) {
            // A tap on the radar chart opens a dialog with the crm_ons002_006 message; other view
            // ids are ignored.
            case R.id.radarcrmchartCrm021:
                presenter.showDialog(R.string.crm_ons002_006);
                break;
        }
    }
}
