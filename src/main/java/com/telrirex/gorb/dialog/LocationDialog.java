/*
 * Shows a full-screen dialog that tries to get the device location and, once it has one, hands a
 * result to the hosting activity and finishes it. Half a second after creation a timer posts a
 * first attempt to the UI thread that never asks for permissions, and tapping refresh retries with
 * permission requests allowed. fetchLocation checks the coarse-location permission and GPS, then
 * either starts an asynchronous request whose outcome reaches locationListener, or, if the tracker
 * is already connected, uses the last known location at once. Both paths call
 * LocationTracker.updateAddress before building the result intent.
 */
package com.telrirex.gorb.dialog;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.telrirex.gorb.R;
import com.telrirex.gorb.analytics.AnalyticsTracker;
import com.telrirex.gorb.location.AddressState;
import com.telrirex.gorb.location.LocationCallback;
import com.telrirex.gorb.location.LocationState;
import com.telrirex.gorb.location.LocationTracker;
import com.telrirex.gorb.utils.AppUtils;

import java.util.Timer;
import java.util.TimerTask;

public final class LocationDialog extends Dialog implements View.OnClickListener {

    /**
     * Self reference used as the click listener for both tappable views.
     */
    private final LocationDialog dialog=this;
    /**
     * Assigned only in onCreate, so fetchLocation must not run before the dialog is created.
     */
    private LocationTracker locationHelper;
    private Animation loadingAnimation;
    Activity activity;
    private ImageView progressView;
    /**
     * Created in onCreate; shown while an asynchronous location request is pending and cancelled
     * by every locationListener callback.
     */
    ProgressDialog progressDialog;


    /**
     * Passed to updateAddress and compared case-insensitively with "address" to decide whether
     * address extras go into the result intent.
     */
    String action;

    /**
     * The context hosts the dialog window, while activity runs the startup timer callback, checks
     * permissions, receives the result and is finished, so it must be non-null.
     */
    public LocationDialog(Context context, Activity activity, String action) {
        super(context, 3);
        this.activity=activity;
        this.action=action;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tap_refresh:
                // The spinner starts on the refresh icon; passing true lets a missing permission
                // trigger the system permission request.
                if(progressView != null){
                    progressView.startAnimation(loadingAnimation);
                }
                AnalyticsTracker.sendEvent("Select Location", "Retry Location Selection", "Launch App");
                fetchLocation(true);
                break;
            case R.id.type_to_search:
                // Only closes the dialog; no result is set and the activity keeps running.
                dismiss();
                break;
            default:
                break;
        }

    }

    @SuppressLint({"InlinedApi", "NewApi"})
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be set before the findViewById calls below, which would otherwise find
        // nothing.
        setContentView(R.layout.dialog_location_service_off);
        progressDialog = new ProgressDialog(getContext());

        // For lollipop devices and above, set colour of its status bar
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Any failure while tinting the status bar is only printed, so the dialog still opens.
            try {
                if(activity!=null){
                    Window window = this.getWindow();
                    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                    window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                    // finally change the color
                    window.setStatusBarColor(activity.getResources().getColor(R.color.status_bar_red_color));
                }
            } catch(Exception e){
                e.printStackTrace();
            }
        }

        LinearLayout tapRefresh = (LinearLayout)findViewById(R.id.tap_refresh);
        progressView = (ImageView)findViewById(R.id.tap_progress);
        TextView typeTosearch = (TextView)findViewById(R.id.type_to_search);


        typeTosearch.setOnClickListener(dialog);
        tapRefresh.setOnClickListener(dialog);

        // Loaded once here and reused on every refresh tap.
        loadingAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.connection_indeterminate);

        // Shared tracker instance; its connection state decides which branch fetchLocation takes.
        this.locationHelper  = LocationTracker.getInstance(activity);


        // Try to fetch the location shortly after the dialog is shown, on the UI thread
        Timer t=new Timer();
        // The task runs on the Timer's background thread, so the fetch is posted back to the UI
        // thread; after 500 ms it calls fetchLocation(false), which never prompts for permission.
        t.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                fetchLocation(false);
                            }
                        });

                    }

                },
                500);

    }

    /**
     * Callback handed to requestLocation. Suspension or failure only hides the progress dialog,
     * leaving this dialog open for a retry; a connection completes the flow.
     */
    private LocationCallback locationListener = new LocationCallback() {

        @Override
        public void onConnectionSuspended() {
            if(progressDialog != null){
                progressDialog.cancel();
            }
        }

        @Override
        public void onConnectionFailed() {
            if(progressDialog != null){
                progressDialog.cancel();
            }
        }

        @Override
        public void onConnected() {

            if(progressDialog != null){
                progressDialog.cancel();
            }
            // finish the actvity as soon as we find the location.

            LocationTracker.updateAddress(activity, action);
            // Sent as the result for every action, empty unless action is "address".
            Intent intent = new Intent();
            // Address extras are only added when action is "address", compared case-insensitively.
            if("address".equalsIgnoreCase(action)) {
                intent.putExtra("street", LocationState.getFullAddress());
                intent.putExtra("city", LocationState.getLocality());
                intent.putExtra("state", LocationState.getAdminArea());
                intent.putExtra("zipcode", LocationState.getPostalCode());
                intent.putExtra("country", LocationState.getCountryCode());
                intent.putExtra("subLocality", LocationState.getSubLocality());
                // Latitude and longitude are sent as strings, which needs
                // LocationState.getLocation() to be non-null at this point.
                intent.putExtra("add_lat", String.valueOf(LocationState.getLocation().getLatitude()));
                intent.putExtra("add_long", String.valueOf(LocationState.getLocation().getLongitude()));
            }
            // Setting the result, dismissing and finishing happen together, and only when an
            // activity is present.
            if(activity != null) {
                activity.setResult(Activity.RESULT_OK, intent);
                dismiss();
                activity.finish();
            }
        }
    };
    /**
     * Decides between prompting for permission, opening the GPS settings dialog, starting an
     * asynchronous request, or finishing at once from the last known location. requestIfNotGranted
     * is false for the automatic attempt and true for a user retry.
     */
    void fetchLocation(boolean requestIfNotGranted) {

        // Starts at 0, the value of PERMISSION_GRANTED, so below Android M, where permissions are
        // granted at install time, the check is skipped and counts as granted.
        int permissionLocation=0;
// check if GPS is on and the location permission is given
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            permissionLocation = ContextCompat.checkSelfPermission(activity,
                    Manifest.permission.ACCESS_COARSE_LOCATION);
        }
        // Only coarse location is checked, although the request below asks for both coarse and
        // fine.
        if (permissionLocation == PackageManager.PERMISSION_GRANTED) {
            if (LocationTracker.isGpsEnabled(activity)) {
                // Call Location Manager here and fetch the location.
                // If the location is fetched successfully, then we can dismiss this dialog.
                if (!locationHelper.isConnected()) {
                    locationHelper.requestLocation(activity, locationListener);
                    if(progressDialog != null){
                        progressDialog.setMessage("Please wait...");
                        progressDialog.show();
                    }
                } else {
                    // When connected but no last location exists, nothing happens and no progress
                    // is shown.
                    if (LocationTracker.getLastLocation() != null) {

                        LocationTracker.updateAddress(activity,action);

                        Intent intent = new Intent();

                        // For "address" the result is returned without checking AddressState.
                        if("address".equalsIgnoreCase(action)) {
                            intent.putExtra("street", LocationState.getFullAddress());
                            intent.putExtra("city", LocationState.getLocality());
                            intent.putExtra("state", LocationState.getAdminArea());
                            intent.putExtra("zipcode", LocationState.getPostalCode());
                            intent.putExtra("country", LocationState.getCountryCode());
                            intent.putExtra("subLocality", LocationState.getSubLocality());
                            intent.putExtra("add_lat", String.valueOf(LocationState.getLocation().getLatitude()));
                            intent.putExtra("add_long", String.valueOf(LocationState.getLocation().getLongitude()));

                            if(activity != null) {
                                activity.setResult(Activity.RESULT_OK, intent);
                                dismiss();
                                activity.finish();
                            }

                        } else {

                            // Other actions finish only when AddressState holds a location and a
                            // non-empty full address; otherwise a toast is shown and the dialog
                            // stays open.
                            if (AddressState.getLocation() != null&&!AppUtils.isEmpty(AddressState.getFullAddress())) {
                                Log.d("debug", "Location::"+AddressState.getFullAddress());
                                if(activity != null) {
                                    // The intent carries no extras on this path.
                                    activity.setResult(Activity.RESULT_OK, intent);
                                    dismiss();
                                    activity.finish();
                                }
                            }else {

                                Toast.makeText(activity, "Not able to fetch the location due to low connectivity", Toast.LENGTH_SHORT).show();
                                Log.d("debug", "Location is Null. Not fetched from Location API");
                            }
                        }
                    }
                }
            } else {
                // GPS is off: the tracker's GPS dialog is shown and this dialog stays open.
                LocationTracker.showGpsDialog(activity);
            }
        } else {
// Request the location permissions only when asked to
            if (requestIfNotGranted) {
                // The answer is delivered to the activity's permission callback, not to this
                // dialog.
                ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION},
                        193);
            }
        }
    }
}
