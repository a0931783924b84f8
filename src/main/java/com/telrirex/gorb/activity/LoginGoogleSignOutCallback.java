/*
 * Completion callback for the Google sign-out issued after a failed social login; it keeps the
 * Login activity but takes no action.
 */
package com.telrirex.gorb.activity;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;

final class LoginGoogleSignOutCallback implements ResultCallback {

	final Login activity;

    LoginGoogleSignOutCallback (Login activity)
    {
        super();
        this.activity = activity;
    }


    @Override
    public final void onResult(Result result) {
    }
}
