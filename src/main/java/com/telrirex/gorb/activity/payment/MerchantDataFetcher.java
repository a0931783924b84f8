/*
 * Fetches a merchant's key/value data off the main thread and hands it to a callback. The
 * constructor builds a form-encoded body from the merchant key and user credentials once. On
 * execute, doInBackground runs fetchData, which sends that body to the URL, reads the whole reply
 * and turns each pair in its JSON "data" array into a map entry. onPostExecute then passes the
 * map, or null on an empty array or any error, to the callback on the UI thread.
 */
package com.telrirex.gorb.activity.payment;

import android.os.AsyncTask;

import com.payu.india.Model.PaymentParams;
import com.telrirex.gorb.activity.payment.callback.DataLoadedCallback;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The Class MerchantDataFetcher.
 */
public final class MerchantDataFetcher extends AsyncTask {

    /**
     * The callback.
     */
    private DataLoadedCallback callback;

    /**
     * The url.
     */
    private String url;

    /**
     * The body.
     */
    private String requestBody;

    public MerchantDataFetcher(DataLoadedCallback callback, String url, PaymentParams paymentParams) {

        // paymentParams must be non-null; only its key and user credentials are kept.
        this(callback, url, paymentParams.getKey(), paymentParams.getUserCredentials());
    }

    private MerchantDataFetcher(DataLoadedCallback callback, String url, String merchantKey, String userCredentials) {
        this.callback = callback;
        this.url = url;
        // Values are joined as they are, so key "K1" and credentials "K1:u" give
        // "merchant_key=K1&user_credentials=K1:u".
        requestBody = "merchant_key=" + merchantKey + "&user_credentials=" + userCredentials;
    }

    /**
     * Writes the body, reads the reply to end of stream and parses it. Every listed exception is
     * printed and turned into a null result, so callers see no exceptions.
     */
    private HashMap<String, String> fetchData() {
        try {
            int i = 0;
            URL url = new URL(this.url);
            byte[] bytes = requestBody.getBytes("UTF-8");
            HttpURLConnection httpURLConnection = (HttpURLConnection) url.openConnection();
            httpURLConnection.setRequestMethod("GET");
            httpURLConnection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            // The length is the UTF-8 byte count of the body, not its character count.
            httpURLConnection.setRequestProperty("Content-Length", String.valueOf(bytes.length));
            httpURLConnection.setDoOutput(true);
            httpURLConnection.getOutputStream().write(bytes);

            //Answer read from URL
            InputStream inputStream = httpURLConnection.getInputStream();
            StringBuffer stringBuffer = new StringBuffer();
            byte[] chunk = new byte[1024];
            while (true) {
                int read = inputStream.read(chunk);
                if (read != -1) {
                    // Appends only the bytes filled in this pass, at most 1024.
                    stringBuffer.append(new String(chunk, 0, read));
                } else {
                    // Reaching end of stream means the full reply is buffered. It must be one JSON
                    // object holding a "data" array.
                    JSONObject jSONObject = new JSONObject(stringBuffer.toString());
                    HashMap<String, String> hashMap = new HashMap<>();
                    JSONArray jSONArray = jSONObject.getJSONArray("data");
                    int length = jSONArray.length();
                    if (length > 0) {
                        while (i < length) {
                            // Each element must be an array with the key at index 0 and the value
                            // at index 1. For example, [["a","1"],["b","2"]] gives {a=1, b=2}, and
                            // a repeated key keeps its last value.
                            hashMap.put(jSONArray.getJSONArray(i).getString(0), jSONArray.getJSONArray(i).getString(1));
                            i++;
                        }
                        return hashMap;
                    }
                    // An empty "data" array yields null, just like a failure, so the callback
                    // cannot tell the two cases apart.
                    return null;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        } catch (MalformedURLException e2) {
            e2.printStackTrace();
            return null;
        } catch (ProtocolException e3) {
            e3.printStackTrace();
            return null;
        } catch (UnsupportedEncodingException e4) {
            e4.printStackTrace();
            return null;
        } catch (IOException e5) {
            e5.printStackTrace();
            return null;
        }
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        return fetchData();
    }

    @Override
    protected final void onPostExecute(Object result) {
        // The result is either the map or null, and the callback receives whichever it is.
        HashMap merchantData = (HashMap) result;
        super.onPostExecute(merchantData);
        this.callback.onDataLoaded(merchantData);
    }
}
