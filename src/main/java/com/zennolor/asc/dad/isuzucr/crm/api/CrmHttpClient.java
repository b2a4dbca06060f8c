/*
 * Runs every network call on one private HandlerThread, so callers never block and queued tasks
 * run one after another in the order they were posted. send adds the shared device headers to POST
 * requests and queues a RequestTask, which later calls execute on the worker thread. execute turns
 * the outcome into an ApiResponse and passes it to the ResponseCallback on that same thread. start
 * builds a VehicleInfoUploader session, stores it in requestSession and queues a DispatchTask, and
 * stop cancels whichever session start stored last.
 */
package com.zennolor.asc.dad.isuzucr.crm.api;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.http.AndroidHttpClient;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;

import com.zennolor.asc.cse.lch.driving2.DppApplication;
import com.zennolor.asc.dad.isuzucr.crm.model.DeviceRecord;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.message.BasicHeader;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

/**
 * This is a wrapper for AndroidHttpClient.
 */
public class CrmHttpClient {
    /**
     * Simple class name, used as both the curl-logging tag and the worker thread's name.
     */
    private static final String TAG = CrmHttpClient.class.getSimpleName();
    /**
     * Built once in the constructor. send copies these onto every HttpPost, so GET requests such
     * as the health check go out without them.
     */
    private Header[] defaultHeaders;
    private AndroidHttpClient httpClient;
    private Context context;
    /**
     * Every RequestTask and DispatchTask runs on this thread's looper in posting order, and
     * execute invokes callbacks here too.
     */
    private HandlerThread workerThread;
    private Handler handler;
    /**
     * Written by start and read by stop, which dereferences it, so stop needs at least one prior
     * start.
     */
    VehicleInfoUploader requestSession;

    public CrmHttpClient(Context context) {
        this.context = context;
        // Create Http client
        httpClient = AndroidHttpClient.newInstance("CrmNetworkClient");
        HttpParams HTTP_PARAMS = httpClient.getParams();
        // Set default connect timeout
        HttpConnectionParams.setConnectionTimeout(HTTP_PARAMS, 30000);
        // Set default read timeout
        HttpConnectionParams.setSoTimeout(HTTP_PARAMS, 300000);
        // App-Version keeps getAppVersion's initial value when the package lookup fails.
        this.defaultHeaders = new Header[] {
                new BasicHeader("OS", "Android"),
                new BasicHeader("OS-Version", Build.VERSION.RELEASE),
                new BasicHeader("Device-Manufacturer", Build.MANUFACTURER),
                new BasicHeader("Device-Model", Build.MODEL),
                new BasicHeader("App-Version", getAppVersion(context)) };
        // Logs each request as an equivalent curl command; Android emits it only when VERBOSE is
        // loggable for this tag.
        httpClient.enableCurlLogging(TAG, Log.VERBOSE);
        workerThread = new HandlerThread(TAG);
        workerThread.start();
        handler = new Handler(workerThread.getLooper());
    }

    /**
     * Looks up this app's own package with no flags and returns its versionName. A
     * NameNotFoundException leaves the initial value in place instead of failing construction.
     */
    private static String getAppVersion(Context context) {
        String packageVersion = "";
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            packageVersion = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException ex) {
            // do nothing
        }
        return packageVersion;
    }

    /**
     * Cancel the current request session.
     */
    public final void stop() {
        requestSession.cancel();
    }

    /**
     * Start the vehicle info upload on the worker thread.
     * 
     * @param listener Callback to send the result to the caller
     */
    public final void start(ResponseListener2 listener, String url, DeviceRecord device, String distCode, String countryNo, String modelCode,
            DppApplication dppApplication) {
        ResponseForwarder forwarder = new ResponseForwarder(this, listener);
        // requestSession is assigned before DispatchTask is posted, so it is already set when the
        // worker thread runs the task.
        requestSession = new VehicleInfoUploader(url, device, distCode, countryNo, modelCode, dppApplication, forwarder);
        handler.post(new DispatchTask(this));
    }

    /**
     * Returns at once; the callback fires later on the worker thread.
     */
    public final void send(ResponseCallback callback, HttpUriRequest request) {
        if (request instanceof HttpPost) {
            for (Header header : this.defaultHeaders) {
                request.addHeader(header);
            }
            HttpPost httpPost = (HttpPost) request;
            try {
                if (httpPost.getEntity() != null) {
                    InputStream input = httpPost.getEntity().getContent();
                    BufferedInputStream bin = new BufferedInputStream(input);
                    ByteArrayOutputStream output = new ByteArrayOutputStream();
                    int result = bin.read();
                    while (result != -1) {
                        byte b = (byte) result;
                        output.write(b);
                        result = bin.read();
                    }
                    output.toString();
                }
            } catch (IllegalStateException e) {
            } catch (IOException e) {
            }
        }
        StringBuilder stringBuilder = null;
        for (Header header : request.getAllHeaders()) {
            stringBuilder = new StringBuilder(String.valueOf(header.getName()));
            stringBuilder.append(":").append(header.getValue());
        }
        this.handler.post(new RequestTask(this, callback, request));
    }

    /**
     * Starts from FAILED, an empty body and status -1, and upgrades only what succeeds. A 200
     * reply gives SUCCESS with its body, a 500 reply stays FAILED but keeps status 500 and the
     * body, and a connect timeout keeps -1 with TIMEOUT.
     */
    final void execute(ResponseCallback callback, HttpUriRequest request) {
        ResultCode errorMessage = ResultCode.FAILED;
        String response = "";
        // -1 means no HTTP status was received; the callbacks compare response.httpStatus against
        // it.
        int httpStatus = -1;
        try {
            HttpResponse httpResponse = this.httpClient.execute(request);
            httpStatus = httpResponse.getStatusLine().getStatusCode();
            if (httpStatus == 200) {
                errorMessage = ResultCode.SUCCESS;
            }
            // The body is decoded as UTF-8 whatever the status. An IOException while reading it
            // after a 200 sets FAILED while httpStatus stays 200.
            response = EntityUtils.toString(httpResponse.getEntity(), "UTF-8");
        } catch (ConnectTimeoutException e) {
            errorMessage = ResultCode.TIMEOUT;
        } catch (IOException e) {
            errorMessage = ResultCode.FAILED;
        }
        ApiResponse responseObject = new ApiResponse(httpStatus, errorMessage, response);
        if (responseObject.statusCode < -1) {
            StringBuilder stringBuilder = new StringBuilder(String.valueOf(ErrorMessageMapper.describeCode(responseObject.statusCode)));
            stringBuilder.append(" ").append(responseObject.errorMessage);
        }
        // Runs on the worker thread, so any listener code reached from here is not on the main
        // thread.
        callback.onResponse(responseObject);
    }
}
