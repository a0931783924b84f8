package com.webengage.sdk.android;

/** The identified user. */
public final class User {
  private volatile String userId;

  User() {
  }

  public void login(String userId) {
    this.userId = userId;
  }

  public void logout() {
    this.userId = null;
  }

  public String getUserId() {
    return userId;
  }
}
