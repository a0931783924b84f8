// Stands for Play services' GoogleSignInResult: success when an account was signed in.
package com.google.android.gms.auth.api.signin;

public final class GoogleSignInResult {
  private final GoogleSignInAccount account;

  public GoogleSignInResult(GoogleSignInAccount account) {
    this.account = account;
  }

  public boolean isSuccess() {
    return account != null;
  }

  public GoogleSignInAccount getSignInAccount() {
    return account;
  }
}
