/*
 * Uploads one vehicle's diagnostic record to a server as a multipart/form-data POST, and reports
 * progress and the outcome to a listener. send() opens the connection, sets the headers and calls
 * writeMultipartBody. That method first sizes every part into totalBytes, then streams the parts
 * in order and reports a percentage after each step. cancel() sets a volatile flag that the body
 * writer checks between chunks and between parts; when the flag is set, onCancel reports a CANCEL
 * result and send returns without reading a response. Otherwise send maps the HTTP status or the
 * exception to an ApiResponse and passes it to the listener.
 */
package com.zennolor.asc.dad.isuzucr.crm.api;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.zennolor.asc.cse.lch.driving2.DppApplication;
import com.zennolor.asc.dad.isuzucr.crm.CrmDateFormatter;
import com.zennolor.asc.dad.isuzucr.crm.CrmSettings;
import com.zennolor.asc.dad.isuzucr.crm.model.DeviceRecord;
import com.zennolor.asc.dad.isuzucr.crm.model.RequestType;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;

import org.apache.http.conn.ConnectTimeoutException;

/**
 * send blocks on network I/O, and Android rejects network calls on the main thread, so send must
 * run on a worker thread.
 */
public class VehicleInfoUploader {

    private static final String TAG = VehicleInfoUploader.class.getSimpleName();

    private String url;
    private DeviceRecord payload;
    /**
     * Stays 0 until a status line is read, so a result built from an exception before that point
     * carries 0.
     */
    private int responseCode = 0;
    /**
     * Holds the latest outcome; send or onCancel assigns it before the listener is called.
     */
    ApiResponse result;
    private ProgressResponseListener callback;
    private String notifyId;
    private String distCode;
    private String countryNo;
    private String modelCode;
    /**
     * Volatile so that a cancel() call from another thread is seen by the upload loops without
     * locking.
     */
    private volatile boolean cancelled;
    private DppApplication dppSource;
    /**
     * Sum of all part header strings and the five byte array lengths, used as the 100 percent
     * denominator in reportProgress.
     */
    private long totalBytes;

    /**
     * source serves as the Context for settings and package info, and also as the route to the
     * navigation info that decides the vehicle model field.
     */
    public VehicleInfoUploader(String url, DeviceRecord payload, String notifyId, String countryNo, String distCode, DppApplication source, ProgressResponseListener callback) {
        this.url = url;
        this.payload = payload;
        this.notifyId = notifyId;
        this.countryNo = countryNo;
        this.distCode = distCode;
        this.modelCode = "0";
        this.callback = callback;
        this.dppSource = source;
    }

    /**
     * Returns the versionName of this app's own package; if NameNotFoundException is thrown, it is
     * swallowed and the empty initial value is returned.
     */
    private static String getAppVersion(Context context) {
        PackageManager manager = context.getPackageManager();
        String version = "";
        try {
            PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
            version = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // Ignore.
        }
        return version;
    }

    private void reportProgress(int complete) {
        // Integer percentage: complete 512 with totalBytes 2048 gives 51200 / 2048 = 25.
        // writeMultipartBody sums every part into totalBytes before its first call here.
        int progress = (int) (complete * 100 / totalBytes);
        callback.onProgress(progress);
    }

    /**
     * Works in two passes. The first builds every text part and adds its length, plus the five
     * byte array lengths, to totalBytes. The second writes vin, notify_id, dl_date_time, the five
     * file parts, dist_cd, vehicle_model, the oil fields for special models and then the closing
     * boundary. A cancel returns early without closing the stream.
     */
    private void writeMultipartBody(DataOutputStream requestStream) throws IOException {
        int total = 0;
        // Must equal the boundary in the Content-Type header set in send; the two copies have to
        // be kept identical.
        String multipartBoundary = "----------V2ymHFg03ehbqgZCaKO6jy";
        // Parts in the body are delimited by the header boundary prefixed with "--".
        String attachmentBoundary = "--" + multipartBoundary;
        String lineEnd = "\r\n";

        // Each text part is the boundary line, the header line ending in the formatted lineEnd, a
        // second lineEnd that makes the blank line, and then the value with its CRLF.
        String vin = attachmentBoundary + lineEnd +
                String.format("Content-Disposition: form-data; name=\"%s\";%s", "vin", lineEnd) + lineEnd +
                payload.vin + lineEnd;
        // length() equals the bytes sent, because DataOutputStream.writeBytes writes one byte per
        // char and drops the high byte.
        totalBytes += vin.length();

        String nextNotifyId = attachmentBoundary + lineEnd +
                String.format("Content-Disposition: form-data; name=\"%s\";%s", "notify_id", lineEnd) + lineEnd +
                notifyId + lineEnd;
        totalBytes += nextNotifyId.length();

        String dlDateTime = attachmentBoundary + lineEnd +
                String.format("Content-Disposition: form-data; name=\"%s\";%s", "dl_date_time", lineEnd) + lineEnd +
                CrmDateFormatter.formatTimestamp(payload.downloadDateTime) + lineEnd;
        totalBytes += dlDateTime.length();

        // File parts hold only the boundary, the headers and the blank line; the byte array and
        // its trailing CRLF are written later. This part carries payload.integration.
        String mileageData = attachmentBoundary + lineEnd +
                String.format("Content-Disposition: form-data; name=\"%s\";", "mileage_data") +
                String.format(" filename=\"%s\"", "mileage_data") + lineEnd +
                "Content-Type: application/octet-stream" + lineEnd + lineEnd;
        totalBytes += mileageData.length();

        String dtcLog1 = attachmentBoundary + lineEnd +
                String.format("Content-Disposition: form-data; name=\"%s\";", "dtc_log1") +
                String.format(" filename=\"%s\"", "dtc_log1") + lineEnd +
                "Content-Type: application/octet-stream" + lineEnd + lineEnd;
        totalBytes += dtcLog1.length();

        String dtcLog2 = attachmentBoundary + lineEnd +
                String.format("Content-Disposition: form-data; name=\"%s\";", "dtc_log2") +
                String.format(" filename=\"%s\"", "dtc_log2") + lineEnd +
                "Content-Type: application/octet-stream" + lineEnd + lineEnd;
        totalBytes += dtcLog2.length();

        String dtcLog3 = attachmentBoundary + lineEnd +
                String.format("Content-Disposition: form-data; name=\"%s\";", "dtc_log3") +
                String.format(" filename=\"%s\"", "dtc_log3") + lineEnd +
                "Content-Type: application/octet-stream" + lineEnd + lineEnd;
        totalBytes += dtcLog3.length();

        String dtcLog4 = attachmentBoundary + lineEnd +
                String.format("Content-Disposition: form-data; name=\"%s\";", "dtc_log4") +
                String.format(" filename=\"%s\"", "dtc_log4") + lineEnd +
                "Content-Type: application/octet-stream" + lineEnd + lineEnd;
        totalBytes += dtcLog4.length();

        String oilDilution = "";
        String oilChange = "";
        // Built only for special models; otherwise the strings stay empty, and the matching check
        // further down keeps them from being written.
        if(isSpecialModel()) {
            oilDilution = attachmentBoundary + lineEnd +
                    String.format("Content-Disposition: form-data; name=\"%s\";%s", "oil_dilution", lineEnd) + lineEnd +
                    payload.oilDilution + lineEnd;
            totalBytes += oilDilution.length();

            oilChange = attachmentBoundary + lineEnd +
                    String.format("Content-Disposition: form-data; name=\"%s\";%s", "oil_change", lineEnd) + lineEnd +
                    payload.totalMileage + lineEnd;
            totalBytes += oilChange.length();
        }

        String distributionCode = attachmentBoundary + lineEnd +
                String.format("Content-Disposition: form-data; name=\"%s\";%s", "dist_cd", lineEnd) + lineEnd +
                distCode + lineEnd;
        totalBytes += distributionCode.length();

        // Model "1" goes to the special map versions and "2" to either of the two map version
        // names listed below (case ignored). Every other case, including no navigation info, gets
        // "0". For example, the name "cvvx45g4yt" gives "2".
        boolean isCVVX45 = false;
        String model = "0";
        if(isSpecialModel()){
            model = "1";
        }else{
            if (dppSource.getDppManager().getNaviInfo() != null) {
                String naviModel = dppSource.getDppManager().getNaviInfo().getMapVersion().name();
                if (naviModel.equalsIgnoreCase("CVVX45F0RT")) {
                    isCVVX45 = true;
                } else if (naviModel.equalsIgnoreCase("CVVX45G4YT")) {
                    isCVVX45 = true;
                }
            }
            if (isCVVX45) {
                model = "2";
            }
        }
        String vehicleModel = attachmentBoundary + lineEnd +
                String.format("Content-Disposition: form-data; name=\"%s\";%s", "vehicle_model", lineEnd) + lineEnd +
                model + lineEnd;
        totalBytes += vehicleModel.length();

        // The raw data lengths are added here. The CRLFs after file data enter total but not
        // totalBytes, which is why the last progress report passes totalBytes directly.
        totalBytes += payload.integration.length;
        totalBytes += payload.dtcLog1.length;
        totalBytes += payload.dtcLog2.length;
        totalBytes += payload.dtcLog3.length;
        totalBytes += payload.dtcLog4.length;

        logBytes(payload.integration);
        logBytes(payload.dtcLog1);
        logBytes(payload.dtcLog2);
        logBytes(payload.dtcLog3);
        logBytes(payload.dtcLog4);

        requestStream.writeBytes(vin);
        total += vin.length();
        reportProgress(total);
        requestStream.flush();

        requestStream.writeBytes(nextNotifyId);
        total += nextNotifyId.length();
        reportProgress(total);
        requestStream.flush();

        requestStream.writeBytes(dlDateTime);
        total += dlDateTime.length();
        reportProgress(total);
        requestStream.flush();

        // No progress is reported for this header alone; the first report comes after the first
        // data chunk.
        requestStream.writeBytes(mileageData);
        requestStream.flush();
        total += mileageData.length();

        // Copies in 1024-byte chunks so that cancel is checked and progress reported per chunk. A
        // 2500-byte array goes out as 1024, 1024 and 452, and then read returns -1. An empty array
        // exits at once.
        byte[] fileData1 = new byte[1024];
        BufferedInputStream bis1 = new BufferedInputStream(new ByteArrayInputStream(payload.integration));
        while (true) {
            int len = bis1.read(fileData1);
            if (len == -1) {
                break;
            }

            // Checked after a read and before the write, so no further chunk goes out. onCancel
            // notifies the listener, and send then sees the flag and disconnects.
            if (cancelled) {
                onCancel();
                return;
            }

            requestStream.write(fileData1, 0, len);
            requestStream.flush();
            total += len;
            reportProgress(total);
        }

        // This CRLF closes the file data so the next boundary starts on its own line.
        requestStream.writeBytes(lineEnd);
        requestStream.flush();

        total += lineEnd.getBytes().length;
        reportProgress(total);

        requestStream.writeBytes(dtcLog1);
        requestStream.flush();

        // Same chunked copy and cancel check as above, applied to dtc_log1.
        byte[] fileData2 = new byte[1024];
        BufferedInputStream bis2 = new BufferedInputStream(new ByteArrayInputStream(payload.dtcLog1));
        while (true) {
            int len = bis2.read(fileData2);
            if (len == -1) {
                break;
            }

            if (cancelled) {
                onCancel();
                return;
            }

            requestStream.write(fileData2, 0, len);
            requestStream.flush();
            total += len;
            reportProgress(total);
        }

        requestStream.writeBytes(lineEnd);
        requestStream.flush();

        total += lineEnd.getBytes().length;

        requestStream.writeBytes(dtcLog2);
        requestStream.flush();

        byte[] fileData3 = new byte[1024];
        // Same chunked copy and cancel check, applied to dtc_log2.
        BufferedInputStream bis3 = new BufferedInputStream(new ByteArrayInputStream(payload.dtcLog2));
        while (true) {
            int len = bis3.read(fileData3);
            if (len == -1) {
                break;
            }

            if (cancelled) {
                onCancel();
                return;
            }

            requestStream.write(fileData3, 0, len);
            requestStream.flush();
            total += len;
            reportProgress(total);
        }

        requestStream.writeBytes(lineEnd);
        requestStream.flush();

        total += lineEnd.getBytes().length;
        reportProgress(total);

        requestStream.writeBytes(dtcLog3);
        requestStream.flush();

        byte[] fileData4 = new byte[1024];
        // Same chunked copy and cancel check, applied to dtc_log3.
        BufferedInputStream bis4 = new BufferedInputStream(new ByteArrayInputStream(payload.dtcLog3));
        while (true) {
            int len = bis4.read(fileData4);
            if (len == -1) {
                break;
            }

            if (cancelled) {
                onCancel();
                return;
            }

            requestStream.write(fileData4, 0, len);
            requestStream.flush();
            total += len;
            reportProgress(total);
        }

        requestStream.writeBytes(lineEnd);
        requestStream.flush();

        total += lineEnd.getBytes().length;
        reportProgress(total);

        requestStream.writeBytes(dtcLog4);
        requestStream.flush();

        byte[] fileData5 = new byte[1024];
        // Same chunked copy and cancel check, applied to dtc_log4.
        BufferedInputStream bis5 = new BufferedInputStream(new ByteArrayInputStream(payload.dtcLog4));
        while (true) {
            int len = bis5.read(fileData5);
            if (len == -1) {
                break;
            }

            if (cancelled) {
                onCancel();
                return;
            }

            requestStream.write(fileData5, 0, len);
            requestStream.flush();
            total += len;
            reportProgress(total);
        }

        requestStream.writeBytes(lineEnd);
        requestStream.flush();

        total += lineEnd.getBytes().length;
        reportProgress(total);

        // These later cancel checks also call onCancel() before returning.
        if (cancelled) {
            onCancel();
            return;
        }

        requestStream.writeBytes(distributionCode);
        requestStream.flush();

        total += distributionCode.length();
        reportProgress(total);

        if (cancelled) {
            onCancel();
            return;
        }

        requestStream.writeBytes(vehicleModel);
        requestStream.flush();

        total += vehicleModel.length();
        reportProgress(total);

        if (cancelled) {
            onCancel();
            return;
        }

        // Repeats the sizing-time check, so the oil parts are written only when they were built
        // and counted.
        if(isSpecialModel()) {
            requestStream.writeBytes(oilDilution);
            total += oilDilution.length();
            reportProgress(total);
            requestStream.flush();

            requestStream.writeBytes(oilChange);
            total += oilChange.length();
            reportProgress(total);
            requestStream.flush();
        }

        if (cancelled) {
            onCancel();
            return;
        }

        // The boundary with "--" on both sides marks the end of the multipart body.
        requestStream.writeBytes("--" + multipartBoundary + "--" + lineEnd);
        requestStream.flush();

        // Forces the final report to 100 percent whatever total reached.
        reportProgress((int) totalBytes);

        // Closing the output stream ends the chunked request body; send reads the response
        // afterwards.
        requestStream.close();
    }

    // Builds a hex dump of the data; the result is not used.
    private static void logBytes(byte[] data) {
        // Each byte becomes two lowercase hex digits and a space; Formatter prints negative bytes
        // unsigned, so -1 gives "ff ".
        StringBuilder builder = new StringBuilder("");
        for (byte x : data) {
            builder.append(String.format("%02x ", x));
        }
        builder.toString();
    }

    private void onCancel() {
        // Uses status 200 with the CANCEL code and the same request type as a normal completion,
        // so the listener has to tell the two apart by the result code.
        result = new ApiResponse(200, ResultCode.CANCEL, "");
        callback.onResponse(RequestType.POST_VEHICLE_INFO, result.isSuccess(), result, null);
    }

    /**
     * True only when navigation info exists and its map version name matches one of the two names
     * here, ignoring case. It re-reads the navigation info on each call and is called three times
     * per body.
     */
    private boolean isSpecialModel(){
        if(dppSource.getDppManager().getNaviInfo() != null){
            if(dppSource.getDppManager().getNaviInfo().getMapVersion().name().equalsIgnoreCase("CVVX45G9YT")
                    || dppSource.getDppManager().getNaviInfo().getMapVersion().name().equalsIgnoreCase("CVVX45G5YT")){
                return true;
            }
        }
        return false;
    }

    public final void send() {

        HttpURLConnection connection = null;
        // This setter is static, so it turns off redirect following for every HttpURLConnection
        // created afterwards in the process, not just this one.
        HttpURLConnection.setFollowRedirects(false);
        try {
            URL uploadUrl = new URL(url);
            connection = (HttpURLConnection) uploadUrl.openConnection();
            String multipartBoundary = "----------V2ymHFg03ehbqgZCaKO6jy";

            connection.setRequestMethod("POST");
            // 30 seconds to connect and 300 seconds per read, to allow for a long server-side
            // processing time.
            connection.setConnectTimeout(30000);
            connection.setReadTimeout(300000);
            connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + multipartBoundary);
            connection.setRequestProperty("Device-Id", CrmSettings.getInstance(dppSource).getDeviceId());
            connection.setRequestProperty("Country-No", countryNo);
            connection.setRequestProperty("OS", "Android");
            connection.setRequestProperty("OS-Version", Build.VERSION.RELEASE);
            connection.setRequestProperty("Device-Manufacturer", Build.MANUFACTURER);
            connection.setRequestProperty("Device-Model", Build.MODEL);
            connection.setRequestProperty("App-Version", getAppVersion(dppSource));
            // Chunk length 0 selects the default chunk size, so the body streams without a
            // Content-Length and is not buffered whole in memory.
            connection.setChunkedStreamingMode(0);
            connection.setDoOutput(true);
            connection.connect();

            DataOutputStream request = new DataOutputStream(connection.getOutputStream());
            writeMultipartBody(request);

            // The body writer has already reported the cancel through onCancel, so this returns
            // without a second callback.
            if (cancelled) {
                connection.disconnect();
                return;
            }

            // Blocks until the server's status line arrives.
            responseCode = connection.getResponseCode();

            // For statuses of 400 and above, getInputStream throws an IOException, which lands in
            // the generic catch as FAILED with responseCode already set.
            BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
            StringBuilder builder = new StringBuilder();
            String response = "";
            String line;
            // All lines read, joined, are passed on as the response body.
            while ((line = reader.readLine()) != null) {
                builder.append(line);
                // readLine strips line terminators, so lines are joined with no separator between
                // them.
                response = builder.toString();
            }
            // Only exactly 200 counts as success; a 201, for example, becomes FAILED with an empty
            // body.
            if (responseCode == 200) {
                result = new ApiResponse(responseCode, ResultCode.SUCCESS, response);
            } else {
                result = new ApiResponse(responseCode, ResultCode.FAILED, "");
            }
        }catch (ConnectTimeoutException e) {
            // ConnectTimeoutException is the Apache type; a connect timeout from HttpURLConnection
            // surfaces as SocketTimeoutException and is caught just below.
            result = new ApiResponse(responseCode, ResultCode.TIMEOUT, "");
        } catch (SocketTimeoutException e){
            result = new ApiResponse(responseCode, ResultCode.TIMEOUT, "");
        } catch (Exception e){
            // Any other failure, such as a malformed URL or an I/O error, maps to FAILED.
            result = new ApiResponse(responseCode, ResultCode.FAILED, "");
        }finally{
            if (connection != null) {
                // Runs on every path, including the cancel return above.
                connection.disconnect();
            }
        }

        // Each catch assigns result, so it is set on every path that reaches here, and the
        // listener runs after the connection is closed.
        callback.onResponse(RequestType.POST_VEHICLE_INFO, result.isSuccess(), result, null);
    }

    public final void cancel() {
        // Only sets the flag; it takes effect at the next check in writeMultipartBody, or at
        // send's check once the body has been fully written.
        this.cancelled = true;
    }
}
