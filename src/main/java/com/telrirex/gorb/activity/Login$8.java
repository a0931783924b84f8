package com.telrirex.gorb.activity;

import android.content.DialogInterface;

final class Login$8 implements DialogInterface.OnClickListener {

	final Login activity;

    Login$8 (Login activity)
    {
        super();
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
