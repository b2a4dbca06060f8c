/*
 * Drives HISTORY on the menu against records put on the server replacement. It covers paging of
 * the history list, switching cars, refresh, one record's report screen and the transition graph.
 * The history helper stores two cars and loads 35 and 3 records, then opens the history list.
 * Paging is triggered by calling the presenter's scroll callbacks directly, and each new page is
 * checked through the getDrvStatReport requests the server recorded. Waits use run.until with
 * rows(), which reads the list adapter's count.
 */
package com.zennolor.asc.dad.isuzucr.crm;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.AbsListView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.android.customviews.radarchart.RadarCRMChart;
import com.example.android.customviews.transitiongraph.a.ScoreType;
import com.example.android.customviews.transitiongraph.TransitionGraph;
import com.zennolor.asc.cse.lch.dppclient.dto.DppNaviModel;
import com.zennolor.asc.dad.isuzucr.R;
import com.zennolor.asc.dad.isuzucr.crm.gui.vehicle.HistoryScreen;
import com.zennolor.asc.dad.isuzucr.crm.gui.view.BaseFragment;
import com.zennolor.asc.dad.isuzucr.crm.server.CrmServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;

import cn.limc.androidcharts.b.l;

/** HISTORY on the menu: the records of each car, one record's report and the transition graph. */
@RunWith(RobolectricTestRunner.class)
public class CrmReportTest {

    /**
     * Builds a server record with fixed values except the upload minute and status; record(34, 4)
     * gives current "202403151034" and status 4.
     */
    private static CrmServer.Record record(int minute, int status) {
        CrmServer.Record r = new CrmServer.Record();
        // %02d pads the minute, so 5 becomes "05" and the string keeps twelve digits, year to
        // minute.
        r.current = String.format("2024031510%02d", minute);
        r.last = "202403011200";
        r.accu = 12345;
        r.report = 678;
        r.overall = 82;
        r.status = status;
        r.aveSpeed = 56;
        r.aveFe = 14.5f;
        r.speed = 3;
        r.braking = 4;
        r.idling = 5;
        r.engineSpeed = 2;
        r.accelerator = 1;
        return r;
    }

    /** A returning user with two cars (35 and 3 records on the server), on the history list. */
    private static CrmRun history() throws Exception {
        // The second car sits in slot 1 with image 1 and a VIN with no stored counterpart on the
        // unit.
        CrmRun run = new CrmRun().registered("Somchai", DppNaviModel.CVVX45G0TT)
                .car(0, CrmRun.VIN, "MY CAR01", -1, 0).car(1, "VIN1", "Pickup", -1, 1)
                .connect(DppNaviModel.CVVX45G0TT, CrmRun.VIN);
        // Minutes 0 to 34, so the newest record is at 10:34.
        for (int i = 0; i < 35; i++) {
            run.server.addRecord(CrmRun.VIN, record(i, 4));
        }
        for (int i = 0; i < 3; i++) {
            run.server.addRecord("VIN1", record(i, 1));
        }
        run.open();
        // The report button appears only after the menu has loaded, so it is awaited before
        // clicking.
        run.await("btnCrm001DrivingAnalysisReport");
        run.click("btnCrm001DrivingAnalysisReport");
        run.awaitTitle(R.string.crm020_header);
        return run;
    }

    private static int rows(CrmRun run) {
        ListView list = run.find("lvCrm020");
        // Counts 0 while no adapter is set, so run.until can poll before the first page arrives.
        return list.getAdapter() == null ? 0 : list.getAdapter().getCount();
    }

    /** Scrolls the list to its end, as the list reports it. */
    private static void scrollToEnd(CrmRun run) {
        ListView list = run.find("lvCrm020");
        // The presenter is reached through the fragment in framelayoutCrmMain, so its scroll
        // listener can be called without a real scroll.
        HistoryScreen presenter = (HistoryScreen) ((BaseFragment) run.host.current().getFragmentManager()
                .findFragmentById(R.id.framelayoutCrmMain)).presenter;
        int count = list.getAdapter().getCount();
        // With count 20 this reports first visible row 12 and 8 visible rows, so the last row 19
        // is on screen; the idle state that follows lets the presenter load the next page.
        presenter.onScroll(list, count - 8, 8, count);
        presenter.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
    }

    @Test
    public void historyShowsTwentyThenTenMorePerCar() throws Exception {
        try (CrmRun run = history()) {
            // The first page holds 20 rows.
            run.until(() -> rows(run) == 20);
            ListView list = run.find("lvCrm020");
            android.view.View first = list.getAdapter().getView(0, null, list);
            // Row 0 is the newest record, minute 34, shown as day/month/year and hours:minutes.
            assertEquals("15/03/2024", ((TextView) first.findViewById(R.id.tvItemDay)).getText().toString());
            assertEquals("10:34", ((TextView) first.findViewById(R.id.tvItemTime)).getText().toString());
            scrollToEnd(run);
            run.until(() -> rows(run) == 30);
            scrollToEnd(run);
            // The third page asks for 10 records, but only 5 remain, so the list stops at 35.
            run.until(() -> rows(run) == 35);
            List<CrmServer.Request> requests = run.server.requests("getDrvStatReport");
            // Sequence numbers start at 1: page one covers 1 to 20, so page two starts at 21 with
            // a page size of 10.
            assertEquals("21/10", requests.get(1).part("start_seq_no") + "/" + requests.get(1).part("ret_max_record"));
            assertEquals("31/10", requests.get(2).part("start_seq_no") + "/" + requests.get(2).part("ret_max_record"));
            assertEquals("Pickup", run.<TextView>find("btncar2").getText().toString());
            run.click("btncar2");
            // Switching to the second car lists its 3 records.
            run.until(() -> rows(run) == 3);
            int before = run.server.requests("getDrvStatReport").size();
            run.click("btnCrmMainRefresh");
            // Refresh waits for a new request and for the loading dialog to close.
            run.until(() -> run.server.requests("getDrvStatReport").size() > before && run.dialog() == null);
            CrmServer.Request last = run.server.requests("getDrvStatReport").get(before);
            // Refresh starts over from sequence 1 with page size 20 for the car now selected.
            assertEquals("VIN1/1/20", last.part("vin") + "/" + last.part("start_seq_no") + "/" + last.part("ret_max_record"));
        }
    }

    /**
     * Nothing is stored for the car, so connecting registers it through dialog crm_ons002_001. The
     * records already on the server then show on the first history visit.
     */
    @Test
    public void historyListsANewCarsRecordsAtOnce() throws Exception {
        try (CrmRun run = new CrmRun().registered("Somchai", DppNaviModel.CVVX45G0TT)
                .connect(DppNaviModel.CVVX45G0TT, CrmRun.VIN)) {
            for (int i = 0; i < 3; i++) {
                run.server.addRecord(CrmRun.VIN, record(i, 4));
            }
            run.open();
            run.awaitDialog(R.string.crm_ons002_001);
            run.click("btnCrmons002OK");
            run.awaitTitle(R.string.crm001_header);
            run.click("btnCrm001DrivingAnalysisReport");
            run.awaitTitle(R.string.crm020_header);
            run.until(() -> rows(run) == 3);
        }
    }

    @Test
    public void reportShowsTheRecordWithFaceAndRadarChart() throws Exception {
        try (CrmRun run = history()) {
            run.until(() -> rows(run) == 20);
            ListView list = run.find("lvCrm020");
            // Row 2 is the third newest record, minute 32, which the report shows as its current
            // upload time.
            list.performItemClick(list.getAdapter().getView(2, null, list), 2, 2);
            run.awaitTitle(R.string.crm021_header);
            // Each entry follows from record(): accu 12345 gives "12345km", report 678 gives
            // "678km", last "202403011200" gives "01/03/2024 12:00", aveFe 14.5 gives "14.5km/L",
            // status 4 gives "Very good" and overall 82 gives "82".
            String[] expected = {"MY CAR01", "Somchai", CrmRun.VIN, "12345km", "678km", "01/03/2024 12:00",
                    "15/03/2024 10:32", "56km/h", "14.5km/L", "Very good", "82"};
            String[] ids = {"tvCrm021Vehicle", "tvCrm021User", "tvCrm021VIN", "tvCrm021AccumulatedMileage",
                    "tvCrm021Mileage", "tvCrm021UploadedTimeLast", "tvCrm021UploadedTimeCurrent",
                    "tvCrm021AverageSpeed", "tvCrm021FuelEfficiency", "tvCrm021Status", "tvCrm021Score"};
            for (int i = 0; i < ids.length; i++) {
                // The view id is the assertion message, so a failure names the view.
                assertEquals(ids[i], expected[i], run.<TextView>find(ids[i]).getText().toString());
            }
            ImageView face = run.find("imvCrm021Status");
            // Status 4 shows the drawable crm_face_4.
            assertEquals(R.drawable.crm_face_4, shadowOf(face.getDrawable()).getCreatedFromResId());
            RadarCRMChart chart = run.find("radarcrmchartCrm021");
            float[] values = new float[5];
            List<l> series = chart.getData().get(0);
            for (int i = 0; i < 5; i++) {
                values[i] = series.get(i).c;
            }
            // Matching the record's fields, the chart order is speed 3, accelerator 1, braking 4,
            // engine speed 2, idling 5.
            assertEquals("[3.0, 1.0, 4.0, 2.0, 5.0]", Arrays.toString(values));
            run.click("radarcrmchartCrm021");
            // Tapping the chart opens dialog crm_ons002_006, which must be closed before Back
            // works.
            run.awaitDialog(R.string.crm_ons002_006);
            run.click("btnCrmons002OK");
            run.click("btnCrmMainBack");
            run.awaitTitle(R.string.crm020_header);
        }
    }

    /**
     * After one click on each of the six boxes, only the total series remains and its box is
     * checked. Clicking Idling then adds that series ahead of the total.
     */
    @Test
    public void graphTogglesSeriesAndKeepsOne() throws Exception {
        try (CrmRun run = history()) {
            run.until(() -> rows(run) == 20);
            run.click("btnCrm020TransitionGraph");
            run.awaitTitle(R.string.crm022_header);
            assertEquals(CrmRun.VIN, run.<TextView>find("tvCrm022VIN").getText().toString());
            TransitionGraph graph = run.find("graphCrm022");
            for (String box : new String[] {"cbCrm022Speed", "cbCrm022Accelarator", "cbCrm022Break",
                    "cbCrm022Idling", "cbCrm022Engine", "cbCrm022Total"}) {
                run.click(box);
            }
            CheckBox total = run.find("cbCrm022Total");
            assertEquals(true, total.isChecked());
            // scores is private in TransitionGraph, so it is read through reflection.
            Field scores = TransitionGraph.class.getDeclaredField("scores");
            scores.setAccessible(true);
            assertEquals(Arrays.asList(ScoreType.TOTAL_SCORE), scores.get(graph));
            run.click("cbCrm022Idling");
            assertEquals(Arrays.asList(ScoreType.IDLING_SCORE, ScoreType.TOTAL_SCORE), scores.get(graph));
            run.click("btnCrmMainBack");
            run.awaitTitle(R.string.crm020_header);
        }
    }
}
