/*
 * Screen for adding, editing and deleting one of the user's addresses. onCreate reads an optional
 * address to edit, a source tag and a first-address flag from the launching intent, wires the
 * views, and fills the form through populateAddress, either from the device location state or from
 * the edited address. saveAddress posts the form as an update handled by updateCallback when the
 * address has an id, or as a new address handled by addCallback, which then fetches the address
 * list again through updateCallback. Each network callback moves its work onto the UI thread with
 * runOnUiThread before it touches views or the shared progressDialog. A location picked on the map
 * screen comes back through onActivityResult, which rebuilds the address and fills the form again.
 */
package com.telrirex.gorb.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.telrirex.gorb.R;
import com.telrirex.gorb.analytics.AnalyticsTracker;
import com.telrirex.gorb.callbacks.RefreshCallback;
import com.telrirex.gorb.connectivity.ConnectivityChecker;
import com.telrirex.gorb.entities.user.AddAddress;
import com.telrirex.gorb.entities.user.Address;
import com.telrirex.gorb.entities.user.AddressLocation;
import com.telrirex.gorb.entities.user.DeleteAddressResponse;
import com.telrirex.gorb.entities.user.UserAddressBody;
import com.telrirex.gorb.entities.user.UserAddressResponse;
import com.telrirex.gorb.entities.user.UserChooseAddress;
import com.telrirex.gorb.fragment.FavoriteChefsFragment;
import com.telrirex.gorb.fragment.UserAddressesFragment;
import com.telrirex.gorb.location.LocationState;
import com.telrirex.gorb.network.ApiRequests;
import com.telrirex.gorb.network.HttpRequestTask;
import com.telrirex.gorb.network.ResponseCallback;
import com.telrirex.gorb.prefs.SessionPreferences;
import com.telrirex.gorb.utils.Analytics;
import com.telrirex.gorb.utils.AppUtils;
import com.telrirex.gorb.utils.JsonUtils;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AddNewAddressActivity extends AppCompatActivity  {
    /**
     * The address being edited, or null when adding. onActivityResult can also create one from a
     * map pick, which moves populateAddress and saveAddress onto their non-null paths even though
     * that address has no id.
     */
    Address address;
    /**
     * Holds the isFirstAddress extra, or an empty string when that extra is missing. The value "1"
     * hides the default-address row and forces the default switch on.
     */
    private String firstAddressFlag;
    TextView streetTextView, homeTextView, officeTextView;
    Button addButton;
    EditText cityEditText, pincodeEditText, landMarkEditText, mobileEditText, flatNoEditText, addressAliasEditText;
    View homeSelectionView, officeSelectionView;
    Switch defaultSwitch;
    /**
     * Request code for the map location picker. onActivityResult compares it through
     * this.requestCode, because its parameter of the same name shadows this field, and it ignores
     * results that carry any other code.
     */
    final int requestCode = 506;
    /**
     * 2 stands for Home and 1 for Office. saveAddress sends "Office" only for 1 and "Home" for
     * every other value, so the starting value of 2 makes Home the default.
     */
    int addressType = 2;
    /**
     * Filled from the session's user details before each request. The update and delete posts pass
     * them to HttpRequestTask, while the new-address post passes other session values in those
     * positions.
     */
    String cookie, accessToken;
    /**
     * Holds only the invalid-character alert, so that showing a new alert can dismiss the previous
     * one instead of stacking another dialog on top.
     */
    AlertDialog alertDialog;
    /**
     * Set to this activity in onCreate and passed to ApiRequests, HttpRequestTask and the session
     * preferences.
     */
    Context context;
    /**
     * Shared by every request path. saveAddress, loadDeliveryAddresses and refreshAddressList each
     * replace it with a new dialog, deleteAddress reuses it when it exists, and the callbacks
     * close it.
     */
    ProgressDialog progressDialog;
    ConnectivityChecker connectivityChecker;
    InputMethodManager imm;
    SessionPreferences userSession;


    /**
     * Holds the USER_ADDRESS_LIST extra. The values "UserAddress" and "deliveryAddress", compared
     * without case, choose the analytics labels and what happens after a successful update. Null
     * skips both.
     */
    String addressSource;

    /**
     * Handles the delete reply. Status code "200" counts as success. On success it also removes
     * the matching entry, found by address id, from the address list cached in
     * FavoriteChefsFragment.profile, so anything that reads that cached profile stops showing it,
     * and then it closes the screen.
     */
    ResponseCallback deleteCallback=new ResponseCallback() {
        @Override
        public void onError(final String message) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (progressDialog != null) {
                        progressDialog.cancel();
                    }
                    Toast.makeText(AddNewAddressActivity.this, message, Toast.LENGTH_LONG).show();
                }
            });
        }

        @Override
        public void onResponse(String response, String code) {

            final String mResponse = response;
            final String mCode = code;
            runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    if (mResponse != null) {
                        // The body is parsed before the code check because both the failure toast
                        // and the success toast show its message.
                        DeleteAddressResponse deleteAddressResponse = new GsonBuilder().setDateFormat("MM/dd/yyyy HH:mm:ss").create().fromJson(mResponse, DeleteAddressResponse.class);
                        if (!mCode.equalsIgnoreCase("200")) {
                            progressDialog.cancel();
                            Toast.makeText(AddNewAddressActivity.this, deleteAddressResponse.getMessage(), Toast.LENGTH_LONG).show();
                        } else{
                            if(!mCode.equalsIgnoreCase("200")){
                                Toast.makeText(AddNewAddressActivity.this, deleteAddressResponse.getMessage(), Toast.LENGTH_LONG).show();
                                progressDialog.cancel();
                            }
                            else {
                                Log.d("debug", deleteAddressResponse.getMessage());
                                Toast.makeText(AddNewAddressActivity.this, deleteAddressResponse.getMessage(), Toast.LENGTH_LONG).show();

                                // The search stops at the first entry whose address id matches, so
                                // at most one entry is removed. The shortened list is then set
                                // back on the profile body.
                                if(FavoriteChefsFragment.profile!=null) {
                                    List<UserChooseAddress> addressList = FavoriteChefsFragment.profile.getBody().getUser_add_list();
                                    for (int i = 0; i < addressList.size(); i++) {
                                        if (addressList.get(i).getAddress().getAddress_id().equals(address.getAddress_id())) {
                                            addressList.remove(i);
                                            FavoriteChefsFragment.profile.getBody().setUser_add_list(addressList);
                                            break;
                                        }
                                    }
                                }

                                progressDialog.cancel();

                                // Closing the screen returns to the caller without a result
                                // intent.
                                finish();
                            }
                        }
                    }
                }
            });
        }
    };



    /**
     * Handles the reply to an address update, and also the address-list fetch that follows a new
     * address. Failures and successes are sent to both analytics trackers, labelled by
     * addressSource. On success the user-profile source leaves through onBackPressed. The
     * delivery-address source loads the full list through loadDeliveryAddresses, whose callback
     * hands it back to the caller.
     */
    ResponseCallback updateCallback=new ResponseCallback() {
        @Override
        public void onError(final String message) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (progressDialog != null) {
                        progressDialog.cancel();
                    }

                    // A transport error records a failed add under the source's label and then
                    // opens the retry dialog, whose Retry runs saveAddress again.
                    if(addressSource!=null)
                    {
                        if(addressSource.equalsIgnoreCase("UserAddress"))
                        {
                            AnalyticsTracker.sendEvent("Address Selection", "Failed Address Adding",
                                    "User Profile");

                            Map<String, String> properties = new HashMap<>();
                            properties.put("Source", "User Profile");
                            Analytics.trackEvent("Add Address Failed", properties);
                        }else  if(addressSource.equalsIgnoreCase("deliveryAddress"))
                        {
                            AnalyticsTracker.sendEvent("Address Selection", "Failed Address Adding",
                                    "Address Selection");

                            Map<String, String> properties = new HashMap<>();
                            properties.put("Source", "Address Page");
                            Analytics.trackEvent("Add Address Failed", properties);
                        }

                    }

                    showErrorDialog(message, getString(R.string.error));
                }
            });
        }

        @Override
        public void onResponse(String response, String code) {

            final String mResponse = response;
            final String mCode = code;
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The dialog is cancelled before any check, so it closes for every reply that
                    // reaches this point, including one with a null body.
                    progressDialog.cancel();

                    if (mResponse != null) {
                        new GsonBuilder().setDateFormat("MM/dd/yyyy HH:mm:ss").create();
                        // Only the code argument decides success here. A code other than 200 is
                        // tracked as a failure, but no message is shown and the screen stays open.
                        if (!mCode.equalsIgnoreCase("200")) {
                            if(addressSource!=null)
                            {
                                if(addressSource.equalsIgnoreCase("UserAddress"))
                                {
                                    AnalyticsTracker.sendEvent("Add New Address ", "Failed Address Adding",
                                            "User Profile");

                                    Map<String, String> properties = new HashMap<>();
                                    properties.put("Source", "User Profile");
                                    Analytics.trackEvent("Add Address Failed", properties);
                                }else  if(addressSource.equalsIgnoreCase("deliveryAddress"))
                                {
                                    AnalyticsTracker.sendEvent("Add New Address ", "Failed Address Adding",
                                            "Address Selection");

                                    Map<String, String> properties = new HashMap<>();
                                    properties.put("Source", "Address Page");
                                    Analytics.trackEvent("Add Address Failed", properties);
                                }
                            }
                        } else if(addressSource!=null)
                        {
                            if(addressSource.equalsIgnoreCase("UserAddress"))
                            {
                                // The AnalyticsTracker event is sent only while
                                // UserAddressesFragment holds a profile. The Analytics event below
                                // is sent every time.
                                if (UserAddressesFragment.profile != null) {
                                    AnalyticsTracker.sendEvent("Add New Address ", "Added New Address ",
                                            "User Profile");
                                }

                                Map<String, String> properties = new HashMap<>();
                                properties.put("Source", "User Profile");
                                Analytics.trackEvent("Added new Address", properties);
                                // Leaves the screen like the back key does, without setting a
                                // result.
                                onBackPressed();
                            }else  if(addressSource.equalsIgnoreCase("deliveryAddress"))
                            {
                                // For this source a new address ends up fetching the list twice:
                                // once through refreshAddressList, whose reply arrives here, and
                                // again here with addressListCallback, which returns the list to
                                // the caller.
                                loadDeliveryAddresses();
                                AnalyticsTracker.sendEvent("Add New Address ", "Added New Address ",
                                        "Address Selection");

                                Map<String, String> properties = new HashMap<>();
                                properties.put("Source", "Address Page");
                                Analytics.trackEvent("Added new Address", properties);
                            }
                        }
                    }
                }
            });
        }
    };

    /**
     * Handles the reply to posting a new address. Unlike the other callbacks it ignores the code
     * argument and reads success from the "status" field inside the JSON body. When that field is
     * "200" it fetches the address list with refreshAddressList; any other value shows a short
     * toast.
     */
    ResponseCallback addCallback=new ResponseCallback() {
        @Override
        public void onError(final String message) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (progressDialog != null) {
                        progressDialog.cancel();
                    }

                    // A transport error records the same failure events that
                    // updateCallback.onError records, then offers the retry dialog.
                    if(addressSource!=null)
                    {
                        if(addressSource.equalsIgnoreCase("UserAddress"))
                        {
                            AnalyticsTracker.sendEvent("Address Selection", "Failed Address Adding",
                                    "User Profile");

                            Map<String, String> properties = new HashMap<>();
                            properties.put("Source", "User Profile");
                            Analytics.trackEvent("Add Address Failed", properties);
                        }else  if(addressSource.equalsIgnoreCase("deliveryAddress"))
                        {
                            AnalyticsTracker.sendEvent("Address Selection", "Failed Address Adding",
                                    "Address Selection");

                            Map<String, String> properties = new HashMap<>();
                            properties.put("Source", "Address Page");
                            Analytics.trackEvent("Add Address Failed", properties);
                        }

                    }

                    showErrorDialog(message, getString(R.string.error));
                }
            });
        }

        @Override
        public void onResponse(final String response, String code) {

            final String mResponse = response;
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    progressDialog.cancel();

                    if (mResponse != null) {
                        try {
                            if (new JSONObject(mResponse).getString("status").equalsIgnoreCase("200")) {
                                refreshAddressList();
                            } else {
                                Toast.makeText(getApplicationContext(), "Something went Wrong", Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        }
    };

    /**
     * Receives the user's addresses after a successful save from the delivery-address source. On
     * code 200 it puts the checkout address list in the result intent under "deliveryAddress",
     * sets RESULT_OK and finishes, so the caller receives the fresh list. Any other code shows the
     * server's message followed by its error in a toast.
     */
    ResponseCallback addressListCallback=new ResponseCallback() {
        @Override
        public void onError(String message) {
            // An error only closes the dialog. No message is shown and the screen stays open.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (progressDialog != null) {
                        progressDialog.cancel();
                    }
                }
            });
        }

        @Override
        public void onResponse(final String response, String code) {

            final String mResponse = response;
            final String mCode = code;
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mResponse != null) {
                        progressDialog.cancel();
                        UserAddressResponse addressResponse = new GsonBuilder().setDateFormat("MM/dd/yyyy HH:mm:ss").create().fromJson(mResponse, UserAddressResponse.class);
                        if (!mCode.equalsIgnoreCase("200")) {
                            Toast.makeText(AddNewAddressActivity.this, addressResponse.getMessage() + addressResponse.getError(), Toast.LENGTH_LONG).show();
                        } else if (!mCode.equalsIgnoreCase("200")) {
                            Toast.makeText(AddNewAddressActivity.this, addressResponse.getMessage() + addressResponse.getError(), Toast.LENGTH_LONG).show();
                        } else {
                            UserAddressBody body = addressResponse.getBody();
                            Log.d("debug", "mChooseAddressList size" + body.getCheckout_addresslist().size());

                            Intent resultIntent = new Intent();
                            // The cast lets putExtra store the list. It works only if the list
                            // object returned by getCheckout_addresslist is Serializable.
                            resultIntent.putExtra("deliveryAddress", (Serializable) body.getCheckout_addresslist());
                            setResult(RESULT_OK, resultIntent);
                            finish();
                        }
                    }
                }
            });

        }
    };

    /**
     * One watcher is shared by all seven text views. A change in any of them re-checks the add
     * button and the alias and flat-number characters, not only the field that changed.
     */
    TextWatcher textWatcher = new TextWatcher() {
        public void afterTextChanged(Editable s) {
            String addressAlias = addressAliasEditText.getText().toString().trim();
            String flatNo = flatNoEditText.getText().toString().trim();
            // The alias is checked first. If both fields hold rejected characters, only the alias
            // alert appears, and the flat number is checked on a later change.
            if (addressAliasEditText.getText().toString().trim().length() > 0 && AppUtils.hasInvalidCharacters(addressAlias)) {
                showInvalidCharactersAlert(addressAliasEditText);
            } else if (flatNoEditText.getText().toString().trim().length() > 0 && AppUtils.hasInvalidCharacters(flatNo)) {
                showInvalidCharactersAlert(flatNoEditText);
            }
        }

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence cs, int i, int before, int count) {

            // The add button is enabled only once alias, street and flat number are filled in
            if (!"".equals(addressAliasEditText.getText().toString()) && !"".equals(streetTextView.getText().toString())
                    && !"".equals(flatNoEditText.getText().toString())) {
                addButton.setEnabled(true);
                // The button checks compare untrimmed text with "", so a field holding only spaces
                // still counts as filled.
                addButton.setTextColor(Color.parseColor("#ffffff"));
            } else {
                addButton.setEnabled(false);
                // #70ffffff is white with alpha 0x70, which is 112 of 255 or about 44% opacity,
                // and marks the disabled state.
                addButton.setTextColor(Color.parseColor("#70ffffff"));
            }
        }
    };

    /**
     * One listener serves every tappable view and picks the action by view id.
     */
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.btn_add_address:
                    saveAddress();
                    break;
                case R.id.btn_back:
                    finish();
                    break;
                // The colored bars only mark the choice on screen. saveAddress reads addressType
                // alone.
                case R.id.txt_home:
                    homeSelectionView.setBackgroundColor(getResources().getColor(R.color.red));
                    officeSelectionView.setBackgroundColor(getResources().getColor(R.color.white));
                    addressType = 2;
                    break;
                case R.id.txt_office:
                    officeSelectionView.setBackgroundColor(getResources().getColor(R.color.red));
                    homeSelectionView.setBackgroundColor(getResources().getColor(R.color.white));
                    addressType = 1;
                    break;
                case R.id.delete_address:
                    showDeleteConfirmation();
                    break;
                case R.id.add_address_editoption:
                    // Opens the map screen with action "address". Its result arrives in
                    // onActivityResult under requestCode.
                    startActivityForResult(new Intent(AddNewAddressActivity.this, ChangeLocationActivity.class).putExtra("action", "address"), requestCode);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Retry hook for the offline dialog that deleteAddress shows. Its refresh calls deleteAddress
     * again, which checks connectivity once more.
     */
    RefreshCallback deleteRetryListener = new RefreshCallback() {
        @Override
        public void refresh() {
            deleteAddress();
        }
    };

    /**
     * Given to the offline dialogs from saving and loading. Its refresh does nothing, so retrying
     * from those dialogs does not resend the request.
     */
    RefreshCallback noOpRetryListener = new RefreshCallback() {
        @Override
        public void refresh() {

        }
    };

    /**
     * With no address being edited, the fields are filled from LocationState. With an address,
     * they are filled from that address. With no address the street text comes from the session's
     * stored street address. Each cursor is placed at the end of its text; a null value skips the
     * setSelection call, which would otherwise throw.
     */
    private void populateAddress() {
        if (address == null) {
            if (LocationState.getFullAddress() != null && streetTextView != null) {
                String locality = LocationState.getSubLocality();
                String city = LocationState.getLocality();
                if (!AppUtils.isEmpty(locality)) {
                    new StringBuilder().append(locality).append(", ").append(city);
                }
                // LocationState only gates this step through getFullAddress. The text shown is the
                // session's stored street address.
                streetTextView.setText(userSession.getStreetAddress());
            }
            // In add mode, landmark and city both receive LocationState's locality, so the two
            // fields start with the same text.
            if (LocationState.getLocality() != null && landMarkEditText != null) {
                landMarkEditText.setText(LocationState.getLocality());
                landMarkEditText.setSelection(LocationState.getLocality().length());
            }
            if (LocationState.getLocality() != null && cityEditText != null) {
                cityEditText.setText(LocationState.getLocality());
                cityEditText.setSelection(LocationState.getLocality().length());
            }
            if (LocationState.getPostalCode() != null && pincodeEditText != null) {
                pincodeEditText.setText(LocationState.getPostalCode());
                pincodeEditText.setSelection(LocationState.getPostalCode().length());
            }
        } else {
            String locality = address.getLocality();
            String city = address.getCity();
            if (!AppUtils.isEmpty(locality)) {
                new StringBuilder().append(locality).append(", ").append(city);
            }
            // Every edit-mode field is set even when its value is null, which empties the view.
            // Only the cursor moves below are guarded.
            addressAliasEditText.setText(address.getAddress_alias());
            streetTextView.setText(address.getStreet_address());
            flatNoEditText.setText(address.getFlat_no());
            cityEditText.setText(address.getCity());
            pincodeEditText.setText(address.getPincode());
            // The landmark field shows the address's locality, and saveAddress sends the landmark
            // text back as the locality.
            landMarkEditText.setText(address.getLocality());
            if (address.getAddress_alias() != null) {
                addressAliasEditText.setSelection(address.getAddress_alias().length());
            }
            if (address.getCity() != null) {
                cityEditText.setSelection(address.getCity().length());
            }
            if (address.getPincode() != null) {
                pincodeEditText.setSelection(address.getPincode().length());
            }
            if (address.getLocality() != null) {
                landMarkEditText.setSelection(address.getLocality().length());
            }
            // Mobile is the only field left alone when the stored value is null or empty, so a
            // number typed before a map pick survives the refill.
            if (address.getMobile_number() != null && !"".equals(address.getMobile_number())) {
                mobileEditText.setText(address.getMobile_number());
                if (address.getMobile_number() != null) {
                    mobileEditText.setSelection(address.getMobile_number().length());
                }
            }
        }
    }

    /**
     * Non-cancelable dialog shown after a failed add or update. Retry runs saveAddress again with
     * the current field values; Cancel only closes the dialog.
     */
    private void showErrorDialog(String message, String title) {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(AddNewAddressActivity.this, AlertDialog.THEME_HOLO_LIGHT);
        dialogBuilder.setTitle(title);
        dialogBuilder.setMessage(message);
        dialogBuilder.setCancelable(false);
        dialogBuilder.setPositiveButton(getString(R.string.retry), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                saveAddress();
                dialog.dismiss();
            }
        });
        dialogBuilder.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        dialogBuilder.show();
    }

    /**
     * Fetches the user's addresses with addressListCallback after a successful save from the
     * delivery-address source. It replaces the shared progress dialog with a new non-cancelable
     * one. With no userId nothing is shown or sent. When offline, the dialog is dismissed and a
     * full-screen dialog with the no-op retry appears instead.
     */
    private void loadDeliveryAddresses() {
        HashMap<String, String> userDetails = userSession.getUserDetails();
        final String userId = userDetails.get("userId");

        Log.d("debug", "user id "+userId);
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage(getResources().getString(R.string.msg_loading));
        progressDialog.setCancelable(false);

        if (userId != null) {
            progressDialog.show();
            accessToken = userDetails.get("accessToken");
            cookie = userDetails.get("cookie");

            if (connectivityChecker.isConnected()) {
                ApiRequests.getUserAddresses(userId, context, addressListCallback);
            } else {
                progressDialog.dismiss();
                AppUtils.createFullScreenDialog(AddNewAddressActivity.this, noOpRetryListener).show();
            }
        }
    }

    /**
     * Runs after addCallback sees a status of 200. It is the same fetch as loadDeliveryAddresses
     * but replies to updateCallback, so the list reply is then treated as the end of a successful
     * save and triggers the source-specific success path.
     */
    private void refreshAddressList() {
        HashMap<String, String> userDetails = userSession.getUserDetails();
        final String userId = userDetails.get("userId");

        Log.d("debug", "user id "+userId);
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage(getResources().getString(R.string.msg_loading));
        progressDialog.setCancelable(false);

        if (userId != null) {
            progressDialog.show();
            accessToken = userDetails.get("accessToken");
            cookie = userDetails.get("cookie");

            if (connectivityChecker.isConnected()) {
                ApiRequests.getUserAddresses(userId, context, updateCallback);
            } else {
                progressDialog.dismiss();
                AppUtils.createFullScreenDialog(AddNewAddressActivity.this, noOpRetryListener).show();
            }
        }
    }

    /**
     * Builds an AddAddress from the form and posts it. The request is an update when the current
     * address has a non-empty id, and a new address otherwise. It returns without doing anything
     * when no userId is stored, and it shows an offline dialog when there is no connection. When
     * the alias, street or flat number is empty it sends nothing and marks the empty fields with
     * errors.
     */
    private void saveAddress() {
        HashMap<String, String> userDetails = userSession.getUserDetails();
        final String userId = userDetails.get("userId");

        Log.d("debug", "user id "+userId);
        progressDialog = new ProgressDialog(AddNewAddressActivity.this);

        if (progressDialog == null)
            progressDialog = new ProgressDialog(AddNewAddressActivity.this);
        // The dialog text follows the same test that later chooses between update and add, so the
        // message always matches the request that is sent.
        if (address != null && !AppUtils.isEmpty(address.getAddress_id())) {
            progressDialog.setMessage(getResources().getString(R.string.msg_adding_update_address));
        } else {
            progressDialog.setMessage(getResources().getString(R.string.msg_adding_new_address));
        }
        progressDialog.setCancelable(false);

        if(userId!=null){

            accessToken = userDetails.get("accessToken");
            cookie = userDetails.get("cookie");


            // The offline check runs before the fields are read or validated, so offline, nothing
            // is flagged and only the offline dialog appears.
            if (!connectivityChecker.isConnected()) {
                AppUtils.createFullScreenDialog(AddNewAddressActivity.this, noOpRetryListener).show();
                return;
            }
            String addressAlias = addressAliasEditText.getText().toString();
            String streetAddress = streetTextView.getText().toString();

            String flat_no = flatNoEditText.getText().toString();

            String city = cityEditText.getText().toString();
            String pinCode = pincodeEditText.getText().toString();
            String landMark = landMarkEditText.getText().toString();
            String mobileNo = mobileEditText.getText().toString();

            // Stays false when the layout has no default switch.
            boolean defaultAddress = false;

            if (defaultSwitch != null)
                defaultAddress = defaultSwitch.isChecked();

            // These are exact empty-string tests on untrimmed text, the same ones the watcher uses
            // to enable the button.
            if (!"".equals(addressAlias) && !"".equals(streetAddress) && !"".equals(flat_no)) {
                progressDialog.show();
                AddAddress addAddress = new AddAddress();
                addAddress.setUser_id(userSession.getUid());
                addAddress.setAddress_alias(addressAlias);
                addAddress.setFlat_no(flat_no);
                addAddress.setStreet_address(streetAddress);
                // For an address being edited or picked on the map, locality, city and pincode are
                // taken from the editable fields on screen; a new address takes them, like the hub
                // code, from the session preferences.
                addAddress.setLocality(address != null ? landMark : userSession.getLocality());

                addAddress.setCity(address != null ? city : userSession.getCity());
                addAddress.setPincode(address != null ? pinCode : userSession.getPostalCode());
                // State always comes from the session's shared preferences under the key "state",
                // or is empty when that key is missing, even after a map pick has stored a state
                // on address.
                addAddress.setState(userSession.context.getSharedPreferences(userSession.prefsName, userSession.privateMode).getString("state", ""));
                // A map pick supplies its country extra through address. A plain new address uses
                // LocationState's country code.
                addAddress.setCountry(address != null ? address.getCountry() : LocationState.getCountryCode());
                addAddress.setDefault_checkout_add(defaultAddress);
                addAddress.setHub_code(userSession.getHubCode());
                // Only 1 maps to "Office", which matches the values the home and office taps set.
                if (addressType == 1)
                    addAddress.setAddress_type("Office");
                else
                    addAddress.setAddress_type("Home");


                addAddress.setMobile_number(mobileNo);

                // A new address takes its coordinates from LocationState, turned into text with
                // String.valueOf, so 12.5 becomes "12.5". An existing or map-picked address sends
                // its stored strings unchanged. Without a location both stay unset.
                if (address == null) {
                    if (LocationState.getLocation() != null) {
                        addAddress.setAdd_lat(String.valueOf(LocationState.getLocation().getLatitude()));
                        addAddress.setAdd_long(String.valueOf(LocationState.getLocation().getLongitude()));
                    }
                } else {
                    if (address.getLocation() != null) {
                        addAddress.setAdd_lat(address.getLocation().getLat());
                        addAddress.setAdd_long(address.getLocation().getLang());
                    }
                }


                // The address id is added after the debug log, so the logged JSON does not include
                // it.
                if (address != null && !AppUtils.isEmpty(address.getAddress_id())) {
                    Log.d("debug", "Posting uPDATED Data:: " + JsonUtils.toJson2(addAddress));
                    addAddress.setAddress_id(address.getAddress_id());
                    // The update sends accessToken and cookie from the session details, and its
                    // reply goes to updateCallback.
                    new HttpRequestTask(context, JsonUtils.toJson2(addAddress), updateCallback, "POST", accessToken, cookie).execute("https://foodapp.example/web/api/addUserAddress");
                } else {

                    if(addressSource!=null)
                    {
                        if(addressSource.equalsIgnoreCase("UserAddress"))
                        {
                        }else  if(addressSource.equalsIgnoreCase("deliveryAddress"))
                        {
                        }
                    }

                    Log.d("debug", "Posting Data:: " + JsonUtils.toJson2(addAddress));
                    // The new-address body is serialized and parsed again so that the session's
                    // locality id can be added as u_location_id. That value is empty when none is
                    // stored.
                    String body = JsonUtils.toJson2(addAddress);
                    SessionPreferences preferences = new SessionPreferences(context);
                    JSONObject requestJson = null;
                    try {
                        requestJson = new JSONObject(body);
                        requestJson.put("u_location_id", preferences.context.getSharedPreferences(preferences.prefsName, preferences.privateMode).getString(preferences.localityIdKey, ""));
                    } catch (JSONException e) {
                        try {
                            requestJson = new JSONObject("");
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }
                        e.printStackTrace();
                    }
                    // The new-address post passes getXcrf and getUid in the positions where the
                    // update passes accessToken and cookie, and its reply goes to addCallback.
                    new HttpRequestTask(context, requestJson.toString(), addCallback, "POST", preferences.getXcrf(), preferences.getUid()).execute("https://foodapp.example/web/api/addUserAddress");
                }
            } else {

                // Each empty required field gets its own error, so all missing fields are flagged
                // together rather than one at a time.
                if ("".equals(addressAlias))
                    addressAliasEditText.setError(getResources()
                            .getString(R.string.msgPLEASE_provide_address_alias));
                if ("".equals(streetAddress))
                    streetTextView.setError(getResources()
                            .getString(R.string.msgPLEASE_CHOOSE_YOUR_STREET_ADDRESS));

                if ("".equals(flat_no))
                    flatNoEditText.setError(getResources()
                            .getString(R.string.msgPLEASE_provide_flat_number));
            }
        }
    }

    /**
     * Asks before deleting. Only the Delete button calls deleteAddress; the negative button just
     * closes the dialog.
     */
    private void showDeleteConfirmation() {
        new AlertDialog.Builder(this).setTitle("Delete Address")
                .setMessage("Are you sure you want to delete this Address?")
                .setPositiveButton("Delete", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        deleteAddress();
                    }
                })
                .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                }).show();
    }

    /**
     * Posts a JSON object holding only address_id, and deleteCallback handles the reply. Nothing
     * happens when there is no address, when its id is empty, or when no userId is stored. When
     * offline it shows the full-screen dialog whose retry calls this method again. An existing
     * progress dialog is reused, so only its message changes.
     */
    private void deleteAddress() {
        if (address != null && !AppUtils.isEmpty(address.getAddress_id())) {
            HashMap<String, String> userDetails = userSession.getUserDetails();
            final String userId = userDetails.get("userId");

            if (progressDialog == null)
                progressDialog = new ProgressDialog(AddNewAddressActivity.this);
            progressDialog.setMessage(getResources().getString(R.string.msg_delete_address));
            progressDialog.setCancelable(false);

            if (userId != null) {

                accessToken = userDetails.get("accessToken");
                cookie = userDetails.get("cookie");

                if (connectivityChecker.isConnected()) {
                    // The dialog is shown only once connectivity is confirmed, so the offline path
                    // never leaves it open.
                    progressDialog.show();
                    JsonObject requestJson = new JsonObject();
                    requestJson.addProperty("address_id", address.getAddress_id());
                    new HttpRequestTask(context, JsonUtils.toJson2(requestJson), deleteCallback, "POST", accessToken, cookie).execute("https://foodapp.example/hc_address/delete_address");
                } else {
                    AppUtils.createFullScreenDialog(AddNewAddressActivity.this, deleteRetryListener).show();
                }
            }
        }
    }

    /**
     * Alert for a field that holds characters AppUtils.hasInvalidCharacters rejects. OK removes
     * the last character of the trimmed text and puts the cursor at the end, so "Flat 4$" becomes
     * "Flat 4". That setText fires the watcher again, so the alert comes back while the field
     * still holds a rejected character.
     */
    public final void showInvalidCharactersAlert(final EditText editText) {
        if (alertDialog != null) {
            alertDialog.dismiss();
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("Only characters between A-Z, 0-9, # & , - _ ( ) / \\ are allowed");
        builder.setTitle("Alert!");
        builder.setNegativeButton(R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // Drop the last typed character, which is the invalid one
                String text = editText.getText().toString().trim();
                if (text.length() != 0) {
                    editText.setText(text.substring(0, text.length() - 1));
                    editText.setSelection(editText.getText().length());
                }
            }
        });
        alertDialog = builder.create();
        alertDialog.show();
        // With cancel turned off, the alert closes only through its OK button.
        alertDialog.setCancelable(false);
    }

    /**
     * Handles the map picker's reply. With RESULT_OK and this screen's request code it creates an
     * address when none exists, copies the typed alias and flat number into it so the refill keeps
     * them, fills the street, city, state, pincode, country, locality and coordinates from the
     * extras, and fills the form again. An existing address keeps its id, so an edit stays an
     * update.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && this.requestCode == requestCode) {
            Bundle extras = data.getExtras();
            if (extras != null) {
                if (address == null) {
                    address = new Address();
                }
                address.setAddress_alias(addressAliasEditText.getText().toString());
                address.setFlat_no(flatNoEditText.getText().toString());
                address.setStreet_address(extras.getString("street"));
                address.setCity(extras.getString("city"));
                address.setState(extras.getString("state"));
                address.setPincode(extras.getString("zipcode"));
                address.setCountry(extras.getString("country"));
                // The picker's subLocality becomes the locality, which populateAddress shows in
                // the landmark field.
                address.setLocality(extras.getString("subLocality"));
                AddressLocation location = new AddressLocation();
                try {
                    location.setLat(extras.getString("add_lat"));
                    location.setLang(extras.getString("add_long"));
                    address.setLocation(location);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                populateAddress();
            }
        }
    }

    /**
     * Sets up the screen. It reads the extras editaddressdetails, USER_ADDRESS_LIST and
     * isFirstAddress, binds the views to the shared click listener and watcher, then fills the
     * form. An address with an id switches the screen to edit mode with a delete option, which is
     * hidden for the default checkout address.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_address_screen);
        AppUtils.setStatusBarColor(this, ContextCompat.getColor(this, R.color.status_bar_red_color));
        context = this;
        // LocationState is refreshed here because populateAddress reads it at the end of this
        // method.
        LocationState.refreshFromDetails();
        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        LinearLayout defaultAddressLayout = (LinearLayout) findViewById(R.id.default_address_layout);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            address = extras.containsKey("editaddressdetails") ? (Address) extras.getSerializable("editaddressdetails") : null;
            addressSource = extras.containsKey("USER_ADDRESS_LIST") ? extras.getString("USER_ADDRESS_LIST") : null;
            firstAddressFlag = extras.containsKey("isFirstAddress") ? extras.getString("isFirstAddress") : "";
        }
        TextView titleTextView = (TextView) findViewById(R.id.txt_title);
        ImageView backButton = (ImageView) findViewById(R.id.btn_back);
        TextView editOptionTextView = (TextView) findViewById(R.id.add_address_editoption);
        addressAliasEditText = (EditText) findViewById(R.id.edt_address_alias);
        streetTextView = (TextView) findViewById(R.id.edt_address_street);
        flatNoEditText = (EditText) findViewById(R.id.edt_user_address);
        cityEditText = (EditText) findViewById(R.id.edt_user_city);
        pincodeEditText = (EditText) findViewById(R.id.edt_user_pin);
        landMarkEditText = (EditText) findViewById(R.id.edt_user_landmark);
        mobileEditText = (EditText) findViewById(R.id.edt_user_mobile);
        defaultSwitch = (Switch) findViewById(R.id.img_default_address);
        addButton = (Button) findViewById(R.id.btn_add_address);
        TextView deleteTextView = (TextView) findViewById(R.id.delete_address);
        homeTextView = (TextView) findViewById(R.id.txt_home);
        officeTextView = (TextView) findViewById(R.id.txt_office);
        homeSelectionView = findViewById(R.id.txt_home_selector);
        officeSelectionView = findViewById(R.id.txt_office_selector);
        backButton.setOnClickListener(clickListener);
        homeTextView.setOnClickListener(clickListener);
        officeTextView.setOnClickListener(clickListener);
        addButton.setOnClickListener(clickListener);
        editOptionTextView.setOnClickListener(clickListener);
        deleteTextView.setOnClickListener(clickListener);
        if (address != null && !AppUtils.isEmpty(address.getAddress_id())) {
            deleteTextView.setVisibility(View.VISIBLE);
            titleTextView.setText(getResources().getString(R.string.brn_edit_address));
            addButton.setText(getResources().getString(R.string.brn_update_address));
            // The default checkout address cannot be deleted from this screen. When its flag reads
            // YES in any case, the switch is turned on and the delete option is hidden.
            if (address.getDefault_checkout_add().equalsIgnoreCase("YES")) {
                defaultSwitch.setChecked(true);
                deleteTextView.setVisibility(View.GONE);
            }
        } else {
            titleTextView.setText(getResources().getString(R.string.brn_add_address));
            deleteTextView.setVisibility(View.GONE);
        }
        // The button starts disabled even in edit mode. populateAddress runs after the watcher is
        // attached, so its setText calls fire onTextChanged and enable the button once the
        // required fields are filled.
        addButton.setEnabled(false);
        addButton.setTextColor(Color.parseColor("#70ffffff"));
        // For a user's first address the default choice is hidden and forced on.
        if ("1".equals(firstAddressFlag) && defaultAddressLayout != null && defaultSwitch != null) {
            defaultAddressLayout.setVisibility(View.GONE);
            defaultSwitch.setChecked(true);
        }
        addressAliasEditText.addTextChangedListener(textWatcher);
        streetTextView.addTextChangedListener(textWatcher);
        mobileEditText.addTextChangedListener(textWatcher);
        flatNoEditText.addTextChangedListener(textWatcher);
        cityEditText.addTextChangedListener(textWatcher);
        pincodeEditText.addTextChangedListener(textWatcher);
        landMarkEditText.addTextChangedListener(textWatcher);
        // Both must exist before populateAddress, which reads the session's street address in add
        // mode, and before any request method runs.
        connectivityChecker = ConnectivityChecker.getInstance(this);
        userSession = new SessionPreferences(this);
        AppUtils.restoreUserLocation(context);
        if (streetTextView != null) {
            // The street view is a TextView that the user does not type into, so tapping it only
            // hides the soft keyboard.
            streetTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (imm != null) {
                        imm.hideSoftInputFromWindow(streetTextView.getWindowToken(), 0);
                    }
                }
            });
        }
        populateAddress();
    }

    /**
     * Also runs right after onCreate, so on first launch in add mode the fields are filled twice.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // In add mode populateAddress runs again on every resume, so location data that arrived
        // while the screen was in the background is applied. This can overwrite edits to
        // landmark, city and pincode.
        if (address == null) {
            populateAddress();
        }
    }

}
