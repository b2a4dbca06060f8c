/*
 * Drives DOWNLOAD on the menu: the DRM data the unit offers is downloaded, then posted to the
 * server replacement as postVehicleInfo. The start helper stores one car with a chosen last DRM
 * number, has the unit offer drm(7) data, connects and clicks DOWNLOAD. awaitMessage then polls
 * the progress message and percentage together. The tests check the request parts and headers, and
 * the stored car's DRM number. They also cover the skip of already uploaded data, cancel, a unit
 * timeout, a lost network and a failing server status.
 */
package com.zennolor.asc.dad.isuzucr.crm;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.TextView;

import com.zennolor.asc.cse.lch.dppclient.data.DrmDataType;
import com.zennolor.asc.cse.lch.dppclient.data.DrmErrorCode;
import com.zennolor.asc.cse.lch.dppclient.dto.DppNaviModel;
import com.zennolor.asc.dad.isuzucr.R;
import com.zennolor.asc.dad.isuzucr.crm.server.CrmServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** DOWNLOAD on the menu: the unit's data downloaded, then uploaded to the server. */
@RunWith(RobolectricTestRunner.class)
public class CrmUploadTest {

    /** A returning user with one car, the unit connected, on the menu; then DOWNLOAD. */
    private static CrmRun start(String country, String code, DppNaviModel model, int lastDrm) throws Exception {
        // lastDrm is stored as the car's last uploaded DRM number and compared with the 7 the unit
        // offers.
        CrmRun run = new CrmRun().country(country, code).registered("Somchai", model)
                .car(0, CrmRun.VIN, "MY CAR01", lastDrm, 0).drm(7).connect(model, CrmRun.VIN);
        run.open();
        run.await("btnCrm001DiagnosisDataUpload");
        run.click("btnCrm001DiagnosisDataUpload");
        return run;
    }

    private static void awaitMessage(CrmRun run, int resId, String percentage) {
        String text = run.host.app.getString(resId);
        // Both texts must match at once, because the message alone repeats across progress steps.
        run.until(() -> text.equals(run.<TextView>find("tvCrm010Msg").getText().toString())
                && percentage.equals(run.<TextView>find("tvCrm010Percentage").getText().toString()));
    }

    @Test
    public void downloadsThenUploads() throws Exception {
        try (CrmRun run = start("Thailand", "111", DppNaviModel.CVVX45G0TT, -1)) {
            awaitMessage(run, R.string.crm010msg1, "33%");
            awaitMessage(run, R.string.crm010msg4, "100%");
            CrmServer.Request upload = run.server.requests("postVehicleInfo").get(0);
            assertEquals("/crm/api01/postVehicleInfo", upload.path);
            assertEquals(CrmRun.VIN, upload.part("vin"));
            // dl_date_time must be exactly 14 digits.
            assertTrue(upload.part("dl_date_time").matches("\\d{14}"));
            assertEquals(AppPreferences.get(run.host.app, "registrationIdKey", ""), upload.part("notify_id"));
            assertEquals("000011", upload.part("dist_cd"));
            assertEquals("0", upload.part("vehicle_model"));
            // mileage_data carries the 3000-byte INTEGRATION block whole.
            assertEquals(3000, upload.parts.get("mileage_data").length);
            // drm() fills each DTC log with its enum ordinal and then 1, 2, so DTC_LOG_3 gives {5,
            // 1, 2}.
            assertArrayEquals(new byte[] {5, 1, 2}, upload.parts.get("dtc_log3"));
            assertEquals("device-1", upload.headers.get("device-id"));
            // After upload, the stored DRM number changes from -1 to 7.
            assertEquals("0," + CrmRun.VIN + ",MY CAR01,0,7,0", AppPreferences.get(run.host.app, "vehicleInfo", ""));
            run.click("btnCrm010Confirm");
            run.awaitTitle(R.string.crm001_header);
        }
    }

    @Test
    public void oilDataGoesToTheApi02Server() throws Exception {
        try (CrmRun run = start("Australia", "112", DppNaviModel.CVVX45G9YT, -1)) {
            run.awaitTitle(R.string.crm010_header_othercountry);
            awaitMessage(run, R.string.crm010msg4, "100%");
            CrmServer.Request upload = run.server.requests("postVehicleInfo").get(0);
            // This country and model send to the api02 path with a country-no header.
            assertEquals("/crm/api02/postVehicleInfo", upload.path);
            assertEquals("112", upload.headers.get("country-no"));
            assertEquals("1", upload.part("vehicle_model"));
            // The two bytes {0x34, 0x12} are read low byte first and sent as hex "1234";
            // oil_change likewise turns TOTAL_MILEAGE {0x10, 0x27} into "2710".
            assertEquals("1234", upload.part("oil_dilution"));
            assertEquals("2710", upload.part("oil_change"));
        }
    }

    @Test
    public void threeByteMileageIsSentWhole() throws Exception {
        try (CrmRun run = new CrmRun().country("Australia", "112").registered("Somchai", DppNaviModel.CVVX45G9YT)
                .car(0, CrmRun.VIN, "MY CAR01", -1, 0).drm(7)) {
            // The map is handed to the unit again after the change, so it offers three mileage
            // bytes.
            run.drmData.put(DrmDataType.TOTAL_MILEAGE, new byte[] {0x40, 0x42, 0x0F});
            run.unit.setDrmData(run.drmData);
            run.connect(DppNaviModel.CVVX45G9YT, CrmRun.VIN).open();
            run.await("btnCrm001DiagnosisDataUpload");
            run.click("btnCrm001DiagnosisDataUpload");
            awaitMessage(run, R.string.crm010msg4, "100%");
            // All three bytes are used low byte first: 0x0F4240 is sent as "f4240", without a
            // leading zero.
            assertEquals("f4240", run.server.requests("postVehicleInfo").get(0).part("oil_change"));
        }
    }

    @Test
    public void alreadyUploadedDataIsNotSentAgain() throws Exception {
        // The stored DRM number 7 equals the unit's, so the app shows crm010msg6, cancels the unit
        // transfer once and posts nothing.
        try (CrmRun run = start("Thailand", "111", DppNaviModel.CVVX45G0TT, 7)) {
            awaitMessage(run, R.string.crm010msg6, "100%");
            assertEquals(1, run.unit.getDrmCancels());
            assertTrue(run.server.requests("postVehicleInfo").isEmpty());
        }
    }

    @Test
    public void cancelAndUnitTimeoutWithRetry() throws Exception {
        try (CrmRun run = start("Thailand", "111", DppNaviModel.CVVX45G0TT, -1)) {
            awaitMessage(run, R.string.crm010msg1, "22%");
            // Mid-download the confirm button cancels: crm010msg3 shows and the unit counts one
            // cancel.
            run.click("btnCrm010Confirm");
            awaitMessage(run, R.string.crm010msg3, "100%");
            assertEquals(1, run.unit.getDrmCancels());
            run.click("btnCrm010Confirm");
            run.unit.setDrmFailure(DrmErrorCode.TIMEOUT, 4);
            run.click("btnCrm001DiagnosisDataUpload");
            run.awaitDialog(R.string.crm_ons003_003);
            // The failure is cleared before OK, so the retry completes. That is three downloads
            // started: the cancelled one, the timed-out one and the retry.
            run.unit.setDrmFailure(null, 0);
            run.click("btnCrmons003OK");
            awaitMessage(run, R.string.crm010msg4, "100%");
            assertEquals(3, run.unit.getDrmRequests());
        }
    }

    @Test
    public void noNetworkWithRetryAndMaintenance() throws Exception {
        try (CrmRun run = start("Thailand", "111", DppNaviModel.CVVX45G0TT, -1)) {
            awaitMessage(run, R.string.crm010msg1, "11%");
            ConnectivityManager network = run.host.app.getSystemService(ConnectivityManager.class);
            NetworkInfo online = network.getActiveNetworkInfo();
            // Losing the network mid-download brings up crm_ons003_006. It is restored before OK,
            // so the retry uploads.
            shadowOf(network).setActiveNetworkInfo(null);
            run.awaitDialog(R.string.crm_ons003_006);
            shadowOf(network).setActiveNetworkInfo(online);
            run.click("btnCrmons003OK");
            awaitMessage(run, R.string.crm010msg4, "100%");
            run.click("btnCrm010Confirm");

            shadowOf(network).setActiveNetworkInfo(null);
            run.click("btnCrm001DiagnosisDataUpload");
            // With no network at the start, dialog crm_ons003_004 shows first. OK then meets
            // status -30001, giving crm_ons002_010, and this download ends at crm010msg3.
            run.awaitDialog(R.string.crm_ons003_004);
            shadowOf(network).setActiveNetworkInfo(online);
            run.server.setStatus(-30001);
            run.click("btnCrmons003OK");
            run.awaitDialog(R.string.crm_ons002_010);
            run.click("btnCrmons002OK");
            awaitMessage(run, R.string.crm010msg3, "100%");
            List<CrmServer.Request> uploads = run.server.requests("postVehicleInfo");
            // Only the first download's postVehicleInfo request is recorded.
            assertEquals(1, uploads.size());
        }
    }
}
