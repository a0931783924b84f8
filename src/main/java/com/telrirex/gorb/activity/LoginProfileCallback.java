package com.telrirex.gorb.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.widget.Toast;

import com.appsflyer.AppsFlyerLib;
import com.google.gson.Gson;
import com.telrirex.gorb.R;
import com.telrirex.gorb.analytics.AnalyticsTracker;
import com.telrirex.gorb.entities.HCUser;
import com.telrirex.gorb.entities.UserBody;
import com.telrirex.gorb.network.ResponseCallback;
import com.telrirex.gorb.utils.Analytics;
import com.telrirex.gorb.utils.StringUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * The profile reply after a verified Facebook (loginSource 1) or Google (2) login: "200" saves the
 * session for that provider, then hands redirect_to back to the caller or opens the main screen.
 */
final class LoginProfileCallback implements ResponseCallback {

	final Login activity;

    LoginProfileCallback (Login activity)
    {
        super();
        this.activity = activity;
    }

    @Override
    public final void onResponse(final String jsonData, final String statusCode) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                HCUser user = new Gson().fromJson(jsonData, HCUser.class);
                if (!statusCode.equalsIgnoreCase("200")) {
                    new AlertDialog.Builder(activity).setTitle(user.getError())
                            .setMessage(user.getMessage()).setPositiveButton("Ok", null).show();
                    Register.trackFailedLogin(activity.loginSource);
                    return;
                }
                UserBody body = user.getBody();
                body.setLogin_type(activity.loginSource);
                if (activity.sessionManager.isLoggedIn()) {
                    activity.sessionManager.logout();
                }
                activity.sessionManager.saveUserSession(body, activity.loginSource == 1, activity.loginSource == 2);
                Analytics.identifyUser(body.getUser_id(), body.getName(), body.getEmail(), body.getPhone());
                AppsFlyerLib.getInstance().setCustomerUserId(body.getUser_id());
                AppsFlyerLib.getInstance().trackEvent(activity.getApplicationContext(), "Login_Successful", null);
                String source = activity.loginSource == 1 ? "Facebook" : "Google";
                AnalyticsTracker.sendEvent("Login", "Logged in Successfully", source);
                Map<String, String> params = new HashMap<>();
                params.put("Source", source);
                Analytics.trackEvent("Login Successful", params);
                Toast.makeText(activity, activity.getResources().getString(R.string.msg_logged_in), Toast.LENGTH_SHORT).show();

                String redirectTo = activity.getIntent().getStringExtra("redirect_to");
                if (!StringUtils.isEmpty(redirectTo)) {
                    activity.setResult(Activity.RESULT_OK, new Intent().putExtra("redirect_to", redirectTo));
                } else {
                    Intent intent = new Intent(activity, LandingActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    activity.startActivity(intent);
                }
                activity.finish();
            }
        });
    }

    @Override
    public final void onError(final String message) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Register.trackFailedLogin(activity.loginSource);
                Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
            }
        });
    }
}
