// Stands for Facebook's LoginManager: logs in the one stand-in account (standin.StandInAccount) through an activity result.
package com.facebook.login;

import android.app.Activity;
import android.content.Intent;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.Profile;

import java.util.Collection;

import standin.StandInAccount;

public final class LoginManager {
  static final int REQUEST_CODE = 64206;
  private static final LoginManager INSTANCE = new LoginManager();

  /** The logged-in account's token; logOut clears it. */
  public volatile AccessToken accessToken;

  private LoginManager() {
  }

  public static LoginManager getInstance() {
    return INSTANCE;
  }

  /** The login screen's answer is this intent itself: hand it back as the data with RESULT_OK. */
  public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
    activity.startActivityForResult(new Intent("com.facebook.LOGIN").putExtra("id", StandInAccount.ID),
        REQUEST_CODE);
  }

  public void registerCallback(CallbackManager callbackManager, final FacebookCallback<LoginResult> callback) {
    callbackManager.register(REQUEST_CODE, (resultCode, data) -> {
      if (resultCode != Activity.RESULT_OK || data == null || !data.hasExtra("id")) {
        callback.onCancel();
        return;
      }
      String[] names = StandInAccount.NAME.split(" ", 2);
      accessToken = new AccessToken(data.getStringExtra("id"));
      Profile.setCurrentProfile(new Profile(accessToken.userId, names[0], names.length > 1 ? names[1] : ""));
      callback.onSuccess(new LoginResult(accessToken));
    });
  }

  public void logOut() {
    accessToken = null;
    Profile.setCurrentProfile(null);
  }
}
