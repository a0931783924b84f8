/*
 * Handles the backend's social-login reply on the UI thread. A status of "1" with a user id in
 * result.data leads one of two ways. An unverified account is parsed into an HCUser and sent with
 * the login parameters to MobileNumberVerification. A verified one must also carry an access
 * token, which is saved with the id before the user profile is fetched through the activity's
 * loginCallback. A missing id or token, or any other status, shows a generic error toast.
 */
package com.telrirex.gorb.activity;

import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.telrirex.gorb.R;
import com.telrirex.gorb.entities.HCUser;
import com.telrirex.gorb.entities.UserBody;
import com.telrirex.gorb.network.ApiRequests;
import com.telrirex.gorb.utils.Analytics;
import com.telrirex.gorb.utils.StringUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

final class LoginSocialLoginReplyTask implements Runnable {

    final LoginSocialLoginCallback outerCallback;
    final String statusCode;
    final String jsonData;

    LoginSocialLoginReplyTask (LoginSocialLoginCallback outerCallback, String jsonData, String statusCode)
    {
        super();
        this.outerCallback = outerCallback;
        this.jsonData = jsonData;
        this.statusCode = statusCode;
    }

    @Override
    public final void run() {
        Log.d("debug", "Json Data:: " + jsonData);
        Log.d("debug", "Status Code::  " + statusCode);

        try {
            // A reply that is not valid JSON, or lacks status, result or data, throws
            // JSONException; the exception is printed, and none of the handling below runs.
            JSONObject result = new JSONObject(jsonData);
            if (result.getString("status").equalsIgnoreCase("1")) {

                JSONObject jsonResult = result
                        .getJSONObject("result");
                JSONObject data = jsonResult.getJSONObject("data");
                String userId = "";
                String authToken = "";

                if (data != null) {
                    // isNull is true for both an absent key and a JSON null, so getString runs
                    // only on a present value.
                    if (!data.isNull("user_id")) {

                        userId = data.getString("user_id");
                    }

                }

                // u_id is checked second, so when a reply has both keys, u_id wins; for example,
                // user_id "12" and u_id "34" give "34".
                if (data != null) {
                    if (!data.isNull("u_id")) {

                        userId = data.getString("u_id");
                    }

                }

                if (data != null) {

                    if (!data.isNull("X-Access-Token")) {

                        authToken = data.getString("X-Access-Token");
                    }

                }

                // The dialog is closed once the ids are read, before either branch or the error
                // toast.
                outerCallback.activity.progressDialog.cancel();

                if (StringUtils.isBlank(userId)) {
                    Toast.makeText(
                            outerCallback.activity,
                            outerCallback.activity.getResources().getString(
                                    R.string.something_went_wrong),
                            Toast.LENGTH_SHORT).show();
                    return;
                }

                // getString throws when is_verified is absent, which ends in the catch; only "no",
                // ignoring case, counts as unverified, and any other value takes the verified
                // path.
                if (data.getString("is_verified").equalsIgnoreCase(
                        "no")) {

                    // The whole reply, not just data, is mapped onto HCUser, with dates parsed as
                    // month/day/year and 24-hour time; its body is then tagged with the activity's
                    // loginSource.
                    Gson gson = new GsonBuilder()
                            .setDateFormat("MM/dd/yyyy HH:mm:ss")
                            .create();

                    HCUser user = gson.fromJson(jsonData,
                            HCUser.class);

                    UserBody loginData = user.getBody();
                    loginData.setLogin_type(outerCallback.activity.loginSource);

                    System.out.println("service Data::::"+
                            outerCallback.activity.loginParams.getEmail() + "  "
                                    + outerCallback.activity.loginParams.getUsername());

                    Intent intent = new Intent(
                            outerCallback.activity.getApplicationContext(),
                            MobileNumberVerification.class);

                    intent.putExtra("userdata", loginData);
                    intent.putExtra("user_id", userId);
                    intent.putExtra("verification_requested_for",
                            "social_login");
                    intent.putExtra("login_param", outerCallback.activity.loginParams);
                    // getStringExtra gives null when no redirect was passed, and the extra is then
                    // stored as null; FORWARD_RESULT passes Login's result target on to the
                    // verification screen.
                    intent.putExtra("redirect_to", outerCallback.activity.getIntent().getStringExtra("redirect_to"));
                    intent.setFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);

                    outerCallback.activity.startActivity(intent);
                    outerCallback.activity.finish();
                } else {

                    // A verified account needs both the id and the token, because they are saved
                    // together as the session credentials.
                    if (StringUtils.isBlank(userId)
                            || StringUtils.isBlank(authToken)) {
                        Toast.makeText(
                                outerCallback.activity,
                                outerCallback.activity.getResources().getString(
                                        R.string.something_went_wrong),
                                Toast.LENGTH_SHORT).show();
                        return;
                    }

                    outerCallback.activity.sessionManager.saveAuthCredentials(authToken,
                            userId);

                    // This is called after saving, so the stored credentials are already in place
                    // when the profile is requested; the activity's loginCallback receives the
                    // reply.
                    ApiRequests.getUserProfile(
                            null,
                            outerCallback.activity, outerCallback.activity.loginCallback);

                }

            } else {
                // Any status other than "1" is treated as a failure and shows the generic message.
                outerCallback.activity.progressDialog.cancel();
                Toast.makeText(
                        outerCallback.activity,
                        outerCallback.activity.getResources().getString(
                                R.string.something_went_wrong),
                        Toast.LENGTH_SHORT).show();
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        Map<String, String> params = new HashMap<>();
        params.put("Source", "Facebook");
        Analytics.trackEvent("Login Failed", params);
    }
}
