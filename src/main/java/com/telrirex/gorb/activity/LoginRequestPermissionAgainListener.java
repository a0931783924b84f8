package com.telrirex.gorb.activity;

import android.Manifest;
import android.content.DialogInterface;
import android.support.v4.app.ActivityCompat;

/**
 * "No" to leaving without the phone permission: asks for it again.
 */
final class LoginRequestPermissionAgainListener implements DialogInterface.OnClickListener {

	final Login activity;

    LoginRequestPermissionAgainListener (Login activity)
    {
        super();
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.READ_PHONE_STATE}, 194);
    }
}
