package com.telrirex.gorb.activity;

import android.content.DialogInterface;

final class LoginCloseDialogListener implements DialogInterface.OnClickListener {

	final Login activity;

    LoginCloseDialogListener (Login activity)
    {
        super();
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
