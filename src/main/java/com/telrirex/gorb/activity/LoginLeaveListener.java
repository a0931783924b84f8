/*
 * Dialog click listener that finishes the Login activity for any button it is attached to,
 * whichever one was pressed.
 */
package com.telrirex.gorb.activity;

import android.content.DialogInterface;

final class LoginLeaveListener implements DialogInterface.OnClickListener {


	final Login activity;

    LoginLeaveListener (Login activity)
    {
        super();
        this.activity = activity;
    }


    @Override
    public final void onClick(DialogInterface dialog, int which) {

        activity.finish();
    }
}
