// Stands for Facebook's AccessToken: the signed-in user's token.
package com.facebook;

public final class AccessToken {
  public final String userId;

  public AccessToken(String userId) {
    this.userId = userId;
  }
}
