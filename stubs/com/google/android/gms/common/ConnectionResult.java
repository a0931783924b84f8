// Stands for Play services' ConnectionResult; the stand-in clients always connect, so no failure is ever described.
package com.google.android.gms.common;

public final class ConnectionResult {
  public static final int SUCCESS = 0;

  private ConnectionResult() {
  }

  public String getErrorMessage() {
    return null;
  }
}
