// Stands for Play services' LocationRequest: how often the app wants updates.
package com.google.android.gms.location;

public final class LocationRequest {
  public static final int PRIORITY_HIGH_ACCURACY = 100;
  public static final int PRIORITY_BALANCED_POWER_ACCURACY = 102;

  long interval;

  private LocationRequest() {
  }

  public static LocationRequest create() {
    return new LocationRequest();
  }

  public LocationRequest setInterval(long millis) {
    interval = millis;
    return this;
  }

  public LocationRequest setFastestInterval(long millis) {
    return this;
  }

  public LocationRequest setPriority(int priority) {
    return this;
  }
}
