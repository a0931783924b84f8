/*
 * Forwards the backend's social-login response to the Login activity's UI thread. Replies are
 * wrapped in LoginSocialLoginReplyTask and errors in LoginSocialLoginErrorTask.
 */
package com.telrirex.gorb.activity;

import com.telrirex.gorb.network.ResponseCallback;

final class LoginSocialLoginCallback implements ResponseCallback {

	final Login activity;

    LoginSocialLoginCallback (Login activity)
    {
        super();
        this.activity = activity;
    }

    @Override
    public final void onResponse(final String jsonData, final String statusCode) {
        activity.runOnUiThread(new LoginSocialLoginReplyTask(this, jsonData, statusCode));
    }

    @Override
    public final void onError(final String message) {
        // The dialog is cancelled here, before the thread switch; on the reply path, the reply
        // task cancels it instead.
        activity.progressDialog.cancel();
        activity.runOnUiThread(new LoginSocialLoginErrorTask(this, message));
    }

}
