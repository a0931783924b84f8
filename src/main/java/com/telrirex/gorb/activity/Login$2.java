package com.telrirex.gorb.activity;

import android.content.DialogInterface;

final class Login$2 implements DialogInterface.OnClickListener {


	final Login activity;

    Login$2 (Login activity)
    {
        super();
        this.activity = activity;
    }


    @Override
    public final void onClick(DialogInterface dialog, int which) {

        activity.finish();
    }
}
