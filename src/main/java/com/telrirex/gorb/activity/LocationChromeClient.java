/*
 * Connects the embedded map page to the app. It decides which geolocation prompts from the page
 * are allowed, and it turns the address the page reports into saved delivery settings. Geolocation
 * goes only to origins that match the activity's map URL. If the runtime permission is still
 * missing, the callback and origin are parked on the activity and answered later from its
 * permission-result handler. The page reports a picked address by logging JSON to the console;
 * that JSON is parsed, stored through the activity's session preferences, and followed by a jump
 * to the landing screen. All state lives in fields of the owning activity, which this client reads
 * and writes directly.
 */
package com.telrirex.gorb.activity;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.webkit.ConsoleMessage;
import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.Toast;

import com.telrirex.gorb.utils.Analytics;

import org.json.JSONException;
import org.json.JSONObject;

final class LocationChromeClient extends WebChromeClient {
    /**
     * The owning activity. Its package-private fields (dialog, preferences, pending callback,
     * pending origin, locality id) are the state the two classes share.
     */
    private final WebViewLocationActivity activity;

    LocationChromeClient(WebViewLocationActivity activity){
        this.activity = activity;
    }

    private static boolean isMapOrigin(String origin) {
        if (origin == null) {
            return false;
        }
        Uri originUri = Uri.parse(origin);
        Uri mapUri = Uri.parse(WebViewLocationActivity.MAP_URL);
        return mapUri.getScheme().equalsIgnoreCase(originUri.getScheme())
                && mapUri.getHost().equalsIgnoreCase(originUri.getHost())
                && mapUri.getPort() == originUri.getPort();
    }

    @Override
    public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
        // Returning true claims the window request. The view handed in is the WebView that asked
        // for the window; it gets geolocation turned on and is recorded as popupWebView.
        view.getSettings().setGeolocationEnabled(true);
        activity.popupWebView = view;
        Log.i("msg", "onCreateWindow: "+resultMsg.toString());
        return true;
    }

    @Override
    public void onCloseWindow(WebView window) {
    }

    // The map page reports the picked address as JSON through console messages.
    @Override
    public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        Log.i("MSg", "onConsoleMessage: "+consoleMessage.message());
        // Messages that are not JSON are only logged. Returning true in every path reports each
        // console message as handled by this client.
        if(null!=consoleMessage.message()){
            if(WebViewLocationActivity.isJsonString(consoleMessage.message())){
                // A fresh dialog is created for each JSON message; it is hidden once the message's
                // status is read.
                activity.progressDialog = new ProgressDialog(activity);
                activity.progressDialog.setMessage("Please wait...");
                activity.progressDialog.show();
                JSONObject jsonObj = null;
                try {
                    // The expected outer object has "status" and a "result" string that itself
                    // holds JSON. That inner object's "result" is again a string holding
                    // localityId, trade_zone_id and a customer_address object. A JSON array passes
                    // isJsonString but fails here and falls into the catch.
                    jsonObj = new JSONObject(consoleMessage.message());
                    String status = jsonObj.getString("status");
                    activity.progressDialog.hide();
                    if (status.equalsIgnoreCase("success")) {
                        JSONObject userObj = new JSONObject(jsonObj.getString("result"));
                        // Only the presence of the inner "status" key is checked, not its value.
                        // Without that key the location is treated as not served.
                        if(userObj.has("status")){
                            JSONObject customerAddress = new JSONObject(userObj.getString("result"));
                            // A missing localityId stores an empty string, so the id from an
                            // earlier pick is not carried over.
                            if (customerAddress.has("localityId")){
                                activity.localityId = customerAddress.getString("localityId");
                            }else {
                                activity.localityId = "";
                            }
                            // getString throws JSONException when trade_zone_id is absent, which
                            // aborts the save before any preference is written.
                            System.out.println("trade_zone_id:::::::" + customerAddress.getString("trade_zone_id"));
                            JSONObject userAddressObj = customerAddress.getJSONObject("customer_address");
                            String buildingName = "";
                            String sublocality = "";
                            String locality = "";
                            String landmark = "";
                            String city = "";
                            String state = "";
                            String postalCode = "";
                            // Each part that is present carries its own separator. For example,
                            // building "A", sublocality "B" and locality "C" with no landmark give
                            // "A, B, C, ", and a landmark "D" becomes " Near D, ". Absent parts
                            // stay empty and drop out.
                            if (userAddressObj.has("user_buildingname")) {
                                buildingName = userAddressObj.getString("user_buildingname") + ", ";
                            }
                            if (userAddressObj.has("sublocality")) {
                                sublocality = userAddressObj.getString("sublocality") + ", ";
                            }
                            if (userAddressObj.has("locality")) {
                                locality = userAddressObj.getString("locality") + ", ";
                            }
                            if (userAddressObj.has("landmark")) {
                                landmark = " Near " + userAddressObj.getString("landmark") + ", ";
                            }
                            if (userAddressObj.has("city")) {
                                city = userAddressObj.getString("city") + ", ";
                            }
                            if (userAddressObj.has("state")) {
                                state = userAddressObj.getString("state") + ", ";
                            }
                            if (userAddressObj.has("postal_code")) {
                                postalCode = userAddressObj.getString("postal_code") + ", ";
                            }
                            activity.userPreferences.setDeliveryAddress(buildingName, sublocality, locality, landmark, state, city, postalCode);
                            // The display string joins the parts in the same order as the
                            // arguments above, state before city, and keeps the trailing ", " of
                            // the last part present.
                            activity.userPreferences.setSelectedZone(customerAddress.getString("trade_zone_id"), buildingName + sublocality + locality + landmark + state + city + postalCode);
                            activity.userPreferences.setLocalityId(activity.localityId);
                            // Finishing after the landing screen starts removes the map from the
                            // back stack. The extra flags this launch as a location change.
                            Intent landingIntent = new Intent(activity.getApplicationContext(), LandingActivity.class);
                            landingIntent.putExtra("locationChange", true);
                            activity.startActivity(landingIntent);
                            activity.finish();
                        }else {
                            Toast.makeText(activity.getApplicationContext(), "Sorry, we are not yet available in this location! We are currently live in Mumbai only!", Toast.LENGTH_SHORT).show();
                            Analytics.trackEvent("Not Active in Location");
                        }
                    } else {
                        Toast.makeText(activity.getApplicationContext(), "Sorry, we are not yet available in this location! We are currently live in Mumbai only!", Toast.LENGTH_SHORT).show();
                        Analytics.trackEvent("Not Active in Location");
                    }
                } catch (JSONException ex) {
                    // Malformed or incomplete JSON is only printed; no toast is shown and the map
                    // stays open.
                    ex.printStackTrace();
                }
            }
            return true;
        }
        return true;
    }

    @Override
    public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
        if (!isMapOrigin(origin)) {
            // Denied with retain false, so WebView asks again on the next request from that
            // origin.
            callback.invoke(origin, false, false);
            return;
        }
        // Stored before branching. In the request path it is answered later by
        // onRequestPermissionsResult, which uses pendingCallback and pendingOrigin and matches on
        // request code 1111.
        activity.pendingCallback = callback;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && ContextCompat.checkSelfPermission(activity,
                Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            // No explanation needed, we can request the permission.
            // The request runs whether or not a rationale is due, so the pending callback always
            // gets an answer.
            ActivityCompat.requestPermissions(activity,
                    new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 1111);
            activity.pendingOrigin = origin;
        } else {
            // Reached when the permission is already held, or below Android M where no runtime
            // check applies. The device location settings check starts and the page is granted at
            // once; retain false limits the grant to this prompt.
            activity.checkLocationSettings(activity);
            callback.invoke(origin, true, false);
        }
    }
}
