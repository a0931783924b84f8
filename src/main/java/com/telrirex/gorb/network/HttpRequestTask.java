/*
 * Sends one HTTP request on an AsyncTask worker thread. It takes the URL as the first execute
 * argument and the method, body, token and uid from the constructor. sendRequest sets timeouts and
 * headers and writes the body for any method but GET. On status 200 it hands readResponse's
 * brace-trimmed text and its status field to ResponseCallback.onResponse, and every failure
 * instead calls onError with a string resource. Both callback methods run on the worker thread,
 * and the task's own result is always null.
 */
package com.telrirex.gorb.network;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.telrirex.gorb.R;
import com.telrirex.gorb.utils.AppUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;

import org.apache.http.conn.ConnectTimeoutException;
import org.json.JSONObject;

public final class HttpRequestTask extends AsyncTask {

    /**
     * Five minutes in milliseconds, and the connect timeout below uses the same figure.
     */
    private static int readTimeout = 300000;
    protected Context context = null;
    protected String postData = null;
    protected String accessToken = null;
    protected String uid = null;
    protected ResponseCallback callback = null;
    protected String method = null;

    /**
     * Holds the URL of the latest sendRequest call.
     */
    String url;

    /**
     * Once a URL is given, context and callback are used on every outcome to build and report
     * messages, so both must be non-null.
     */
    public HttpRequestTask(Context context, String postData, ResponseCallback callback, String method, String accessToken, String uid) {
        this.context = context;
        this.postData = postData;
        this.callback = callback;
        this.method = method;
        this.accessToken = accessToken;
        this.uid = uid;
    }

    @Override
    protected final Object doInBackground(Object... arg0) {
        // The raw AsyncTask hands over an Object[], so the URL is cast on its own.
        return sendRequest((String) arg0[0]);
    }

    private Boolean sendRequest(String... arg0) {
        HttpURLConnection connection = null;
        OutputStream os = null;
        // A null URL sends nothing and calls neither callback method, and the method still returns
        // null.
        String urlpath = arg0[0];
        url = arg0[0];
        Log.d("debug", "MYHTTPRequestUrl:: " + urlpath);
        if (urlpath != null) {
            try {
                URL url = new URL(urlpath);
                connection = (HttpURLConnection) url.openConnection();
                connection.setRequestMethod(method);
                connection.setConnectTimeout(300000);
                connection.setReadTimeout(readTimeout);
                connection.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
                // These optional headers are added only when their values are non-empty.
                if(!AppUtils.isEmpty(accessToken)) {
                    connection.setRequestProperty("access-token", accessToken);
                }
                if(!AppUtils.isEmpty(uid)) {
                    connection.setRequestProperty("uid", uid);
                }

                System.out.println("user Details:::::::::::::::::"+uid);
                connection.setRequestProperty("access-token", accessToken);

                // Matching is exact. "PUT" and "GET" get their own branches, while anything else,
                // e.g. "DELETE" or lower-case "put", is sent as POST with the body.
                if (method.equals("PUT")) {
                    connection.setDoOutput(true);
                    connection.setDoInput (true);
                    connection.setRequestMethod ("PUT");
                    Log.d("debug", "MYHTTPpostData--> " + postData);
                    connection.connect();
                    os = connection.getOutputStream();
                    // An empty body still opens and closes the output stream, so the request goes
                    // out with no content.
                    if (!AppUtils.isEmpty(postData)) {
                        os.write (postData.getBytes("UTF-8"));
                    }
                    os.flush();
                    os.close();
                } else if (method.equals("GET")) {
                    connection.setRequestMethod ("GET");
                    connection.connect();
                } else {
                    connection.setDoOutput(true);
                    connection.setDoInput (true);
                    Log.d("debug", "MYHTTPpostData--> " + postData);
                    connection.setRequestMethod ("POST");
                    connection.connect();
                    os = connection.getOutputStream();
                    if (!AppUtils.isEmpty(postData)) {
                        os.write (postData.getBytes("UTF-8"));
                    }
                    os.flush();
                    os.close();
                }

                Log.d("debug", "MYHTTPResponseCode::  " + connection.getResponseCode());
                // Only 200 counts as success. Any other code, 201 or 204 included, reports the
                // generic error without reading the body.
                if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                    String resp = readResponse(connection);
                    Log.d("debug", "MYHTTPresp--> " + resp);
                    // An empty reply is reported as an invalid response rather than parsed.
                    if (AppUtils.isEmpty(resp)) {
                        callback.onError(context
                                .getResources()
                                .getString(
                                        R.string.msg_invalid_response));
                        return null;
                    }
                    // Text that is not a JSON object throws here and ends in the generic error
                    // from the last catch.
                    JSONObject jsonObject = new JSONObject(resp);
                    // The reply's status_code where it has one (its "status" then only says it was
                    // answered), else its "status"; "" when it has neither.
                    String status = jsonObject.optString("status_code", jsonObject.optString("status"));
                    // The raw text passed on is the brace-trimmed reply, not the parsed object.
                    callback.onResponse(resp, status);
                } else {
                    callback.onError(context.getResources().getString(
                            R.string.msg_something_went_wrong));
                }
            } catch (final UnsupportedEncodingException e) {
                e.printStackTrace();
                callback.onError(context.getResources().getString(
                        R.string.msg_invalid_response));
            } catch (final ConnectTimeoutException connTimeOutExp) {
                connTimeOutExp.printStackTrace();
                callback.onError(context.getResources().getString(
                        R.string.msg_connection_time_out));
            } catch (final SocketTimeoutException socExp) {
                socExp.printStackTrace();
                callback.onError(context.getResources().getString(
                        R.string.msg_socket_time_out));
            } catch (final IOException ioexp) {
                ioexp.printStackTrace();
                callback.onError(context.getResources().getString(
                        R.string.msg_something_went_wrong));
            } catch (final Exception exp) {
                exp.printStackTrace();
                callback.onError(context.getResources().getString(
                        R.string.msg_something_went_wrong));
            } finally {
                // The connection is released after the try, whether it succeeded or failed.
                if (connection != null) {
                    connection.disconnect();
                }
                if (os != null) {
                    try {
                        os.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return null;
    }

    /**
     * Reads response from {@link HttpURLConnection}.
     * <p/>
     * Checks if response contains any characters before or after the actual
     * JSON object and strips those characters.
     * </p>
     *
     * @param connection
     * @return
     */
    private static String readResponse(HttpURLConnection connection) {
        // Returns null when connection is null, or when reading throws before the text is built.
        InputStream is = null;
        BufferedReader reader = null;
        String result = null;

        try {
            if (connection != null) {
                is = connection.getInputStream();
                // No charset is named, so the platform default decodes the bytes, and on Android
                // that is UTF-8.
                reader = new BufferedReader(new InputStreamReader(is));

                StringBuilder builder = new StringBuilder();
                String line;
                // readLine drops line breaks and they are not put back, so a multi-line reply
                // becomes one line.
                while ((line = reader.readLine()) != null) {
                    builder.append(line);
                }

                result = builder.toString();
            }
        } catch (Exception exp) {
            exp.printStackTrace();
        } finally {
            try {
                if (is != null) {
                    is.close();
                }
                if (reader != null) {
                    reader.close();
                }
            } catch (Exception exp) {
                exp.printStackTrace();
            }

        }

        if (!AppUtils.isEmpty(result)) {
            try {
                // Keeps the text from the first "{" to the last "}", e.g. "xx{"a":1}yy" gives
                // "{"a":1}". When there is no "{" at all, substring throws, the exception is
                // caught and the text is returned untrimmed. An array reply such as "[1,2]"
                // therefore reaches JSON parsing as is and fails there.
                result = result.substring(result.indexOf("{"), result.lastIndexOf("}") + 1);
            }catch(StringIndexOutOfBoundsException exp) {
                exp.printStackTrace();
            }
        }


        return result;
    }

}
