package android.net.http;

import android.util.Log;

import java.io.IOException;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;

/**
 * Stands in for android.net.http.AndroidHttpClient, which is no longer in the Android SDK. It hands
 * on to Apache HttpClient 4.5 (org.apache.httpcomponents:httpclient), with only the members the
 * app calls. Its parameters (timeouts, user agent) are the client's own HttpParams, so
 * HttpConnectionParams set through getParams() take effect.
 */
public final class AndroidHttpClient {

    private final DefaultHttpClient delegate;
    private String curlLogTag;
    private int curlLogLevel;

    private AndroidHttpClient(String userAgent) {
        delegate = new DefaultHttpClient();
        HttpParams params = delegate.getParams();
        HttpConnectionParams.setConnectionTimeout(params, 60 * 1000);
        HttpConnectionParams.setSoTimeout(params, 60 * 1000);
        HttpProtocolParams.setUserAgent(params, userAgent);
    }

    public static AndroidHttpClient newInstance(String userAgent) {
        return new AndroidHttpClient(userAgent);
    }

    public HttpParams getParams() {
        return delegate.getParams();
    }

    /** Logs each request as a curl command line under the tag, when that tag logs at the level. */
    public void enableCurlLogging(String name, int level) {
        curlLogTag = name;
        curlLogLevel = level;
    }

    public HttpResponse execute(HttpUriRequest request) throws IOException {
        if (curlLogTag != null && Log.isLoggable(curlLogTag, curlLogLevel)) {
            StringBuilder curl = new StringBuilder("curl -X ").append(request.getMethod());
            for (Header header : request.getAllHeaders()) {
                curl.append(" --header \"").append(header.getName()).append(": ").append(header.getValue()).append('"');
            }
            curl.append(" \"").append(request.getURI()).append('"');
            Log.println(curlLogLevel, curlLogTag, curl.toString());
        }
        return delegate.execute(request);
    }
}
