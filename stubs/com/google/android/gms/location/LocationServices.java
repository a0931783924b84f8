// Stands for Play services' LocationServices: the fused location is the one Android's LocationManager holds, and the settings check answers SUCCESS.
package com.google.android.gms.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

public final class LocationServices {
  public static final Api API = new Api();
  public static final Fused FusedLocationApi = new Fused();
  public static final Settings SettingsApi = new Settings();

  private LocationServices() {
  }

  public static final class Fused {
    /** The newest location any of LocationManager's providers holds, or null. */
    public Location getLastLocation(GoogleApiClient client) {
      LocationManager manager = (LocationManager) client.context.getSystemService(Context.LOCATION_SERVICE);
      Location last = null;
      for (String provider : manager.getAllProviders()) {
        Location location = manager.getLastKnownLocation(provider);
        if (location != null && (last == null || location.getTime() > last.getTime())) {
          last = location;
        }
      }
      return last;
    }

    /** Hands on the GPS provider's updates on the main looper. */
    public void requestLocationUpdates(GoogleApiClient client, LocationRequest request, LocationListener listener) {
      LocationManager manager = (LocationManager) client.context.getSystemService(Context.LOCATION_SERVICE);
      manager.requestLocationUpdates(LocationManager.GPS_PROVIDER, request.interval, 0f,
          listener::onLocationChanged, Looper.getMainLooper());
    }
  }

  public static final class Settings {
    public PendingResult<LocationSettingsResult> checkLocationSettings(GoogleApiClient client,
        LocationSettingsRequest request) {
      return new PendingResult<>(new LocationSettingsResult(new Status(LocationSettingsStatusCodes.SUCCESS)));
    }
  }
}
