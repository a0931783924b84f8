package com.tordaza.utilities;

import android.content.Context;
import android.content.pm.PackageManager;

import java.io.File;

public final class DeviceInfo {

    /**
     * The host app's version name, or "" when the package can't be read.
     */
    public static String getVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * True while a crash log that CrashHandler wrote is still waiting to be uploaded.
     */
    public static boolean hasExceptionOccurred(Context context) {
        String[] logs = new File(context.getFilesDir(), "crash").list();
        return logs != null && logs.length > 0;
    }
}
