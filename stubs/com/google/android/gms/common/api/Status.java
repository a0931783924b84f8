// Stands for Play services' Status: a status code; the stand-ins have nothing to resolve.
package com.google.android.gms.common.api;

import android.app.Activity;
import android.content.IntentSender;

public final class Status implements Result {
  private final int statusCode;

  public Status(int statusCode) {
    this.statusCode = statusCode;
  }

  public int getStatusCode() {
    return statusCode;
  }

  @Override
  public Status getStatus() {
    return this;
  }

  public void startResolutionForResult(Activity activity, int requestCode) throws IntentSender.SendIntentException {
    throw new IntentSender.SendIntentException("no resolution for status " + statusCode);
  }
}
