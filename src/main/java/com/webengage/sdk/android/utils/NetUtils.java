package com.webengage.sdk.android.utils;

import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URLEncoder;
import java.util.Map;

public class NetUtils {

    /** key=value pairs joined by '&', both sides URL-encoded as UTF-8. */
    public static String encodeMap(Map<?, ?> map) throws UnsupportedEncodingException {
        StringBuilder encoded = new StringBuilder();
        for (Map.Entry<?, ?> entry : map.entrySet()) {
            if (encoded.length() > 0) {
                encoded.append('&');
            }
            encoded.append(URLEncoder.encode(String.valueOf(entry.getKey()), "UTF-8")).append('=')
                    .append(URLEncoder.encode(String.valueOf(entry.getValue()), "UTF-8"));
        }
        return encoded.toString();
    }

    public static boolean isGzipped(HttpURLConnection connection) {
        return "gzip".equalsIgnoreCase(connection.getContentEncoding());
    }
}
