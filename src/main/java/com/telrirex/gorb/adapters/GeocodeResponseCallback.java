/*
 * Handles the geocode reply for a clicked suggestion and posts all of its work to the activity's
 * UI thread. It cancels the adapter's progress dialog, parses the JSON with Gson and reads the
 * first result's coordinates and address components. If coordinates exist, it completes
 * adapter.recentAddress, saves it through RecentAddressDao, and then stores the parsed fields
 * either in LocationState plus the add-address preferences (source "address") or in AddressState
 * plus the user location. It then finishes the activity with RESULT_OK. Missing coordinates show
 * an alert, a non-OK status is only logged, and a network error shows the internet-error alert.
 */
package com.telrirex.gorb.adapters;

import android.app.Activity;
import android.content.Intent;
import android.location.Location;
import android.util.Log;

import com.google.gson.GsonBuilder;
import com.telrirex.gorb.R;
import com.telrirex.gorb.database.RecentAddressDao;
import com.telrirex.gorb.entities.googleplacesaddressDetails.GoogleApiAddressDetails;
import com.telrirex.gorb.entities.googleplacesaddressDetails.GoogleApiAddressDetailsAddressComponents;
import com.telrirex.gorb.entities.googleplacesaddressDetails.GoogleApiAddressDetailsResults;
import com.telrirex.gorb.entities.googleplacesaddressDetails.GoogleApiDetailsGeometry;
import com.telrirex.gorb.location.AddressState;
import com.telrirex.gorb.location.LocationState;
import com.telrirex.gorb.network.ResponseCallback;
import com.telrirex.gorb.utils.AppUtils;

import java.util.List;

final class GeocodeResponseCallback implements ResponseCallback {
    /**
     * Lets the callback read and write the adapter's package-private fields and use its dialogs.
     */
    final AddressSuggestionAdapter adapter;

    GeocodeResponseCallback(AddressSuggestionAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onError(String errorMessage) {
        // Dialogs are only touched on the UI thread, so the error handling is posted there.
        this.adapter.activity.runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                if (adapter.progressDialog != null) {
                    adapter.progressDialog.cancel();
                }
                adapter.showAlert(adapter.activity.getString(R.string.interneterror_title), adapter.activity.getString(R.string.interneterror_msg));
            }
        });
    }

    @Override
    public final void onResponse(final String response, String message) {
        adapter.activity.runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                // Parts missing from the reply stay null; sublocality starts empty so the
                // appending code below can tell its first part from later ones.
                String address_state = null;
                String address_country = null;

                String address_zipcode = null;
                String address_city = null;
                String sublocality = "";
                Location location = null;

                // The dialog is cancelled first, so it goes away for every outcome, including a
                // null response.
                if (adapter.progressDialog != null) {
                    adapter.progressDialog.cancel();
                }
                // A null response does nothing more: no alert, and the activity stays open.
                if (response != null) {
                    GoogleApiAddressDetails addressDetails = new GsonBuilder()
                            .setDateFormat("MM/dd/yyyy HH:mm:ss")
                            .create()
                            .fromJson(response, GoogleApiAddressDetails.class);
                    // The status check ignores case; any other status ends in the log-only branch.
                    if ("OK".equalsIgnoreCase(addressDetails.getStatus())) {
                        Log.d(
                                "debug",
                                (new StringBuilder())
                                        .append("Google Places AutoComplete Resonse Status")
                                        .append(addressDetails.getStatus()).toString()
                        );

                        // Only the first result is used, even when the reply has several.
                        GoogleApiAddressDetailsResults result = addressDetails.getResults().get(0);
                        if (result != null) {
                            GoogleApiDetailsGeometry geometry = result.getGeometry();
                            if (geometry != null) {
                                // The Location is built by hand from the result's geometry; the
                                // provider string is only a label.
                                location = new Location("Dummy Provider");
                                location.setLatitude(geometry.getLocation().getLat());
                                location.setLongitude(geometry.getLocation().getLng());
                            }
                            List<GoogleApiAddressDetailsAddressComponents> components = result.getAddress_components();
                            if (components != null) {
                                // Each component is checked against each of its types. For city,
                                // state, zip and country, a later matching component overwrites an
                                // earlier one.
                                for (int i = 0; i < components.size(); i++) {
                                    GoogleApiAddressDetailsAddressComponents component = components.get(i);
                                    List<String> types = component.getTypes();
                                    for (int j = 0; j < types.size(); j++) {
                                        if (types.get(j).equalsIgnoreCase("locality")) {
                                            address_city = component.getLong_name();
                                        }
                                        if (types.get(j).equalsIgnoreCase("administrative_area_level_1")) {
                                            address_state = component.getShort_name();
                                        }
                                        if (types.get(j).equalsIgnoreCase("postal_code")) {
                                            address_zipcode = component.getLong_name();
                                        }
                                        if (types.get(j).equalsIgnoreCase("country")) {
                                            address_country = component.getShort_name();
                                        }
                                        // Level 5 replaces anything gathered so far, while levels
                                        // 4 to 1 append with a comma. Order follows the components
                                        // in the reply: level_2 "Sector 5" followed by level_1
                                        // "Northside" gives "Sector 5,Northside".
                                        if (types.get(j).equalsIgnoreCase("sublocality_level_5")) {
                                            sublocality = component.getLong_name();
                                        }
                                        if (types.get(j).equalsIgnoreCase("sublocality_level_4")) {
                                            if (AppUtils.isEmpty(sublocality)) {
                                                sublocality = component.getLong_name();
                                            } else {
                                                sublocality += "," + component.getLong_name();
                                            }
                                        }
                                        if (types.get(j).equalsIgnoreCase("sublocality_level_3")) {
                                            if (AppUtils.isEmpty(sublocality)) {
                                                sublocality = component.getLong_name();
                                            } else {
                                                sublocality += "," + component.getLong_name();
                                            }
                                        }
                                        if (types.get(j).equalsIgnoreCase("sublocality_level_2")) {
                                            if (AppUtils.isEmpty(sublocality)) {
                                                sublocality = component.getLong_name();
                                            } else {
                                                sublocality += "," + component.getLong_name();
                                            }
                                        }
                                        if (types.get(j).equalsIgnoreCase("sublocality_level_1")) {
                                            if (AppUtils.isEmpty(sublocality)) {
                                                sublocality = component.getLong_name();
                                            } else {
                                                sublocality += "," + component.getLong_name();
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        // A location exists only when the first result had geometry; otherwise
                        // nothing is saved.
                        if (location != null) {
                            adapter.recentAddress.setCity(address_city);
                            adapter.recentAddress.setState(address_state);
                            // A missing zip code is stored as a single space instead of null; a
                            // null sublocality is treated the same way.
                            adapter.recentAddress.setZipCode((address_zipcode != null) ? address_zipcode : " ");
                            adapter.recentAddress.setCountry(address_country);
                            adapter.recentAddress.setSubLocality((sublocality != null) ? sublocality : " ");
                            adapter.recentAddress.setLatitude(location.getLatitude());
                            adapter.recentAddress.setLongitude(location.getLongitude());
                            // The DAO is opened, used for one save and closed again, all on the UI
                            // thread.
                            RecentAddressDao recentAddressDao = new RecentAddressDao(adapter.activity);
                            recentAddressDao.open();
                            recentAddressDao.save(adapter.recentAddress);
                            recentAddressDao.close();
                            Intent i = new Intent();
                            // Only this branch puts extras in the result Intent; lat and long are
                            // passed as strings.
                            if ("address".equalsIgnoreCase(adapter.source)) {
                                i.putExtra("street", adapter.selectedAddress);
                                i.putExtra("city", address_city);
                                i.putExtra("state", address_state);
                                i.putExtra("zipcode", address_zipcode);
                                i.putExtra("country", address_country);
                                i.putExtra("subLocality", sublocality);
                                i.putExtra("add_lat", String.valueOf(location.getLatitude()));
                                i.putExtra("add_long", String.valueOf(location.getLongitude()));

                                // The picked address becomes the current location state.
                                LocationState.setFullAddress(adapter.selectedAddress);
                                LocationState.setLocation(location);
                                LocationState.setLocality(address_city);
                                LocationState.setSubLocality(sublocality);
                                LocationState.setAdminArea(address_state);
                                LocationState.setPostalCode(address_zipcode);
                                LocationState.setCountryCode(address_country);
                                LocationState.setSubLocality(sublocality);

                                // Persists the same fields through the add-address helper.
                                AppUtils.saveAddAddressLocation(adapter.activity, adapter.selectedAddress, address_city, address_state, address_country, address_zipcode, sublocality, location);
                            } else {
                                // Any other source updates AddressState instead and returns an
                                // Intent without extras.
                                AddressState.setFullAddress(adapter.selectedAddress);
                                AddressState.setLocation(location);
                                AddressState.setLocality(address_city);
                                AddressState.setSubLocality(sublocality);
                                AddressState.setAdminArea(address_state);
                                AddressState.setPostalCode(address_zipcode);
                                AddressState.setCountryCode(address_country);
                                AddressState.setSubLocality(sublocality);
                                AppUtils.saveUserLocation(adapter.activity, adapter.selectedAddress, address_city, address_state, address_country, address_zipcode, sublocality, location);
                            }
                            // The result goes back to the activity that started this one, and
                            // finish closes the picker.
                            adapter.activity.setResult(Activity.RESULT_OK, i);
                            adapter.activity.finish();
                        } else {
                            // With no coordinates the picker stays open and the alert offers Retry
                            // or Exit.
                            adapter.showAlert("Verification Failed", "We can't able to get you location please try with some other addresses.");
                        }
                    } else {
                        // A non-OK status is only logged, so after the dialog closes the user sees
                        // no message.
                        Log.d(
                                "debug",
                                (new StringBuilder())
                                        .append("Google Places AutoComplete Resonse Status")
                                        .append(addressDetails.getStatus()).toString()
                        );
                    }
                }
            }
        });
    }
}
