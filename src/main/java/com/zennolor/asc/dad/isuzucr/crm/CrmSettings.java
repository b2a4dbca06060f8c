/*
 * Singleton repository that keeps the CRM state in AppPreferences: the user name, the support,
 * device and registration ids, the navi model, a vehicle summary shown on the menu, and up to five
 * vehicle records held in fixed slots. Records occupy slots 0 to 4 under the keys in
 * VEHICLE_INFO_KEYS, and each is stored as one comma-separated line. addRecord fills the first
 * empty slot, updateRecord overwrites the slot named by the record's index, and deleteRecord
 * empties one slot and then packs the remaining records to the front.
 */
package com.zennolor.asc.dad.isuzucr.crm;

import com.zennolor.asc.cse.lch.driving2.DppApplication;
import com.zennolor.asc.cse.lch.dppclient.dto.DppNaviModel;
import com.zennolor.asc.dad.isuzucr.crm.model.CrmRecord;
import com.zennolor.asc.dad.isuzucr.crm.model.VehicleInfo;

import java.util.ArrayList;

public class CrmSettings implements CrmRepository {

    private final static String USER_NAME_KEY = "userNameKey";

    private final static String SUPPORT_ID_KEY = "supportIdKey";

    private final static String DEVICE_ID_KEY = "deviceIdKey";

    private final static String REGISTRATION_ID_KEY = "registrationIdKey";

    private final static String PRODUCT_NUMBER_KEY = "productNumberKey";

    private final static String VEHICLE_INFO_KEY = "vehicleInfo";

    private final static String VEHICLE_INFO_KEY1 = VEHICLE_INFO_KEY + "1";

    private final static String VEHICLE_INFO_KEY2 = VEHICLE_INFO_KEY + "2";

    private final static String VEHICLE_INFO_KEY3 = VEHICLE_INFO_KEY + "3";

    private final static String VEHICLE_INFO_KEY4 = VEHICLE_INFO_KEY + "4";

    private final static String MENU_DISPLAY_INFO_MILEAGE = "menuDisplayInfo_mileage";

    private final static String MENU_DISPLAY_INFO_CAR_NAME = "menuDisplayInfo_carName";

    private final static String MENU_DISPLAY_INFO_UPLOAD_DATE = "menuDisplayInfo_uploadDate";

    /**
     * Position i in this array is the key for record slot i, the same mapping that saveVehicleInfo
     * spells out case by case.
     */
    private final static String[] VEHICLE_INFO_KEYS = new String[] {
            VEHICLE_INFO_KEY,
            VEHICLE_INFO_KEY1,
            VEHICLE_INFO_KEY2,
            VEHICLE_INFO_KEY3,
            VEHICLE_INFO_KEY4 };

    private static final String TAG = CrmSettings.class.getSimpleName();

    /**
     * Created on the first getInstance call; the context passed then is kept for the whole
     * process, and later arguments are ignored.
     */
    private static CrmSettings instance;

    private DppApplication context;

    /**
     * Null, so getDeviceId and getUserName return null when nothing is stored.
     */
    private String defaultValue = null;

    public static synchronized CrmRepository getInstance(final DppApplication context) {
        if (instance == null) {
            instance = new CrmSettings(context);
        }
        return instance;
    }

    private CrmSettings(final DppApplication context) {
        this.context = context;
    }

    @Override
    public final String getDeviceId() {
        return AppPreferences.get(context, DEVICE_ID_KEY, defaultValue);
    }

    @Override
    public final void setNaviModel(final DppNaviModel value) {
        // Stored as the enum ordinal, so reordering DppNaviModel changes what the saved numbers
        // mean.
        AppPreferences.put(context, PRODUCT_NUMBER_KEY, value.ordinal());
    }

    @Override
    public final DppNaviModel getNaviModel() {
        final int productNumber = AppPreferences.get(context, PRODUCT_NUMBER_KEY, DppNaviModel.UNKNOWN.ordinal());
        // An ordinal outside the current enum throws ArrayIndexOutOfBoundsException; when nothing
        // is stored, UNKNOWN is returned.
        return DppNaviModel.values()[productNumber];
    }

    @Override
    public final void setDeviceId(final String id) {
        AppPreferences.put(context, DEVICE_ID_KEY, id);
    }

    @Override
    public final VehicleInfo getSummary() {
        // Unset values come back as mileage -1 and null strings.
        final int mileage = AppPreferences.get(context, MENU_DISPLAY_INFO_MILEAGE, -1);
        final String carName = AppPreferences.get(context, MENU_DISPLAY_INFO_CAR_NAME, null);
        final String uploadDate = AppPreferences.get(context, MENU_DISPLAY_INFO_UPLOAD_DATE, null);
        return new VehicleInfo(carName, mileage, uploadDate);
    }

    @Override
    public final void setSummary(final VehicleInfo summary) {
        // Null or invalid summaries are ignored, which leaves the previous summary in place.
        if (summary != null && summary.isValid()) {
            AppPreferences.put(context, MENU_DISPLAY_INFO_MILEAGE, summary.getAccumulateMileage());
            AppPreferences.put(context, MENU_DISPLAY_INFO_CAR_NAME, summary.getCarName());
            AppPreferences.put(context, MENU_DISPLAY_INFO_UPLOAD_DATE, summary.getUploadTime());
        }
    }

    @Override
    public final int updateRecord(final CrmRecord record) {
        // Returns the index when it is 0 to 4; any other index writes nothing and returns -1.
        return saveVehicleInfo(record.toString(), record.index);
    }

    @Override
    public final ArrayList<CrmRecord> getRecords() {
        ArrayList<CrmRecord> list = new ArrayList<CrmRecord>();
        for (int i = 0; i < VEHICLE_INFO_KEYS.length; i++) {
            String line = AppPreferences.get(context, VEHICLE_INFO_KEYS[i], null);
            if (line != null) {
                // Each line parses as the index, two strings, then three integers; a shorter line
                // or a non-numeric field throws. Records come back in slot order, with empty slots
                // skipped.
                String[] items = line.split(",", 0);
                final CrmRecord record = new CrmRecord(
                        items[1], items[2], Integer.parseInt(items[3]), Integer.parseInt(items[4]), Integer.parseInt(items[5]));
                record.index = Integer.parseInt(items[0]);
                list.add(record);
            }
        }
        return list;
    }

    @Override
    public final void reset() {
        // Clears only the menu summary and leaves the vehicle records untouched.
        AppPreferences.put(context, MENU_DISPLAY_INFO_MILEAGE, -1);
        AppPreferences.put(context, MENU_DISPLAY_INFO_CAR_NAME, null);
        AppPreferences.put(context, MENU_DISPLAY_INFO_UPLOAD_DATE, null);
    }

    @Override
    public final int deleteRecord(final int code) {
        // Example: slots 0, 1 and 2 are filled and slot 1 is deleted. The list then holds the
        // records from slots 0 and 2, which are rewritten to slots 0 and 1 with matching indexes,
        // and slots 2 to 4 are cleared. Returns the deleted slot, or -1 for an index outside 0 to
        // 4.
        final int statusCode = saveVehicleInfo(null, code);
        // 残ったレコードを先頭から詰めて保存し直す
        final ArrayList<CrmRecord> list = getRecords();
        final int size = list.size();
        for (int i = 0; i < VEHICLE_INFO_KEYS.length; i++) {
            if (i < size) {
                CrmRecord record = list.get(i);
                record.index = i;
                AppPreferences.put(context, VEHICLE_INFO_KEYS[i], record.toString());
            } else {
                AppPreferences.put(context, VEHICLE_INFO_KEYS[i], null);
            }
        }
        return statusCode;
    }

    private int saveVehicleInfo(final String info, final int selection) {
        // Stays -1 for a selection outside 0 to 4, which leaves storage unchanged; deleteRecord
        // passes a null info here to empty a slot.
        int statusCode = -1;
        switch (selection) {
        case 0:
            statusCode = 0;
            AppPreferences.put(context, VEHICLE_INFO_KEY, info);
            break;
        case 1:
            statusCode = 1;
            AppPreferences.put(context, VEHICLE_INFO_KEY1, info);
            break;
        case 2:
            statusCode = 2;
            AppPreferences.put(context, VEHICLE_INFO_KEY2, info);
            break;
        case 3:
            statusCode = 3;
            AppPreferences.put(context, VEHICLE_INFO_KEY3, info);
            break;
        case 4:
            statusCode = 4;
            AppPreferences.put(context, VEHICLE_INFO_KEY4, info);
            break;
        }
        return statusCode;
    }

    @Override
    public final int addRecord(final CrmRecord record) {
        // Takes the lowest slot that reads as null and sets the record's index to it; when all
        // five slots are taken, it returns -1 without writing.
        for (int i = 0; i < VEHICLE_INFO_KEYS.length; i++) {
            Object value = AppPreferences.get(context, VEHICLE_INFO_KEYS[i], null);
            if (value == null) {
                record.index = i;
                AppPreferences.put(context, VEHICLE_INFO_KEYS[i], record.toString());
                return i;
            }
        }
        return -1;
    }

    @Override
    public final String getUserName() {
        return AppPreferences.get(context, USER_NAME_KEY, defaultValue);
    }

    @Override
    public final void setSupportId(final String id) {
        AppPreferences.put(context, SUPPORT_ID_KEY, id);
    }

    @Override
    public final void setRegistrationId(final String token) {
        AppPreferences.put(context, REGISTRATION_ID_KEY, token);
    }

    @Override
    public final String getRegistrationId() {
        // Defaults to an empty string rather than null when no token is stored.
        return AppPreferences.get(context, REGISTRATION_ID_KEY, "");
    }

    @Override
    public final void setUserName(final String name) {
        AppPreferences.put(context, USER_NAME_KEY, name);
    }

}
