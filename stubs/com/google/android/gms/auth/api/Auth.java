// Stands for Play services' Auth: Google sign-in of the one stand-in account (standin.StandInAccount).
package com.google.android.gms.auth.api;

import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

import standin.StandInAccount;

public final class Auth {
  public static final Api GOOGLE_SIGN_IN_API = new Api();
  public static final SignInApi GoogleSignInApi = new SignInApi();

  private Auth() {
  }

  public static final class SignInApi {
    /** The account signed in by the last sign-in result; signOut clears it. */
    public volatile GoogleSignInAccount signedIn;

    /** The account picker's answer is this intent itself: start it for a result and hand it back as the data. */
    public Intent getSignInIntent(GoogleApiClient client) {
      return new Intent("com.google.android.gms.auth.GOOGLE_SIGN_IN")
          .putExtra("id", StandInAccount.ID)
          .putExtra("name", StandInAccount.NAME)
          .putExtra("email", StandInAccount.EMAIL);
    }

    /** No data (the picker was cancelled) is a failed sign-in. */
    public GoogleSignInResult getSignInResultFromIntent(Intent data) {
      GoogleSignInAccount account = data == null || !data.hasExtra("id") ? null
          : new GoogleSignInAccount(data.getStringExtra("id"), data.getStringExtra("name"),
              data.getStringExtra("email"));
      if (account != null) {
        signedIn = account;
      }
      return new GoogleSignInResult(account);
    }

    public PendingResult<Status> signOut(GoogleApiClient client) {
      signedIn = null;
      return new PendingResult<>(new Status(0));
    }
  }
}
