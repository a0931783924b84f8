/*
 * Lists the signed-in user's cards stored with PayU and lets the user delete them. On each resume
 * fetchHashes asks the server for PayU hashes, the merchant key and user credentials;
 * responseListener turns them into PayuHashes, PaymentParams and a PayuConfig, then runs
 * GetPaymentRelatedDetailsTask, whose result fills storedCards and drives renderCards. Each row's
 * delete button, after confirmation, sends a delete_user_card request through DeleteCardTask, and
 * onDeleteCardApiResponse removes the matching card and redraws. The delete path reuses the
 * hashes, params and config from the last successful fetch, and both paths need the views found in
 * onActivityCreated.
 */
package com.telrirex.gorb.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.payu.india.Interfaces.DeleteCardApiListener;
import com.payu.india.Interfaces.GetStoredCardApiListener;
import com.payu.india.Interfaces.PaymentRelatedDetailsListener;
import com.payu.india.Model.MerchantWebService;
import com.payu.india.Model.PaymentParams;
import com.payu.india.Model.PayuConfig;
import com.payu.india.Model.PayuHashes;
import com.payu.india.Model.PayuResponse;
import com.payu.india.Model.PostData;
import com.payu.india.Model.StoredCard;
import com.payu.india.Payu.PayuUtils;
import com.payu.india.PostParams.MerchantWebServicePostParams;
import com.payu.india.Tasks.DeleteCardTask;
import com.payu.india.Tasks.GetPaymentRelatedDetailsTask;
import com.telrirex.gorb.R;
import com.telrirex.gorb.callbacks.RefreshCallback;
import com.telrirex.gorb.connectivity.ConnectivityChecker;
import com.telrirex.gorb.entities.cardhashes.GetHashesResponse;
import com.telrirex.gorb.entities.placeorder.PayUPaymentHashes;
import com.telrirex.gorb.network.HttpRequestTask;
import com.telrirex.gorb.network.ResponseCallback;
import com.telrirex.gorb.prefs.SessionPreferences;
import com.telrirex.gorb.utils.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Fragment Class that used to display the Stored Cards of the authenticated User with delete card option
 */

public final class StoredCardsFragment extends Fragment implements DeleteCardApiListener, GetStoredCardApiListener {

    private SessionPreferences preferences;
    private ConnectivityChecker connectivityChecker;
    private LinearLayout cardsLayout;
    private TextView emptyText;
    /**
     * Set from the server reply in responseListener; the delete flow reads its delete-card hash,
     * so it is filled before any card row exists.
     */
    PayuHashes hashes;
    PaymentParams paymentParams;
    /**
     * Reused between the fetch and each delete: every request overwrites its data with new post
     * parameters before the task runs.
     */
    PayuConfig payuConfig;
    /**
     * Modal, non-cancelable dialog shown during a card delete and dismissed in
     * onDeleteCardApiResponse.
     */
    ProgressDialog progressDialog;
    ProgressBar progressBar;
    /**
     * Cards from the latest PayU reply; renderCards draws them and a successful delete removes one
     * entry in place.
     */
    ArrayList<StoredCard> storedCards;
    /**
     * Token of the card whose delete request is in flight, set just before DeleteCardTask runs and
     * reset to an empty string once that card is removed from storedCards.
     */
    static String deletingCardToken;

    /**
     * Host activity captured in onCreateView; every callback checks it and isAdded() before
     * touching views or showing toasts.
     */
    Activity activity;
    private View rootView;

    // Reference to this fragment, used as the delete card listener
    final StoredCardsFragment owner =this;

    /**
     * Method that called on activity creation
     * @param savedInstanceState
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Views and helpers are set up here, after onCreateView has stored rootView and the
        // activity, and before onResume calls fetchHashes, which needs connectivityChecker and
        // preferences.
        if (rootView != null) {

            // Find the views
            cardsLayout = (LinearLayout) rootView.findViewById(R.id.stored_cards_list_layout);
            emptyText = (TextView) rootView.findViewById(R.id.no_stored_cards_text);
            progressBar = (ProgressBar) rootView.findViewById(R.id.stored_cards_progress);

            // Get instances
            connectivityChecker = ConnectivityChecker.getInstance(activity);
            preferences = new SessionPreferences(activity);
            progressDialog = new ProgressDialog(activity);

            // Configure the progress dialog
            progressDialog.setMessage("Please wait...");
            progressDialog.setCancelable(false);
        }
    }

    /**
     * Method that called on fragment view creation
     * @param inflater
     * @param container
     * @param savedInstanceState
     * @return Layout inflated with required fields
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_stored_cards, container, false);
        activity =getActivity();
        return rootView;
    }

    /**
     * Method that called on fragment resume
     */
    @Override
    public void onResume() {
        super.onResume();
        // Refetching on each resume reloads the cards and refreshes the hashes, merchant key and
        // credentials that deletes depend on.
        fetchHashes();
    }

    /**
     * Method for render the dynamic view from the stored cards
     */
    final void renderCards() {
        // Does nothing once the fragment is detached or before onActivityCreated has found
        // cardsLayout.
        if (activity != null && isAdded()) {
            if (cardsLayout != null) {
                // All rows are removed first so a re-render after a delete rebuilds the list from
                // storedCards instead of appending duplicates.
                cardsLayout.removeAllViews();
                // A null or empty list hides the layout and shows the empty text; with two cards,
                // two rows are inflated and added in list order.
                if (storedCards != null && storedCards.size() > 0) {
                    if (emptyText != null) {
                        emptyText.setVisibility(View.GONE);
                    }
                    cardsLayout.setVisibility(View.VISIBLE);
                    for (final StoredCard card : storedCards) {
                        // Rows are inflated against cardsLayout without attaching, so their layout
                        // params fit the LinearLayout, and addView below attaches them.
                        View child = LayoutInflater.from(activity).inflate(R.layout.row_stored_card_list, cardsLayout, false);
                        ImageView image = (ImageView) child.findViewById(R.id.card_row_image_type);
                        TextView cardName = (TextView) child.findViewById(R.id.row_cart_name);
                        TextView maskedNumber = (TextView) child.findViewById(R.id.row_cart_number);

                        PayuUtils payuUtils = new PayuUtils();
                        // The issuer PayuUtils derives from the card BIN is mapped by
                        // AppUtils.getCardIcon to a drawable; when none is returned the row keeps
                        // the image from its layout.
                        String icon = payuUtils.getIssuer(card.getCardBin());
                        Drawable drawable = AppUtils.getCardIcon(activity, icon);
                        if (drawable != null) {
                            image.setImageDrawable(drawable);
                        }
                        cardName.setText(card.getCardName());
                        maskedNumber.setText(card.getMaskedCardNumber());
                        ImageView delete = (ImageView) child.findViewById(R.id.stored_cards_delete);
                        delete.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Deleting needs confirmation; the Delete button builds the
                                // request, and the negative button only closes the dialog.
                                new AlertDialog.Builder(getContext())
                                        .setTitle("Delete Card")
                                        .setMessage("Are you sure you want to delete this card?")

                                        .setPositiveButton("Delete", new DialogInterface.OnClickListener() {

                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                // The delete_user_card command carries the user
                                                // credentials as var1 and the card token as var2,
                                                // signed with the delete-card hash from the last
                                                // fetch.
                                                MerchantWebService merchantWebService = new MerchantWebService();
                                                merchantWebService.setKey(paymentParams.getKey());
                                                merchantWebService.setCommand("delete_user_card");
                                                merchantWebService.setVar1(paymentParams.getUserCredentials());
                                                merchantWebService.setVar2(card.getCardToken());

                                                merchantWebService.setHash(hashes.getDeleteCardHash());
                                                PostData postData = new MerchantWebServicePostParams(merchantWebService).getMerchantWebServicePostParams();
                                                if (postData != null) {
                                                    // A code of 0 means the post data was built and the
                                                    // request goes out; otherwise its result is shown as
                                                    // a toast and nothing is sent.
                                                    if (postData.getCode() == 0) {
                                                        // pass the post data to the PayU config
                                                        payuConfig.setData(postData.getResult());
                                                        payuConfig.setEnvironment(payuConfig.getEnvironment());
                                                        // Recorded before the task starts so
                                                        // onDeleteCardApiResponse can find which card to
                                                        // remove from storedCards.
                                                        deletingCardToken = card.getCardToken();
                                                        // The progress dialog shows only once the delete
                                                        // request is sent; the delete callback dismisses it.
                                                        progressDialog.show();
                                                        new DeleteCardTask(owner).execute(payuConfig);
                                                    } else {
                                                        Toast.makeText(activity.getApplicationContext(), postData.getResult(), Toast.LENGTH_LONG).show();

                                                    }
                                                }
                                            }
                                        })
                                        .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {

                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                // do nothing
                                            }
                                        })
                                        .show();

                            }
                        });
                        cardsLayout.addView(child);
                    }
                } else {
                    if (emptyText != null) {
                        emptyText.setVisibility(View.VISIBLE);
                    }
                    cardsLayout.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Method that called for fetch the payu transaction hash info from server
     */
    final void fetchHashes() {
        // Offline, a full-screen dialog is shown instead, and its retry calls this method again.
        if (connectivityChecker.isConnected()) {
            HashMap<String, String> userDetailMap = preferences.getUserDetails();
            // Hidden again by the callbacks: on error, on a null or incomplete reply, on a non-200
            // code, or once the stored cards are rendered.
            if (progressBar != null) {
                progressBar.setVisibility(View.VISIBLE);
            }
            String accessToken = userDetailMap.get("accessToken");
            String cookie = userDetailMap.get("cookie");
            String hashUrl ="https://shop.example/web/api/getHashes";
            Context context = getContext();
            SessionPreferences preferences = new SessionPreferences(context);
            // The GET request has no body; the last two arguments are the xcrf and uid values from
            // session preferences.
            HttpRequestTask task = new HttpRequestTask(context,
                    null,
                    this.responseListener,
                    "GET",
                    preferences.getXcrf(), preferences.getUid());
            task.execute(hashUrl);
        } else {
            AppUtils.createFullScreenDialog(getContext(), retryListener).show();
        }
    }

    /**
     * Response listener for the fetching the payu transaction hash info from server
     */
    private ResponseCallback responseListener = new ResponseCallback() {

        /**
         * Method that called onError
         * @param description
         */
        @Override
        public void onError(final String description) {
            // On a failed request only the progress bar is hidden; the card list and empty text
            // keep their current state.
            if (activity != null && isAdded()) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (progressBar != null) {
                            progressBar.setVisibility(View.GONE);
                        }
                    }
                });
            }
        }

        /**
         * Method that called onResponse - get the payu related information when api called success
         * @param responseBody
         * @param responseCode
         */
        @Override
        public void onResponse(final String responseBody, final String responseCode) {
            if (activity != null && isAdded()) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A null body only hides the progress bar.
                        if (responseBody != null) {
                            GsonBuilder gsonBuilder = new GsonBuilder();
                            gsonBuilder.setDateFormat("MM/dd/yyyy HH:mm:ss");
                            Gson gson = gsonBuilder.create();

                            GetHashesResponse getHashesResponse = gson.fromJson(responseBody, GetHashesResponse.class);
                            if (responseCode.equalsIgnoreCase("200")) {
                                // A 200 reply without a body or hashes ends here with the progress
                                // bar hidden, leaving hashes and paymentParams as they were.
                                if (getHashesResponse == null || getHashesResponse.getBody() == null || getHashesResponse.getBody().getHashes() == null) {
                                    if (progressBar != null) {
                                        progressBar.setVisibility(View.GONE);
                                    }
                                    return;
                                }

                                PayUPaymentHashes payUHashes = getHashesResponse.getBody().getHashes();
                                // Copies each server hash into a PayuHashes; the delete-card hash
                                // is what each later delete request is signed with.
                                hashes = new PayuHashes();
                                hashes.setPaymentHash(payUHashes.getPayment_hash());
                                hashes.setMerchantIbiboCodesHash(payUHashes.getGet_merchant_ibibo_codes_hash());
                                hashes.setVasForMobileSdkHash(payUHashes.getVas_for_mobile_sdk_hash());
                                hashes.setPaymentRelatedDetailsForMobileSdkHash(payUHashes.getPayment_related_details_for_mobile_sdk_hash());
                                hashes.setDeleteCardHash(payUHashes.getDelete_user_card_hash());
                                hashes.setStoredCardsHash(payUHashes.getGet_user_cards_hash());
                                hashes.setEditCardHash(payUHashes.getEdit_user_card_hash());
                                hashes.setSaveCardHash(payUHashes.getSave_user_card_hash());
                                hashes.setVerifyPaymentHash(payUHashes.getVerify_payment_hash());

                                paymentParams = new PaymentParams();
                                payuConfig = new PayuConfig();
                                paymentParams.setKey(payUHashes.getMerchant_key());
                                paymentParams.setUserCredentials(payUHashes.getUser_credentials());
                                // The payment-related-details hash signs the request below that
                                // fetches the user's stored cards.
                                paymentParams.setHash(hashes.getPaymentRelatedDetailsForMobileSdkHash());

                                if (activity != null && isAdded()) {
                                    MerchantWebService merchantWebService = new MerchantWebService();
                                    merchantWebService.setKey(paymentParams.getKey());
                                    // This command, with the user credentials as var1, returns the
                                    // payment details that include the stored cards.
                                    merchantWebService.setCommand("payment_related_details_for_mobile_sdk");
                                    merchantWebService.setVar1(paymentParams.getUserCredentials());
                                    merchantWebService.setHash(paymentParams.getHash());

                                    // Build the post data for the request
                                    PostData postData = new MerchantWebServicePostParams(merchantWebService).getMerchantWebServicePostParams();

                                    if (postData != null) {
                                        if (postData.getCode() == 0) {

                                            payuConfig.setData(postData.getResult());
                                            payuConfig.setEnvironment(0);

                                            GetPaymentRelatedDetailsTask getPaymentRelatedDetailsTask = new GetPaymentRelatedDetailsTask(new PaymentRelatedDetailsListener() {
                                                @Override
                                                public void onPaymentRelatedDetailsResponse(PayuResponse payuResponse) {
                                                    // On code 0 the stored cards replace the current
                                                    // list and are drawn; any other code shows the
                                                    // status message as a toast.
                                                    if (activity != null && isAdded()) {
                                                        if (payuResponse.getResponseStatus().getCode() == 0) {
                                                            storedCards = payuResponse.getStoredCards();
                                                            renderCards();
                                                            if (progressBar != null) {
                                                                progressBar.setVisibility(View.GONE);
                                                            }
                                                        } else {
                                                            Toast.makeText(activity.getApplicationContext(), payuResponse.getResponseStatus().getResult(), Toast.LENGTH_LONG).show();
                                                        }
                                                    }
                                                }
                                            });

                                            getPaymentRelatedDetailsTask.execute(payuConfig);
                                        } else {
                                            Toast.makeText(activity.getApplicationContext(), postData.getResult(), Toast.LENGTH_LONG).show();
                                        }
                                    }
                                }
                            } else {
                                // Any code other than 200 shows the server's message and hides the
                                // progress bar.
                                Toast.makeText(getContext(), getHashesResponse.getMessage(), Toast.LENGTH_LONG).show();
                                if (progressBar != null) {
                                    progressBar.setVisibility(View.GONE);
                                }
                            }
                        } else {
                            if (progressBar != null) {
                                progressBar.setVisibility(View.GONE);
                            }
                        }
                    }
                });
            }
        }
    };

    /**
     * Response Listener for the when card deleted using deletecard api cal
     * @param payuResponse
     */
    @Override
    public void onDeleteCardApiResponse(PayuResponse payuResponse) {
        if (activity != null && isAdded()) {
            // The PayU status message is shown whenever the reply has one, before success or
            // failure is handled.
            if (payuResponse.isResponseAvailable()) {
                Toast.makeText(activity.getApplicationContext(), payuResponse.getResponseStatus().getResult(), Toast.LENGTH_LONG).show();
            }
            if (payuResponse.getResponseStatus().getCode() == 0) {
                // Removes the first card whose token matches the recorded one, ignoring case; for
                // example with tokens a, b, c and b being deleted, index 1 is removed and the list
                // becomes a, c. With no match the list is unchanged and only redrawn.
                for (int i = 0; i < storedCards.size(); i++) {
                    if (storedCards.get(i).getCardToken().equalsIgnoreCase(deletingCardToken)) {
                        storedCards.remove(i);
                        deletingCardToken = "";
                        break;
                    }
                }
                renderCards();
            } else {
                Toast.makeText(activity.getApplicationContext(), "Error While Deleting Card", Toast.LENGTH_LONG).show();
            }
            // The progress dialog shown before DeleteCardTask is dismissed on both success and
            // failure.
            progressDialog.dismiss();
        }
    }

    /**
     * Response Listener for the fetch stored card details using get stored card details api cal
     * @param payuResponse
     */
    @Override
    public void onGetStoredCardApiResponse(PayuResponse payuResponse) {
        // Handles a stored-card reply the same way the payment-related-details listener in
        // responseListener does.
        if (activity != null && isAdded()) {
            if (payuResponse.getResponseStatus().getCode() == 0) {
                storedCards = payuResponse.getStoredCards();
                renderCards();
                if (progressBar != null) {
                    progressBar.setVisibility(View.GONE);
                }
            } else {
                Toast.makeText(activity.getApplicationContext(), payuResponse.getResponseStatus().getResult(), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Retry callback for the full screen dialog
     */
    private RefreshCallback retryListener = new RefreshCallback() {
        // Passed to the offline dialog; retry repeats the whole fetch, including the connectivity
        // check.
        @Override
        public void refresh() {
            fetchHashes();
        }
    };
}
