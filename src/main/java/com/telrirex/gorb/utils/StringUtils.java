package com.telrirex.gorb.utils;

import android.net.Uri;

import com.google.gson.Gson;
import com.telrirex.gorb.entities.placeorder.PayTmData;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Locale;

/**
 * Text helpers: null-safe checks, amounts and the "payment_request" value sent when a payment starts.
 */
public final class StringUtils {

    private StringUtils() {
    }

    /**
     * True for null or "".
     */
    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    /**
     * True for null, "" or only whitespace.
     */
    public static boolean isBlank(String str) {
        return str == null || str.trim().length() == 0;
    }

    /**
     * The amount with two decimals, e.g. "120" gives "120.00".
     */
    public static String formatAmount(String amount) {
        return String.format(Locale.US, "%.2f", Double.parseDouble(amount));
    }

    /**
     * The integer part of an amount, e.g. "120.50" gives "120".
     */
    public static String toIntegerString(String amount) {
        int dot = amount.indexOf('.');
        return dot < 0 ? amount : amount.substring(0, dot);
    }

    /**
     * The request of a payment that goes through no gateway (cash on delivery, free meal).
     */
    public static Object getPaymentRequest() {
        return new JSONObject();
    }

    /**
     * The PayU post data ("key=value&..."), as a JSON object of its parameters.
     */
    public static Object toPaymentRequest(String postData) throws JSONException {
        JSONObject request = new JSONObject();
        for (String pair : postData.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                request.put(pair.substring(0, eq), Uri.decode(pair.substring(eq + 1)));
            }
        }
        return request;
    }

    public static Object toPaytmRequest(PayTmData data) throws JSONException {
        return new JSONObject(new Gson().toJson(data));
    }
}
