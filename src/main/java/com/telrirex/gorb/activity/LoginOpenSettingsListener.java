package com.telrirex.gorb.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * "Go to settings" after the phone permission was denied for good: opens this app's settings.
 */
final class LoginOpenSettingsListener implements DialogInterface.OnClickListener {

	final Login activity;

    LoginOpenSettingsListener (Login activity)
    {
        super();
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        activity.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null)));
    }
}
