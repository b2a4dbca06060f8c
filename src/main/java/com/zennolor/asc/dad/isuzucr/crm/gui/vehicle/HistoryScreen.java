/*
 * Drives the history screen: a row of up to five car buttons, a list of the selected car's driving
 * records, and a button to the transition graph. HistoryListScreen creates it and calls
 * updateCarButtons, then updateHistoryList. Car taps request that car's drive state report and
 * redraw the buttons, and list taps open the report screen with the tapped position. Scrolling to
 * the end of the list requests ten more records from the data manager, and loadingMore blocks
 * repeat requests until updateHistoryList or refreshHistoryList clears it. All data comes from the
 * shared controller's record batch, selected car index, page and more-data flag.
 */
package com.zennolor.asc.dad.isuzucr.crm.gui.vehicle;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;

import com.zennolor.asc.dad.isuzucr.R;
import com.zennolor.asc.dad.isuzucr.crm.gui.screens.ActionHandler;
import com.zennolor.asc.dad.isuzucr.crm.gui.screens.CrmMainController;
import com.zennolor.asc.dad.isuzucr.crm.model.ConfigItem;
import com.zennolor.asc.dad.isuzucr.crm.model.DrivingRecord;
import com.zennolor.asc.dad.isuzucr.crm.model.RecordBatch;
import com.zennolor.asc.dad.isuzucr.crm.model.RecordFile;

import java.util.ArrayList;

public final class HistoryScreen extends ActionHandler implements
        AbsListView.OnScrollListener, AdapterView.OnItemClickListener {

    final HistoryListScreen owner;

    /**
     * Both are reloaded from the controller on each updateHistoryList call; records is the
     * selected car's list, or null.
     */
    private RecordBatch batch;
    private ArrayList<DrivingRecord> records;

    /**
     * Replaced each time updateHistoryList finds records; refreshHistoryList uses the most recent
     * one.
     */
    private ArrayAdapter<DrivingRecord> adapter;

    /** 最初に表示されているList View の item index */
    private int firstVisibleIndex;
    /** 現在Setされている画面に表示されているList Viewのitem count */
    private int visibleCount;
    /** List Viewの Item count */
    private int totalCount;

    /** get more dataが有効かどうか */
    private boolean loadingMore = false;

    public HistoryScreen(HistoryListScreen owner,
                         CrmMainController presenter) {
        super(presenter);
        this.owner = owner;
        // This screen's layout id, passed as the source screen in every screen change request.
        buttonId = R.layout.crm_frgmcrm020history;
    }

    private void selectCar(int index) {
        // Only asks the controller for the report; the caller redraws the button state.
        presenter.requestDriveStateReport(index);
    }

    @Override
    public void onFlag(boolean flag) {
        super.onFlag(flag);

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
     * @brief 画面表示時の車両ボタン更新処理
     */
    @SuppressLint("InflateParams")
    public void updateCarButtons() {
        // Nothing changes when no configuration is loaded.
        ConfigItem config = presenter.configItem;

        if (config != null) {
            String[] carNames = config.values;
            // 車ボタンを取得する。
            Button btnCar1 = (Button) owner.menuLayout.findViewById(
                    R.id.btncar1);
            Button btnCar2 = (Button) owner.menuLayout.findViewById(
                    R.id.btncar2);
            Button btnCar3 = (Button) owner.menuLayout.findViewById(
                    R.id.btncar3);
            Button btnCar4 = (Button) owner.menuLayout.findViewById(
                    R.id.btncar4);
            Button btnCar5 = (Button) owner.menuLayout.findViewById(
                    R.id.btncar5);

            // 車名が設定されているボタンのみを表示する。
            // 車ボタン一旦非表示
            btnCar1.setVisibility(View.INVISIBLE);
            btnCar1.setEnabled(true);
            btnCar1.setSelected(false);
            btnCar2.setVisibility(View.INVISIBLE);
            btnCar2.setEnabled(true);
            btnCar2.setSelected(false);
            btnCar3.setVisibility(View.INVISIBLE);
            btnCar3.setEnabled(true);
            btnCar3.setSelected(false);
            btnCar4.setVisibility(View.INVISIBLE);
            btnCar4.setEnabled(true);
            btnCar4.setSelected(false);
            btnCar5.setVisibility(View.INVISIBLE);
            btnCar5.setEnabled(true);
            btnCar5.setSelected(false);
            // 車ボタン再表示
            for (int i = 0; i < carNames.length; i++) {
                String carName = carNames[i];

                if (!TextUtils.isEmpty(carName)) {
                    switch (i) {
                        case 0:
                            btnCar1.setText(carName);
                            btnCar1.setOnClickListener(this);
                            btnCar1.setVisibility(View.VISIBLE);
                            if (i == presenter.selectedCarIndex) {
                                btnCar1.setEnabled(false);
                                btnCar1.setSelected(true);
                            }
                            break;
                        case 1:
                            btnCar2.setText(carName);
                            btnCar2.setOnClickListener(this);
                            btnCar2.setVisibility(View.VISIBLE);
                            if (i == presenter.selectedCarIndex) {
                                btnCar2.setEnabled(false);
                                btnCar2.setSelected(true);
                            }
                            break;
                        case 2:
                            btnCar3.setText(carName);
                            btnCar3.setOnClickListener(this);
                            btnCar3.setVisibility(View.VISIBLE);
                            if (i == presenter.selectedCarIndex) {
                                btnCar3.setEnabled(false);
                                btnCar3.setSelected(true);
                            }
                            break;
                        case 3:
                            btnCar4.setText(carName);
                            btnCar4.setOnClickListener(this);
                            btnCar4.setVisibility(View.VISIBLE);
                            if (i == presenter.selectedCarIndex) {
                                btnCar4.setEnabled(false);
                                btnCar4.setSelected(true);
                            }
                            break;
                        case 4:
                            btnCar5.setText(carName);
                            btnCar5.setOnClickListener(this);
                            btnCar5.setVisibility(View.VISIBLE);
                            if (i == presenter.selectedCarIndex) {
                                btnCar5.setEnabled(false);
                                btnCar5.setSelected(true);
                            }
                            break;
                    }
                }
            } // for car names

            // A negative index means no car is selected. The report request runs on every refresh,
            // including right after selectCar in onClick.
            if (presenter.selectedCarIndex >= 0) {
                presenter.requestDriveStateReport(presenter.selectedCarIndex);
            }
        }
    }

    /**
     * @brief 記録ファイル読み込み済みの場合画面更新処理
     */
    public void updateHistoryList() {
        // Returns early when no batch is loaded, leaving the list and loadingMore untouched.
        batch = presenter.recordBatch;

        if (batch == null)
            return;

        ArrayList<RecordFile> files = batch.files;
        int selectedIndex = presenter.selectedCarIndex;

        // records is cleared first, so an out-of-range index or missing files leaves it null and
        // takes the empty branch.
        records = null;

        if (files != null && selectedIndex >= 0
                && selectedIndex < files.size()) {
            records = files.get(selectedIndex).records;
        }

        // With records, a new adapter is built over the same list and the graph button is enabled;
        // otherwise the adapter is removed and the button disabled, so the graph needs at least
        // one record.
        if (records != null && records.size() > 0) {
            owner.transitionGraphButton.setEnabled(true);
            adapter = new HistoryAdapter(owner.getActivity(),
                    records);
            owner.listView.setAdapter(adapter);
            owner.listView.setOnScrollListener(this);
        } else {
            owner.listView.setAdapter(null);
            owner.transitionGraphButton.setEnabled(false);
        }
        // Cleared so that the next scroll to the end may request more records.
        loadingMore = false;
    }

    public void refreshHistoryList() {
        // Expects updateHistoryList to have set an adapter beforehand; the rows are redrawn from
        // the current contents of the shared record list.
        adapter.notifyDataSetChanged();
        loadingMore = false;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // The graph button leaves this screen for the transition graph screen.
            case R.id.btnCrm020TransitionGraph:
                presenter.logPressButton("TRANSITION GRAPH");
                presenter.requestShowScreen(buttonId,
                        R.layout.crm_frgmcrm022transitiongraph);
                break;
            case R.id.btncar1:
                Button btnCar1 = (Button) view;
                presenter.logPressButton(btnCar1.getText()
                        .toString());
                // Each car button logs its label, requests the report for its index, then redraws
                // the buttons, which reads the controller's selected index again.
                selectCar(0);
                updateCarButtons();
                break;

            case R.id.btncar2:
                Button btnCar2 = (Button) view;
                presenter.logPressButton(btnCar2.getText()
                        .toString());
                selectCar(1);
                updateCarButtons();
                break;

            case R.id.btncar3:
                Button btnCar3 = (Button) view;
                presenter.logPressButton(btnCar3.getText()
                        .toString());
                selectCar(2);
                updateCarButtons();
                break;

            case R.id.btncar4:
                Button btnCar4 = (Button) view;
                presenter.logPressButton(btnCar4.getText()
                        .toString());
                selectCar(3);
                updateCarButtons();
                break;

            case R.id.btncar5:
                Button btnCar5 = (Button) view;
                presenter.logPressButton(btnCar5.getText()
                        .toString());
                selectCar(4);
                updateCarButtons();
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View itemView, int position,
                            long id) {
        Bundle data = new Bundle();
        // The tapped row position is passed under REPORT_POSITION, the key ReportScreen reads to
        // choose which record to show.
        data.putInt("REPORT_POSITION", position);

        presenter.requestShowScreen(buttonId,
                R.layout.crm_frgmcrm021report,
                data);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        // Only stores the latest scroll figures; the decision to load more is made when scrolling
        // stops.
        firstVisibleIndex = firstVisibleItem;
        visibleCount = visibleItemCount;
        totalCount = totalItemCount;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // スクロールがタッチスクリーンから離れた場合
        // 表示されているアイテムの数より、Viewの数が大きい場合
        // 最後のアイテムが表示されている場合
        // データがある場合、　テータ取得を行う。
        if (scrollState == SCROLL_STATE_IDLE) {

            // zu is true when the list holds more items than fit on screen, and ng when the last
            // item is visible. For example, with first index 15, 5 visible and 20 in total, 15 + 5
            // equals 20, so both hold and a load may start.
            boolean zu = visibleCount < totalCount;
            boolean ng = (firstVisibleIndex + visibleCount) == totalCount;

            if (zu && ng && (!loadingMore)) {

                if (presenter.hasMoreData) {
                    // page is set to the number of records already loaded for the selected car.
                    // With 30 records, 30 + 10 is within the 20000 cap, so a dialog is shown, page
                    // becomes 31, and ten items are requested from that page for the selected car
                    // name; past the cap nothing is requested.
                    presenter.page = presenter.recordBatch.files
                            .get(presenter.selectedCarIndex).records.size();
                    // 10件追加
                    if (presenter.page + 10 <= 20000) {
                        presenter.showDialog(R.string.crm_ons001_001);
                        presenter.page++;
                        presenter.activity.getDataManager().requestItemRefresh(presenter,
                                presenter.selectedCarName, presenter.page, 10);
                    }
                }
                // Set even when no request was made, so no further request happens until
                // updateHistoryList or refreshHistoryList resets it.
                loadingMore = true;
            }
        }
    }
}
