/*
 * Turns the Graph "me" reply into the Login activity's LoginParams and decides how sign-in goes
 * on. Fields are read with optString, so absent ones become empty strings rather than null. The
 * display name comes from the cached Facebook Profile and is put on the AppController singleton
 * along with the email. With an email present, the activity's performLogin runs with source 1.
 * Otherwise the Facebook session is logged out, the user is sent to MobileNumberVerification with
 * the partly filled parameters, and the login screen finishes.
 */
package com.telrirex.gorb.activity;

import android.content.Intent;
import android.util.Log;

import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.Profile;
import com.facebook.login.LoginManager;
import com.telrirex.gorb.app.AppController;
import com.telrirex.gorb.entities.login.LoginParams;
import com.telrirex.gorb.utils.AppUtils;

import org.json.JSONException;
import org.json.JSONObject;

final class LoginFacebookProfileCallback
        implements GraphRequest.GraphJSONObjectCallback {

	final LoginFacebookCallback outerCallback;

    LoginFacebookProfileCallback (LoginFacebookCallback outerCallback)
    {
        super();
        this.outerCallback = outerCallback;
    }


    @Override
    public void onCompleted(JSONObject json,
                            GraphResponse response) {

        // A fresh object is used, so nothing from an earlier attempt carries over; later steps and
        // the verification intent read this same instance.
        outerCallback.activity.loginParams = new LoginParams();

        String id = null, name = null, email = null, birthday = null, location = null, hometown = null, timezone = null, locale = null, gender = null;
        email = json.optString("email");

        id = json.optString("id");

        birthday = json.optString("birthday");
        gender = json.optString("gender");


        // getJSONObject throws JSONException when the key is missing or not an object, so a
        // profile without location jumps to the catch, leaving location null and skipping the
        // hometown lookup.
        try {
            location = json.getJSONObject("location") != null ? json
                    .getJSONObject("location").optString(
                            "name")
                    : null;
            if (json.getJSONObject("hometown") != null) {
                hometown = json
                        .getJSONObject("hometown")
                        .optString("name");
            }
        } catch (JSONException e1) {
            e1.printStackTrace();
        }


        hometown = json.optString("hometown");
        timezone = json.optString("timezone");
        locale = json.optString("locale");


        Log.d("debug", "birthday" + birthday);
        Log.d("debug", "gender" + gender);
        Log.d("debug", "location" + location);
        Log.d("debug", "hometown" + hometown);
        Log.d("debug", "timezone" + timezone);
        Log.d("debug", "locale" + locale);
        Log.d("debug", "email" + email);


        Profile profile = Profile.getCurrentProfile();
        AppController.getInstance().userMobile = email;

        name = null;
        if (profile != null) {
            name = profile.getFirstName() + " " + profile.getLastName();
            AppController.getInstance().deviceToken = name;
            String userPhoto = profile.getProfilePictureUri(100, 100).toString();
            Log.d("debug", "FB photo url:::" + userPhoto);
        }


        Log.d("debug", "Facebook displayName::" + name);
        String userName;
        // A name AppUtils judges to contain special characters is sent as an empty username
        // instead of being altered.
        if (AppUtils.containsSpecialCharacter(name)) {
            userName = "";
        } else {
            userName = name;
        }


        outerCallback.activity.loginParams.setEmail(email);
        outerCallback.activity.loginParams.setIdentifier(id);
        outerCallback.activity.loginParams.setUsername(AppUtils.truncateString(userName));
        // The match ignores case; every other value, including the empty string optString returns
        // for a missing field, maps to "F".
        if (gender.equalsIgnoreCase("male")) {
            outerCallback.activity.loginParams.setGender("M");
        } else {
            outerCallback.activity.loginParams.setGender("F");
        }
        outerCallback.activity.loginParams.setProvider_name("Facebook");
        outerCallback.activity.loginParams.setType("fb");

        // On the no-email path the params travel inside the intent, which requires LoginParams to
        // be Parcelable or Serializable for this putExtra overload.
        if (!AppUtils.isEmpty(email)) {
            outerCallback.activity.performLogin(outerCallback.activity.loginParams, 1);
        } else {
            LoginManager.getInstance().logOut();

            String redirect_url = "";
            // getExtras() returns null when the launching intent carried no extras; the broad
            // catch then keeps the empty redirect.
            try {
                redirect_url = outerCallback.activity.getIntent().getExtras().getString("redirect_to");
            } catch (Exception e) {
                e.printStackTrace();
            }

            final Intent intent = new Intent(outerCallback.activity, MobileNumberVerification.class);

            intent.putExtra("verification_requested_for", "social_login");
            intent.putExtra("login_param", outerCallback.activity.loginParams);

            // FORWARD_RESULT hands this activity's pending result target to the verification
            // screen, so its result goes to whoever started Login; it is set only when a redirect
            // was requested.
            if (redirect_url != null && !redirect_url.equalsIgnoreCase("")) {
                intent.putExtra("redirect_to", redirect_url);
                intent.setFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
            }


            outerCallback.activity.startActivity(intent);
            outerCallback.activity.finish();
        }

    }
}
