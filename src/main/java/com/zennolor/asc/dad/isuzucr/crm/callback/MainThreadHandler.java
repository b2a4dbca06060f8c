/*
 * Built on the main looper by MenuManager, this handler turns each message posted by MenuManager
 * and its callback classes into a listener call. Every payload is an Object[] whose first slot is
 * the MenuManager, and the message number picks the layout: 1 is a registration reply, 2 a vehicle
 * info upload reply, 3 a drive report reply, 4 a unit-connection poll and 5 a status notice.
 * Server codes 0 and -30001 to -30003 map to each listener's own success and maintenance statuses.
 * Failed requests are split by result kind or by HTTP status.
 */
package com.zennolor.asc.dad.isuzucr.crm.callback;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.zennolor.asc.dad.isuzucr.crm.api.ApiResponse;
import com.zennolor.asc.dad.isuzucr.crm.model.CarListResult;
import com.zennolor.asc.dad.isuzucr.crm.model.CrmRecord;
import com.zennolor.asc.dad.isuzucr.crm.model.DeviceRecord;
import com.zennolor.asc.dad.isuzucr.crm.model.RecordBatch;
import com.zennolor.asc.dad.isuzucr.crm.model.RecordFile;

import java.util.ArrayList;

final class MainThreadHandler extends Handler {

    MainThreadHandler(Looper looper) {
        super(looper);
    }

    @Override
    public final void handleMessage(Message message) {
        // The cast happens before the switch, so every message here, including unknown numbers,
        // must carry an Object[] with the MenuManager first.
        Object[] payload = (Object[]) message.obj;
        MenuManager self = (MenuManager) payload[0];
        switch (message.what) {
            // Posted by notifyStatus when it is called off the main thread; now on the main
            // thread, notifyStatus calls the listener directly.
            case 5: {
                StatusListener listener = (StatusListener) payload[1];
                ConnectionStatus status = (ConnectionStatus) payload[2];
                String overlappedCarName = (String) payload[3];
                self.notifyStatus(listener, status, overlappedCarName);
                return;
            }
            // Slot 3 is the freshly generated device id, which onAuthResult stores only when the
            // server accepts it.
            case 1: {
                ResultListener callback = (ResultListener) payload[1];
                ApiResponse response = (ApiResponse) payload[2];
                String deviceId = (String) payload[3];
                self.onAuthResult(callback, response, deviceId);
                return;
            }

            // Sent by SendCallbackAdapter after postVehicleInfo; a successful reply is mapped by
            // server code, a failed one by its result kind.
            case 2: {
                ProgressListener progressListener = (ProgressListener) payload[1];
                ApiResponse dataResponse = (ApiResponse) payload[2];

                boolean requestSuccess;
                SendStatus status;

                requestSuccess = dataResponse.isSuccess();

                status = requestSuccess ? SendStatus.SUCCESS : SendStatus.ERROR;

                if (status != SendStatus.SUCCESS) {
                    switch (dataResponse.result) {
                        case TIMEOUT:
                            status = SendStatus.TIMEOUT_SERVER;
                            break;
                        // A cancelled request reports USER_CANCEL with progress -1 and returns
                        // without the final 100 report.
                        case CANCEL:
                            progressListener.onProgress(SendStatus.USER_CANCEL, -1);
                            return;
                        default:
                            status = SendStatus.NOT_CONNECT_NET;
                            break;
                    }
                } else {
                    switch (dataResponse.statusCode) {
                        // Copies the pending record's DRM number onto the first stored record with
                        // the same VIN, then saves it.
                        case 0x0: {
                            status = SendStatus.SUCCESS;
                            // pending must be non-null here, since the loop reads pending.vin.
                            DeviceRecord pending = self.pendingRecord;
                            ArrayList<CrmRecord> allRecords = self.menuStore.getRecords();
                            for (CrmRecord record : allRecords) {
                                if (record.vin.equals(pending.vin)) {
                                    record.lastDrmNumber = pending.drmNumber;
                                    self.menuStore.updateRecord(record);
                                    break;
                                }
                            }
                            break;
                        }
                        // Example: code -30002 gives MAINTENANCE; code 5 gives NOT_CONNECT_NET.
                        case -30001:
                        case -30002:
                        case -30003:
                            status = SendStatus.MAINTENANCE;
                            break;
                        default:
                            status = SendStatus.NOT_CONNECT_NET;
                            break;
                    }
                }

                // Every outcome except cancel ends with one call at progress 100 carrying the
                // final status.
                progressListener.onProgress(status, 100);
                return;
            }
            // Drive report reply: the payload holds the VehicleInfoListener, the reply, the
            // mileage list and the record the report was asked for.
            case 3: {
                boolean onMainThread = Thread.currentThread() == Looper.getMainLooper().getThread();

                // When this runs off the main thread, the same four payload items are sent again
                // to MenuManager.handler and handled there, so the listener runs on the main
                // thread.
                if (!onMainThread) {
                    MenuManager.handler.obtainMessage(3, new Object[]{self.self, payload[1], payload[2], payload[3], payload[4]})
                            .sendToTarget();
                    return;
                }

                VehicleInfoListener callback = (VehicleInfoListener) payload[1];
                ApiResponse dataResponse = (ApiResponse) payload[2];
                ArrayList mileageRecords = (ArrayList) payload[3];
                CrmRecord selectedRecord = (CrmRecord) payload[4];

                VehicleInfoStatus status = VehicleInfoStatus.SUCCESS;
                String userName = self.menuStore.getUserName();
                RecordBatch batch = null;

                if (dataResponse.isSuccess()) {
                    switch (dataResponse.statusCode) {
                        // One RecordFile is built per stored record and named by its VIN. Only the
                        // record whose id equals the selected record's id gets the mileage list;
                        // the others get empty lists. Example: with three stored records and the
                        // second one selected, the lists are empty, mileage, empty.
                        case 0x0: {
                            ArrayList<CrmRecord> allRecords = self.menuStore.getRecords();
                            batch = new RecordBatch();
                            ArrayList<RecordFile> fileContentList = new ArrayList<>();
                            for (CrmRecord record : allRecords) {
                                RecordFile recordFileContent = new RecordFile();
                                recordFileContent.carName = record.carName;
                                recordFileContent.fileName = record.vin;
                                if (record.id == selectedRecord.id) {
                                    recordFileContent.records = mileageRecords;
                                } else {
                                    recordFileContent.records = new ArrayList<>();
                                }
                                fileContentList.add(recordFileContent);
                            }
                            batch.files = fileContentList;
                            batch.batchName = userName;
                            break;
                        }
                        case -30001:
                        case -30002:
                        case -30003:
                            status = VehicleInfoStatus.MAINTENANCE;
                            break;
                        default:
                            status = VehicleInfoStatus.ERROR;
                            break;
                    }
                } else {
                    // Every failed reply takes the default branch: HTTP status -1 gives
                    // NOT_CONNECT_NET, and anything else gives ERROR.
                    switch (dataResponse.result) {
                        default:
                            if (dataResponse.httpStatus == -1) {
                                status = VehicleInfoStatus.NOT_CONNECT_NET;
                            } else {
                                status = VehicleInfoStatus.ERROR;
                            }
                            break;
                    }
                }

                // batch is non-null only for code 0; every other status is dispatched with null.
                MenuManager.dispatchResult(callback, status, batch);
                return;
            }
            // Unit-connection poll started by buildMenuSnapshot through scheduleRetry. The count
            // is incremented before the check. With the unit absent, counts 1 and 2 schedule
            // another poll 1000 ms later and count 3 reports, so a manager starting from 0 polls
            // at most three times.
            case 4: {
                self.attemptCount++;

                boolean deviceConnected = self.networkChecker.isBluetoothConnected();
                if (!deviceConnected && self.attemptCount < 3) {
                    self.scheduleRetry();
                    return;
                }

                boolean drmSuccess;
                boolean recordMatched;
                String configLabel;

                // Unit support is queried only once the unit is connected.
                if (deviceConnected) {
                    drmSuccess = self.drmManager.isUnitSupported();

                    ArrayList<CrmRecord> storedRecords = self.menuStore.getRecords();
                    String vin = self.drmManager.getVin();
                    recordMatched = false;
                    configLabel = "";

                    for (CrmRecord record : storedRecords) {
                        // The label is the car name of the first stored record whose VIN
                        // equals the unit's VIN. It stays "" when none matches.
                        if (record.vin.equals(vin)) {
                            configLabel = record.carName;
                            recordMatched = true;
                            break;
                        }
                    }
                } else {
                    drmSuccess = false;
                    configLabel = "";
                    recordMatched = false;
                }

                // Without a connection, every field except the first is false or empty.
                CarListResult result = new CarListResult(deviceConnected, recordMatched, configLabel, drmSuccess);

                // The callback gets one result and is then cleared, so later polls report nothing
                // until buildMenuSnapshot sets a new one.
                if (self.callback != null) {
                    synchronized (self.callback) {
                        self.callback.onResult(result);
                        self.callback = null;
                    }
                }
                return;
            }
            default:
                super.handleMessage(message);
        }
    }
}
