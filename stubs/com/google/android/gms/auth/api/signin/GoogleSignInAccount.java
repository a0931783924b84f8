// Stands for Play services' GoogleSignInAccount: the signed-in account (no id token or photo were asked for).
package com.google.android.gms.auth.api.signin;

import android.net.Uri;

public final class GoogleSignInAccount {
  private final String id;
  private final String displayName;
  private final String email;

  public GoogleSignInAccount(String id, String displayName, String email) {
    this.id = id;
    this.displayName = displayName;
    this.email = email;
  }

  public String getId() {
    return id;
  }

  public String getDisplayName() {
    return displayName;
  }

  public String getEmail() {
    return email;
  }

  public String getIdToken() {
    return null;
  }

  public Uri getPhotoUrl() {
    return null;
  }
}
