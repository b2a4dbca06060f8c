/*
 * Robolectric tests of the car list reached through EDIT: each starts from a returning user with
 * two stored cars, opens the list, acts on one row and then checks both the screen and the stored
 * line. Stored lines read index,vin,carName,id,lastDrmNumber,modelIndex, kept under vehicleInfo
 * for slot 0 and vehicleInfo1 for slot 1.
 */
package com.zennolor.asc.dad.isuzucr.crm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.zennolor.asc.cse.lch.dppclient.dto.DppNaviModel;
import com.zennolor.asc.dad.isuzucr.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** EDIT on the menu: the registered cars, renamed, given a model image or deleted. */
@RunWith(RobolectricTestRunner.class)
public class CrmCarsTest {

    /** A returning user with two cars, the unit not connected, on the car list. */
    private static CrmRun carList() throws Exception {
        // Slot 0 holds CrmRun.VIN named MY CAR01 with model 0, slot 1 holds VIN1 named Pickup with
        // model 1; neither has an uploaded download (-1).
        CrmRun run = new CrmRun().registered("Somchai", DppNaviModel.CVVX45G0TT)
                .car(0, CrmRun.VIN, "MY CAR01", -1, 0).car(1, "VIN1", "Pickup", -1, 1);
        run.open();
        run.await("btnCrm001NameEditDelete");
        run.click("btnCrm001NameEditDelete");
        run.awaitTitle(R.string.crm030_header);
        return run;
    }

    private static View row(CrmRun run, String listId, int position) {
        ListView list = run.find(listId);
        // Builds a fresh row from the adapter's current data with no view to reuse, so its buttons
        // act on that row's car.
        return list.getAdapter().getView(position, null, list);
    }

    private static String stored(CrmRun run, String key) {
        // null when the key is absent, which lets a test see that a slot was removed.
        return AppPreferences.get(run.host.app, key, null);
    }

    @Test
    public void renameChecksEmptyAndDuplicateNames() throws Exception {
        // try-with-resources closes the run even when an assertion fails.
        try (CrmRun run = carList()) {
            row(run, "lvCrm030Cars", 1).findViewById(R.id.btnCrm030Edit).performClick();
            run.awaitTitle(R.string.crm031_header);
            assertEquals("Pickup", run.<TextView>find("edtCrm031CarName").getText().toString());
            // A name of one space is refused with message 007, the empty-name case.
            run.host.type("edtCrm031CarName", " ");
            run.click("btnCrm031Enter");
            run.awaitDialog(R.string.crm_ons002_007);
            run.click("btnCrmons002OK");
            // The other car's name is refused with message 008, the duplicate case.
            run.host.type("edtCrm031CarName", "MY CAR01");
            run.click("btnCrm031Enter");
            run.awaitDialog(R.string.crm_ons002_008);
            run.click("btnCrmons002OK");
            run.host.type("edtCrm031CarName", "Hilux");
            run.click("btnCrm031Enter");
            run.awaitTitle(R.string.crm030_header);
            assertEquals("Hilux", ((TextView) row(run, "lvCrm030Cars", 1).findViewById(R.id.tvCrm030CarName)).getText());
            // Only the name changed; slot, id, -1 and model 1 are kept.
            assertEquals("1,VIN1,Hilux,1,-1,1", stored(run, "vehicleInfo1"));
        }
    }

    @Test
    public void modelImageIsChosenAndSaved() throws Exception {
        try (CrmRun run = carList()) {
            row(run, "lvCrm030Cars", 0).findViewById(R.id.btnCrm030Edit).performClick();
            run.awaitTitle(R.string.crm031_header);
            run.click("btnCrm031SelectImage");
            run.awaitTitle(R.string.crm031_select_image_header);
            // Car 0 has model 0, so the first image starts out marked.
            assertEquals(View.VISIBLE, row(run, "lvCrm031CarModel", 0).findViewById(R.id.imgCrm031SelectStatus).getVisibility());
            ListView models = run.find("lvCrm031CarModel");
            models.performItemClick(row(run, "lvCrm031CarModel", 1), 1, 1);
            assertEquals(View.VISIBLE, row(run, "lvCrm031CarModel", 1).findViewById(R.id.imgCrm031SelectStatus).getVisibility());
            run.click("btnCrmMainBack");
            run.awaitTitle(R.string.crm031_header);
            run.click("btnCrm031Enter");
            run.awaitTitle(R.string.crm030_header);
            // Saved only on Enter; the last field, the model index, is now 1.
            assertEquals("0," + CrmRun.VIN + ",MY CAR01,0,-1,1", stored(run, "vehicleInfo"));
        }
    }

    @Test
    public void deleteRemovesTheCar() throws Exception {
        try (CrmRun run = carList()) {
            row(run, "lvCrm030Cars", 0).findViewById(R.id.btnCrm030Delete).performClick();
            run.awaitDialog(R.string.crm_ons003_002);
            assertEquals("\"MY CAR01\" will be deleted. Continue?", run.dialogText());
            run.click("btnCrmons003OK");
            // Polls until the list shows a single row before storage is read.
            run.until(() -> run.<ListView>find("lvCrm030Cars").getAdapter().getCount() == 1);
            // The remaining car moved to slot 0 and its id followed: 1,VIN1,Pickup,1 became
            // 0,VIN1,Pickup,0.
            assertEquals("0,VIN1,Pickup,0,-1,1", stored(run, "vehicleInfo"));
            assertNull(stored(run, "vehicleInfo1"));
        }
    }
}
