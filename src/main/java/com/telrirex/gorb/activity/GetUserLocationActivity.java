/*
 * Settles the user's location at launch and then opens either the main screen or a manual picker.
 * When offline, onResume shows the connection-lost dialog; otherwise it waits 200 ms and runs the
 * decision, and the dialog's refresh runs the same decision at once. The decision prefers a saved
 * address, then asks for location permission, then gets a fix through LocationTracker, reading
 * results from the static AddressState. Each failed detection opens ChangeLocationActivity.
 * setLocation posts the coordinates, logs analytics chosen by locationSource, sets the
 * first-loading flag and opens LandingActivity, or schedules another pass while no address is
 * known. locationSource and progressDialog are shared by all of these paths.
 */
package com.telrirex.gorb.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.telrirex.gorb.R;
import com.telrirex.gorb.analytics.AnalyticsTracker;
import com.telrirex.gorb.callbacks.RefreshCallback;
import com.telrirex.gorb.connectivity.ConnectivityChecker;
import com.telrirex.gorb.dialog.ConnectionLostDialog;
import com.telrirex.gorb.location.AddressState;
import com.telrirex.gorb.location.LocationCallback;
import com.telrirex.gorb.location.LocationTracker;
import com.telrirex.gorb.network.HttpRequestTask;
import com.telrirex.gorb.network.ResponseCallback;
import com.telrirex.gorb.prefs.SessionPreferences;
import com.telrirex.gorb.utils.Analytics;
import com.telrirex.gorb.utils.AppUtils;

import java.util.HashMap;
import java.util.Map;

public class GetUserLocationActivity extends AppCompatActivity {
    static Context context;
    /**
     * Set by onRequestPermissionsResult whether the permission was granted or denied. It only
     * stops the prompt from repeating, because the grant test further down uses a local variable
     * of the same name.
     */
    boolean permissionGranted = false;
    SessionPreferences userSession;
    private ConnectivityChecker networkChecker;
    private ConnectionLostDialog retryDialog;
    ProgressDialog progressDialog;
    Activity activity;
    // 0 = location detected automatically, 1 = chosen manually
    int locationSource = 0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.get_user_location_first_time_activity);
        context = this;
        AppUtils.setStatusBarColor(GetUserLocationActivity.this, getResources().getColor(R.color.status_bar_red_color));
        userSession = new SessionPreferences(GetUserLocationActivity.this);
        networkChecker = ConnectivityChecker.getInstance(GetUserLocationActivity.this);
        // Built once here and reused by every onResume; its refresh is dialogListener.
        retryDialog = AppUtils.createFullScreenDialog(this, dialogListener);
        activity = GetUserLocationActivity.this;
        // One non-cancelable dialog is shared by all paths. It is shown at the start of each
        // decision and dismissed before this screen opens another one.
        progressDialog = new ProgressDialog(this);
        progressDialog
                .setMessage(getResources().getString(R.string.msg_user_location));
        progressDialog.setCancelable(false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Offline, any progress is closed and the retry dialog is shown unless it is already
        // showing, so repeated resumes do not stack it. Online, the decision runs again every time
        // the screen comes back into view, including after the permission prompt and after
        // returning from ChangeLocationActivity.
        if (!networkChecker.isConnected()) {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            if (retryDialog != null && !retryDialog.isShowing()) {
                retryDialog.show();
            }
        } else {
            scheduleLocationCheck();
        }
    }

    /**
     * Runs the same decision as scheduleLocationCheck but immediately, without the 200 ms delay.
     * Keep the two in step when changing either.
     */
    RefreshCallback dialogListener = new RefreshCallback() {
        @Override
        public void refresh() {
            if (progressDialog != null) {
                progressDialog.show();
            }
            if (progressDialog != null) {
                progressDialog.show();
            }
            // A saved address counts only when the full address is non-null and non-empty and a
            // Location exists. Such a restore is recorded as a manual choice (locationSource 1).
            AppUtils.restoreUserLocation(GetUserLocationActivity.this);
            boolean isRestored = AddressState.getFullAddress() != null && !"".equals(AddressState.getFullAddress()) && AddressState.getLocation() != null;
            if (isRestored) {
                locationSource = 1;
                setLocation();
            } else {
                // Below API 23 the status stays 0, which equals PackageManager.PERMISSION_GRANTED,
                // so older devices are treated as granted and never prompted.
                int permissionStatus = 0;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    permissionStatus = ContextCompat.checkSelfPermission(GetUserLocationActivity.this,
                            Manifest.permission.ACCESS_COARSE_LOCATION);
                }
                // The prompt is skipped once any answer has set the field. The answer arrives in
                // onRequestPermissionsResult, and the flow goes on at the next onResume rather
                // than here.
                if (permissionStatus != PackageManager.PERMISSION_GRANTED && !permissionGranted) {
                    ActivityCompat.requestPermissions(GetUserLocationActivity.this,
                            new String[]{Manifest.permission.ACCESS_COARSE_LOCATION,
                                    Manifest.permission.ACCESS_FINE_LOCATION},
                            193);
                } else {
                    // This local hides the field, so detection goes ahead only when the coarse
                    // permission is granted right now. After a denial, the field skips the prompt
                    // and the flow lands in the failure branch below.
                    boolean permissionGranted = false;
                    if (permissionStatus == PackageManager.PERMISSION_GRANTED) {
                        permissionGranted = true;
                    }
                    LocationTracker locationTracker = LocationTracker.getInstance(GetUserLocationActivity.this);
                    if (LocationTracker.isGpsEnabled(GetUserLocationActivity.this) && permissionGranted) {
                        // With no connected tracker a fresh fix is requested and its callbacks
                        // decide. With one already connected, the address is updated directly and
                        // checked again.
                        if (!locationTracker.isConnected()) {
                            Log.d("debug", "Location Client Is Connected");
                            locationTracker.requestLocation(GetUserLocationActivity.this, new LocationCallback() {
                                @Override
                                public void onConnected()  {
                                    Log.d("debug", "Location Client Is Connection is  Connected");
                                    LocationTracker.updateAddress(activity, "");
                                    // Success here is judged only by a non-empty full address. A
                                    // missing Location is caught later by setLocation, which
                                    // schedules another pass.
                                    if (!AppUtils.isEmpty(AddressState.getFullAddress())) {
                                        locationSource = 0;
                                        setLocation();
                                    } else {
                                        if (progressDialog != null) {
                                            progressDialog.dismiss();
                                        }
                                        locationSource = 1;
                                        // Falling back to the picker marks the source as manual
                                        // before leaving.
                                        startActivity(new Intent(activity, ChangeLocationActivity.class));
                                    }
                                }

                                @Override
                                public void onConnectionSuspended() {
                                    if (progressDialog != null) {
                                        progressDialog.dismiss();
                                    }
                                    locationSource = 1;
                                    Log.d("debug", "Location Client Suspended");
                                    startActivity(new Intent(activity, ChangeLocationActivity.class));
                                }

                                @Override
                                public void onConnectionFailed() {
                                    if (progressDialog != null) {
                                        progressDialog.dismiss();
                                    }
                                    locationSource = 1;
                                    startActivity(new Intent(activity, ChangeLocationActivity.class));
                                }
                            });
                        } else {
                            Log.d("debug", "Location Client is not Connected");
                            LocationTracker.updateAddress(activity, "");
                            isRestored = AddressState.getFullAddress() != null && !"".equals(AddressState.getFullAddress()) && AddressState.getLocation() != null;
                            if (isRestored) {
                                // locationSource is not touched here, so it keeps its value: 0
                                // unless an earlier path set it to 1.
                                setLocation();
                            } else {
                                if (progressDialog != null) {
                                    progressDialog.dismiss();
                                }
                                Log.d("debug", "Taking the user to ChangeLocationActivity");
                                startActivity(new Intent(activity, ChangeLocationActivity.class));
                            }
                        }
                    } else {
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                        // GPS off or the permission missing is logged as a failed automatic
                        // detection before the manual picker opens.
                        AnalyticsTracker.sendEvent("Select Location", "Failed Location Detection", "Launch App");
                        Map<String, String> analyticsProps = new HashMap<>();
                        analyticsProps.put("Source", "Launch App");
                        analyticsProps.put("Status", "Failure");
                        analyticsProps.put("Selection Type", "Automatic Detection");
                        Analytics.trackEvent("Select Location", analyticsProps);
                        startActivity(new Intent(activity, ChangeLocationActivity.class));
                    }
                }
            }
        }
    };
    /**
     * Any answer to request 193 sets the flag, granted or denied; other request codes are ignored.
     */
    @Override
    @SuppressLint("Override")
    @TargetApi(23)
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode,
                permissions,
                grantResults);

        switch (requestCode) {
            case 193: {
                permissionGranted = true;
            }
        }
    }

    /**
     * Posts the decision 200 ms later on a Handler tied to the calling thread's looper, and
     * runOnUiThread moves the work onto the main thread. It is called from onResume and from
     * setLocation when no address is known, which gives another pass.
     */
    private void scheduleLocationCheck() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (progressDialog != null) {
                            progressDialog.show();
                        }
                        // AddressState is read right after restoreUserLocation, so whatever that
                        // call leaves there decides whether detection is skipped.
                        AppUtils.restoreUserLocation(GetUserLocationActivity.this);
                        boolean isRestored = AddressState.getFullAddress() != null && !"".equals(AddressState.getFullAddress()) && AddressState.getLocation() != null;
                        if (isRestored) {
                            locationSource = 1;
                            setLocation();
                        } else {
                            int permissionStatus = 0;
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                permissionStatus = ContextCompat.checkSelfPermission(GetUserLocationActivity.this,
                                        Manifest.permission.ACCESS_COARSE_LOCATION);
                            }
                            if (permissionStatus != PackageManager.PERMISSION_GRANTED && !permissionGranted) {
                                ActivityCompat.requestPermissions(GetUserLocationActivity.this,
                                        new String[]{Manifest.permission.ACCESS_COARSE_LOCATION,
                                                Manifest.permission.ACCESS_FINE_LOCATION},
                                        193);
                            } else {
                                // As in dialogListener, the current status in this local decides,
                                // not the field.
                                boolean permissionGranted = false;
                                if (permissionStatus == PackageManager.PERMISSION_GRANTED) {
                                    permissionGranted = true;
                                }
                                LocationTracker locationTracker = LocationTracker.getInstance(GetUserLocationActivity.this);
                                if (LocationTracker.isGpsEnabled(GetUserLocationActivity.this) && permissionGranted) {
                                    if (!locationTracker.isConnected()) {
                                        Log.d("debug", "Location Client Is Connected");
                                        locationTracker.requestLocation(GetUserLocationActivity.this, new LocationCallback() {
                                            @Override
                                            public void onConnected()  {
                                                Log.d("debug", "Location Client Is Connection is  Connected");
                                                LocationTracker.updateAddress(activity, "");
                                                // Sets locationSource to 0 only when the fix yields
                                                // a non-empty address, so setLocation logs it as
                                                // automatic detection.
                                                if (!AppUtils.isEmpty(AddressState.getFullAddress())) {
                                                    locationSource = 0;
                                                    setLocation();
                                                } else {
                                                    if (progressDialog != null) {
                                                        progressDialog.dismiss();
                                                    }
                                                    locationSource = 1;
                                                    startActivity(new Intent(activity, ChangeLocationActivity.class));
                                                }
                                            }

                                            @Override
                                            public void onConnectionSuspended() {
                                                if (progressDialog != null) {
                                                    progressDialog.dismiss();
                                                }
                                                locationSource = 1;
                                                Log.d("debug", "Location Client Suspended");
                                                startActivity(new Intent(activity, ChangeLocationActivity.class));
                                            }

                                            @Override
                                            public void onConnectionFailed() {
                                                if (progressDialog != null) {
                                                    progressDialog.dismiss();
                                                }
                                                locationSource = 1;
                                                startActivity(new Intent(activity, ChangeLocationActivity.class));
                                            }
                                        });
                                    } else {
                                        Log.d("debug", "Location Client is not Connected");
                                        LocationTracker.updateAddress(activity, "");
                                        // Same three-part test as the restore check: a non-null,
                                        // non-empty address and a Location.
                                        isRestored = AddressState.getFullAddress() != null && !"".equals(AddressState.getFullAddress()) && AddressState.getLocation() != null;
                                        if (isRestored) {
                                            setLocation();
                                        } else {
                                            if (progressDialog != null) {
                                                progressDialog.dismiss();
                                            }
                                            Log.d("debug", "Taking the user to ChangeLocationActivity");
                                            startActivity(new Intent(activity, ChangeLocationActivity.class));
                                        }
                                    }
                                } else {
                                    if (progressDialog != null) {
                                        progressDialog.dismiss();
                                    }
                                    // Same failure logging as in dialogListener, sent before the
                                    // picker opens.
                                    AnalyticsTracker.sendEvent("Select Location", "Failed Location Detection", "Launch App");
                                    Map<String, String> analyticsProps = new HashMap<>();
                                    analyticsProps.put("Source", "Launch App");
                                    analyticsProps.put("Status", "Failure");
                                    analyticsProps.put("Selection Type", "Automatic Detection");
                                    Analytics.trackEvent("Select Location", analyticsProps);
                                    startActivity(new Intent(activity, ChangeLocationActivity.class));
                                }
                            }
                        }
                    }
                });
            }
        }, 200);
    }

    /**
     * Receives the reply to the coordinates post made by setLocation. Errors are ignored and a
     * body is only printed to standard output. setLocation does not wait for it and opens
     * LandingActivity right after execute.
     */
    ResponseCallback locationCallback = new ResponseCallback() {
        @Override
        public void onError(final String message) {
            if (activity != null) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                    }
                });
            }
        }

        @Override
        public void onResponse(final String response, final String responseCode) {
            if (activity != null) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (response != null) {
                            System.out.print("Zipper Resp::::" + response.toString());
                        }
                    }
                });
            }


        }
    };

    /**
     * Goes ahead only with a non-empty address and a Location. It closes progress, posts lat and
     * lon, logs the choice, sets the first-loading flag and replaces this screen with
     * LandingActivity; otherwise it schedules another pass.
     */
    final void setLocation() {
        boolean isRestored = !AppUtils.isEmpty(AddressState.getFullAddress()) && AddressState.getLocation() != null;
        if (isRestored) {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            Location location = AddressState.getLocation();
            // String.valueOf keeps the double's digits, so 12.5 and 77.25 are sent as
            // {"lat":"12.5","lon":"77.25"}, with JSON strings rather than numbers.
            String latitude = String.valueOf(location.getLatitude());
            String longitude = String.valueOf(location.getLongitude());
            Log.d("debug", "Set Location method called::::::lat:::" + latitude + "::::::lon::::::" + longitude);
            JsonObject jsonObj = new JsonObject();
            jsonObj.addProperty("lat", latitude);
            jsonObj.addProperty("lon", longitude);
            String json = new Gson().toJson(jsonObj);
            HttpRequestTask httpTask = new HttpRequestTask(this, json, locationCallback, "POST", null, null);
            httpTask.execute("https://api.geo.example/v3/tzm/tznByLatLonWithUserAddress");
            // locationSource 0 is logged as automatic detection and 1 as manual. Both events carry
            // the full address.
            if (locationSource == 0) {
                AnalyticsTracker.sendEvent("Select Location", "Select Current Location", "Launch App");
                Map<String, String> analyticsProps = new HashMap<>();
                analyticsProps.put("Source", "Launch App");
                analyticsProps.put("Status", "Success");
                analyticsProps.put("Selection Type", "Automatic Detection");
                analyticsProps.put("Location Detected", AddressState.getFullAddress());
                Analytics.trackEvent("Select Location", analyticsProps);
            } else if (locationSource == 1) {
                AnalyticsTracker.sendEvent("Select Location", "Manually Select Location", "Launch App");
                Map<String, String> analyticsProps = new HashMap<>();
                analyticsProps.put("Source", "Launch App");
                analyticsProps.put("Status", "Success");
                analyticsProps.put("Selection Type", "Manual Detection");
                analyticsProps.put("Location Detected", AddressState.getFullAddress());
                Analytics.trackEvent("Select Location", analyticsProps);
            }
            // The flag is set before LandingActivity starts, and finish takes this screen off the
            // back stack, so Back does not return here.
            userSession.setLoadingFirst(true);
            startActivity(new Intent(GetUserLocationActivity.this, LandingActivity.class));
            finish();
        } else {
            // Without a usable address, another 200 ms pass is scheduled.
            scheduleLocationCheck();
        }
    }
}
