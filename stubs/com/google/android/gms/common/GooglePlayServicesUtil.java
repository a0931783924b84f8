// Stands for Play services' GooglePlayServicesUtil: Play services is always there.
package com.google.android.gms.common;

import android.content.Context;

public final class GooglePlayServicesUtil {
  private GooglePlayServicesUtil() {
  }

  public static int isGooglePlayServicesAvailable(Context context) {
    return GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context);
  }
}
