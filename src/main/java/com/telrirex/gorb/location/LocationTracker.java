/*
 * Connects to Google Play services' fused location provider, keeps the newest fix in a static
 * field and reverse-geocodes it into LocationState or AddressState. A caller gets the shared
 * object from getInstance, which also records the LocationManager, and then calls requestLocation.
 * That method checks GPS, network and Play services before building and connecting the client.
 * Results come back asynchronously: onConnected starts continuous updates, reads the last known
 * fix and notifies the stored LocationCallback, and each onLocationChanged replaces the fix.
 * updateAddress is called separately and works on whatever fix is stored by then, while
 * showGpsDialog sends the user to the system location settings.
 */
package com.telrirex.gorb.location;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.telrirex.gorb.connectivity.ConnectivityChecker;
import com.telrirex.gorb.utils.AppUtils;

import java.io.IOException;
import java.util.List;

/**
 * Tracks users current location
 */
public final class LocationTracker implements GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener, LocationListener {
    // Shared tracker instance
    public static LocationTracker instance;
    /**
     * Null until the first requestLocation that passes every check, then built once and reused.
     */
    public GoogleApiClient apiClient;
    /**
     * Replaced by each requestLocation that passes the GPS check, so only the latest caller hears
     * connection events.
     */
    private LocationCallback callback;
    /**
     * Set from the provider's last known fix on connect and from each update. It stays null until
     * then, and while it is null updateAddress geocodes nothing.
     */
    private static Location lastLocation;
    private static String gpsDialogTitle = "GPS settings";
    public static String gpsDisabledMessage = "GPS is not enabled. Please go to the settings menu and enable.";

    /**
     * Overwritten by every getInstance call, and fetched by isGpsEnabled only while it is still
     * null.
     */
    protected static LocationManager locationManager;
    /**
     * Holds the last GPS state read. isGpsEnabled returns it unchanged, false at first, when no
     * LocationManager can be obtained.
     */
    private static boolean gpsEnabled;
    /**
     * Set true once a connection attempt ends, on success or on failure.
     */
    boolean connectionFinished;

    /**
     * Creates the instance on the first call only, but refreshes locationManager from ctx on every
     * call.
     */
    public static LocationTracker getInstance(Context ctx) {
        locationManager = (LocationManager) ctx.getSystemService(Context.LOCATION_SERVICE);
        if (instance == null) {
            instance = new LocationTracker();
        }
        return instance;
    }

    /**
     * Does nothing for a null activity. The dialog cannot be dismissed by back or outside taps, so
     * the user must pick a button.
     */
    public static void showGpsDialog(final Activity activity) {
        if (activity != null) {
            // Launch settings popup to initiate GPS on/off
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setCancelable(false);
            builder.setTitle(gpsDialogTitle);
            builder.setMessage(gpsDisabledMessage);
            builder.setPositiveButton("Settings",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface d, int id) {
                            if (d != null) {
                                d.cancel();
                            }
                            Intent intent = new Intent(
                                    Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                            // The settings screen's result comes back to the activity's
                            // onActivityResult with request code 701, and the GPS state is not
                            // rechecked here.
                            activity.startActivityForResult(intent, 701);
                        }
                    });
            builder.setNegativeButton("Cancel",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface d, int id) {
                            try {
                                if (d != null) {
                                    d.cancel();
                                }
                            } catch (Exception e) {
                            }
                        }
                    });
            builder.show();
        }
    }

    /**
     * A requestType of "address", in any case, targets LocationState and
     * AppUtils.saveAddAddressLocation. Any other value, null included, targets AddressState and
     * AppUtils.saveUserLocation. The stored Location is set before geocoding, so it is updated
     * even when the lookup fails or finds nothing.
     */
    public static void updateAddress(Context c, String requestType) {
        if (c != null) {
            List<Address> addressList = null;
            Geocoder gcd = new Geocoder(c);
            String addStr = "";
            if (lastLocation != null) {
                try {
                    if ("address".equalsIgnoreCase(requestType)) {
                        LocationState.setLocation(lastLocation);
                    } else {
                        AddressState.setLocation(lastLocation);
                    }
                    // Asks for at most one result and runs synchronously. On IOException the list
                    // stays null, and no address field or saved value changes.
                    addressList = gcd.getFromLocation(lastLocation.getLatitude(), lastLocation.getLongitude(), 1);
                } catch (IOException e) {
                    e.printStackTrace();
                    Log.d("debug", "Exception::" + e.getMessage());
                }
            }
            if (null != addressList && addressList.size() > 0) {
                for (int i = 0; i <= addressList.get(0).getMaxAddressLineIndex(); i++) {
                    if (i != addressList.get(0).getMaxAddressLineIndex()) {
                        addStr += addressList.get(0).getAddressLine(i) + ", ";
                    } else {
                        addStr += addressList.get(0).getAddressLine(i);
                    }
                }
            }
            if (addressList != null && addressList.size() > 0) {
                if ("address".equalsIgnoreCase(requestType)) {
                    LocationState
                            .setFullAddress(addStr);
                    LocationState.setLocality(addressList.get(0).getLocality());
                    LocationState.setAdminArea(addressList.get(0).getAdminArea());
                    LocationState
                            .setPostalCode(addressList.get(0).getPostalCode());
                    LocationState.setCountryCode(addressList.get(0)
                            .getCountryCode());
                    LocationState.setSubLocality(addressList.get(0).getSubLocality());
                    // Saves the geocoder's raw fields with lastLocation, untrimmed and possibly
                    // null. Sub-locality is kept in state but is not passed here.
                    AppUtils.saveAddAddressLocation(c, addStr, addressList.get(0).getLocality(),
                            addressList.get(0).getAdminArea(), addressList.get(0).getCountryCode(),
                            addressList.get(0).getPostalCode(), "", lastLocation);

                } else {
                    AddressState.setFullAddress(addStr);
                    AddressState.setLocality(addressList.get(0).getLocality());
                    AddressState.setAdminArea(addressList.get(0).getAdminArea());
                    AddressState.setPostalCode(addressList.get(0).getPostalCode());
                    AddressState.setSubLocality(addressList.get(0).getSubLocality());
                    AddressState.setCountryCode(addressList.get(0).getCountryCode());//country code
                    AppUtils.saveUserLocation(c, addStr, addressList.get(0).getLocality(),
                            addressList.get(0).getAdminArea(), addressList.get(0).getCountryCode(),
                            addressList.get(0).getPostalCode(), "", lastLocation);
                }
            }
        }
    }

    public static Location getLastLocation() {
        return lastLocation;
    }

    /**
     * @param ctx
     * @return boolean
     */
    public static boolean isGpsEnabled(Context ctx) {
        // ctx is used only when no manager has been cached yet. If ctx is also null, the cached
        // gpsEnabled is returned unchanged.
        if (locationManager == null && ctx != null) {
            locationManager = (LocationManager) ctx.getSystemService(Context.LOCATION_SERVICE);
        }
        if (locationManager != null) {
            gpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        }
        return gpsEnabled;
    }


    /**
     * Request mobile users current location
     *
     * @param activity
     * @param callback
     */
    public final void requestLocation(final Activity activity, LocationCallback callback) {
        // Returns silently when the activity is null or GPS is off. In that case the callback is
        // not stored and no callback method is called.
        if (activity != null && LocationTracker.isGpsEnabled(activity)) {
            this.callback = callback;
            //Lets first confirm user has internet access and google play services is up and running
            ConnectivityChecker cc = ConnectivityChecker.getInstance(activity);
            // Also returns silently when offline or when Play services reports anything but
            // SUCCESS.
            if (cc.isConnected()
                    && GooglePlayServicesUtil
                    .isGooglePlayServicesAvailable(
                            activity) == ConnectionResult.SUCCESS) {
                // The client is built once and reused. Later calls only reconnect it. It is built
                // from the application, so the shared tracker does not hold on to the activity.
                if (apiClient == null) {
                    apiClient = new GoogleApiClient.Builder(activity.getApplicationContext())
                            .addConnectionCallbacks(this)
                            .addOnConnectionFailedListener(this)
                            .addApi(LocationServices.API).build();
                }
                // connect() is only called while the client is disconnected, and its outcome
                // arrives later through onConnected or onConnectionFailed.
                if (null != apiClient && !apiClient.isConnected()) {
                    apiClient.connect();
                }
                Log.d("debug", "Location RequestLocation Request Send");
            }
        }
    }

    /**
     * False before the client is first built.
     */
    public final boolean isConnected() {
        if (apiClient != null) {
            return apiClient.isConnected();
        }
        return false;
    }

    /**
     * Called by Location Services when the request to connect the client
     * finishes successfully. At this point, you can request the current
     * location or start periodic updates
     */
    @Override
    public final void onConnected(Bundle dataBundle) {
        LocationRequest.create().setInterval(100);
        Log.d("debug", "Location RequestLocation Request Connected Successfully");
        if (null != apiClient && apiClient.isConnected()) {
            // Balanced-power priority with both intervals at 0 asks for fixes as often as the
            // provider delivers them. Updates go to the shared instance, which is this object when
            // it was made through getInstance.
            LocationRequest lr = LocationRequest.create();
            lr.setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY);
            lr.setInterval(0);
            lr.setFastestInterval(0);
            LocationServices.FusedLocationApi.requestLocationUpdates(apiClient, lr,
                    LocationTracker.instance);
            // May be null when no fix is known yet, and it replaces any fix stored earlier.
            lastLocation = LocationServices.FusedLocationApi.getLastLocation(apiClient);
            if (callback != null) {
                callback.onConnected();
            }
        }
        // Set even when the client was found not connected and nothing was requested.
        connectionFinished = true;
    }

    /**
     * Called by Location Services if the connection to the location client fails
     */
    @Override
    public final void onConnectionFailed(ConnectionResult reason) {
        connectionFinished = true;
        Log.d("debug", "Location RequestLocation Request Failed because of reason : " + reason.getErrorMessage());
        if (callback != null) {
            callback.onConnectionFailed();
        }
    }

    /**
     * Called by Location Services when connection is suspended
     */
    @Override
    public final void onConnectionSuspended(int cause) {
        // Reconnects only if the client reports itself disconnected, then tells the callback about
        // the suspension.
        if (apiClient != null && !apiClient.isConnected()) {
            apiClient.connect();
        }
        if (callback != null) {
            callback.onConnectionSuspended();
        }
    }

    /**
     * Called when user location has changed
     */
    @Override
    public final void onLocationChanged(Location location) {
        // Store current location
        lastLocation = location;
    }

}
