/*
 * Collects a new card's number, holder name, expiry and CVV, checks them, and turns them into PayU
 * credit-card post data that is sent to the backend through ApiRequests.initPayment. The PayU
 * result returns through onActivityResult, which reports "success" or "failure" with the gateway's
 * JSON via updatePaymentStatus. updatePaymentStatus builds the backend payload once, and
 * startPaymentRequest sends it, so a later call can resend the same JSON. paymentParams,
 * payuHashes, payuConfig and orderString come from the launching intent's extras in onCreate and
 * must be in place before any submission. The package-private static methods take the activity as
 * an argument and either build a dialog themselves or forward to its private dialogs and UI-thread
 * runnables.
 */
package com.telrirex.gorb.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.payu.india.CallBackHandler.OnetapCallback;
import com.payu.india.Interfaces.OneClickPaymentListener;
import com.payu.india.Interfaces.PaymentRelatedDetailsListener;
import com.payu.india.Model.PaymentParams;
import com.payu.india.Model.PayuConfig;
import com.payu.india.Model.PayuHashes;
import com.payu.india.Model.PayuResponse;
import com.payu.india.Model.PostData;
import com.payu.india.Payu.Payu;
import com.payu.india.Payu.PayuConstants;
import com.payu.india.Payu.PayuErrors;
import com.payu.india.PostParams.PaymentPostParams;
import com.telrirex.gorb.R;
import com.telrirex.gorb.activity.payment.callback.DataLoadedCallback;
import com.telrirex.gorb.analytics.AnalyticsTracker;
import com.telrirex.gorb.app.AppController;
import com.telrirex.gorb.callbacks.RefreshCallback;
import com.telrirex.gorb.connectivity.ConnectivityChecker;
import com.telrirex.gorb.entities.HCDishes;
import com.telrirex.gorb.entities.placeorder.OrderedDish;
import com.telrirex.gorb.entities.placeorder.PayUPaymentHashes;
import com.telrirex.gorb.entities.placeorder.PaymentData;
import com.telrirex.gorb.entities.refferal.Referral;
import com.telrirex.gorb.entities.slot.SlotCapacity;
import com.telrirex.gorb.network.ApiRequests;
import com.telrirex.gorb.network.ResponseCallback;
import com.telrirex.gorb.payment.UpdatePaymentRequest;
import com.telrirex.gorb.prefs.SessionPreferences;
import com.telrirex.gorb.utils.Analytics;
import com.telrirex.gorb.utils.AppUtils;
import com.telrirex.gorb.utils.CartUtils;
import com.telrirex.gorb.utils.JsonUtils;
import com.telrirex.gorb.utils.StringUtils;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Besides handling clicks, the activity acts as PayU's one-click listener: stored-card hashes are
 * read through getAllOneClickHash and saved through saveOneClickHash, while deletion and
 * single-hash lookup are left empty.
 */
public class PaymentAddNewCardActivity extends BaseActivity implements View.OnClickListener, OneClickPaymentListener, PaymentRelatedDetailsListener, DataLoadedCallback {
    /**
     * Same object as this, used as the Context for dialogs and as the click listener for the
     * views.
     */
    final PaymentAddNewCardActivity activityContext = this;
    /**
     * Shown while the payment is being initiated; a new one is created in submitCardPayment each
     * time the post params are built.
     */
    Dialog progressDialog;
    /**
     * Shown while the gateway result is reported to the backend; its text depends on whether the
     * status is "success".
     */
    Dialog processingDialog;
    private ImageView cvvInfoIcon;
    private ConnectivityChecker networkChecker;
    private SessionPreferences sessionManager;
    List<SlotCapacity> slotCapacities;
    private PaymentData paymentData;
    HashMap<String, HCDishes> cartDishes;
    EditText cardNumberInput;
    private EditText cardHolderInput;
    EditText expiryInput;
    EditText cvvInput;
    private CheckBox oneTapCheckBox;
    private Button addCardButton;
    boolean paymentInProgress = false;
    // The card number's longest length, spaces included, for the issuer typed
    int cardNumberMaxLength;
    /**
     * Starts as "0", then is taken from the intent's PaymentParams in onCreate and from
     * PaymentData in applyPaymentData.
     */
    String amount = "0";
    /**
     * Last status passed to updatePaymentStatus, "success" or "failure", compared
     * case-insensitively to pick the dialog text.
     */
    String paymentStatus = "";
    /**
     * Gateway JSON last passed to updatePaymentStatus, kept alongside paymentStatus.
     */
    JSONObject paymentPayload = null;
    private PopupWindow cvvHintPopup;
    /**
     * Result codes understood by showPaymentResultDialog; any other value gives a dialog with no
     * title or message.
     */
    private final int cancelledCode = 0;
    private final int failedCode = 1;
    private final int successCode = 2;
    int errorCount;
    PayuHashes payuHashes;
    PaymentParams paymentParams;
    private PostData postData;
    PayuConfig payuConfig;
    private String orderString;
    boolean smsPermission = true;
    /**
     * Read from the intent extras and set to 2 when the one-tap box is checked at submission;
     * nothing here sets it back.
     */
    int storeOneClickHash = 1;
    final int walletRequestCode = 112;
    final int cardRequestCode = 113;
    /**
     * The five fields below hold the input as last read by validateCardInput: card number without
     * spaces, name as typed, trimmed CVV, and the expiry split at "/".
     */
    private String cardNumber = "";
    private String cardHolderName = "";
    private String cvvValue = "";
    private String expiryMonth = "";
    private String expiryYear = "";
    /**
     * Counts sends of the status payload; each startPaymentRequest call adds one.
     */
    int attemptCount = 0;
    /**
     * Status payload built once by updatePaymentStatus and reused unchanged by every
     * startPaymentRequest call.
     */
    private String paymentRequestJson = "";
    private TextWatcher cardNumberWatcher = new AddCardNumberTextWatcher(this);
    private TextWatcher expiryWatcher = new AddCardExpiryTextWatcher(this);
    /**
     * Receives the backend's reply to ApiRequests.initPayment.
     */
    ResponseCallback paymentCallback = new AddCardPaymentInitCallback(this);
    /**
     * Given to the offline dialog shown by submitCardPayment.
     */
    private RefreshCallback networkRetryListener = new AddCardNetworkRetryCallback(this);
    /**
     * Receives the backend's reply to the status payload sent by startPaymentRequest.
     */
    ResponseCallback orderStatusCallback = new AddCardPaymentStatusCallback(this);
    /**
     * Given to the offline dialogs shown from the pay button and from updatePaymentStatus.
     */
    RefreshCallback networkErrorListener = new AddCardNetworkErrorCallback(this);
    /**
     * The details response is ignored; the method is here to meet PaymentRelatedDetailsListener.
     */
    @Override
    public void onPaymentRelatedDetailsResponse(PayuResponse payuResponse) {
    }

    /**
     * Returns token-to-hash pairs for these credentials, using the merchant key already in
     * paymentParams. The network call runs on the calling thread, and an empty map comes back on
     * failure.
     */
    @Override
    public HashMap<String, String> getAllOneClickHash(String userCredentials) {
        return fetchMerchantHashes(this.paymentParams.getKey(), userCredentials);
    }

    /**
     * Passes the token and hash straight to storeCard, which adds the current key and credentials.
     */
    @Override
    public void saveOneClickHash(String cardToken, String merchantHash) {
        storeCard(cardToken, merchantHash);
    }

    /**
     * Deleting a stored one-click hash is not acted on.
     */
    @Override
    public void deleteOneClickHash(String cardToken, String merchantHash) {
    }

    /**
     * Single-hash lookup is not acted on.
     */
    @Override
    public void getOneClickHash(String cardToken, String key, String credentials) {
    }

    /**
     * Validates the form and, if every check passes, builds PayU post data and starts payment
     * initiation with the backend. The hash is first set to the payment-related-details hash. It
     * is switched to the payment hash only once the input is valid, so an offline or invalid
     * attempt leaves the former in place. On bad input, the first failing field gets an error, in
     * the order number, name, CVV, expiry, and nothing is sent.
     */
    final void submitCardPayment() throws Exception {
        this.paymentParams.setHash(this.payuHashes.getPaymentRelatedDetailsForMobileSdkHash());
        // Offline, the retry dialog appears before any field is read.
        if (!this.networkChecker.isConnected()) {
            AppUtils.createFullScreenDialog(this.activityContext, this.networkRetryListener).show();
            return;
        }
        // With any input view missing, the method does nothing further.
        if (this.cardNumberInput != null && this.cardHolderInput != null && this.expiryInput != null && this.cvvInput != null) {
            // Cleared so a failure below never leaves the previous attempt's post data behind.
            this.postData = null;
            // The input is shown grouped with spaces, so "1234 5678 9012 3456" becomes
            // "1234567890123456" here.
            String cardNumber = String.valueOf(this.cardNumberInput.getText()).replace(" ", "");
            String cardName = this.cardHolderInput.getText().toString();
            String cvv = this.cvvInput.getText().toString().trim();
            // "12/2025" splits into "12" and "2025"; text with no slash gives one part and leaves
            // the year empty, which fails the check below.
            String[] expiryDetails = this.expiryInput.getText().toString().split("/");
            String expiryMonth = expiryDetails[0];
            String expiryYear = "";
            if (expiryDetails.length > 1) {
                expiryYear = expiryDetails[1];
            }
            // The CVV must be 3 or 4 digits and the year exactly 4 digits, so "12/25" is
            // rejected and "12/2025" is accepted.
            if (!"".equals(cardNumber) && !"".equals(cardName) && !"".equals(cvv) && isValidCvvLength(cvv) && !"".equals(expiryMonth) && !"".equals(expiryYear) && expiryYear.length() == 4) {
                try {
                    // A non-numeric month or year throws here and is only logged at the catch
                    // below, so no field shows an error.
                    int month = Integer.parseInt(expiryMonth);
                    int year = Integer.parseInt(expiryYear);
                    Calendar cal = Calendar.getInstance();
                    int currentYear = cal.get(Calendar.YEAR);
                    // Calendar months are zero-based, the expiry month is not
                    int currentMonth = cal.get(Calendar.MONTH) + 1;
                    // The card is accepted through the end of its expiry month; isValidExpiry
                    // holds the boundary.
                    if (isValidExpiry(month, year, currentMonth, currentYear)) {
                        this.paymentParams.setHash(this.payuHashes.getPaymentHash());
                        this.paymentParams.setCardNumber(cardNumber);
                        this.paymentParams.setCardName(cardName);
                        this.paymentParams.setNameOnCard(cardName);
                        this.paymentParams.setExpiryMonth(expiryMonth);
                        this.paymentParams.setExpiryYear(expiryYear);
                        this.paymentParams.setCvv(cvv);
                        // With the box unchecked, or absent from the layout, the card is neither
                        // stored nor enabled for one-click use.
                        if (this.oneTapCheckBox == null || !this.oneTapCheckBox.isChecked()) {
                            this.paymentParams.setEnableOneClickPayment(0);
                            this.paymentParams.setStoreCard(0);
                        } else {
                            this.storeOneClickHash = 2;
                            this.paymentParams.setStoreCard(1);
                            this.paymentParams.setEnableOneClickPayment(1);
                        }
                        // CC selects the credit-card payment mode for the PayU post params. A
                        // result code of NO_ERROR means the params were built, and the result then
                        // carries the post data or the error text.
                        this.postData = new PaymentPostParams(this.paymentParams, PayuConstants.CC).getPaymentPostParams();
                        if (this.postData.getCode() == PayuErrors.NO_ERROR) {
                            // The production environment is set on every submission, replacing
                            // whatever the intent's config carried.
                            this.payuConfig.setData(this.postData.getResult());
                            this.payuConfig.setEnvironment(PayuConstants.PRODUCTION_ENV);
                            String config = this.payuConfig.getData();
                            this.progressDialog = AppUtils.createProgressDialog(this, getResources().getString(R.string.initiating_payment));
                            // Both the dialog and the request are skipped when the activity is
                            // already finishing, so no window is attached to a closing activity.
                            if (this != null && !isFinishing()) {
                                this.progressDialog.show();
                                this.sessionManager.getUserDetails();
                                JSONObject body = new JSONObject();
                                try {
                                    // order_id here, like order_id and txnid in the status payload
                                    // later, is filled from AppController's userLocality, and
                                    // resrv_id from restaurantId.
                                    body.put("order_id", AppController.getInstance().userLocality);
                                    body.put("resrv_id", AppController.getInstance().restaurantId);
                                    // The post data string from payuConfig is converted by
                                    // StringUtils.toPaymentRequest before it goes into the body.
                                    body.put("payment_request", StringUtils.toPaymentRequest(config));
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                // The progress dialog is left showing when the request goes out;
                                // the reply goes to paymentCallback.
                                ApiRequests.initPayment(this, this.paymentCallback, body.toString());
                            }
                        } else {
                            // A code other than NO_ERROR means the params could not be built, and
                            // the result text is shown as a toast.
                            Toast.makeText(this, this.postData.getResult(), Toast.LENGTH_LONG).show();
                        }
                    } else {
                        this.expiryInput.setError("Please enter valid expiry date");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if ("".equals(cardNumber)) {
                this.cardNumberInput.setError("Please enter card number");
            } else if ("".equals(cardName)) {
                this.cardHolderInput.setError("Please enter card holder name");
            } else if ("".equals(cvv) || !isValidCvvLength(cvv)) {
                this.cvvInput.setError("Please enter cvv");
            } else if ("".equals(expiryMonth) || "".equals(expiryYear)) {
                this.expiryInput.setError("Please enter valid expiry date");
            } else if (!"".equals(expiryYear) && expiryYear.length() != 4) {
                this.expiryInput.setError("Please provide valid Expiry year in the format of YYYY");
            }
        }
    }

    /**
     * Copies backend PaymentData into paymentParams, rebuilds payuHashes from it, and then submits
     * at once; null data does nothing. The first entry of getHashes() supplies both the user
     * credentials and every hash, so the list must hold at least one entry.
     */
    private void applyPaymentData(PaymentData data) {
        if (data != null) {
            this.amount = data.getAmount();
            this.paymentParams.setKey(data.getKey());
            try {
                // A formatting failure is logged, and the amount from the intent stays in
                // paymentParams.
                if (data.getAmount() != null) {
                    this.paymentParams.setAmount(StringUtils.formatAmount(data.getAmount()));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            this.paymentParams.setProductInfo(data.getProductinfo());
            this.paymentParams.setFirstName(data.getFirstname());
            this.paymentParams.setEmail(data.getEmail());
            this.paymentParams.setTxnId(data.getTxnid());
            this.paymentParams.setSurl(data.getSurl());
            this.paymentParams.setFurl(data.getFurl());
            this.paymentParams.setUserCredentials(data.getHashes().get(0).getUser_credentials());
            this.paymentParams.setPhone(data.getPhone());
            PayUPaymentHashes hashes = data.getHashes().get(0);
            // A null first entry keeps the payuHashes given by the intent.
            if (hashes != null) {
                this.payuHashes = new PayuHashes();
                this.payuHashes.setPaymentHash(hashes.getPayment_hash());
                this.payuHashes.setMerchantIbiboCodesHash(hashes.getGet_merchant_ibibo_codes_hash());
                this.payuHashes.setVasForMobileSdkHash(hashes.getVas_for_mobile_sdk_hash());
                this.payuHashes.setPaymentRelatedDetailsForMobileSdkHash(hashes.getPayment_related_details_for_mobile_sdk_hash());
                this.payuHashes.setDeleteCardHash(hashes.getDelete_user_card_hash());
                this.payuHashes.setStoredCardsHash(hashes.getGet_user_cards_hash());
                this.payuHashes.setEditCardHash(hashes.getEdit_user_card_hash());
                this.payuHashes.setSaveCardHash(hashes.getSave_user_card_hash());
                this.payuHashes.setVerifyPaymentHash(hashes.getVerify_payment_hash());
            }
            // submitCardPayment reads the form again, so the card fields must already be filled
            // when this runs.
            this.paymentParams.setHash(this.payuHashes.getPaymentHash());
            try {
                submitCardPayment();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Non-cancelable session-expired notice whose OK is handled by
     * AddCardSessionExpiredClickListener.
     */
    private void showSessionExpiredDialog(String reason) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, AlertDialog.THEME_HOLO_LIGHT);
        builder.setTitle(getResources().getString(R.string.oops_title));
        builder.setMessage(getResources().getString(R.string.msg_user_session_expired));
        builder.setCancelable(false);
        builder.setPositiveButton("Ok", new AddCardSessionExpiredClickListener(this));
        builder.show();
    }

    /**
     * Non-cancelable "Oops!" dialog with the given message and a single OK that goes to
     * AddCardDismissClickListener.
     */
    private void showReferralErrorDialog(String message, final Referral referral) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, AlertDialog.THEME_HOLO_LIGHT);
        builder.setTitle("Oops!");
        builder.setMessage(message);
        builder.setCancelable(false);
        builder.setPositiveButton("OK", new AddCardDismissClickListener(this));
        builder.show();
    }

    /**
     * Records the checkout failure in both analytics trackers before the dialog appears. "Update"
     * hands the unavailable dishes to AddCardOrderedDishesDialogClickListener, and "No" only
     * dismisses.
     */
    private void showItemsUnavailableDialog(final List list, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, AlertDialog.THEME_HOLO_LIGHT);
        builder.setTitle("Alert");
        builder.setMessage(message);
        builder.setCancelable(false);
        AnalyticsTracker.sendEvent("Cart Summary", "Proceeded with Checkout", "Items Not Available");
        Map<String, String> props = new HashMap<>();
        props.put("Reason", "Items Not Available");
        Analytics.trackEvent("Checkout Failed", props);
        builder.setPositiveButton("Update", new AddCardOrderedDishesDialogClickListener(this, list));
        builder.setNegativeButton("No", new AddCardDismissClickListener(this));
        builder.show();
    }

    /**
     * Picks the title and message from the result code: 0 means cancelled, 1 failed, and 2 a
     * success the backend could not record. Any other code still shows the dialog, with only the
     * button. The dialog cannot be cancelled, so OK, which also finishes the activity, is the only
     * way out.
     */
    private void showPaymentResultDialog(int resultCode) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(false);
        if (resultCode == cancelledCode) {
            builder.setTitle(getResources().getString(R.string.payment_cancelled_title));
            builder.setMessage(getResources().getString(R.string.msg_payment_failed));
        } else if (resultCode == failedCode) {
            builder.setTitle(getResources().getString(R.string.payment_failed_title));
            builder.setMessage(getResources().getString(R.string.msg_payment_failed));
        } else if (resultCode == successCode) {
            builder.setTitle(getResources().getString(R.string.payment_success));
            builder.setMessage(getResources().getString(R.string.msg_payment_success_but_failed_with_backend_update));
        }
        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                PaymentAddNewCardActivity.this.finish();
            }
        });
        builder.show();
    }

    /**
     * Plain non-cancelable message with one OK, laid out the same as showStatusDialog.
     */
    private void showMessageDialog(String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, AlertDialog.THEME_HOLO_LIGHT);
        builder.setMessage(message);
        builder.setCancelable(false);
        builder.setPositiveButton("OK", new AddCardDismissClickListener(this));
        builder.show();
    }

    /**
     * Used for order errors through showOrderError.
     */
    private void showStatusDialog(String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, AlertDialog.THEME_HOLO_LIGHT);
        builder.setMessage(message);
        builder.setCancelable(false);
        builder.setPositiveButton("OK", new AddCardDismissClickListener(this));
        builder.show();
    }

    /**
     * The validation-failed event is always sent; the coupon code is attached for the second
     * tracker only when a coupon is applied.
     */
    private void showPromoCodeFailedDialog(String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, AlertDialog.THEME_HOLO_LIGHT);
        AnalyticsTracker.sendEvent("Promo Code Validation Failed", "Promo Code Validation Failed", "");
        if (CartUtils.getInstance().getAppliedCoupon() != null) {
            Map<String, String> props = new HashMap<>();
            props.put("CODE", CartUtils.getInstance().getAppliedCoupon());
            Analytics.trackEvent("Promo Code Validation Failed", props);
        }
        builder.setTitle("Oops!");
        builder.setMessage(message);
        builder.setCancelable(false);
        builder.setPositiveButton("OK", new AddCardDismissClickListener(this));
        builder.show();
    }

    /**
     * The session is no longer valid: the user logs in again and comes back to redirectTo.
     */
    static void showLoginRedirect(PaymentAddNewCardActivity activity, String redirectTo) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity, AlertDialog.THEME_HOLO_LIGHT);
        builder.setTitle(activity.getResources().getString(R.string.oops_title));
        builder.setMessage(activity.getResources().getString(R.string.msg_user_session_expired));
        builder.setCancelable(false);
        builder.setPositiveButton("Log In", new AddCardLoginRedirectClickListener(activity, redirectTo));
        builder.setNegativeButton("No", new AddCardDismissClickListener(activity));
        builder.show();
    }

    /**
     * The chosen delivery slot is gone; OK takes the user back to the cart with the slots left.
     */
    static void showSlotError(PaymentAddNewCardActivity activity, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity, AlertDialog.THEME_HOLO_LIGHT);
        builder.setMessage(message);
        builder.setCancelable(false);
        // OK is handled by AddCardCartNavigationClickListener, and the dialog cannot be dismissed
        // any other way.
        builder.setPositiveButton("OK", new AddCardCartNavigationClickListener(activity));
        builder.show();
    }

    /**
     * These static forwarders let code that holds only the activity reference reach its private
     * dialog and dismissal methods.
     */
    static void applyPaymentData(PaymentAddNewCardActivity activity, PaymentData data) {
        activity.applyPaymentData(data);
    }

    static void showReferralVoucher(PaymentAddNewCardActivity activity, String message, Referral referral) {
        activity.showReferralErrorDialog(message, referral);
    }

    static void showUnavailableDishes(PaymentAddNewCardActivity activity, List<OrderedDish> dishes, String message) {
        activity.showItemsUnavailableDialog(dishes, message);
    }

    static void showPaymentResult(PaymentAddNewCardActivity activity, int resultCode) {
        activity.showPaymentResultDialog(resultCode);
    }

    static void showSessionExpired(PaymentAddNewCardActivity activity, String reason) {
        activity.showSessionExpiredDialog(reason);
    }

    static void showOrderError(PaymentAddNewCardActivity activity, String message) {
        activity.showStatusDialog(message);
    }

    static void dismissProcessingDialog(PaymentAddNewCardActivity activity) {
        activity.dismissProcessingDialogOnUiThread();
    }

    /** The order is paid: on to the order-placed screen. */
    static void onOrderSuccess(PaymentAddNewCardActivity activity) {
        // Posted to the UI thread, so it may be called from a background callback.
        activity.runOnUiThread(new AddCardOrderPlacedRunnable(activity));
    }

    /** The payment failed or its update did not go through: the result dialog. */
    static void onOrderFailure(PaymentAddNewCardActivity activity) {
        activity.runOnUiThread(new AddCardPaymentResultDialogRunnable(activity));
    }

    /**
     * Posts the dismissal to the UI thread so callers on background threads can use it; a dialog
     * that is null or already hidden is left alone.
     */
    private void dismissProcessingDialogOnUiThread() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (PaymentAddNewCardActivity.this.processingDialog != null && PaymentAddNewCardActivity.this.processingDialog.isShowing()) {
                    PaymentAddNewCardActivity.this.processingDialog.dismiss();
                }
            }
        });
    }

    /**
     * Same pattern for the dialog shown while the payment is initiated.
     */
    private void dismissInitiatingDialogOnUiThread() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (PaymentAddNewCardActivity.this.progressDialog != null && PaymentAddNewCardActivity.this.progressDialog.isShowing()) {
                    PaymentAddNewCardActivity.this.progressDialog.dismiss();
                }
            }
        });
    }

    /**
     * PAYU_REQUEST_CODE carries the PayU result. RESULT_OK is sent as "success";
     * RESULT_CANCELED is sent as "failure", with or without gateway data. Other request codes
     * are ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // A RESULT_OK with any other request code is ignored.
        if (resultCode == RESULT_OK) {
            if (requestCode == PayuConstants.PAYU_REQUEST_CODE) {
                if (intent != null) {
                    try {
                        // Any parse failure, including a missing extra, is logged, and the method
                        // returns without reporting a status.
                        JSONObject response = new JSONObject(intent.getStringExtra("payu_response"));
                        // The card is stored only when one-click was enabled for this payment and
                        // the response carries both a token and a merchant hash.
                        if (this.paymentParams.getEnableOneClickPayment() == 1 && response.has("card_token") && response.has("merchant_hash")) {
                            Log.d("debug", "STORE CARD");
                            storeCard(response.getString("card_token"), response.getString("merchant_hash"));
                        }
                        // The added-card event fires whenever a token is present, whether or not
                        // the card was stored.
                        if (response.has("card_token")) {
                            Log.d("debug", "It having the card token");
                            Log.d("debug", "ADDED CARD EVENT FIRED");
                            AnalyticsTracker.sendEvent("Added New Card", "Added New Card", "");
                            Analytics.trackEvent("Added New Card");
                        }
                        updatePaymentStatus("success", response);
                        return;
                    } catch (JSONException e) {
                        e.printStackTrace();
                        return;
                    } catch (Exception e) {
                        e.printStackTrace();
                        return;
                    }
                }
                // With no data back, a toast is shown and no status reaches the backend.
                Toast.makeText(this, "Could not receive data", Toast.LENGTH_LONG).show();
                return;
            }
            return;
        }
        if (resultCode == RESULT_CANCELED && requestCode == PayuConstants.PAYU_REQUEST_CODE) {
            String paymentErrorMessage = "";
            if (intent != null) {
                try {
                    JSONObject response = new JSONObject(intent.getStringExtra("payu_response"));
                    // Error_Message is preferred over field9; with neither, the reason is recorded
                    // as an empty string.
                    if (response.has("Error_Message")) {
                        paymentErrorMessage = response.getString("Error_Message");
                    } else if (response.has("field9")) {
                        paymentErrorMessage = response.getString("field9");
                    }
                    Log.d("debug", "paymentErrorMessage" + paymentErrorMessage);
                    if (this.paymentParams.getEnableOneClickPayment() == 1 && response.has("card_token") && response.has("merchant_hash")) {
                        storeCard(response.getString("card_token"), response.getString("merchant_hash"));
                    }
                    if (response.has("card_token")) {
                        Log.d("debug", "It having the card token");
                        Log.d("debug", "ADDED CARD EVENT FIRED");
                        AnalyticsTracker.sendEvent("Added New Card", "Added New Card", "");
                        Analytics.trackEvent("Added New Card");
                    }
                    Map<String, String> props = new HashMap<>();
                    props.put("Reason", paymentErrorMessage);
                    Analytics.trackEvent("Payment Failed", props);
                    AnalyticsTracker.sendEvent("Payment Screen", "Order Place Failed", "Payment Gateway");
                    updatePaymentStatus("failure", response);
                    return;
                } catch (JSONException e) {
                    e.printStackTrace();
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            }
            // A cancel with no data is recorded as a back-button exit. A response carrying only
            // Error_Message is built so the backend still receives a "failure".
            AnalyticsTracker.sendEvent("Payment Screen", "Order Place Failed", "Payment Gateway");
            Map<String, String> props = new HashMap<>();
            props.put("Reason", "BACK BUTTON PRESSED");
            Analytics.trackEvent("Payment Failed", props);
            JSONObject cancelledResponse = new JSONObject();
            try {
                cancelledResponse.put("Error_Message", "User cancel through back button");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            updatePaymentStatus("failure", cancelledResponse);
        }
    }

    @Override
    public void onClick(View v) {
        // Dispatches on view id; any other view is ignored.
        switch (v.getId()) {
            case R.id.back_img:
                onBackPressed();
                return;
            case R.id.btn_add_card_and_pay_button:
                // validateCardInput flags fields and stores the raw input, then submitCardPayment
                // reads the same fields again and repeats the checks.
                if (validateCardInput()) {
                    if (!this.networkChecker.isConnected()) {
                        AppUtils.createFullScreenDialog(this.activityContext, this.networkErrorListener).show();
                        return;
                    }
                    try {
                        submitCardPayment();
                        return;
                    } catch (Exception exception) {
                        Log.d("paymentError", exception.getMessage());
                        exception.printStackTrace();
                        return;
                    }
                }
                Log.d("debug", "Card details is Not Valid");
                return;
            case R.id.cvv_info:
                // The icon toggles the hint: a tap while it shows closes it.
                if (this.cvvHintPopup != null) {
                    if (this.cvvHintPopup.isShowing()) {
                        this.cvvHintPopup.dismiss();
                        return;
                    }
                    int[] location = new int[2];
                    this.cvvInfoIcon.getLocationOnScreen(location);
                    Point point = new Point();
                    point.x = location[0];
                    point.y = location[1];
                    // The popup is shifted up and left of the icon by 270 px, a fixed offset that
                    // does not scale with density.
                    this.cvvHintPopup.showAtLocation(this.cvvInfoIcon, Gravity.TOP, point.x - 270, point.y - 270);
                    return;
                }
                return;
            default:
                return;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The PayU callback and instance are set, the extras read, and then the views wired; the
        // text watchers can only be attached after findViewById has returned the inputs.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_add_cards);
        AppUtils.setStatusBarColor(this.activityContext, getResources().getColor(R.color.status_bar_red_color));
        this.cartDishes = AppController.getInstance().hcDishes;
        // Registers this activity for PayU's one-tap callbacks before any payment starts.
        OnetapCallback.setOneTapCallback(this);
        Payu.setInstance(this);
        findViewById(R.id.back_img).setOnClickListener(this.activityContext);
        this.sessionManager = new SessionPreferences(this);
        AnalyticsTracker.sendEvent("Accessed Add Card", "Accessed Add Card", "");
        Analytics.trackEvent("Accessed Add Card");
        Bundle bundle = getIntent().getExtras();
        // When extras are present, payment_params must be among them, since its amount is read
        // right away.
        if (bundle != null) {
            this.payuHashes = bundle.getParcelable("payu_hashes");
            this.paymentParams = bundle.getParcelable("payment_params");
            this.payuConfig = bundle.getParcelable("payuConfig");
            this.orderString = bundle.getString("orderString");
            this.paymentData = (PaymentData) bundle.getSerializable("payment_content");
            this.amount = this.paymentParams.getAmount();
            this.storeOneClickHash = bundle.getInt("store_one_click_hash");
        }
        // A missing config is replaced with an empty one so submitCardPayment can set data on it.
        if (this.payuConfig == null) {
            this.payuConfig = new PayuConfig();
        }
        this.cardNumberInput = findViewById(R.id.payment_add_card_card_no);
        this.cardHolderInput = findViewById(R.id.payment_add_card_card_holder_name);
        this.expiryInput = findViewById(R.id.payment_add_card_expiry_date);
        this.cvvInput = findViewById(R.id.payment_add_card_cvv);
        this.addCardButton = findViewById(R.id.btn_add_card_and_pay_button);
        this.oneTapCheckBox = findViewById(R.id.one_tap_payment_checkbox);
        this.cvvInfoIcon = findViewById(R.id.cvv_info);
        this.addCardButton.setOnClickListener(this.activityContext);
        this.cvvInfoIcon.setOnClickListener(this.activityContext);
        this.cardNumberInput.addTextChangedListener(this.cardNumberWatcher);
        this.expiryInput.addTextChangedListener(this.expiryWatcher);
        this.networkChecker = ConnectivityChecker.getInstance(this.activityContext);
        // The hint popup is 600 by 300 px, focusable and closed by outside touches, and holds a
        // padded white-on-black text view.
        this.cvvHintPopup = new PopupWindow(this.activityContext);
        this.cvvHintPopup.setWidth(600);
        this.cvvHintPopup.setHeight(300);
        this.cvvHintPopup.setFocusable(true);
        this.cvvHintPopup.setOutsideTouchable(true);
        TextView tv = new TextView(this.activityContext);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        tv.setPadding(10, 10, 10, 10);
        tv.setBackgroundColor(Color.BLACK);
        tv.setTextColor(Color.WHITE);
        tv.setText(getResources().getString(R.string.msg_cvv_hint));
        tv.setLayoutParams(params);
        this.cvvHintPopup.setContentView(tv);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A cart that exists but is empty clears the session and replaces the whole task with
        // LandingActivity; a null cart does not trigger this.
        if (AppController.getInstance().hcDishes != null && AppController.getInstance().hcDishes.isEmpty()) {
            AppUtils.clearSession();
            Intent intent = new Intent(this, LandingActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            finish();
        }
    }

    /**
     * Runs the same checks as submitCardPayment without sending anything, flags the first failing
     * field, and copies the input into the activity's card fields.
     */
    private boolean validateCardInput() {
        boolean isValid;
        String cardNumber = String.valueOf(this.cardNumberInput.getText()).replace(" ", "");
        String cardHolderName = this.cardHolderInput.getText().toString();
        String cvv = this.cvvInput.getText().toString().trim();
        String[] expiryDetails = this.expiryInput.getText().toString().split("/");
        String month = expiryDetails[0];
        String year = "";
        if (expiryDetails.length > 1) {
            year = expiryDetails[1];
        }
        // Stored before any check, so these fields hold even invalid input.
        this.cardNumber = cardNumber;
        this.cardHolderName = cardHolderName;
        this.cvvValue = cvv;
        this.expiryMonth = month;
        this.expiryYear = year;
        if (!"".equals(cardNumber) && !"".equals(cardHolderName) && !"".equals(cvv) && isValidCvvLength(cvv) && !"".equals(month) && !"".equals(year) && year.length() == 4) {
            try {
                int expiryMonth = Integer.parseInt(month);
                int expiryYear = Integer.parseInt(year);
                Calendar cal = Calendar.getInstance();
                int currentYear = cal.get(Calendar.YEAR);
                // Calendar months are zero-based, the expiry month is not
                int currentMonth = cal.get(Calendar.MONTH) + 1;
                // With the current month 6 of year Y, an expiry of 6/Y passes and 5/Y sets the
                // expiry error.
                boolean isValidExpiry = isValidExpiry(expiryMonth, expiryYear, currentMonth, currentYear);
                isValid = isValidExpiry;
                if (!isValidExpiry) {
                    this.expiryInput.setError("Please enter valid expiry date");
                    isValid = false;
                }
            } catch (Exception ex) {
                ex.printStackTrace();
                isValid = true;
            }
        } else {
            if ("".equals(cardNumber)) {
                this.cardNumberInput.setError("Please enter card number");
            } else if ("".equals(cardHolderName)) {
                this.cardHolderInput.setError("Please enter card holder name");
            } else if ("".equals(cvv) || !isValidCvvLength(cvv)) {
                this.cvvInput.setError("Please enter cvv");
            } else if ("".equals(month) || "".equals(year)) {
                this.expiryInput.setError("Please enter valid expiry date");
            } else if (!"".equals(year) && year.length() != 4) {
                this.expiryInput.setError("Please provide valid Expiry year in the format of YYYY");
            }
            isValid = false;
        }
        return isValid;
    }

    /**
     * Builds a form body from the merchant key, user credentials, token and hash, joined as given
     * with no URL encoding, and hands it to a StoreCardRequest.
     */
    private void storeCard(String cardToken, String merchantHash) {
        String postParams = "merchant_key=" + this.paymentParams.getKey() + "&user_credentials=" + this.paymentParams.getUserCredentials() + "&card_token=" + cardToken + "&merchant_hash=" + merchantHash;
        new StoreCardRequest(postParams).execute();
    }

    class StoreCardRequest extends AsyncTask<Void, Void, String> {
        /**
         * The form body built by storeCard.
         */
        String storeCardParams;

        StoreCardRequest(String postParams) {
            this.storeCardParams = postParams;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
        }

        @Override
        protected String doInBackground(Void... params) {
            return null;
        }
    }

    /** A card's security code has three digits, or four on some cards. */
    private static boolean isValidCvvLength(String cvv) {
        return cvv.length() == 3 || cvv.length() == 4;
    }

    /**
     * The month must lie in 1..12. Any later year passes, and the current year passes only from
     * the current month on. With the current month 6, months 6 and 7 of the same year pass, 5
     * fails, month 1 of the next year passes, and 13 always fails.
     */
    private static boolean isValidExpiry(int expiryMonth, int expiryYear, int currentMonthOfYear, int currentYear) {
        return expiryMonth > 0 && expiryMonth <= 12 && (expiryYear > currentYear || (expiryYear == currentYear && expiryMonth >= currentMonthOfYear));
    }

    /**
     * Sends the key and credentials as a form body, reads the whole reply, and expects a JSON
     * object whose "data" array holds [token, hash] pairs. A repeated token keeps its last hash. A
     * JSON, URL or I/O failure is logged, and the map is returned as built so far. Runs on the
     * calling thread.
     */
    private static HashMap<String, String> fetchMerchantHashes(String key, String userCredentials) {
        HashMap<String, String> oneClickCardsHashMap = new HashMap<>();
        String postParams = "merchant_key=" + key + "&user_credentials=" + userCredentials;
        try {
            URL url = new URL("https://payu.herokuapp.com/get_merchant_hashes");
            byte[] postParamsByte = postParams.getBytes("UTF-8");
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.setRequestMethod("GET");
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            conn.setRequestProperty("Content-Length", String.valueOf(postParamsByte.length));
            conn.setDoOutput(true);
            conn.getOutputStream().write(postParamsByte);
            InputStream responseInputStream = conn.getInputStream();
            StringBuffer responseStringBuffer = new StringBuffer();
            // The reply is read in 1024-byte chunks until read returns -1, and only then parsed.
            byte[] byteContainer = new byte[1024];
            while (true) {
                int byteRead = responseInputStream.read(byteContainer);
                if (byteRead != -1) {
                    responseStringBuffer.append(new String(byteContainer, 0, byteRead));
                } else {
                    JSONObject response = new JSONObject(responseStringBuffer.toString());
                    JSONArray oneClickArray = response.getJSONArray("data");
                    int arrayLength = oneClickArray.length();
                    if (arrayLength > 0) {
                        for (int i = 0; i < arrayLength; i++) {
                            // Item 0 of each pair becomes the key and item 1 the value.
                            oneClickCardsHashMap.put(oneClickArray.getJSONArray(i).getString(0), oneClickArray.getJSONArray(i).getString(1));
                        }
                    }
                    return oneClickCardsHashMap;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return oneClickCardsHashMap;
        } catch (MalformedURLException e) {
            e.printStackTrace();
            return oneClickCardsHashMap;
        } catch (ProtocolException e) {
            e.printStackTrace();
            return oneClickCardsHashMap;
        } catch (IOException e) {
            e.printStackTrace();
            return oneClickCardsHashMap;
        }
    }

    /**
     * Records the status and gateway JSON. When online, it picks the processing text, builds the
     * backend payload and sends it through startPaymentRequest. Offline, the network dialog
     * appears, and neither processingDialog nor paymentRequestJson is touched.
     */
    private void updatePaymentStatus(String paymentStatus, JSONObject response) {
        this.paymentStatus = paymentStatus;
        this.paymentPayload = response;
        UpdatePaymentRequest updatePaymentRequest = new UpdatePaymentRequest();
        HashMap<String, String> user = this.sessionManager.getUserDetails();
        user.get("accessToken");
        user.get("cookie");
        String email = user.get("email");
        // order_id is taken from AppController's userLocality, the same source as the payload's
        // order_id and txnid.
        updatePaymentRequest.setOrder_id(AppController.getInstance().userLocality);
        updatePaymentRequest.setStatus(paymentStatus);
        updatePaymentRequest.setEmail(email);
        Log.d("debug", "payload received");
        updatePaymentRequest.setPayload(response);
        JsonUtils.toJson2(updatePaymentRequest);
        if (this.networkChecker.isConnected()) {
            // "success" in any letter case selects the confirming-payment text; anything else
            // selects the generic processing text.
            if ("success".equalsIgnoreCase(this.paymentStatus)) {
                this.processingDialog = AppUtils.createProgressDialog(this, getResources().getString(R.string.we_are_conforming_your_payment));
            } else {
                this.processingDialog = AppUtils.createProgressDialog(this, getResources().getString(R.string.msg_processing));
            }
            this.paymentRequestJson = buildPaymentPayload(paymentStatus, response);
            startPaymentRequest();
            return;
        }
        AppUtils.createFullScreenDialog(this, this.networkErrorListener).show();
    }

    @Override
    public final void onDataLoaded(HashMap<String, String> data) {
    }

    /**
     * Needs processingDialog and paymentRequestJson set by updatePaymentStatus first. Each call
     * counts an attempt, shows the dialog and sends the stored JSON unchanged, so calling it again
     * resends the same payload.
     */
    final void startPaymentRequest() {
        this.attemptCount++;
        this.processingDialog.show();
        ApiRequests.sendPaymentResponse(this, this.orderStatusCallback, this.paymentRequestJson);
    }

    /**
     * Merges the gateway response with order data from orderString into one JSON string.
     * orderString must hold "name" and "total_price"; a missing key or bad JSON is logged, and an
     * empty string is returned. A "failure" status yields a payload with gateway "PAYU", mode
     * "CARD" and status "failure".
     */
    private String buildPaymentPayload(String paymentStatus, JSONObject response) {
        String payload = "";
        try {
            JSONObject orderObj = new JSONObject(this.orderString);
            JSONObject paymentObject = new JSONObject();
            paymentObject.put("payload", response);
            paymentObject.put("user_id", this.sessionManager.getUid());
            paymentObject.put("name", orderObj.get("name").toString());
            paymentObject.put("order_id", AppController.getInstance().userLocality);
            paymentObject.put("resrv_id", AppController.getInstance().restaurantId);
            paymentObject.put("txnid", AppController.getInstance().userLocality);
            paymentObject.put("gateway", "PAYU");
            paymentObject.put("mode", "CARD");
            // The amount comes from the order's total_price, formatted by
            // StringUtils.formatAmount, not from the gateway response.
            paymentObject.put("amount", StringUtils.formatAmount(orderObj.get("total_price").toString()));
            paymentObject.put("status", paymentStatus);
            payload = paymentObject.toString();
            return payload;
        } catch (JSONException e) {
            e.printStackTrace();
            return payload;
        }
    }
}
