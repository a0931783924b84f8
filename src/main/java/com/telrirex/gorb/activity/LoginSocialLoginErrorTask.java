/*
 * Runs on the UI thread after a social login request fails. It shows the error message, then ends
 * the provider session chosen by the activity's loginSource and records a failed-login event with
 * both analytics helpers. Source 1 logs out of Facebook. Source 2 signs out of Google through the
 * shared static client, but only while that client is connected. Any other source gets only the
 * toast.
 */
package com.telrirex.gorb.activity;

import android.util.Log;
import android.widget.Toast;

import com.facebook.login.LoginManager;
import com.google.android.gms.auth.api.Auth;
import com.telrirex.gorb.analytics.AnalyticsTracker;
import com.telrirex.gorb.utils.Analytics;

import java.util.HashMap;
import java.util.Map;

final class LoginSocialLoginErrorTask implements Runnable {

    final LoginSocialLoginCallback outerCallback;
    final String message;

    LoginSocialLoginErrorTask (LoginSocialLoginCallback outerCallback, String message)
    {
        super();
        this.outerCallback = outerCallback;
        this.message = message;
    }

    @Override
    public final void run() {
        Toast.makeText(outerCallback.activity, message, Toast.LENGTH_LONG)
                .show();

        if (outerCallback.activity.loginSource == 1) {

            LoginManager.getInstance().logOut();


            Map<String, String> params = new HashMap<>();
            params.put("Source", "Facebook");
            Analytics.trackEvent("Login Failed", params);
            AnalyticsTracker.sendEvent("Login","Failed Login", "Facebook");
        }
        if (outerCallback.activity.loginSource == 2) {

            // signOut needs a connected client; when it is not connected, sign-out is skipped and
            // only logged, while the analytics below still run.
            if (Login.googleApiClient.isConnected()) {
                Log.d("debug", "Google_Api_Client: It was connected on (onConnected) function, working as it should.");

                Auth.GoogleSignInApi.signOut(Login.googleApiClient).setResultCallback(
                        new LoginGoogleSignOutCallback(outerCallback.activity));

            } else {
                Log.d("debug", "Google_Api_Client: It was NOT connected on (onConnected) function, It is definetly bugged.");

            }
            Map<String, String> params = new HashMap<>();
            params.put("Source", "Google");
            Analytics.trackEvent("Login Failed", params);
            AnalyticsTracker.sendEvent("Login","Failed Login", "Google");
        }
    }
}
