/*
 * Performs one blocking HTTP GET or POST against the URL held in key. It turns the response code
 * into a ResultCode stored in the inherited status field, and parses the response body, when one
 * is read, into a JSONObject. NetworkTask obtains that object through loadData, which simply runs
 * execute. A POST needs setAccessToken and setBody called before the task runs, while a GET sends
 * neither. Both normal and error bodies are read as UTF-8 text and parsed as a single JSON object.
 */
package com.zennolor.asc.dad.isuzucr.letsdoga4dp.youtube;

import android.content.Context;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

import com.zennolor.asc.dad.isuzucr.letsdoga4dp.util.NetworkTask;
import com.zennolor.asc.dad.isuzucr.letsdoga4dp.util.ResultCallback;
import com.zennolor.asc.dad.isuzucr.letsdoga4dp.util.ResultCode;

/**
 * JSON形式の応答をJSONObjectでコールバックするタスク
 * NetworkTaskを継承する
 */
public final class JsonHttpTask extends NetworkTask<JSONObject> {

    // members ====================================================================================
    private String method = null;
    /**
     * Sent as a Bearer token only on POST requests; GET requests carry no Authorization header.
     */
    private String accessToken = null;
    /**
     * Raw JSON text written as the POST request body; unused for GET.
     */
    private String body = null;
    // ==================================================================================== members

    public JsonHttpTask(Context context, String method, String url, ResultCallback<JSONObject> callback) {
        super(context, url, callback);

        // Compared case-sensitively against "GET" and "POST" in execute; any other value makes
        // execute send nothing and return null.
        this.method = method;
    }

    /**
     * ストリーム内のデータを文字列に変換する
     *
     * @param stream ストリーム
     * @return ストリーム内のデータを文字列に変換したもの
     * @throws IOException 入力ストリームの読込でエラーが発生した場合
     */
    private static String readStream(InputStream stream) throws IOException {
        // Reads until end of stream and joins lines with no separator, which is harmless for JSON;
        // the caller owns and closes the stream.
        BufferedReader reader = new BufferedReader(new InputStreamReader(stream, "UTF-8"));
        StringBuilder builder = new StringBuilder();

        while(true) {
            String line = reader.readLine();
            if(line == null) {
                return builder.toString();
            } else {
                builder.append(line);
            }
        }
    }

    /**
     * JSON形式のHTTPレスポンスを受け取る
     */
    private JSONObject execute() {
        JSONObject jsonObject = null;
        BufferedInputStream is = null;

        HttpURLConnection urlConn = null;

        try {
            URL url = new URL(key);

            // GET
            urlConn = (HttpURLConnection)url.openConnection();
            if(method.equals("GET")) {
                urlConn.setRequestMethod("GET");
                urlConn.setRequestProperty("Connection", "close");
                // Connect and read timeouts are 20 seconds each.
                urlConn.setReadTimeout(20000);
                urlConn.setConnectTimeout(20000);
                urlConn.connect();

                int responseCode = urlConn.getResponseCode();
                // A 404 is treated exactly like a 200: status becomes SUCCESS and the body is
                // parsed.
                if(responseCode == HttpURLConnection.HTTP_OK || responseCode == HttpURLConnection.HTTP_NOT_FOUND) {
                    status = ResultCode.SUCCESS;

                    if(urlConn.getInputStream() != null) {
                        is = new BufferedInputStream(urlConn.getInputStream());
                        jsonObject = new JSONObject(JsonHttpTask.readStream(is));
                        is.close();
                    }

                } else if(responseCode == HttpURLConnection.HTTP_BAD_REQUEST) {
                    is = new BufferedInputStream(urlConn.getErrorStream());
                    // A 400 body comes from the error stream and is kept, so callers such as
                    // PlaylistLoader can inspect the error details; a 401 or any other code
                    // returns no object.
                    jsonObject = new JSONObject(JsonHttpTask.readStream(is));
                    is.close();

                    status = ResultCode.NETWORK_BAD_REQUEST_ERROR;

                } else if(responseCode == HttpURLConnection.HTTP_UNAUTHORIZED) {
                    status = ResultCode.NETWORK_UNAUTHORIZED_ERROR;

                } else {
                    status = ResultCode.NETWORK_HTTP_ERROR;
                }

                // POST
            } else if(method.equals("POST")) {
                urlConn.setRequestMethod("POST");
                urlConn.setRequestProperty("Content-Type", "application/json");
                urlConn.setRequestProperty("Authorization", "Bearer " + accessToken);
                // setDoOutput must be enabled before getOutputStream can be used to send the body.
                urlConn.setDoOutput(true);
                urlConn.connect();

                OutputStream os = new BufferedOutputStream(urlConn.getOutputStream());
                // getBytes() uses the platform default charset; body must be non-null, so setBody
                // has to be called first.
                os.write(body.getBytes());
                os.flush();
                os.close();

                int responseCode = urlConn.getResponseCode();
                if(responseCode == HttpURLConnection.HTTP_OK) {
                    is = new BufferedInputStream(urlConn.getInputStream());
                    jsonObject = new JSONObject(JsonHttpTask.readStream(is));
                    is.close();

                    status = ResultCode.SUCCESS;

                } else if(responseCode == HttpURLConnection.HTTP_UNAUTHORIZED) {
                    status = ResultCode.NETWORK_UNAUTHORIZED_ERROR;

                } else {
                    is = new BufferedInputStream(urlConn.getErrorStream());
                    // Unlike GET, every POST response other than 200 or 401 has its error body
                    // parsed, and status is the generic NETWORK_HTTP_ERROR.
                    jsonObject = new JSONObject(JsonHttpTask.readStream(is));
                    is.close();

                    status = ResultCode.NETWORK_HTTP_ERROR;
                }
            }
        } catch (SocketTimeoutException e) {
            e.getMessage();
            // Only a timeout sets status in the catch blocks; for the other exceptions status
            // keeps whatever was assigned before the throw, and null is returned unless the JSON
            // had already been parsed.
            status = ResultCode.NETWORK_TIME_OUT;

        } catch (MalformedURLException e) {
            e.getMessage();

        } catch (IOException e) {
            e.getMessage();

        } catch (JSONException e) {
            e.getMessage();
        } finally {
            // Closes the stream on every path, including when an exception skipped the normal
            // close, then releases the connection.
            if(is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.getMessage();
                }
            }
            if(urlConn != null) {
                urlConn.disconnect();
            }
        }

        return jsonObject;
    }

    @Override
    protected final JSONObject loadData() {
        // The result may be null; status tells the outcome.
        return execute();
    }

    public final void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public final void setBody(String body) {
        this.body = body;
    }
}
