// Stands for Play services' GoogleSignInOptions: what a sign-in asks for (the stand-in account gives id, name and email whatever is asked).
package com.google.android.gms.auth.api.signin;

import com.google.android.gms.common.api.Scope;

public final class GoogleSignInOptions {
  public static final GoogleSignInOptions DEFAULT_SIGN_IN = new GoogleSignInOptions();

  private GoogleSignInOptions() {
  }

  public static final class Builder {
    public Builder(GoogleSignInOptions options) {
    }

    public Builder requestEmail() {
      return this;
    }

    public Builder requestProfile() {
      return this;
    }

    public Builder requestScopes(Scope scope) {
      return this;
    }

    public GoogleSignInOptions build() {
      return new GoogleSignInOptions();
    }
  }
}
