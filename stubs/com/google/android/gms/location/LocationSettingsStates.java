// Stands for Play services' LocationSettingsStates, read back from a settings resolution's result (the stand-in check never needs one).
package com.google.android.gms.location;

import android.content.Intent;

public final class LocationSettingsStates {
  private LocationSettingsStates() {
  }

  public static LocationSettingsStates fromIntent(Intent data) {
    return new LocationSettingsStates();
  }
}
