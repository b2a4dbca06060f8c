/*
 * Singleton listener on the DppManager that remembers the navi info from the latest negotiation
 * and runs one DRM data download at a time. startDownload resets the statuses, creates a fresh
 * DeviceRecord and asks the manager for the receive sequence through a DrmDataListener.
 * storeDrmData fills that record field by field, and setErrorCode turns a result code into an
 * UploadStatus. finishReceiving or cancelDownload clears the receiving flag so another download
 * can start, while getVin and isUnitSupported read the stored navi info.
 */
package com.zennolor.asc.dad.isuzucr.crm;

import com.zennolor.asc.cse.lch.driving2.DppApplication;
import com.zennolor.asc.cse.lch.dppclient.DppManager;
import com.zennolor.asc.cse.lch.dppclient.IDppManagerListener;
import com.zennolor.asc.cse.lch.dppclient.command.DppCommand;
import com.zennolor.asc.cse.lch.dppclient.data.ConnectionErrorCode;
import com.zennolor.asc.cse.lch.dppclient.data.ConnectionState;
import com.zennolor.asc.cse.lch.dppclient.data.DrivingStatus;
import com.zennolor.asc.cse.lch.dppclient.data.DrmDataType;
import com.zennolor.asc.cse.lch.dppclient.data.DrmErrorCode;
import com.zennolor.asc.cse.lch.dppclient.data.KeyState;
import com.zennolor.asc.cse.lch.dppclient.data.KeyType;
import com.zennolor.asc.cse.lch.dppclient.data.NegotiationState;
import com.zennolor.asc.cse.lch.dppclient.data.OutputState;
import com.zennolor.asc.cse.lch.dppclient.dto.DppNaviInfo;
import com.zennolor.asc.cse.lch.dppclient.dto.DppNaviModel;
import com.zennolor.asc.cse.lch.dppclient.dto.DppTouchEvent;
import com.zennolor.asc.dad.isuzucr.crm.callback.UploadStatus;
import com.zennolor.asc.dad.isuzucr.crm.logging.OperationLog;
import com.zennolor.asc.dad.isuzucr.crm.logging.OperationLogImpl;
import com.zennolor.asc.dad.isuzucr.crm.model.DeviceRecord;
import com.zennolor.asc.dad.isuzucr.crm.model.DataKind;

import java.io.UnsupportedEncodingException;

public class DrmDataReceiver implements IDppManagerListener, CrmSyncStatus {

    /** ロガー用タグ. */
    static final String TAG = DrmDataReceiver.class.getSimpleName();

    /**
     * Created on the first getInstance call, which is also the only place it registers itself with
     * the DppManager.
     */
    private static DrmDataReceiver instance;

    private DppApplication context;

    private DppManager dppManager;

    /**
     * True from a successful startDownload until finishReceiving or cancelDownload; while it is
     * set, a second download is refused.
     */
    boolean receiving;

    UploadStatus status;

    UploadStatus previousStatus;

    OperationLog operationLog;

    DeviceRecord drmData;

    private DppNaviInfo naviInfo;

    private CrmRepository settings;

    /**
     * Id the manager returned for the current sequence; startDownload treats a negative value as a
     * failed request.
     */
    private int requestId = -1;

    private DrmDataReceiver(final DppApplication applicationContext) {
        context = applicationContext;
        dppManager = context.getDppManager();
        dppManager.registerDppManagerListener(this);
        receiving = false;
        settings = CrmSettings.getInstance(context);
        operationLog = OperationLogImpl.getInstance(applicationContext);
    }

    public static synchronized CrmSyncStatus getInstance(final DppApplication context) {
        if (instance == null) {
            instance = new DrmDataReceiver(context);
        }
        return instance;
    }

    /** リトルエンディアンのバイト列を16進文字列に変換する. */
    private static String toHexString(byte[] value) {
        // Reads the bytes from last to first and appends each one as the next low byte. Example:
        // {0x34, 0x12} gives 0x12, then 0x1234, printed as "1234"; a single byte 0x05 prints as
        // "0005" because of the four-digit padding.
        int index = 0;
        int result = 0;
        while (index < value.length) {
            int shift = 8;
            int toInt = value[value.length - 1 - index];
            // Java bytes are signed, so values 0x80 to 0xFF arrive negative and are shifted back
            // to 128 to 255.
            if (toInt < 0) {
                toInt += 256;
            }
            result = result << shift | toInt;
            index++;
        }
        return String.format("%04x", result);
    }

    private synchronized void setNaviInfo(final DppNaviInfo info) {
        // Only non-null info updates the saved navi model; null clears the in-memory info but
        // keeps the saved model.
        if (info != null) {
            DppNaviModel naviModel = info.getMapVersion();
            settings.setNaviModel(naviModel);
        }
        naviInfo = info;
    }

    private synchronized DppNaviInfo getNaviInfo() {
        return naviInfo;
    }

    void saveDrmLog(final int value) {
        operationLog.logDataTransfer(DataKind.DRM_DATA, value);
    }

    /**
     * Must follow startDownload, which creates drmData. Types not listed are ignored.
     */
    void storeDrmData(final DrmDataType type, final byte[] data, final DrmDownloadCallback callback) {
        // The VIN is decoded as ASCII text, oil dilution and total mileage become hex strings, and
        // the integration and DTC log blocks are kept as raw byte arrays.
        switch (type) {
        case VIN:
            try {
                String vin = new String(data, "US-ASCII");
                drmData.vin = vin;
            } catch (UnsupportedEncodingException e) {
                // A VIN that cannot be decoded records ERROR and cancels the running download
                // through cancelDownload.
                previousStatus = UploadStatus.ERROR;
                cancelDownload();
            }
            break;
        case INTEGRATION:
            drmData.integration = data;
            break;
        case DTC_LOG_1:
            drmData.dtcLog1 = data;
            break;
        case DTC_LOG_2:
            drmData.dtcLog2 = data;
            break;
        case DTC_LOG_3:
            drmData.dtcLog3 = data;
            break;
        case DTC_LOG_4:
            drmData.dtcLog4 = data;
            break;
        case OIL_DILUTION:
            drmData.oilDilution = toHexString(data);
            break;
        case TOTAL_MILEAGE:
            drmData.totalMileage = toHexString(data);
            break;
        case DRM_NUMBER: {
            // 先頭2バイトを上位・下位の順に結合する
            int number = (data[0] & 0xff) << 8 | data[1] & 0xff;
            // Needs at least two bytes. Example: {0x01, 0x02} gives 0x0102, which is 258.
            drmData.drmNumber = number;
            // The combined number is also passed to the callback's onFailure.
            callback.onFailure(number);
            break;
        }
        default:
            break;
        }
    }

    void setErrorCode(final DrmErrorCode code) {
        // TIMEOUT maps to TIMEOUT_UNIT, PROTOCOL_ERROR to NOT_CONNECT_BT and SUCCESS to SUCCESS; a
        // local cancel ends as USER_CANCEL, and every other code ends as ERROR.
        switch (code) {
        case TIMEOUT:
            status = UploadStatus.TIMEOUT_UNIT;
            break;
        case PROTOCOL_ERROR:
            status = UploadStatus.NOT_CONNECT_BT;
            break;
        case SUCCESS:
            status = UploadStatus.SUCCESS;
            break;
        case CANCELED_FROM_LOCAL:
            if (previousStatus != UploadStatus.SUCCESS) {
                status = previousStatus;
            }
            status = UploadStatus.USER_CANCEL;
            break;
        default:
            status = UploadStatus.ERROR;
            break;
        }
    }

    void finishReceiving() {
        receiving = false;
    }

    @Override
    public final boolean cancelDownload() {
        boolean result = false;
        // Sends the cancel request only while a download is running and reports whether it did;
        // clearing the flag lets startDownload run again.
        if (receiving) {
            dppManager.requestSendDrmReqCancel();
            result = true;
            receiving = false;
        }
        return result;
    }

    @Override
    public final synchronized boolean startDownload(final DrmDownloadCallback listener) {
        boolean result = false;
        if (receiving) {
            return result;
        }
        receiving = true;
        drmData = new DeviceRecord();
        // Both statuses start at SUCCESS for each download, so earlier results do not carry over.
        previousStatus = status = UploadStatus.SUCCESS;
        requestId = dppManager.requestReceiveDrmDataSequence(new DrmDataListener(this, listener));
        // When the manager refuses the request, the flag is rolled back so the next call can try
        // again.
        if (requestId < 0) {
            receiving = false;
            result = false;
        } else {
            result = true;
        }
        return result;
    }

    @Override
    public final String getVin() {
        String result = null;
        // Null until a negotiation has delivered navi info that carries a payload.
        if (getNaviInfo() == null || getNaviInfo().getPayload() == null) {
            return result;
        }
        byte[] stringByte = getNaviInfo().getPayload();
        try {
            // The payload is decoded as ASCII; an unsupported-charset exception leaves the result
            // null.
            result = new String(stringByte, "US-ASCII");
        } catch (UnsupportedEncodingException e) {
            result = null;
        }
        return result;
    }

    @Override
    public final boolean isUnitSupported() {
        // False before negotiation or after it is lost; otherwise, whatever the navi info reports
        // about its payload.
        return getNaviInfo() == null ? false : getNaviInfo().hasPayload();
    }

    @Override
    public void onReceiveTouchEvent(DppTouchEvent event) {
    }

    @Override
    public void onReceiveKeyEvent(KeyType type, KeyState state) {
    }

    @Override
    public void onNegotiationStateChanged(final NegotiationState state, final int displayIndex, final DppNaviInfo info) {
        // Any state other than NEGOTIATED clears the stored info, so getVin and isUnitSupported
        // fall back to null and false.
        setNaviInfo(state == NegotiationState.NEGOTIATED ? info : null);
    }

    @Override
    public void onConnectionStateChanged(final ConnectionState state, final ConnectionErrorCode error) {
    }

    @Override
    public void onReceiveDrivingStatus(final DrivingStatus status) {
    }

    @Override
    public void onReceiveOutputControl(final OutputState operationStatus, final OutputState passengerStataus, final OutputState systemMuteStatus) {
    }

    @Override
    public void onReceiveDeleteInformationReq() {
    }

    @Override
    public void onReceiveLauncherStartupReq() {
    }

    @Override
    public void onReceiveCustomCommand(final DppCommand command) {
    }

    @Override
    public final int getProgress() {
        // Returns 0 whatever the download state.
        return 0;
    }

}
