/*
 * Backs the vehicle menu screens. It keeps vehicle records, the user name and a summary in a
 * CrmRepository, checks the unit and network links, and starts server calls whose replies return
 * through small callback classes and MainThreadHandler on the main thread. ensureLogin obtains the
 * device id that log posts need. connect starts a DRM download, and the finished record, kept in
 * pendingRecord, is what sendRequest uploads. A five-minute timer is started by restartSession,
 * and the sending flag blocks a second operation log post while one is in flight.
 */
package com.zennolor.asc.dad.isuzucr.crm.callback;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.zennolor.asc.cse.lch.driving2.DppApplication;
import com.zennolor.asc.cse.lch.dppclient.dto.DppNaviInfo;
import com.zennolor.asc.dad.isuzucr.crm.CrmRepository;
import com.zennolor.asc.dad.isuzucr.crm.CrmSettings;
import com.zennolor.asc.dad.isuzucr.crm.CrmSyncStatus;
import com.zennolor.asc.dad.isuzucr.crm.DrmDataReceiver;
import com.zennolor.asc.dad.isuzucr.crm.DrmDownloadCallback;
import com.zennolor.asc.dad.isuzucr.crm.api.ApiResponse;
import com.zennolor.asc.dad.isuzucr.crm.api.CrmClient;
import com.zennolor.asc.dad.isuzucr.crm.api.CrmManager;
import com.zennolor.asc.dad.isuzucr.crm.api.ResponseListener;
import com.zennolor.asc.dad.isuzucr.crm.logging.OperationLog;
import com.zennolor.asc.dad.isuzucr.crm.logging.OperationLogImpl;
import com.zennolor.asc.dad.isuzucr.crm.model.ConfigItem;
import com.zennolor.asc.dad.isuzucr.crm.model.CrmRecord;
import com.zennolor.asc.dad.isuzucr.crm.model.DeviceRecord;
import com.zennolor.asc.dad.isuzucr.crm.model.RecordBatch;
import com.zennolor.asc.dad.isuzucr.crm.model.VehicleInfo;
import com.zennolor.asc.dad.isuzucr.crm.network.DeviceEventSource;
import com.zennolor.asc.dad.isuzucr.crm.network.DeviceEventSourceFactory;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

public class MenuManager {
    static final String TAG = MenuManager.class.getSimpleName();

    /**
     * Static, so every MenuManager shares one main-looper handler, and shutdown clears that shared
     * queue.
     */
    static Handler handler = new MainThreadHandler(Looper.getMainLooper());
    /**
     * Guards every read and write of the stored summary made in this class.
     */
    private final Object lock = new Object();

    CrmRepository menuStore;
    DeviceEventSource networkChecker;
    CrmSyncStatus drmManager;
    private CrmClient dataService;
    OperationLog logger;
    private String region;
    /**
     * True while an operation log post is in flight; requestData sets it, and resetSending clears
     * it.
     */
    boolean sending;
    /**
     * Counts unit-connection polls handled as message 4.
     */
    int attemptCount;
    /**
     * Receives the next unit-connection result from message 4, which clears it after one call.
     */
    DataListener callback;
    DrmDownloadCallback menuListener;
    /**
     * Set by ConnectCallback. MenuManagerListener sends download statuses to it and clears it on
     * any status other than PROGRESS.
     */
    ErrorCodeListener progressListener;
    /**
     * Download result set by MenuManagerListener.onComplete and cleared when a health check
     * returns code 0; sendRequest needs it non-null.
     */
    DeviceRecord pendingRecord;
    /**
     * Set to this in the constructor and placed in slot 0 of message payloads.
     */
    MenuManager self;
    private Timer timer;
    /**
     * Counts consecutive -10009 registration replies; it is reset to 0 on every final result.
     */
    private int retryCount;
    private TimerTask timerTask;

    public MenuManager(DppApplication context) {
        menuStore = CrmSettings.getInstance(context);
        networkChecker = DeviceEventSourceFactory.getInstance(context);
        drmManager = DrmDataReceiver.getInstance(context);
        dataService = CrmManager.getInstance(context);
        logger = OperationLogImpl.getInstance(context);
        menuListener = new MenuManagerListener(this);
        sending = false;
        attemptCount = 0;
        self = this;
    }

    /**
     * Null info gives false. Otherwise the map variant code must equal "111", the same code that
     * requestData and requestItemRefresh require.
     */
    public static boolean isServiceRegion(DppNaviInfo info) {
        if (info == null) {
            return false;
        }
        return "111".equals(info.getMapVersion().getVariantCode());
    }

    static void dispatchResult(VehicleInfoListener listener, VehicleInfoStatus status, RecordBatch batch) {
        listener.onResult(status, batch);
    }

    /**
     * A null listener is dropped. Off the main thread, the call is re-posted as message 5, so the
     * listener runs on the main thread.
     */
    void notifyStatus(StatusListener listener, ConnectionStatus status, String detail) {
        if (listener == null) {
            return;
        }
        if (Thread.currentThread() != Looper.getMainLooper().getThread()) {
            handler.obtainMessage(5, new Object[]{self, listener, status, detail}).sendToTarget();
        } else {
            listener.onStatus(status, detail);
        }
    }

    /**
     * Checks run in the order registration, region, busy. The first two restart the timer only
     * when asked and report an error; a busy call reports SENDING and leaves the timer alone.
     * Example: an unregistered device with restartTimerOnFailure true restarts the timer and
     * reports ERROR without checking the region.
     */
    private synchronized void requestData(StatusListener listener, boolean restartTimerOnFailure) {
        // The region is refreshed from the stored navi model on every call.
        setRegion(menuStore.getNaviModel().getVariantCode());
        if (!isRegistered()) {
            if (restartTimerOnFailure) {
                startTimer();
            }
            notifyStatus(listener, ConnectionStatus.ERROR, null);
            return;
        }
        if (!"111".equals(this.region)) {
            if (restartTimerOnFailure) {
                startTimer();
            }
            notifyStatus(listener, ConnectionStatus.ERROR_NO_SERVICE_REGION, null);
            return;
        }
        if (sending) {
            notifyStatus(listener, ConnectionStatus.SENDING, null);
            return;
        }
        // Set before the post, and the method is synchronized, so any later call reports SENDING
        // until resetSending runs.
        sending = true;
        String logData = logger.readLogRecords();
        this.dataService.postOpeLog(new ResponseStatusCallback(this, listener, restartTimerOnFailure), logData);
    }

    static void resetSending(MenuManager mm) {
        mm.sending = false;
    }

    /**
     * Any queued message 4 is dropped first, so repeated calls leave a single poll queued, due
     * 1000 ms later.
     */
    final void scheduleRetry() {
        handler.removeMessages(4);
        Message msg = handler.obtainMessage(4, new Object[]{self});
        handler.sendMessageDelayed(msg, 1000L);
    }

    /**
     * Passes a null listener, so status notices are dropped, and asks for a timer restart when the
     * registration or region check fails.
     */
    static void requestDataFromTimer(MenuManager mm) {
        mm.requestData(null, true);
    }

    /**
     * Each call cancels the Timer held here and creates a new daemon Timer. The first run and each
     * later run come 300000 ms (5 minutes) apart.
     */
    final synchronized void startTimer() {
        stopTimer();
        timer = new Timer(true);
        timerTask = new TimeoutTask(this);
        timer.schedule(timerTask, 300000L, 300000L);
    }

    /**
     * Does nothing when no timer is running.
     */
    final synchronized void stopTimer() {
        if (timer != null && timerTask != null) {
            timer.cancel();
            timer = null;
            timerTask = null;
        }
    }

    /**
     * config.values is filled by record id, so each id must be a valid index into that array, and
     * count is the number of records. The call also stores the callback and starts the
     * unit-connection poll, whose result arrives later through message 4.
     */
    public final ConfigItem buildMenuSnapshot(DataListener cb) {
        callback = cb;
        ConfigItem config = new ConfigItem();
        config.label = menuStore.getUserName();
        ArrayList<CrmRecord> records = menuStore.getRecords();
        String[] values = config.values;
        int count = 0;
        for (CrmRecord record : records) {
            int id = record.id;
            values[id] = record.carName;
            count++;
        }
        config.count = count;
        scheduleRetry();
        return config;
    }

    /**
     * Only an empty string is rejected; a null input throws NullPointerException from length().
     */
    public final ResponseStatus saveUserName(String input) {
        if (input.length() == 0) {
            return ResponseStatus.EMPTY;
        }
        menuStore.setUserName(input);
        return ResponseStatus.SUCCESS;
    }

    /**
     * A null oldName means add a new record from the connected unit's VIN and progress; otherwise
     * the first record named oldName is renamed. The duplicate check covers all records first, so
     * renaming a car to its own name gives DUPLICATE. An unknown oldName gives ERROR.
     */
    public final RegisterStatus addOrUpdateItem(String oldName, String newName) {
        RegisterStatus result;
        if (newName.length() == 0) {
            result = RegisterStatus.EMPTY;
        } else {
            boolean isAdd = oldName == null;
            if (isAdd && !networkChecker.isBluetoothConnected()) {
                result = RegisterStatus.ERROR;
            } else {
                ArrayList<CrmRecord> records = menuStore.getRecords();
                for (CrmRecord rec : records) {
                    if (rec.carName.equals(newName)) {
                        return RegisterStatus.DUPLICATE;
                    }
                }
                if (isAdd) {
                    CrmRecord newRecord = new CrmRecord(
                            drmManager.getVin(), newName, drmManager.getProgress());
                    menuStore.addRecord(newRecord);
                    result = RegisterStatus.SUCCESS;
                } else {
                    for (CrmRecord rec : records) {
                        if (rec.carName.equals(oldName)) {
                            rec.carName = newName;
                            menuStore.updateRecord(rec);
                            return RegisterStatus.SUCCESS;
                        }
                    }
                    result = RegisterStatus.ERROR;
                }
            }
        }
        return result;
    }

    /**
     * Checks the region, then that a record has this name, then the network, reporting each
     * failure at once with a null batch. Otherwise it asks the server for the drive report of that
     * record's VIN between rangeFrom and rangeTo.
     */
    public final void requestItemRefresh(VehicleInfoListener listener, String name, int rangeFrom, int rangeTo) {
        VehicleInfoStatus status;
        if (!"111".equals(menuStore.getNaviModel().getVariantCode())) {
            status = VehicleInfoStatus.NO_SERVICE;
            dispatchResult(listener, status, null);
            return;
        }
        ArrayList<CrmRecord> records = menuStore.getRecords();
        CrmRecord target = null;
        for (CrmRecord record : records) {
            if (record.carName.equals(name)) {
                target = record;
                break;
            }
        }
        if (records.isEmpty() || target == null) {
            status = VehicleInfoStatus.NO_CAR_DATA;
            dispatchResult(listener, status, null);
            return;
        }
        if (!networkChecker.isNetworkConnected()) {
            status = VehicleInfoStatus.NOT_CONNECT_NET;
            dispatchResult(listener, status, null);
            return;
        }
        String fileName = target.vin;
        menuStore.getRecords();
        dataService.getDriveStatReport(
                new ResultMessageCallback(this, listener, target), fileName, rangeFrom, rangeTo);
    }

    /**
     * Stops the timer, then posts the log at once; here the timer restarts only when the
     * registration or region check fails.
     */
    public final void refresh(StatusListener listener) {
        stopTimer();
        requestData(listener, true);
    }

    /**
     * Uploads the pendingRecord left by a finished DRM download. Without one the listener gets
     * ERROR, and without network it gets NOT_CONNECT_NET, both at progress 100. The reply arrives
     * as message 2.
     */
    public final void sendRequest(ProgressListener listener, String fileName, String payload) {
        String userId = menuStore.getRegistrationId();
        DeviceRecord record = pendingRecord;
        if (record == null) {
            SendStatus status = SendStatus.ERROR;
            listener.onProgress(status, 100);
        } else if (!networkChecker.isNetworkConnected()) {
            SendStatus status = SendStatus.NOT_CONNECT_NET;
            listener.onProgress(status, 100);
        } else {
            dataService.postVehicleInfo(
                    new SendCallbackAdapter(this, listener), record, userId, fileName, payload);
        }
    }

    /**
     * A stored device id counts as registered, and SUCCESS is reported at once on the calling
     * thread. Otherwise a new random UUID is registered, and the result arrives through message 1
     * in onAuthResult.
     */
    public final void ensureLogin(ResultListener listener) {
        String token = menuStore.getDeviceId();
        if (token == null || token.isEmpty()) {
            String deviceId = UUID.randomUUID().toString();
            ResponseListener callback = new AuthResponseHandler(this, listener, deviceId);
            dataService.registerDevice(callback, deviceId);
        } else {
            HealthStatus status = HealthStatus.SUCCESS;
            listener.onResult(status);
        }
    }

    /**
     * Example: two -10009 replies in a row each call ensureLogin with a new UUID; a third makes
     * retryCount 3 and reports ERROR. The device id is stored only for code 0.
     */
    public final void onAuthResult(ResultListener listener, ApiResponse response, String deviceId) {
        HealthStatus status;
        boolean success = response.isSuccess();
        status = success ? HealthStatus.SUCCESS : HealthStatus.ERROR;
        if (success) {
            switch (response.statusCode) {
                case 0x0:
                    menuStore.setDeviceId(deviceId);
                    break;
                case -30001:
                case -30002:
                case -30003:
                    status = HealthStatus.MAINTENANCE;
                    break;
                case -10009:
                    retryCount++;
                    if (retryCount < 3) {
                        ensureLogin(listener);
                        return;
                    }
                    status = HealthStatus.ERROR;
                    break;
                default:
                    status = HealthStatus.ERROR;
                    break;
            }
        }
        // Reached only on a final result, so the next registration starts its retries from zero.
        retryCount = 0;
        listener.onResult(status);
    }

    /**
     * The unit link is checked before the network, so with neither the listener gets
     * NOT_CONNECT_UNIT. Both errors are reported on the calling thread.
     */
    public final void connect(ErrorCodeListener listener) {
        if (!networkChecker.isBluetoothConnected()) {
            UploadStatus status = UploadStatus.NOT_CONNECT_UNIT;
            listener.onError(status, 100);
        } else if (!networkChecker.isNetworkConnected()) {
            UploadStatus status = UploadStatus.NOT_CONNECT_NET;
            listener.onError(status, 100);
        } else {
            dataService.checkHealth(new ConnectCallback(this, listener));
        }
    }

    /**
     * Updates every record with this name, not just the first.
     */
    public final void setModelIndex(String name, int modelIndex) {
        ArrayList<CrmRecord> records = menuStore.getRecords();
        for (CrmRecord record : records) {
            if (record.carName.equals(name)) {
                record.modelIndex = modelIndex;
                menuStore.updateRecord(record);
            }
        }
    }

    public final boolean isRegistered() {
        String token = menuStore.getDeviceId();
        return token != null && !token.isEmpty();
    }

    public final boolean saveRecord(VehicleInfo info) {
        synchronized (lock) {
            menuStore.setSummary(info);
            return true;
        }
    }

    /**
     * Returns the first match's index, or 0 when no record has the name.
     */
    public final int getModelIndex(String name) {
        int modelIndex;
        ArrayList<CrmRecord> allRecords = menuStore.getRecords();
        for (CrmRecord record : allRecords) {
            if (record.carName.equals(name)) {
                modelIndex = record.modelIndex;
                return modelIndex;
            }
        }
        modelIndex = 0;
        return modelIndex;
    }

    public final void cancelRequestDrmData() {
        drmManager.cancelDownload();
    }

    /**
     * Null info, or no record with a matching VIN, gives false.
     */
    public final boolean hasMatchingItem(DppNaviInfo info) {
        if (info != null) {
            String tag = "";
            try {
                byte[] payload = info.getPayload();
                // The payload bytes are read as ASCII and compared with record VINs.
                String carId = new String(payload, "US-ASCII");
                tag = carId;
            } catch (UnsupportedEncodingException ue) {
                // leaves the tag empty so that no record matches
            }
            ArrayList<CrmRecord> records = menuStore.getRecords();
            for (CrmRecord rec : records) {
                if (rec.vin.equals(tag)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Renames the summary only when its stored car name equals oldName, keeping mileage and upload
     * time; a null oldName returns false.
     */
    public final boolean updateMenuDisplayInfo(String oldName, String newName) {
        boolean updated = false;
        synchronized (lock) {
            if (oldName != null) {
                VehicleInfo info = menuStore.getSummary();
                if (oldName.equals(info.getCarName())) {
                    VehicleInfo updatedInfo = new VehicleInfo(
                            newName, info.getAccumulateMileage(), info.getUploadTime());
                    menuStore.setSummary(updatedInfo);
                    updated = true;
                }
            }
        }
        return updated;
    }

    public final void cancelRequest() {
        dataService.stop();
    }

    public final void removeItem(String name) {
        ArrayList<CrmRecord> records = menuStore.getRecords();
        for (CrmRecord record : records) {
            if (record.carName.equals(name)) {
                menuStore.deleteRecord(record.id);
                break;
            }
        }
    }

    /**
     * Sets the logger's enable flag from the region code before logging the start, then starts the
     * five-minute timer.
     */
    public final void restartSession() {
        String regionCode = menuStore.getNaviModel().getVariantCode();
        logger.setEnableFlag(regionCode);
        logger.logAppExecution(regionCode);
        startTimer();
    }

    public final void addButtonClickLog(String buttonName) {
        logger.logButtonEvent(buttonName);
    }

    /**
     * The timer is stopped before the final log post so it cannot fire again, and the post passes
     * false so nothing restarts it. Clearing the shared handler drops queued messages and
     * runnables for every MenuManager.
     */
    public final void shutdown() {
        logger.logAppFinish();
        stopTimer();
        requestData(null, false);
        handler.removeCallbacksAndMessages(null);
    }

    public final void addScreenChangeLog(String screenId) {
        logger.logScreenChange(screenId);
    }

    public final VehicleInfo getCurrentInfo() {
        VehicleInfo info;
        synchronized (lock) {
            info = menuStore.getSummary();
        }
        return info;
    }

    /**
     * Calls menuStore.reset() only when carName equals the summary's car name; otherwise nothing
     * changes.
     */
    public final boolean clearMatchingRecord(String carName) {
        synchronized (lock) {
            VehicleInfo current = menuStore.getSummary();
            String storedName = current.getCarName();
            if (!carName.equals(storedName)) {
                return false;
            }
            menuStore.reset();
            return true;
        }
    }

    public final OperationLog getLogger() {
        return logger;
    }

    public final void setRegion(String value) {
        region = value;
    }
}
