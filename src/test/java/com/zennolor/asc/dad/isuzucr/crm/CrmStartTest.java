/*
 * Opens the vehicle-data screen from several starting states. These are no unit and no car, a unit
 * not allowed for the chosen country, first use, a failing device registration, and a sixth car
 * when five slots are full. Each test checks the dialogs in order, then the stored preferences and
 * the server replacement's records. The country helper writes the launcher's country preferences
 * before open, and registered and car write the app preferences the app reads at start.
 */
package com.zennolor.asc.dad.isuzucr.crm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.zennolor.asc.cse.lch.dppclient.dto.DppNaviModel;
import com.zennolor.asc.dad.isuzucr.R;
import com.zennolor.asc.dad.isuzucr.UserPolicyActivity;
import com.zennolor.asc.dad.isuzucr.crm.gui.ScreenCodes;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** Opening the vehicle-data screen: the exit checks, first use and a sixth car. */
@RunWith(RobolectricTestRunner.class)
public class CrmStartTest {

    @Test
    public void noUnitAndNoCarExits() throws Exception {
        // With nothing stored and no unit, the app shows crm_ons002_011, and OK finishes the
        // activity.
        try (CrmRun run = new CrmRun()) {
            run.open();
            run.awaitDialog(R.string.crm_ons002_011);
            run.click("btnCrmons002OK");
            assertTrue(run.host.current().isFinishing());
        }
    }

    @Test
    public void unitOfAnotherCountryExits() throws Exception {
        try (CrmRun run = new CrmRun()) {
            // Country code 112 with model CVVX45G0TT is refused. With CVVX45G4YT, the same country
            // proceeds to registration.
            run.country("Australia", "112").connect(DppNaviModel.CVVX45G0TT, CrmRun.VIN).open();
            run.awaitDialog(R.string.crm_ons_error_match_product_country);
            run.click("btnCrmons002OK");
            assertTrue(run.host.current().isFinishing());
        }
    }

    @Test
    public void firstUseRegistersUserDeviceAndCar() throws Exception {
        try (CrmRun run = new CrmRun()) {
            run.connect(DppNaviModel.CVVX45G0TT, CrmRun.VIN).open();
            run.await("edtCrmLncxxxUserName");
            run.host.type("edtCrmLncxxxUserName", "Somchai");
            run.click("btnCrmLncxxxEnter");
            // The typed name is echoed on a confirm screen before registration.
            assertEquals("Your name: Somchai", run.<TextView>await("tvLncConfirmUsername").getText().toString());
            run.click("btnCrmLncConfirmOk");
            run.awaitDialog(R.string.crm_ons002_001);
            assertEquals("MY CAR01", run.<TextView>find("tvCRM_ONS002_carName").getText().toString());
            run.click("btnCrmons002OK");
            run.awaitTitle(R.string.crm001_header);
            assertEquals("User name: Somchai", run.<TextView>find("tvUserName").getText().toString());
            // The device id the app stored must be one the server registered.
            String deviceId = AppPreferences.get(run.host.app, "deviceIdKey", "");
            assertTrue(run.server.devices().contains(deviceId));
            // Slot 0 in the layout CrmRun.car writes: slot, VIN, default name MY CAR01, slot, DRM
            // number -1 (none uploaded), image 0.
            assertEquals("0," + CrmRun.VIN + ",MY CAR01,0,-1,0", AppPreferences.get(run.host.app, "vehicleInfo", ""));
        }
    }

    @Test
    public void otherCountryRegistersDefaultUser() throws Exception {
        try (CrmRun run = new CrmRun()) {
            run.country("Australia", "112").connect(DppNaviModel.CVVX45G4YT, CrmRun.VIN).open();
            // No name is asked for in this country; the app registers the default user "User".
            assertEquals("Registering the user…", run.<TextView>await("tvLncxxxMsg").getText().toString());
            run.awaitDialog(R.string.crm_ons002_001);
            run.click("btnCrmons002OK");
            run.awaitTitle(R.string.crm001_header_othercountry);
            assertEquals("User name: User", run.<TextView>find("tvUserName").getText().toString());
            run.await("btnCrm001Delete");
            // the screen change the operation log records for this menu
            assertEquals("CRM001", ScreenCodes.screenCode(R.layout.crm_frgmcrm001crmmenu_othercountry));
        }
    }

    @Test
    public void leavingBeforeTheDefaultUserIsRegistered() throws Exception {
        try (CrmRun run = new CrmRun()) {
            run.country("Australia", "112").connect(DppNaviModel.CVVX45G4YT, CrmRun.VIN).open();
            run.await("tvLncxxxMsg");
            run.click("btnCrmMainLauncher");
            // The launcher is left mid-registration and another activity opened. Two seconds of
            // looper time pass, and still no user name may be stored.
            run.host.launch(UserPolicyActivity.class);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            assertNull(AppPreferences.get(run.host.app, "userNameKey", null));
        }
    }

    @Test
    public void deviceRegistrationTriesThreeIdsThenOffersRetry() throws Exception {
        try (CrmRun run = new CrmRun()) {
            AppPreferences.put(run.host.app, "userNameKey", "Somchai");
            // Status -10009 makes each regDeviceId fail. The app sends three before dialog
            // crm_ons003_008, and OK after status 0 registers a device.
            run.server.setStatus(-10009);
            run.connect(DppNaviModel.CVVX45G0TT, CrmRun.VIN).open();
            run.awaitDialog(R.string.crm_ons003_008);
            assertEquals(3, run.server.requests("regDeviceId").size());
            run.server.setStatus(0);
            run.click("btnCrmons003OK");
            run.awaitDialog(R.string.crm_ons002_001);
            assertTrue(run.server.devices().contains(AppPreferences.get(run.host.app, "deviceIdKey", "")));
        }
    }

    @Test
    public void sixthCarDeletesOneFirst() throws Exception {
        try (CrmRun run = new CrmRun()) {
            run.registered("Somchai", DppNaviModel.CVVX45G0TT);
            // Slots 0 to 4 hold VIN0 to VIN4 named MY CAR01 to MY CAR05, so the unit's VIN needs a
            // sixth slot.
            for (int i = 0; i < 5; i++) {
                run.car(i, "VIN" + i, "MY CAR0" + (i + 1), -1, 0);
            }
            run.connect(DppNaviModel.CVVX45G0TT, CrmRun.VIN).open();
            run.awaitDialog(R.string.crm_ons003_001);
            run.click("btnCrmons003OK");
            run.awaitTitle(R.string.crm030_delete);
            ListView list = run.find("lvCrm030Cars");
            assertEquals(5, list.getAdapter().getCount());
            // Row 1 is VIN1, MY CAR02, as the confirm message shows.
            list.getAdapter().getView(1, null, list).findViewById(R.id.btnCrm030Delete).performClick();
            run.awaitDialog(R.string.crm_ons003_002);
            assertEquals("\"MY CAR02\" will be deleted. Continue?", run.dialogText());
            run.click("btnCrmons003OK");
            run.awaitDialog(R.string.crm_ons002_001);
            assertEquals("MY CAR02", run.<TextView>find("tvCRM_ONS002_carName").getText().toString());
            run.click("btnCrmons002OK");
            run.awaitTitle(R.string.crm001_header);
            // After the delete, the later cars move down one slot (VIN2 into slot 1). The new car
            // goes into slot 4 and reuses the freed name MY CAR02.
            assertEquals("4," + CrmRun.VIN + ",MY CAR02,4,-1,0", AppPreferences.get(run.host.app, "vehicleInfo4", ""));
            assertEquals("1,VIN2,MY CAR03,1,-1,0", AppPreferences.get(run.host.app, "vehicleInfo1", ""));
        }
    }
}
