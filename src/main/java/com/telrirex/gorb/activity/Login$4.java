package com.telrirex.gorb.activity;

import com.telrirex.gorb.network.ResponseCallback;

final class Login$4 implements ResponseCallback {

	final Login activity;

    Login$4 (Login activity)
    {
        super();
        this.activity = activity;
    }

    @Override
    public final void onResponse(final String jsonData, final String statusCode) {
        activity.runOnUiThread(new Login$4$1(this, jsonData, statusCode));
    }

    @Override
    public final void onError(final String message) {
        activity.progressDialog.cancel();
        activity.runOnUiThread(new Login$4$2(this, message));
    }

}
