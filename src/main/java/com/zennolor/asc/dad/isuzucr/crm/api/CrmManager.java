/*
 * Implements CrmClient as a process-wide singleton that turns each API call into an HTTP request
 * and hands it to one CrmHttpClient. Each operation has its own in-progress flag. A public method
 * returns false while its flag is set, otherwise sets it before sending, and the matching callback
 * class clears it after notifying the listener. Calls to the same operation are therefore refused
 * while one is outstanding, while different operations may overlap. URLs are rebuilt on every call
 * from the server host and the navigation unit's map version. Device-Id and Country-No headers are
 * read from CrmSettings at send time, except that registration takes its Device-Id from the
 * caller.
 */
package com.zennolor.asc.dad.isuzucr.crm.api;

import com.zennolor.asc.cse.lch.driving2.DppApplication;
import com.zennolor.asc.dad.isuzucr.crm.CrmRepository;
import com.zennolor.asc.dad.isuzucr.crm.CrmSettings;
import com.zennolor.asc.dad.isuzucr.crm.config.ServerConfig;
import com.zennolor.asc.dad.isuzucr.crm.logging.OperationLog;
import com.zennolor.asc.dad.isuzucr.crm.logging.OperationLogImpl;
import com.zennolor.asc.dad.isuzucr.crm.model.DeviceRecord;
import com.zennolor.asc.dad.isuzucr.crm.model.RequestType;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HTTP;

/**
* Implementation for CrmClient.
*
**/
public class CrmManager implements CrmClient {
    public static final String TAG = CrmManager.class.getSimpleName();
    /**
     * Created on the first getInstance call and kept for the life of the process.
     */
    private static CrmManager instance;
    private CrmHttpClient httpClient;
    /**
     * Each flag is set by its public method and cleared by its callback class after the listener
     * returns. While a flag is true, a repeat call to that method returns false without sending.
     */
    boolean regInProgress = false;
    boolean postVehicleInProgress = false;
    boolean driveStatInProgress = false;
    boolean opeLogInProgress = false;
    boolean healthCheckInProgress = false;
    /**
     * Read by the callback classes, which log every request outcome through it.
     */
    OperationLog sessionInfo;

    private DppApplication appContext;

    private CrmManager(DppApplication context) {
        appContext = context;
        httpClient = new CrmHttpClient(context);
        sessionInfo = OperationLogImpl.getInstance(context);
    }

    /**
     * Synchronized so that concurrent first calls create only one instance. Only the context from
     * the first call is kept; later arguments are ignored.
     */
    public static synchronized CrmClient getInstance(DppApplication context) {
        if (instance == null) {
            instance = new CrmManager(context);
        }
        return instance;
    }

    // Models that use the api02 endpoints.
    private boolean checkIsApi02Model() {
        boolean isApi02Model = false;

        if (appContext.getDppManager().getNaviInfo() != null
                && (appContext.getDppManager().getNaviInfo().getMapVersion().name()
                        .equalsIgnoreCase("CVVX45G9YT")
                        || appContext.getDppManager().getNaviInfo().getMapVersion()
                                .name().equalsIgnoreCase("CVVX45G5YT"))) {
            isApi02Model = true;
        }

        return isApi02Model;
    }

    /**
     * First picks the base path api02, api03 or api01 from the map version, then appends the
     * operation suffix. Registration and health check replace the base with fixed paths. Example:
     * an api03 model asking for GET_DRV_STAT_REPORT gets host + /crm/api03/getDrvStatReport, while
     * with no navigation info the same request goes to host + /crm/api01/getDrvStatReport.
     */
    private String buildUrl(RequestType requestType) {
        String url = null;

        boolean isApi02Model = checkIsApi02Model();
        if (isApi02Model) {
            url = ServerConfig.getHostName(appContext)
                    + "/crm/api02";
        } else {
            boolean isApi03Model = false;
            // Without navigation info the api03 check is skipped and api01 stays the default.
            if (appContext.getDppManager().getNaviInfo() != null) {
                String modelCode = appContext.getDppManager().getNaviInfo()
                        .getMapVersion().name();
                if (modelCode
                        .equalsIgnoreCase("CVVX45F0RT")
                        || modelCode
                                .equalsIgnoreCase("CVVX45G4YT")) {
                    isApi03Model = true;
                }
            }

            if (isApi03Model) {
                url = ServerConfig.getHostName(appContext)
                        + "/crm/api03";
            } else {
                url = ServerConfig.getHostName(appContext)
                        + "/crm/api01";
            }
        }

        switch (requestType) {
            case REG_DEVICE_ID:
                url = ServerConfig.getHostName(appContext)
                        + "/crm/api01/regDeviceId";

                break;
            case POST_VEHICLE_INFO:
                url += "/postVehicleInfo";
                break;
            case GET_DRV_STAT_REPORT:
                url += "/getDrvStatReport";
                break;
            case POST_OPE_LOG:
                url += "/postOpeLog";
                break;
            case HEALTH_CHECK:
                url = ServerConfig.getHostName(appContext)
                        + "/crm/healthcheck";
                break;
            // Any other request type returns the bare base path with no suffix.
            default:
                break;
        }
        return url;
    }

    /**
     * Reads the stored ID from CrmSettings on every call instead of caching it.
     */
    private String getDeviceId() {
        CrmRepository settings = CrmSettings.getInstance(appContext);
        return settings.getDeviceId();
    }

    /**
     * Read on every request from the navi model stored in CrmSettings.
     */
    private String getCountryNo() {
        CrmRepository settings = CrmSettings.getInstance(appContext);
        return settings.getNaviModel().getCountryNo();
    }

    @Override
    public void stop() {
        httpClient.stop();
    }

    @Override
    public boolean checkHealth(ResponseListener listener) {
        if (healthCheckInProgress) {
            return false;
        }
        healthCheckInProgress = true;
        HttpGet post = new HttpGet(buildUrl(RequestType.HEALTH_CHECK));
        HealthCheckCallback callback = new HealthCheckCallback(this, listener);
        httpClient.send(callback, post);
        return true;
    }

    @Override
    public boolean postVehicleInfo(ResponseListener listener,
            DeviceRecord device, String distCode, String countryNo,
            String modelCode) {
        // Check if the upload is currently being performed; if so, return false.
        if (postVehicleInProgress) {
            return false;
        }
        postVehicleInProgress = true;

        PostVehicleInfoCallback callback = new PostVehicleInfoCallback(this,
                listener);
        httpClient.start(callback, buildUrl(RequestType.POST_VEHICLE_INFO),
                device, distCode, countryNo, modelCode, appContext);

        return true;
    }

    @Override
    public boolean registerDevice(ResponseListener listener, String deviceId) {
        if (regInProgress) {
            return false;
        }
        regInProgress = true;

        // Sends no body; the caller's deviceId and the stored country number travel as headers.
        HttpPost post = new HttpPost(buildUrl(RequestType.REG_DEVICE_ID));
        post.addHeader("Content-Type",
                "application/x-www-form-urlencoded");
        // ADD DeviceId to Header
        post.addHeader("Device-Id", deviceId);
        post.addHeader("Country-No", getCountryNo());
        RegDeviceCallback callback = new RegDeviceCallback(this, listener,
                deviceId);
        httpClient.send(callback, post);

        return true;
    }

    @Override
    public boolean getDriveStatReport(ResponseListener listener, String vin,
            int requestFirstSequenceNo, int requestMaxCount) {
        if (driveStatInProgress) {
            return false;
        }
        driveStatInProgress = true;

        HttpPost post = new HttpPost(buildUrl(RequestType.GET_DRV_STAT_REPORT));
        post.addHeader("Content-Type",
                "application/x-www-form-urlencoded");
        post.addHeader("Device-Id", getDeviceId());
        post.addHeader("Country-No", getCountryNo());

        // Example: vin "V1", start 1 and max 50 give the form body
        // vin=V1&start_seq_no=1&ret_max_record=50, encoded as UTF-8.
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("vin", vin));
        params.add(new BasicNameValuePair(
                "start_seq_no",
                String.valueOf(requestFirstSequenceNo)));
        params.add(new BasicNameValuePair(
                "ret_max_record", String
                        .valueOf(requestMaxCount)));

        try {
            UrlEncodedFormEntity entity = new UrlEncodedFormEntity(params,
                    HTTP.UTF_8);
            post.setEntity(entity);
        } catch (UnsupportedEncodingException e) {
            // Nothing was sent, so no callback will run to clear the flag; clearing it here keeps
            // later calls from being refused forever.
            driveStatInProgress = false;
            return false;
        }

        DriveStatCallback callback = new DriveStatCallback(this, listener);
        httpClient.send(callback, post);

        return true;
    }

    @Override
    public boolean postOpeLog(ResponseListener listener, String operationString) {
        if (opeLogInProgress) {
            return false;
        }
        opeLogInProgress = true;

        // The body is built by hand as a single file part named ope_log. Each boundary line in the
        // body is the Content-Type boundary with two extra leading hyphens, and the closing line
        // adds two trailing ones, so changing one means changing both.
        HttpPost post = new HttpPost(buildUrl(RequestType.POST_OPE_LOG));
        post.addHeader("Content-Type",
                "multipart/form-data; boundary=----------V2ymHFg03ehbqgZCaKO6jy");
        post.addHeader("Device-Id", getDeviceId());
        post.addHeader("Country-No", getCountryNo());

        byte[] body = null;
        ByteArrayOutputStream stream;
        try {
            stream = new ByteArrayOutputStream();

            stream.write("------------V2ymHFg03ehbqgZCaKO6jy\r\n".getBytes());
            stream.write(String.format(
                    "Content-Disposition: form-data; name=\"%s\";",
                    "ope_log").getBytes());
            stream.write(" filename=\"ope_log\"".getBytes());
            stream.write("\r\n".getBytes());
            stream.write("Content-Type: application/octet-stream\r\n"
                    .getBytes());
            stream.write("\r\n".getBytes());
            // Encoded by getBytes() with the platform default charset.
            stream.write(operationString.getBytes());
            stream.write("\r\n".getBytes());
            stream.write("------------V2ymHFg03ehbqgZCaKO6jy--\r\n".getBytes());
            stream.flush();

            body = stream.toByteArray();
            stream.close();
        } catch (IOException iOException) {
            // Cleared for the same reason as in getDriveStatReport: no callback will run.
            opeLogInProgress = false;
            return false;
        }

        post.setEntity(new ByteArrayEntity(body));

        OpeLogCallback callback = new OpeLogCallback(this, listener);
        httpClient.send(callback, post);

        return true;
    }
}
