/*
 * Loads and shows the referral coupons of the signed-in user. Each time the fragment resumes,
 * loadReferralCodes reads the session from SessionPreferences and posts the user id to the server
 * through HttpRequestTask; couponsListener parses the reply into a ReferralResponse and fills the
 * RecyclerView through a ReferralAdapter, switching between the list, an empty-state text and a
 * progress bar. When offline, a full-screen dialog is shown whose retry calls loadReferralCodes
 * again. onCreateView must run first, since it sets up the views, the preferences and the
 * connectivity checker that the load uses.
 */
package com.telrirex.gorb.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.telrirex.gorb.R;
import com.telrirex.gorb.adapters.ReferralAdapter;
import com.telrirex.gorb.callbacks.RefreshCallback;
import com.telrirex.gorb.connectivity.ConnectivityChecker;
import com.telrirex.gorb.entities.refferal.ReferralResponse;
import com.telrirex.gorb.network.HttpRequestTask;
import com.telrirex.gorb.network.ResponseCallback;
import com.telrirex.gorb.prefs.SessionPreferences;
import com.telrirex.gorb.utils.AppUtils;
import com.telrirex.gorb.utils.JsonUtils;

import java.util.HashMap;
import java.util.List;

/**
 * Fragment class that displays the Referral Coupons that linked with the authenticated user
 */
public final class ReferralCouponsFragment extends Fragment {

    RecyclerView couponList;
    ProgressBar progressBar;
    ConnectivityChecker connectivityChecker;
    TextView emptyText;
    SessionPreferences preferences;
    /**
     * Session credentials read from the stored user details on each load and passed to
     * HttpRequestTask with the request.
     */
    String accessToken,cookie;
    HashMap<String, String> sessionData;
    View rootView;
    /**
     * Host activity cached in onCreateView; the response callbacks check it for null and use it to
     * post view updates to the UI thread.
     */
    Activity activity;
    /**
     *  Method that called on view creation
     * @param inflater
     * @param container
     * @param savedInstanceState
     * @return layout inflated with required fields
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView=inflater.inflate(R.layout.user_profile_coupon, container, false);
        activity=getActivity();
        // Hides the soft keyboard, using the container's window token, when the coupon view is
        // created.
        InputMethodManager inputManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.hideSoftInputFromWindow(container.getWindowToken(), 0);

        // Get the view objects
        emptyText = (TextView) rootView.findViewById(R.id.no_coupon_textview);
        progressBar = (ProgressBar) rootView.findViewById(R.id.progress_bar);
        couponList = (RecyclerView) rootView.findViewById(R.id.coupon_list);
        // A default LinearLayoutManager stacks the coupons vertically; the RecyclerView needs a
        // layout manager before it can show any rows.
        LinearLayoutManager orderLayout = new LinearLayoutManager(activity.getBaseContext());
        couponList.setLayoutManager(orderLayout);

        // Get the instances
        preferences = new SessionPreferences(activity);
        connectivityChecker = ConnectivityChecker.getInstance(activity);

        return rootView;
    }

    /**
     *  Method that called when fragment resume
     */
    @Override
    public void onResume() {
        super.onResume();
        // Loading here rather than in onCreateView refreshes the coupons every time the user comes
        // back to this screen.
        loadReferralCodes();
    }

    /**
     * Method that fetch the referal coupons of the authenticated user via api call
     */
    final void loadReferralCodes() {
        sessionData = preferences.getUserDetails();
        String userId = sessionData.get("userId");
        // Without a stored user id nothing happens: no request, no dialog, and the views keep
        // whatever state they had.
        if (userId != null) {
            accessToken = sessionData.get("accessToken");
            cookie = sessionData.get("cookie");
            if (connectivityChecker.isConnected()) {
                // While the request is in flight only the progress bar is visible; the callbacks
                // decide which of the list and the empty text come back.
                emptyText.setVisibility(View.GONE);
                couponList.setVisibility(View.GONE);
                progressBar.setVisibility(View.VISIBLE);
                String url ="https://shop.example/hc_cart/get_referral_codes";

                // The request body is a JSON object holding only user_id, serialized through
                // JsonUtils.toJson2.
                JsonObject dataObject = new JsonObject();
                dataObject.addProperty("user_id", userId);
                String data = JsonUtils.toJson2(dataObject);

                HttpRequestTask task = new HttpRequestTask(activity,
                        data,
                        couponsListener,
                        "POST",
                        accessToken, cookie);
                task.execute(url);
            } else {
                Dialog dialog = AppUtils.createFullScreenDialog(activity, retryListener);
                dialog.show();
            }
        }
    }

    /**
     * Response Listener for catch the response from server
     */
    private ResponseCallback couponsListener = new ResponseCallback() {
        /**
         * Called on error
         * @param description
         */
        @Override
        public void onError(String description) {
            // Updates are skipped once the fragment is detached; on error the progress bar is
            // replaced by both the empty text and the list.
            if (activity != null && isAdded()) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        emptyText.setVisibility(View.VISIBLE);
                        couponList.setVisibility(View.VISIBLE);
                        progressBar.setVisibility(View.GONE);

                    }
                });
            }
        }

        /**
         * Method that called on response -> can parse the details from json
         * @param responseBody
         * @param responseCode
         */
        @Override
        public void onResponse(final String responseBody, final String responseCode) {
            if (activity != null && isAdded()) {
                // runOnUiThread keeps the view changes on the UI thread whichever thread delivers
                // the callback.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The empty text is shown up front, so any path that does not reach the
                        // coupon check still ends with a visible message.
                        progressBar.setVisibility(View.GONE);
                        emptyText.setVisibility(View.VISIBLE);
                        if (responseBody != null) {
                            GsonBuilder gsonBuilder = new GsonBuilder();
                            // Dates in the referral JSON are parsed with this month/day/year
                            // pattern.
                            gsonBuilder.setDateFormat("MM/dd/yyyy HH:mm:ss");
                            Gson gson = gsonBuilder.create();
                            ReferralResponse referralResponse = gson.fromJson(responseBody, ReferralResponse.class);
                            // Any code other than 200 leaves only the empty text showing.
                            if (responseCode.equalsIgnoreCase("200")) {
                                List coupons=referralResponse.getBody().getReferral_coupons();
                                ReferralAdapter referralAdapter=new ReferralAdapter(coupons);
                                couponList.setAdapter(referralAdapter);

                                // Only a non-null list with no items counts as empty; a null
                                // coupon list leaves isEmpty false, so the list is shown and the
                                // empty text hidden. With three coupons the list is shown; with
                                // zero the empty text is.
                                boolean isEmpty = false;
                                if (coupons!=null&& coupons.size() == 0) {
                                    isEmpty = true;
                                }
                                if (isEmpty) {
                                    emptyText.setVisibility(View.VISIBLE);
                                    couponList.setVisibility(View.GONE);
                                } else {
                                    couponList.setVisibility(View.VISIBLE);
                                    emptyText.setVisibility(View.GONE);
                                }
                            }
                        }
                    }
                });
            }
        }
    };
    /**
     * Passed to the offline dialog; its retry runs the whole load again, which rechecks
     * connectivity.
     */
    RefreshCallback retryListener = new RefreshCallback() {
        @Override
        public void refresh() {
            loadReferralCodes();
        }
    };
}
