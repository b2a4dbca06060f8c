/*
 * Writes comma-separated operation log records through CrmLog and reads them back for upload.
 * getInstance creates one shared instance. Each logging method checks that the enable flag equals
 * "111" and builds a key=value payload. writeLogRecord then puts a timestamp, a severity ordinal
 * that toLogLevel derives from the payload, and the operation type in front of it. Device
 * connection changes arrive through a LogEventForwarder, which logAppExecution registers with the
 * event source and logAppFinish removes. An upload calls readLogRecords first, which puts CrmLog
 * into temporary mode, then finishUpload, which clears the log on success and leaves temporary
 * mode.
 */
package com.zennolor.asc.dad.isuzucr.crm.logging;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import com.zennolor.asc.cse.lch.driving2.DppApplication;
import com.zennolor.asc.cse.lch.dppclient.dto.DppNaviModel;
import com.zennolor.asc.dad.isuzucr.crm.CrmDateFormatter;
import com.zennolor.asc.dad.isuzucr.crm.CrmLog;
import com.zennolor.asc.dad.isuzucr.crm.model.ConnectionType;
import com.zennolor.asc.dad.isuzucr.crm.model.DataKind;
import com.zennolor.asc.dad.isuzucr.crm.model.OperationType;
import com.zennolor.asc.dad.isuzucr.crm.model.RequestType;
import com.zennolor.asc.dad.isuzucr.crm.network.DeviceEventListener;
import com.zennolor.asc.dad.isuzucr.crm.network.DeviceEventSource;
import com.zennolor.asc.dad.isuzucr.crm.network.DeviceEventSourceFactory;

import java.util.Calendar;

public class OperationLogImpl implements OperationLog
{
    private static final String  TAG;
    /**
     * Shared singleton, set on the first getInstance call.
     */
    private static OperationLogImpl   instance;
    private DppApplication       service;
    /**
     * Forwarder added to store by logAppExecution and removed by logAppFinish; the same object is
     * used both times so the removal matches the addition.
     */
    private DeviceEventListener  listener;
    /**
     * Null until setEnableFlag is called; the logging methods write only when it equals "111" and
     * otherwise return false.
     */
    private String               enableFlag;
    /**
     * Device event source obtained from DeviceEventSourceFactory in the constructor.
     */
    private DeviceEventSource    store;
    
    static
    {
        TAG = OperationLogImpl.class.getSimpleName();
    }
    
    /**
     * Sets both the forwarder and the store, which logAppExecution and logAppFinish use without
     * null checks.
     */
    private OperationLogImpl(final DppApplication service)
    {
        super();
        this.listener = new LogEventForwarder(this);
        this.service = service;
        this.initStore(service);
    }
    
    /**
     * Synchronized so concurrent first calls create only one instance; after the first call the
     * service argument is ignored and the existing instance is returned.
     */
    public static synchronized OperationLog getInstance(final DppApplication service)
    {
        if (OperationLogImpl.instance == null)
        {
            OperationLogImpl.instance = new OperationLogImpl(service);
        }
        return OperationLogImpl.instance;
    }
    
    /**
     * Returns the installed versionName, or an empty string when the package lookup throws
     * NameNotFoundException; a null versionName is returned as null.
     */
    private static String getAppVersion(final Context context)
    {
        final PackageManager packageManager = context.getPackageManager();
        final String emptyVersion = "";
        String versionName;
        try
        {
            versionName = packageManager.getPackageInfo(context.getPackageName(), 0).versionName;
        }
        catch (PackageManager.NameNotFoundException ex)
        {
            versionName = emptyVersion;
        }
        return versionName;
    }
    
    /**
     * Builds time,level,type,payload followed by CRLF and returns the result of CrmLog.writeLog.
     * For example, HDMI with payload c=1 becomes "<time>,1,HDMI,c=1" because a connected state
     * maps to INFORMATION, ordinal 1.
     */
    private boolean writeLogRecord(final OperationType operationType, final String payload)
    {
        final StringBuilder sb = new StringBuilder();
        final StringBuilder withTime = sb.append(getCurrentTime()).append(",");
        final String level = toLogLevel(operationType, payload);
        final StringBuilder withLevel = withTime.append(level).append(",");
        final StringBuilder withPayload = withLevel.append(operationType.getValue()).append(",").append(payload);
        final StringBuilder record = withPayload.append("\r\n");
        final String logPrefix = "setOperationLogRecord logRecord = ";
        final String value = String.valueOf(logPrefix);
        final String recordText = record.toString();
        final String concat = value.concat(recordText);
        return CrmLog.writeLog(this.service, record.toString());
    }
    
    /**
     * Returns the severity ordinal as a string by reading fixed character positions of the payload
     * the caller built, so the payload layouts in the logging methods and these offsets must
     * change together.
     */
    private static String toLogLevel(final OperationType operationType, final String str)
    {
        String level = null;
        switch (operationType)
        {
            case HDMI:
            {
                // Character 2 of "c=0" or "c=1" is the connection digit; for example, "c=0" gives
                // WARNING, ordinal 2.
                level = toConnectionLevel(str.substring(2, 3));
                break;
            }
            case BT_CON:
            {
                // BtCon payloads also start with c=<digit>, so the same position holds the state.
                level = toConnectionLevel(str.substring(2, 3));
                break;
            }
            case BT_DAT:
            {
                String transferLevel;
                // Splits "q=1,e=0" to take "e=0" and compares its character 2. An error code of 0
                // gives INFORMATION (1) and anything else gives FATAL_ERROR (4); for e=12 only the
                // "1" is compared, which still yields 4.
                if ("0".equals(str.split(",", 0)[1].substring(2, 3)))
                {
                    transferLevel = String.valueOf(LogLevel.INFORMATION.ordinal());
                }
                else
                {
                    transferLevel = String.valueOf(LogLevel.FATAL_ERROR.ordinal());
                }
                level = transferLevel;
                break;
            }
            case NET_CON:
            {
                level = toConnectionLevel(str.substring(2, 3));
                break;
            }
            case NET_WAY:
            {
                level = String.valueOf(LogLevel.INFORMATION.ordinal());
                break;
            }
            case SRV_DAT:
            {
                // For "q=3,a=1,h=200,s=0" the pieces are result "1", h value "200" and s value
                // "0". Only that exact combination of Success, 200 and 0 gives INFORMATION;
                // anything else gives FATAL_ERROR. The h and s values are taken from after the
                // first '='.
                final String[] split = str.split(",", 0);
                final String resultCode = split[1].substring(2, 3);
                final String httpStatus = split[2].substring(split[2].indexOf("=") + 1);
                final String serverStatus = split[3].substring(split[3].indexOf("=") + 1);
                if (resultCode.equals(String.valueOf(ResultCode.Success.ordinal())) && httpStatus.equals("200") && serverStatus.equals("0"))
                {
                    level = String.valueOf(LogLevel.INFORMATION.ordinal());
                    break;
                }
                level = String.valueOf(LogLevel.FATAL_ERROR.ordinal());
                break;
            }
            case BTN_EV:
            {
                level = String.valueOf(LogLevel.INFORMATION.ordinal());
                break;
            }
            case SCR_CHG:
            {
                level = String.valueOf(LogLevel.INFORMATION.ordinal());
                break;
            }
            case APP_EXE:
            {
                level = String.valueOf(LogLevel.INFORMATION.ordinal());
                break;
            }
            case APP_FIN:
            {
                level = String.valueOf(LogLevel.INFORMATION.ordinal());
                break;
            }
        }
        return level;
    }
    
    /**
     * Synchronized like the public methods; it is called only from the constructor.
     */
    private synchronized void initStore(final DppApplication dppApplication)
    {
        this.store = DeviceEventSourceFactory.getInstance(dppApplication);
    }
    
    /**
     * Timestamp for the first field of each record, taken at the moment the record is built.
     */
    private static String getCurrentTime()
    {
        final String formatTimestamp = CrmDateFormatter.formatTimestamp(Calendar.getInstance());
        final String s = "getCalendar logTime = ";
        final String value = String.valueOf(s);
        final String concat = value.concat(formatTimestamp);
        return formatTimestamp;
    }
    
    /**
     * Maps true to "1" and false to "0" through the ConnectionState2 ordinals.
     */
    private static String toConnectionCode(final boolean b)
    {
        String ordinal;
        if (!b)
        {
            ordinal = String.valueOf(ConnectionState2.DISCONNECTED.ordinal());
        }
        else
        {
            ordinal = String.valueOf(ConnectionState2.CONNECTED.ordinal());
        }
        return ordinal;
    }
    
    /**
     * Parses the digit: "1" (CONNECTED) gives INFORMATION "1" and any other number gives WARNING
     * "2"; a non-digit throws NumberFormatException.
     */
    private static String toConnectionLevel(final String s)
    {
        String ordinal;
        if (Integer.parseInt(s) == ConnectionState2.CONNECTED.ordinal())
        {
            ordinal = String.valueOf(LogLevel.INFORMATION.ordinal());
        }
        else
        {
            ordinal = String.valueOf(LogLevel.WARNING.ordinal());
        }
        return ordinal;
    }
    
    /**
     * Removes the forwarder first, whatever the enable flag says, so device callbacks stop
     * reaching this logger even when logging is disabled. It then writes an AppFin record with no
     * payload field, for example "<time>,1,AppFin".
     */
    @Override
    public final synchronized boolean logAppFinish()
    {
        this.store.removeListener(this.listener);
        boolean b = false;
        if ("111".equals(this.enableFlag))
        {
            final StringBuilder sb = new StringBuilder();
            final OperationType app_FIN = OperationType.APP_FIN;
            final StringBuilder withTime = sb.append(getCurrentTime()).append(",");
            // Null is passed because APP_FIN always maps to INFORMATION without reading the
            // payload.
            final String level = toLogLevel(app_FIN, null);
            final StringBuilder withLevel = withTime.append(level).append(",");
            final StringBuilder record = withLevel.append(app_FIN.getValue()).append("\r\n");
            final String logPrefix = "setOperationLogRecord = ";
            final String value = String.valueOf(logPrefix);
            final String recordText = record.toString();
            final String concat = value.concat(recordText);
            b = CrmLog.writeLog(this.service, record.toString());
        }
        return b;
    }
    
    /**
     * Payload is "q=<data kind code>,e=<error code>"; for example, DRM_DATA with error 0 gives
     * "q=1,e=0" at level 1.
     */
    @Override
    public final synchronized boolean logDataTransfer(final DataKind dataKind, final int i)
    {
        boolean writeLogRecord = false;
        if ("111".equals(this.enableFlag))
        {
            final OperationType bt_DAT = OperationType.BT_DAT;
            final String value = String.valueOf("q=").concat(String.valueOf(dataKind.getCode()));
            final String value2 = String.valueOf(String.valueOf(value).concat(",e="));
            writeLogRecord = this.writeLogRecord(bt_DAT, String.valueOf(value2).concat(String.valueOf(i)));
        }
        return writeLogRecord;
    }
    
    /**
     * Payload is "c=1" or "c=0"; a disconnection is logged at WARNING.
     */
    public final synchronized boolean logHdmiState(final boolean b)
    {
        final String connectionCode = toConnectionCode(b);
        boolean writeLogRecord = false;
        if ("111".equals(this.enableFlag))
        {
            writeLogRecord = this.writeLogRecord(OperationType.HDMI, String.valueOf("c=").concat(String.valueOf(connectionCode)));
        }
        return writeLogRecord;
    }
    
    /**
     * Payload is "w=" plus the single-letter ConnectionType code, for example "w=L" for WiFi; the
     * level is always INFORMATION.
     */
    public final synchronized boolean logNetworkWay(final ConnectionType connectionType)
    {
        boolean writeLogRecord = false;
        if ("111".equals(this.enableFlag))
        {
            writeLogRecord = this.writeLogRecord(OperationType.NET_WAY, String.valueOf("w=").concat(String.valueOf(connectionType.getCode())));
        }
        return writeLogRecord;
    }
    
    /**
     * Payload is "c=<state>,p=<model>,r=<variant>". The model is read only on connect, so
     * dppNaviModel must be non-null then; on disconnect both fields are "NA" and the model is not
     * touched.
     */
    public final synchronized boolean logBluetoothConnection(final boolean b, final DppNaviModel dppNaviModel)
    {
        final String connectionCode = toConnectionCode(b);
        String modelName;
        String variantCode;
        if (b)
        {
            modelName = dppNaviModel.getModelName();
            variantCode = dppNaviModel.getVariantCode();
        }
        else
        {
            modelName = "NA";
            variantCode = "NA";
        }
        boolean writeLogRecord = false;
        if ("111".equals(this.enableFlag))
        {
            writeLogRecord = this.writeLogRecord(OperationType.BT_CON, String.valueOf(String.valueOf(String.valueOf(String.valueOf(String.valueOf("c=").concat(String.valueOf(connectionCode))).concat(String.valueOf(",p="))).concat(String.valueOf(modelName))).concat(String.valueOf(",r="))).concat(String.valueOf(variantCode)));
        }
        return writeLogRecord;
    }
    
    /**
     * Trims the log when CrmLog.getLogSize exceeds 102400, then returns all stored records, or an
     * empty string when CrmLog returns null. It then switches CrmLog into temporary mode, which
     * stays on until finishUpload turns it off.
     */
    @Override
    public final synchronized String readLogRecords()
    {
        if (CrmLog.getLogSize(this.service) > 102400)
        {
            CrmLog.trimLog(this.service);
        }
        String s = CrmLog.readAllLog(this.service);
        if (s == null)
        {
            s = "";
        }
        CrmLog.setTemporaryMode(true);
        return s;
    }
    
    public final synchronized boolean logNetworkConnection(final boolean b)
    {
        final String connectionCode = toConnectionCode(b);
        boolean writeLogRecord = false;
        if ("111".equals(this.enableFlag))
        {
            writeLogRecord = this.writeLogRecord(OperationType.NET_CON, String.valueOf("c=").concat(String.valueOf(connectionCode)));
        }
        return writeLogRecord;
    }
    
    /**
     * Payload is "q=<request code>,a=<1 success, 0 failure>,h=<logHost>,s=<status>", so a
     * successful POST_OPE_LOG with logHost 200 and status 0 logs "q=3,a=1,h=200,s=0" at level 1. A
     * null logHost or status is written as the text null, which gives FATAL_ERROR.
     */
    @Override
    public final synchronized boolean logServerRequest(final RequestType requestType, final boolean b, final String logHost, final String status)
    {
        String resultCode;
        if (!b)
        {
            resultCode = String.valueOf(ResultCode.Failure.ordinal());
        }
        else
        {
            resultCode = String.valueOf(ResultCode.Success.ordinal());
        }
        boolean writeLogRecord = false;
        if ("111".equals(this.enableFlag))
        {
            final String value = String.valueOf("q=").concat(String.valueOf(String.valueOf(requestType.getCode())));
            final String value2 = String.valueOf(String.valueOf(value).concat(",a="));
            final String value3 = String.valueOf(String.valueOf(value2).concat(resultCode));
            final String value4 = String.valueOf(String.valueOf(value3).concat(",h="));
            final String value5 = String.valueOf(String.valueOf(value4).concat(String.valueOf(logHost)));
            final String value6 = String.valueOf(String.valueOf(value5).concat(",s="));
            final String concat = value6.concat(String.valueOf(status));
            writeLogRecord = this.writeLogRecord(OperationType.SRV_DAT, concat);
        }
        return writeLogRecord;
    }
    
    /**
     * Payload is "n=" plus the argument; the level is always INFORMATION.
     */
    @Override
    public final synchronized boolean logButtonEvent(final String s)
    {
        boolean writeLogRecord = false;
        if ("111".equals(this.enableFlag))
        {
            writeLogRecord = this.writeLogRecord(OperationType.BTN_EV, String.valueOf("n=").concat(String.valueOf(s)));
        }
        return writeLogRecord;
    }
    
    /**
     * Payload is "i=" plus the argument; the level is always INFORMATION.
     */
    @Override
    public final synchronized boolean logScreenChange(final String s)
    {
        boolean writeLogRecord = false;
        if ("111".equals(this.enableFlag))
        {
            writeLogRecord = this.writeLogRecord(OperationType.SCR_CHG, String.valueOf("i=").concat(String.valueOf(s)));
        }
        return writeLogRecord;
    }
    
    /**
     * Ends an upload started by readLogRecords. On success the stored log is cleared; in either
     * case the temporary log is then flushed and temporary mode is turned off. This runs whatever
     * the enable flag says.
     */
    @Override
    public final synchronized void finishUpload(final boolean b)
    {
        final String value = String.valueOf("deleteOperationLog isSuccess = ");
        final String message = String.valueOf(value).concat(String.valueOf(b));
        if (b)
        {
            CrmLog.clearLog(this.service);
        }
        CrmLog.flushTempLog(this.service);
        CrmLog.setTemporaryMode(false);
    }
    
    /**
     * Flushes the temporary log unless CrmLog is in temporary mode. When enabled, it writes an
     * AppExe record "v=100,o=<Android release>,b=<app version>,r=<s>". Only after that does it
     * register the forwarder, so device events are logged after the start record.
     */
    @Override
    public final synchronized boolean logAppExecution(final String s)
    {
        if (!CrmLog.isTemporaryMode())
        {
            CrmLog.flushTempLog(this.service);
        }
        final String appVersion = getAppVersion(this.service);
        final String release = Build.VERSION.RELEASE;
        boolean b = false;
        if ("111".equals(this.enableFlag))
        {
            final String value = String.valueOf("v=100");
            final String value2 = String.valueOf(String.valueOf(value).concat(",o="));
            final String value3 = String.valueOf(String.valueOf(value2).concat(String.valueOf(release)));
            final String value4 = String.valueOf(String.valueOf(value3).concat(",b="));
            final String value5 = String.valueOf(String.valueOf(value4).concat(String.valueOf(appVersion)));
            final String value6 = String.valueOf(String.valueOf(value5).concat(",r="));
            b = this.writeLogRecord(OperationType.APP_EXE, value6.concat(String.valueOf(s)));
        }
        this.store.addListener(this.listener);
        return b;
    }
    
    /**
     * Any value other than "111", including null, turns off writing; adding and removing the
     * listener is not affected.
     */
    @Override
    public final void setEnableFlag(final String enableFlag)
    {
        this.enableFlag = enableFlag;
    }
}
