package com.telrirex.gorb.connectivity;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Tells whether the device has a network connection.
 */
public class ConnectivityChecker {

    private final Context context;

    private ConnectivityChecker(Context context) {
        this.context = context.getApplicationContext();
    }

    public static ConnectivityChecker getInstance(Context context) {
        return new ConnectivityChecker(context);
    }

    public boolean isConnected() {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
