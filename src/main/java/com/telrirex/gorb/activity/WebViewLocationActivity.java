/*
 * Hosts the web map used to pick a delivery location and wires it to Android's location permission
 * and settings flow. onCreate marks location as available in session preferences and calls
 * loadMap, which configures the WebView and installs LocationChromeClient; that client reads and
 * writes the package-private fields below. Two request codes tie the flows together. Code 1111 is
 * for the runtime location permission and is answered in onRequestPermissionsResult. Code 1112 is
 * for the Play services settings resolution and is answered in onActivityResult, which reloads the
 * map when the user accepts.
 */
package com.telrirex.gorb.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.GeolocationPermissions;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStates;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.telrirex.gorb.R;
import com.telrirex.gorb.prefs.SessionPreferences;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WebViewLocationActivity extends AppCompatActivity {
    /**
     * Also the reference origin that LocationChromeClient.isMapOrigin compares geolocation
     * requests against.
     */
    static final String MAP_URL = "https://basketo.example/web/useMap.html";
    ProgressDialog progressDialog;
    SessionPreferences userPreferences;
    private WebView webView;
    WebView popupWebView;
    /**
     * A geolocation prompt waiting on the runtime permission result, paired with pendingOrigin.
     * Both are set by LocationChromeClient.
     */
    GeolocationPermissions.Callback pendingCallback;
    String pendingOrigin;
    AlertDialog alertDialog;
    /**
     * Overwritten by each parsed address. It is empty when the page sends no localityId.
     */
    String localityId = "";

    /**
     * Called from onCreate and again after the settings dialog succeeds. Each call installs a new
     * chrome client and reloads the page.
     */
    private void loadMap() {
        webView.getSettings().setGeolocationEnabled(true);
        // Passing true also removes cached disk files, so each load fetches the map page fresh.
        webView.clearCache(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setAppCacheEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        // Multiple-window support lets the page's window-open requests reach onCreateWindow in the
        // chrome client.
        webView.getSettings().setSupportMultipleWindows(true);
        webView.getSettings().setSupportZoom(false);
        webView.getSettings().setBuiltInZoomControls(false);
        webView.setWebChromeClient(new LocationChromeClient(this));
        CookieManager.getInstance().setAcceptCookie(true);
        webView.loadUrl(MAP_URL);
    }


    /**
     * Asks Play services whether the device settings allow a high-accuracy request with a 10 s
     * interval and a 5 s fastest interval. The answer arrives in the callback below. SUCCESS and
     * SETTINGS_CHANGE_UNAVAILABLE are only logged.
     */
    void checkLocationSettings(final Context context) {
        GoogleApiClient googleApiClient = new GoogleApiClient.Builder(context)
                .addApi(LocationServices.API)
                .build();
        googleApiClient.connect();
        LocationRequest locationRequest = LocationRequest.create();
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        locationRequest.setInterval(10 * 1000);
        locationRequest.setFastestInterval(5 * 1000);
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder().addLocationRequest(locationRequest);

        // Asks Play services to show the resolution dialog whenever settings fall short, without
        // an option to opt out permanently.
        builder.setAlwaysShow(true);

        PendingResult<LocationSettingsResult> result =
                LocationServices.SettingsApi.checkLocationSettings(googleApiClient, builder.build());
        result.setResultCallback(new ResultCallback<LocationSettingsResult>() {
            @Override
            public void onResult(LocationSettingsResult result) {
                final Status status = result.getStatus();
                switch (status.getStatusCode()) {
                    case LocationSettingsStatusCodes.SUCCESS:
                        // All location settings are satisfied.
                        Log.i("Location basketo", "All location settings are satisfied.");
                        break;
                    case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                        // Location settings are not satisfied. But could be fixed by showing the user
                        // a dialog.
                        Log.i("Location basketo", "Location settings are not satisfied. Show the user a dialog to " +
                                "upgrade location settings ");
                        try {
                            // Show the dialog by calling startResolutionForResult(), and check the result
                            // in onActivityResult().
                            status.startResolutionForResult(WebViewLocationActivity.this, 1112);
                        } catch (IntentSender.SendIntentException e) {
                            Log.i("Location basketo", "PendingIntent unable to execute request.");

                        }
                        break;
                    case LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE:
                        // Location settings are inadequate, and cannot be fixed here. Dialog
                        // not created.
                        Log.i("Location basketo", "Location settings are inadequate, and cannot be fixed here. Dialog " +
                                "not created.");
                        break;
                }
            }
        });
    }

    /**
     * Accepts text that parses as either a JSON object or a JSON array; the parsed values are
     * discarded. LocationChromeClient checks for null before calling this.
     */
    public static boolean isJsonString( String JSONString ) {
        try {
            JSONObject obj = new JSONObject( JSONString );
        } catch ( JSONException ex ) {
            try {
                JSONArray arr = new JSONArray( JSONString );
            } catch ( JSONException ex1 ) {
                return false;
            }
        }
        return true;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        final LocationSettingsStates states = LocationSettingsStates.fromIntent(data);

        // Only code 1112 with RESULT_OK acts. A declined or cancelled settings dialog leaves the
        // current page as it is.
        switch (requestCode) {
            // Check for the integer request code originally supplied to startResolutionForResult().
            case 1112:
                switch (resultCode) {
                    case RESULT_OK:
                        loadMap();
                        break;
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // super is not called, so a back press does not finish this activity; the landing screen
        // opens on top of it.
        startActivity(new Intent(getApplicationContext(), LandingActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view_location);
        webView = (WebView) findViewById(R.id.webView1);
        Toolbar toolbar = (Toolbar) findViewById(R.id.dish_content_tool_bar);
        TextView txtTitle = (TextView) toolbar.findViewById(R.id.txt_title);
        txtTitle.setText("BASKETO");

        userPreferences = new SessionPreferences(this.getApplicationContext());
        // Set before the map loads, on every creation of this screen.
        userPreferences.setLocationAvailable(true);

        ImageView ivBack = (ImageView) toolbar.findViewById(R.id.btn_back);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent locationIntent = new Intent(getApplicationContext(), LandingActivity.class);
                startActivity(locationIntent);
            }
        });

        if (null != alertDialog && alertDialog.isShowing()) {
            alertDialog.dismiss();
        }
        // Loads the map straight away. The settings check only runs later, once the page asks for
        // geolocation.
        loadMap();

    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 1111:
                // grantResults is empty when the request is interrupted, which counts as denied.
                final boolean allowed = (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED);
                if (allowed) {
                    // The settings check runs only on a grant, so a denial never leads to the
                    // resolution dialog.
                    checkLocationSettings(this);
                }
                if (pendingCallback != null) {
                    // The parked prompt is answered with the outcome and retain false.
                    pendingCallback.invoke(pendingOrigin, allowed, false);
                }
        }
    }


}
