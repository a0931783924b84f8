package com.tordaza.utilities;

import android.content.Context;
import android.os.Build;

/**
 * The host app's name (its label) and a description of the device it runs on.
 */
public final class AppDetails {

    public static String getName(Context context) {
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }

    public static String getDescription() {
        return Build.MODEL + " Android " + Build.VERSION.RELEASE;
    }
}
