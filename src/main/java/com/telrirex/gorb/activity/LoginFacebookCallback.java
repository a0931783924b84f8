/*
 * Handles the three outcomes of a Facebook login for the Login activity. Cancelling or an error
 * shows a long toast. Success starts an asynchronous Graph "me" request, and its JSON reply goes
 * to LoginFacebookProfileCallback, which gets this object so it can reach the same activity.
 */
package com.telrirex.gorb.activity;

import android.os.Bundle;
import android.widget.Toast;

import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.login.LoginResult;
import com.telrirex.gorb.R;

final class LoginFacebookCallback implements FacebookCallback {

	/**
	 * Used as the toast context, and reached by the profile callback to store login state on it.
	 */
	final Login activity;

    LoginFacebookCallback (Login activity)
    {
        super();
        this.activity = activity;
    }

        @Override
        public final void onCancel() {
            Toast.makeText(
                    activity,
                    activity.getResources()
                            .getString(
                                    R.string.msgUser_Cancelled_Social_Login),
                    Toast.LENGTH_LONG).show();
        }

        @Override
        public final void onError(FacebookException exception) {
            Toast.makeText(activity,
                    exception.getMessage(),
                    Toast.LENGTH_LONG).show();
        }

        @Override
        public final void onSuccess(Object object) {
            // The interface is implemented without a type argument, so the result arrives as
            // Object and must be cast before its access token can be read.
            LoginResult loginResult = (LoginResult)object;

            GraphRequest request = GraphRequest
                    .newMeRequest(
                            loginResult
                                    .getAccessToken(),
                            new LoginFacebookProfileCallback(this));
            // Graph returns only default fields unless "fields" names them; the profile callback
            // reads email, gender and birthday from this list.
            Bundle parameters = new Bundle();
            parameters
                    .putString(
                            "fields",
                            "id, first_name, last_name, email,"
                                    + "gender, birthday, location , timezone ,locale , hometown");
            request.setParameters(parameters);
            request.executeAsync();
        }




}
