// Stands for Play services' Scope: an access scope a sign-in asks for (the stand-in sign-in grants the account whatever is asked).
package com.google.android.gms.common.api;

public final class Scope {
  public Scope(String scopeUri) {
  }
}
