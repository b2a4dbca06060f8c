package com.zennolor.asc.dad.isuzucr.crm;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.zennolor.asc.cse.lch.dppclient.data.ConnectionErrorCode;
import com.zennolor.asc.cse.lch.dppclient.data.ConnectionState;
import com.zennolor.asc.cse.lch.dppclient.data.DrmDataType;
import com.zennolor.asc.cse.lch.dppclient.data.NegotiationState;
import com.zennolor.asc.cse.lch.dppclient.dto.DppNaviModel;
import com.zennolor.asc.dad.isuzucr.crm.callback.MenuManager;
import com.zennolor.asc.dad.isuzucr.crm.gui.CRMMainActivity;
import com.zennolor.asc.dad.isuzucr.crm.gui.screens.CrmMainController;
import com.zennolor.asc.dad.isuzucr.crm.server.CrmServer;
import com.zennolor.asc.dad.isuzucr.host.AppHost;
import com.zennolor.asc.dad.isuzucr.service.BtService;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.EnumMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

/**
 * One CRM run: the host, the CRM server replacement (the app pointed at it), the head unit, and
 * the app's CRM singletons made again for this run's Application (Robolectric keeps statics
 * between tests, the Application is new each time).
 */
final class CrmRun implements AutoCloseable {
    static final String VIN = "MPATFS86JHT000123";
    final AppHost host;
    final CrmServer server;
    final BtService unit;
    /** The DRM data last handed to the unit (drm). */
    Map<DrmDataType, byte[]> drmData;

    CrmRun() throws Exception {
        for (Class<?> c : new Class<?>[] {CrmSettings.class, DrmDataReceiver.class, GcmReceiverRegistry.class,
                com.zennolor.asc.dad.isuzucr.crm.api.CrmManager.class,
                com.zennolor.asc.dad.isuzucr.crm.logging.OperationLogImpl.class,
                com.zennolor.asc.dad.isuzucr.crm.network.DeviceEventSourceFactory.class}) {
            clear(c, "instance");
        }
        clear(android.support.v4.content.LocalBroadcastManager.class, "mInstance");
        CrmMainController.init();
        CrmLog.setTemporaryMode(false);
        host = new AppHost();
        unit = host.headUnit;
        CrmApplication app = (CrmApplication) host.app;
        app.dataManager = new MenuManager(app);
        GcmReceiverRegistry.getInstance(app).register();
        server = CrmServer.start().use(app);
    }

    private static void clear(Class<?> c, String name) throws Exception {
        Field field = c.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, null);
    }

    /** The country chosen in the launcher (name as in the country list, and its code). */
    CrmRun country(String name, String code) {
        host.app.getSharedPreferences("COUNTRY_PREFERENCES", Context.MODE_PRIVATE).edit()
                .putString("KEY_COUNTRY_SELECTED", name).putString("KEY_COUNTRY_CODE", code).commit();
        return this;
    }

    /** The unit connects and negotiates as the given model with the given VIN. */
    CrmRun connect(DppNaviModel model, String vin) {
        unit.connect(ConnectionState.CONNECTED, ConnectionErrorCode.NO_ERROR);
        unit.negotiate(NegotiationState.NEGOTIATED, 3, BtService.naviInfo(22, "Head unit", model, vin));
        host.idle();
        return this;
    }

    /** A stored user name, server device id and unit model (the app was used before). */
    CrmRun registered(String user, DppNaviModel model) {
        AppPreferences.put(host.app, "userNameKey", user);
        AppPreferences.put(host.app, "deviceIdKey", "device-1");
        AppPreferences.put(host.app, "productNumberKey", model.ordinal());
        return this;
    }

    /** A stored car (slot, VIN, name, last uploaded DRM number, image). */
    CrmRun car(int slot, String vin, String name, int drmNumber, int image) {
        AppPreferences.put(host.app, slot == 0 ? "vehicleInfo" : "vehicleInfo" + slot,
                slot + "," + vin + "," + name + "," + slot + "," + drmNumber + "," + image);
        return this;
    }

    /** The DRM data the unit hands over; the DRM number as two bytes. */
    CrmRun drm(int drmNumber) {
        Map<DrmDataType, byte[]> data = new EnumMap<>(DrmDataType.class);
        data.put(DrmDataType.VIN, VIN.getBytes());
        data.put(DrmDataType.INTEGRATION, new byte[3000]);
        for (DrmDataType t : new DrmDataType[] {DrmDataType.DTC_LOG_1, DrmDataType.DTC_LOG_2,
                DrmDataType.DTC_LOG_3, DrmDataType.DTC_LOG_4}) {
            data.put(t, new byte[] {(byte) t.ordinal(), 1, 2});
        }
        data.put(DrmDataType.OIL_DILUTION, new byte[] {0x34, 0x12});
        data.put(DrmDataType.TOTAL_MILEAGE, new byte[] {0x10, 0x27});
        data.put(DrmDataType.DRM_NUMBER, new byte[] {(byte) (drmNumber >> 8), (byte) drmNumber});
        unit.setDrmData(data);
        drmData = data;
        return this;
    }

    CRMMainActivity open() {
        host.launch(CRMMainActivity.class);
        return (CRMMainActivity) host.current();
    }

    /**
     * Runs the main looper (its clock too) until the condition holds; replies from the server
     * arrive on other threads, so real time passes as well (the first request of a JVM sets up
     * the HTTP client's TLS, which takes seconds). Fails after 60 s.
     */
    void until(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 60000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out; screen: " + host.screen() + " dialog: " + dialogText());
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            host.follow();
            try {
                Thread.sleep(2);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Waits until the view with this id is shown, on the screen or in the dialog in front. */
    <T extends View> T await(String idName) {
        until(() -> find(idName) != null);
        return find(idName);
    }

    @SuppressWarnings("unchecked")
    <T extends View> T find(String idName) {
        Dialog dialog = dialog();
        View view = dialog != null ? dialog.findViewById(host.id(idName)) : null;
        if (view == null && !host.current().isFinishing()) {
            view = host.current().findViewById(host.id(idName));
        }
        return view != null && view.isShown() ? (T) view : null;
    }

    /** Clicks a view of the screen or of the dialog in front. */
    void click(String idName) {
        find(idName).performClick();
        host.follow();
    }

    Dialog dialog() {
        return host.dialog();
    }

    /** The message of the dialog in front, or null. */
    String dialogText() {
        for (String id : new String[] {"tvCRM_ONS002_Msg", "tvCRM_ONS003_Msg"}) {
            TextView view = dialog() != null ? dialog().findViewById(host.id(id)) : null;
            if (view != null) {
                return view.getText().toString();
            }
        }
        return dialog() != null ? "(loading)" : null;
    }

    /** Waits for a dialog with this message. */
    void awaitDialog(int messageResId) {
        String text = host.app.getString(messageResId);
        until(() -> dialogText() != null && dialogText().endsWith(text));
    }

    String title() {
        return host.<TextView>view("tvCrmMainTitle").getText().toString();
    }

    /** Waits for the screen with this header title. */
    void awaitTitle(int titleResId) {
        String text = host.app.getString(titleResId);
        until(() -> dialog() == null && text.equals(title()));
    }

    @Override
    public void close() {
        server.stop();
    }
}
