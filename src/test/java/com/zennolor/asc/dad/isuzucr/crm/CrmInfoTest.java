/*
 * Drives the CRM app under Robolectric through the info screen (operation manual, support, user
 * name edit), the header buttons, and the input lock and support cover shown while the head unit
 * reports driving. The menu helper builds a CrmRun with a stored user and one stored car, opens
 * the main activity and waits for the menu title. Every step is a click followed by an awaitTitle,
 * because a screen change only lands once the main looper has run. Try-with-resources closes each
 * run, which stops the server replacement.
 */
package com.zennolor.asc.dad.isuzucr.crm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.zennolor.asc.cse.lch.dppclient.data.DrivingStatus;
import com.zennolor.asc.cse.lch.dppclient.data.OutputState;
import com.zennolor.asc.cse.lch.dppclient.dto.DppNaviModel;
import com.zennolor.asc.dad.isuzucr.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The header buttons, the information screens and the restrictions while driving. */
@RunWith(RobolectricTestRunner.class)
public class CrmInfoTest {

    /** A returning user with one car, on the menu. */
    private static CrmRun menu(boolean unit) throws Exception {
        // Slot 0 holds the same VIN the unit reports, with last DRM number -1 and image 0, so the
        // app starts as a returning user and skips first use.
        CrmRun run = new CrmRun().registered("Somchai", DppNaviModel.CVVX45G0TT).car(0, CrmRun.VIN, "MY CAR01", -1, 0);
        if (unit) {
            // Only the driving test needs a connected unit; the others leave it disconnected.
            run.connect(DppNaviModel.CVVX45G0TT, CrmRun.VIN);
        }
        run.open();
        // awaitTitle returns only when no dialog is up and the header matches; otherwise it throws
        // after 60 s.
        run.awaitTitle(R.string.crm001_header);
        return run;
    }

    @Test
    public void manualSupportAndUserNameEdit() throws Exception {
        try (CrmRun run = menu(false)) {
            run.click("btnCrmMainInfo");
            run.awaitTitle(R.string.crm040_header);
            run.click("btnCrm040OperationManual");
            run.awaitTitle(R.string.crm041_header);
            // The shadow WebView records the last URL loaded, which must be the one held in
            // resources.
            assertEquals(run.host.app.getString(R.string.crm_operationguide_url),
                    shadowOf(run.<WebView>find("wvCrm041OperationManual")).getLastLoadedUrl());
            run.click("btnCrmMainBack");
            run.awaitTitle(R.string.crm040_header);

            run.click("btnCrm040Support");
            run.awaitTitle(R.string.crm042_header);
            // The support id is shown inside typographic quotes.
            assertEquals("“100001”", run.<TextView>find("tvCrm042SupportId").getText().toString());
            // The support button first sends postOpeLog; its ope_log part holds a screen-change
            // entry for CRM040 that ends in CRLF.
            assertTrue(run.server.requests("postOpeLog").get(0).part("ope_log").contains(",ScrChg,i=CRM040\r\n"));
            // performClick alone skips host.follow, and the dial intent is then read from the
            // shadow application's started activities.
            run.find("btnCrm042Phone").performClick();
            Intent dial = shadowOf(run.host.app).getNextStartedActivity();
            // Action and data are joined into one string, so a single assertion checks both.
            assertEquals(Intent.ACTION_DIAL + " tel:" + run.host.app.getString(R.string.crm_support_number),
                    dial.getAction() + " " + dial.getData());
            run.click("btnCrmMainBack");
            run.awaitTitle(R.string.crm040_header);

            run.click("btnCrm040UserNameEdit");
            run.awaitTitle(R.string.crm043_header);
            assertEquals("Somchai", run.<TextView>find("edtCrm043UserName").getText().toString());
            // The name is typed with surrounding spaces, and the menu later shows it trimmed.
            run.host.type("edtCrm043UserName", " Niran ");
            run.click("btnCrm43Enter");
            run.awaitTitle(R.string.crm040_header);
            run.click("btnCrmMainMenu");
            run.awaitTitle(R.string.crm001_header);
            assertEquals("User name: Niran", run.<TextView>find("tvUserName").getText().toString());
        }
    }

    /**
     * Status -30001 makes the support request fail and brings up dialog crm_ons002_010. The status
     * goes back to 0 before OK, so the repeat succeeds. That gives two postOpeLog requests: the
     * failed one and the retry.
     */
    @Test
    public void maintenanceOkAsksTheServerAgain() throws Exception {
        try (CrmRun run = menu(false)) {
            run.click("btnCrmMainInfo");
            run.awaitTitle(R.string.crm040_header);
            run.server.setStatus(-30001);
            run.click("btnCrm040Support");
            run.awaitDialog(R.string.crm_ons002_010);
            run.server.setStatus(0);
            run.click("btnCrmons002OK");
            run.awaitTitle(R.string.crm042_header);
            assertEquals(2, run.server.requests("postOpeLog").size());
        }
    }

    @Test
    public void headerNavigation() throws Exception {
        try (CrmRun run = menu(false)) {
            run.click("btnCrm001NameEditDelete");
            run.awaitTitle(R.string.crm030_header);
            run.host.back();
            run.awaitTitle(R.string.crm001_header);
            run.click("btnCrmMainInfo");
            // There is no wait between these clicks. find returns null for a view not yet shown,
            // so this click needs the info screen in place after the previous click's host.follow.
            run.click("btnCrm040OperationManual");
            run.awaitTitle(R.string.crm041_header);
            run.host.back();
            run.awaitTitle(R.string.crm040_header);
            run.click("btnCrmMainMenu");
            run.awaitTitle(R.string.crm001_header);
            run.click("btnCrmMainLauncher");
            // The launcher button finishes the activity instead of opening another screen.
            assertTrue(run.host.current().isFinishing());
        }
    }

    @Test
    public void drivingLocksInputAndCoversSupport() throws Exception {
        // Nothing is stored, so the app opens the first-use name input, here while the unit is
        // already driving with output on.
        try (CrmRun run = new CrmRun()) {
            run.unit.setOutput(OutputState.OUTPUT);
            run.unit.setDriving(DrivingStatus.DRIVING);
            run.connect(DppNaviModel.CVVX45G0TT, CrmRun.VIN).open();
            assertFalse(run.await("edtCrmLncxxxUserName").isEnabled());
            run.unit.setOutput(OutputState.STOP);
            // The driving status stays DRIVING, so the field is enabled again by the STOP output
            // state alone, once idle has let the app handle it.
            run.host.idle();
            assertTrue(run.find("edtCrmLncxxxUserName").isEnabled());
        }
        try (CrmRun run = menu(true)) {
            run.click("btnCrmMainInfo");
            run.click("btnCrm040Support");
            run.awaitTitle(R.string.crm042_header);
            run.unit.setOutput(OutputState.OUTPUT);
            run.unit.setDriving(DrivingStatus.DRIVING);
            // Driving with output on replaces the support screen with the lncxxx header and
            // message crm044_msg1.
            run.awaitTitle(R.string.crm_lncxxx_header);
            assertEquals(run.host.app.getString(R.string.crm044_msg1), run.<TextView>await("tvCrm044Msg").getText().toString());
            run.unit.setDriving(DrivingStatus.STOPPING);
            run.host.idle();
            // Driving STOPPING with output still on changes only the message, to crm044_msg2.
            assertEquals(run.host.app.getString(R.string.crm044_msg2), run.<TextView>find("tvCrm044Msg").getText().toString());
        }
    }
}
