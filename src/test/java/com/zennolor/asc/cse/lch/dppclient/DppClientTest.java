/*
 * Robolectric tests for the head-unit client's data types and its callback path. naviInfoBytes
 * builds a negotiation payload byte by byte, which both the decode test and the callback test feed
 * to DppNaviInfo; other tests decode touch points and rebuild custom commands and app info from
 * parcels, comparing them with what went in. The last test drives the manager's connection
 * listener through its binder from another thread, as the service would, and checks that the
 * registered IDppManagerListener hears each call in order, on the main thread, only once the
 * looper runs.
 */
package com.zennolor.asc.cse.lch.dppclient;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.IBinder;
import android.os.Looper;
import android.os.Parcel;

import com.zennolor.asc.cse.lch.dppclient.command.CommandType;
import com.zennolor.asc.cse.lch.dppclient.command.DppCommand;
import com.zennolor.asc.cse.lch.dppclient.command.KeyInfoNotification;
import com.zennolor.asc.cse.lch.dppclient.command.StartupSendAlbumRequest;
import com.zennolor.asc.cse.lch.dppclient.command.UnknownCommand;
import com.zennolor.asc.cse.lch.dppclient.data.ConnectionErrorCode;
import com.zennolor.asc.cse.lch.dppclient.data.ConnectionState;
import com.zennolor.asc.cse.lch.dppclient.data.DppCustomCmdWrapper;
import com.zennolor.asc.cse.lch.dppclient.data.DrivingStatus;
import com.zennolor.asc.cse.lch.dppclient.data.KeyState;
import com.zennolor.asc.cse.lch.dppclient.data.KeyType;
import com.zennolor.asc.cse.lch.dppclient.data.NegotiationState;
import com.zennolor.asc.cse.lch.dppclient.data.OutputState;
import com.zennolor.asc.cse.lch.dppclient.dto.DppAppInfo;
import com.zennolor.asc.cse.lch.dppclient.dto.DppAvailability;
import com.zennolor.asc.cse.lch.dppclient.dto.DppCarMaker;
import com.zennolor.asc.cse.lch.dppclient.dto.DppNaviInfo;
import com.zennolor.asc.cse.lch.dppclient.dto.DppNaviModel;
import com.zennolor.asc.cse.lch.dppclient.dto.DppOsType;
import com.zennolor.asc.cse.lch.dppclient.dto.DppTouchEvent;
import com.zennolor.asc.cse.lch.dppclient.dto.DppTouchPhase;
import com.zennolor.asc.cse.lch.dppclient.dto.TouchPoint;
import com.zennolor.asc.cse.lch.driving2.DppApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DppClientTest {
    /**
     * A 17-character sample VIN; naviInfoBytes writes its length in one byte ahead of it, and
     * decoding must hand it back as the payload.
     */
    private static final String VIN = "MPATFS86JHT000123";

    /** The negotiation payload as the head unit sends it (layout in DppNaviInfo.decode). */
    static byte[] naviInfoBytes(int maker, String name, DppNaviModel model, String vin) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(maker);
        out.write(1);
        // The length byte counts the zero written after the name, so "D-MAX" gives 6, then five
        // characters, then 0.
        out.write(name.length() + 1);
        out.write(name.getBytes(), 0, name.length());
        out.write(0);
        // Fixed bytes between the name and the model, the same in every payload built here.
        out.write(new byte[]{0x01, 0x02, 0x03, 0x00, 0x00, 0x07}, 0, 6);
        out.write(0);
        // The model's own encoding, copied as exactly 11 bytes.
        out.write(model.toBytes(), 0, 11);
        out.write(vin.length());
        out.write(vin.getBytes(), 0, vin.length());
        return out.toByteArray();
    }

    @Test
    public void naviInfoDecodesMakerModelAndVin() {
        DppNaviInfo info = new DppNaviInfo();
        // Maker byte 0 decodes to MARKETING_13, which supports navigation; 22 below decodes to
        // ISUZU, which does not.
        assertTrue(info.decode(naviInfoBytes(0, "D-MAX", DppNaviModel.CVVX45G0TT, VIN)));
        assertSame(DppCarMaker.MARKETING_13, info.getCarMaker());
        assertTrue(info.getCarMaker().getSupportsNavigation());
        assertSame(DppNaviModel.CVVX45G0TT, info.getMapVersion());
        assertEquals("111", info.getMapVersion().getVariantCode());
        assertEquals("000011", info.getMapVersion().getCountryNo());
        // The VIN comes back through getPayload, not through a getter of its own.
        assertEquals(VIN, new String(info.getPayload()));
        assertTrue(info.toString().contains("D-MAX"));

        DppNaviInfo other = new DppNaviInfo();
        other.decode(naviInfoBytes(22, "MU-X", DppNaviModel.CVVX45G3YT, VIN));
        assertSame(DppCarMaker.ISUZU, other.getCarMaker());
        assertFalse(other.getCarMaker().getSupportsNavigation());
        // The variant code follows the model: 111 for CVVX45G0TT, 000 for CVVX45G3YT.
        assertEquals("000", other.getMapVersion().getVariantCode());
    }

    @Test
    public void touchEventDecodesItsPoints() {
        // Eighteen bytes: an eight-byte head, then two points of five bytes each, a phase byte and
        // then x and y as two bytes each, high byte first, so 0x01 0x2C reads as 300 and 0x02 0x00
        // as 512.
        byte[] twoPoints = {0, 0, 0, 0, 0, 0, 0, 2,
                1, 0x01, 0x2C, 0x00, 0x64,
                0, 0x00, 0x0A, 0x02, 0x00};
        DppTouchEvent event = new DppTouchEvent();
        assertTrue(event.decode(twoPoints));
        List<TouchPoint> points = event.getPoints();
        assertEquals(2, points.size());
        // Phase byte 1 gave TOUCH_START and 0 gave TOUCH_END.
        assertSame(DppTouchPhase.TOUCH_START, points.get(0).phase);
        assertEquals(300, points.get(0).x);
        assertEquals(100, points.get(0).y);
        assertSame(DppTouchPhase.TOUCH_END, points.get(1).phase);
        assertEquals(10, points.get(1).x);
        assertEquals(512, points.get(1).y);

        // A trailing partial point is refused and the event keeps its previous points.
        assertFalse(event.decode(Arrays.copyOf(twoPoints, 16)));
        // The same list instance: a refused decode replaces nothing.
        assertSame(points, event.getPoints());
    }

    @Test
    public void customCommandWrapperBuildsTheCommandOfItsType() {
        // A key notification keeps its parameter bytes, so encode returns them unchanged.
        DppCommand key = wrapped(CommandType.KEY_INFO_NOTIFICATION, new byte[]{0x01, 0x00});
        assertTrue(key instanceof KeyInfoNotification);
        assertArrayEquals(new byte[]{0x01, 0x00}, key.encode());
        assertTrue(wrapped(CommandType.STARTUP_SEND_ALBUM_REQ, new byte[0]) instanceof StartupSendAlbumRequest);
        assertSame(CommandType.STARTUP_SEND_ALBUM_REQ, CommandType.fromCode((byte) 0x75));
        // A type without a command class of its own still yields a command, an UnknownCommand.
        assertTrue(wrapped(CommandType.UNKNOWN, new byte[0]) instanceof UnknownCommand);
    }

    private static DppCommand wrapped(CommandType type, byte[] param) {
        Parcel parcel = Parcel.obtain();
        // The layout the wrapper's CREATOR reads: the type code, the parameter length, then the
        // bytes.
        parcel.writeByte(type.getCode());
        parcel.writeInt(param.length);
        parcel.writeByteArray(param);
        // Rewound so createFromParcel reads from the first value written.
        parcel.setDataPosition(0);
        DppCustomCmdWrapper wrapper = DppCustomCmdWrapper.CREATOR.createFromParcel(parcel);
        // Recycled once the wrapper is built, since nothing reads the parcel after that.
        parcel.recycle();
        return wrapper.getCommand();
    }

    @Test
    public void appInfoCrossesAParcel() {
        DppAppInfo info = new DppAppInfo();
        info.initialize();
        // Every field is set before writing, so a round trip that drops one shows up in toString
        // or in encode.
        info.setAppName("Drive Pass");
        info.setPackageName("com.zennolor.asc.dad.isuzucr");
        info.setOsType(DppOsType.ANDROID);
        info.setAvailability(DppAvailability.UNAVAILABLE);
        info.setOsVersion("15");
        info.setDisplayWidth(1280);
        info.setDisplayHeight(720);
        info.setProfileList(new ArrayList<String>(Arrays.asList("music", "video")));
        info.setupDefaults();

        Parcel parcel = Parcel.obtain();
        info.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        // Built through the class's own CREATOR, as on the receiving side of an IPC call.
        DppAppInfo copy = DppAppInfo.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        assertEquals(info.toString(), copy.toString());
        assertEquals(1280, copy.getDisplayWidth());
        assertEquals("com.zennolor.asc.dad.isuzucr", copy.getPackageName());
        // Equal encodings as well as equal strings show no field was lost across the parcel.
        assertArrayEquals(info.encode(), copy.encode());
    }

    /** What the registered manager listener saw, and on which thread. */
    static class RecordingListener implements IDppManagerListener {
        /**
         * Events in the order they arrived, as short strings, so a whole sequence can be compared
         * at once.
         */
        final List<String> events = new ArrayList<String>();
        /**
         * Thread of the most recent call only, overwritten on each event.
         */
        Thread thread;
        /**
         * The info from the latest negotiation callback, kept to check that it crossed the binder
         * intact.
         */
        DppNaviInfo naviInfo;

        private void record(String event) {
            events.add(event);
            thread = Thread.currentThread();
        }

        public void onConnectionStateChanged(ConnectionState state, ConnectionErrorCode error) {
            record(state + "/" + error);
        }

        public void onNegotiationStateChanged(NegotiationState state, int reason, DppNaviInfo info) {
            naviInfo = info;
            record(state + "/" + reason);
        }

        public void onReceiveKeyEvent(KeyType keyType, KeyState keyState) {
            record(keyType + "/" + keyState);
        }

        /**
         * Touch, delete and launcher requests record nothing; no test here sends them.
         */
        public void onReceiveTouchEvent(DppTouchEvent touchEvent) {
        }

        public void onReceiveOutputControl(OutputState main, OutputState center, OutputState sub) {
            record("output " + main);
        }

        public void onReceiveDrivingStatus(DrivingStatus drivingStatus) {
            record("driving " + drivingStatus);
        }

        public void onReceiveCustomCommand(DppCommand command) {
            record("command " + command.getType());
        }

        public void onReceiveDeleteInformationReq() {
        }

        public void onReceiveLauncherStartupReq() {
        }
    }

    @Test
    public void serviceCallbacksReachManagerListenersOnTheMainThread() throws Exception {
        // The application is cast to DppApplication, so the test application must be that class.
        DppManager manager = ((DppApplication) RuntimeEnvironment.getApplication()).getDppManager();
        RecordingListener listener = new RecordingListener();
        manager.registerDppManagerListener(listener);
        // The binder the service would call; going through it exercises the stub's unmarshalling
        // rather than a direct Java call.
        final IBinder binder = manager.mMyDppConnectionListener.asBinder();

        final DppNaviInfo naviInfo = new DppNaviInfo();
        // Built by the same helper as the decode test but with another model, so the check below
        // can tell which info arrived.
        naviInfo.decode(naviInfoBytes(0, "D-MAX", DppNaviModel.CVVX45GATT, VIN));
        // The service calls in on a binder thread.
        Thread serviceThread = new Thread(new Runnable() {
            public void run() {
                transact(binder, IDppConnectionListener.Stub.TRANSACTION_onConnectionStateChanged,
                        ConnectionState.CONNECTED, ConnectionErrorCode.NO_ERROR);
                transact(binder, IDppConnectionListener.Stub.TRANSACTION_onNegotiationStateChanged,
                        NegotiationState.NEGOTIATED, 3, naviInfo);
                transact(binder, IDppConnectionListener.Stub.TRANSACTION_onReceiveDrivingStatus,
                        DrivingStatus.DRIVING);
            }
        });
        serviceThread.start();
        // Joined before checking: every call has returned, yet nothing is recorded, because each
        // call is handed to the main looper instead of running on the caller's thread.
        serviceThread.join();
        assertTrue(listener.events.isEmpty());

        // Running the main looper delivers the three events in the order they were sent.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("CONNECTED/NO_ERROR", "NEGOTIATED/3",
                "driving " + DrivingStatus.DRIVING), listener.events);
        // The last event ran on the main thread.
        assertSame(Looper.getMainLooper().getThread(), listener.thread);
        assertEquals(VIN, new String(listener.naviInfo.getPayload()));
        assertSame(DppNaviModel.CVVX45GATT, listener.naviInfo.getMapVersion());

        // A null argument crosses as null.
        transact(binder, IDppConnectionListener.Stub.TRANSACTION_onConnectionStateChanged,
                ConnectionState.DISCONNECTED, null);
        shadowOf(Looper.getMainLooper()).idle();
        // Index 3, after the three earlier events; the null error was sent as flag 0 and arrives
        // as null.
        assertEquals("DISCONNECTED/null", listener.events.get(3));
        // asInterface gives null for a null binder and, for a binder in this process, the listener
        // object itself rather than a proxy.
        assertNull(IDppConnectionListener.Stub.asInterface(null));
        assertSame(manager.mMyDppConnectionListener, IDppConnectionListener.Stub.asInterface(binder));
    }

    /** Calls the listener the way the service's proxy does: ints as is, parcelables behind a flag. */
    private static void transact(IBinder binder, int code, Object... args) {
        Parcel data = Parcel.obtain();
        // The token must match the listener's descriptor or the stub refuses the call.
        data.writeInterfaceToken("com.zennolor.asc.cse.lch.dppclient.IDppConnectionListener");
        for (Object arg : args) {
            if (arg instanceof Integer) {
                data.writeInt((Integer) arg);
            } else if (arg == null) {
                // Flag 0 marks a null parcelable, flag 1 a present one followed by its fields.
                data.writeInt(0);
            } else {
                data.writeInt(1);
                ((android.os.Parcelable) arg).writeToParcel(data, 0);
            }
        }
        try {
            // One-way, so no reply is expected and null is passed for it.
            binder.transact(code, data, null, IBinder.FLAG_ONEWAY);
        } catch (Exception e) {
            // Wrapped so callers such as the Runnable above need no throws clause.
            throw new RuntimeException(e);
        } finally {
            // Recycled even when transact fails.
            data.recycle();
        }
    }
}
