package com.telrirex.gorb.activity;

import com.telrirex.gorb.callbacks.RefreshCallback;

/**
 * Retry of the offline dialog: back online, the screen stays as it was for the user to pick a
 * login again.
 */
final class LoginOfflineRetryCallback implements RefreshCallback {

	final Login activity;

    LoginOfflineRetryCallback (Login activity)
    {
        super();
        this.activity = activity;
    }

    @Override
    public final void refresh() {
    }
}
