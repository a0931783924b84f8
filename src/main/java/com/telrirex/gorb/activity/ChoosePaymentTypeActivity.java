package com.telrirex.gorb.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.payu.india.Interfaces.OneClickPaymentListener;
import com.payu.india.Interfaces.PaymentRelatedDetailsListener;
import com.payu.india.Interfaces.ValueAddedServiceApiListener;
import com.payu.india.Model.MerchantWebService;
import com.payu.india.Model.PaymentDetails;
import com.payu.india.Model.PaymentParams;
import com.payu.india.Model.PayuConfig;
import com.payu.india.Model.PayuHashes;
import com.payu.india.Model.PayuResponse;
import com.payu.india.Model.PostData;
import com.payu.india.Model.StoredCard;
import com.payu.india.Payu.Payu;
import com.payu.india.Payu.PayuConstants;
import com.payu.india.Payu.PayuErrors;
import com.payu.india.Payu.PayuUtils;
import com.payu.india.PostParams.MerchantWebServicePostParams;
import com.payu.india.PostParams.PaymentPostParams;
import com.payu.india.Tasks.GetPaymentRelatedDetailsTask;
import com.payu.india.Tasks.ValueAddedServiceTask;
import com.payu.payuui.Activity.PaymentsActivity;
import com.telrirex.gorb.R;
import com.telrirex.gorb.activity.payment.MerchantDataFetcher;
import com.telrirex.gorb.activity.payment.callback.DataLoadedCallback;
import com.telrirex.gorb.analytics.AnalyticsTracker;
import com.telrirex.gorb.app.AppController;
import com.telrirex.gorb.callbacks.RefreshCallback;
import com.telrirex.gorb.connectivity.ConnectivityChecker;
import com.telrirex.gorb.entities.HCDishes;
import com.telrirex.gorb.entities.SelectedPaymentOptions;
import com.telrirex.gorb.entities.placeorder.CouponAmountAddressCareer;
import com.telrirex.gorb.entities.placeorder.OrderedDish;
import com.telrirex.gorb.entities.placeorder.PayTmData;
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
import com.telrirex.gorb.utils.PaymentRequestCache;
import com.telrirex.gorb.utils.StringUtils;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;


import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the PayU SDK listener interfaces so the SDK's tasks call back into this instance, and
 * DataLoadedCallback so MerchantDataFetcher can hand its one-click hashes here. All these
 * callbacks share the fields below, so the order in which they arrive matters.
 */
public class ChoosePaymentTypeActivity extends BaseActivity implements View.OnClickListener,
        OneClickPaymentListener, PaymentRelatedDetailsListener, ValueAddedServiceApiListener, DataLoadedCallback {

    private RelativeLayout paytmLayout, addNewCardLayout;
    private Button proceedButton;
    private TextView moreBanksText, selectedBankText;
    private LinearLayout axisBankLayout, hdfcBankLayout, citiBankLayout, iciciBankLayout, sbiBankLayout;
    /**
     * Details for the five shortcut banks. showNetBankingOptions fills one only when the gateway's
     * bank list holds the matching code, so each stays null until the gateway responds, and
     * onClick hands that value to selectPaymentOption.
     */
    private PaymentDetails axisBankDetails, hdfcBankDetails, citiBankDetails, iciciBankDetails, sbiBankDetails;
    /**
     * The order's payment data from the intent. It is the source of the merchant key, amount,
     * transaction id, hashes, coupon restriction and wallet details, and nearly every later step
     * reads it.
     */
    private PaymentData paymentData;
    private SessionPreferences sessionPrefs;
    private ImageView paytmSelectedIcon, codSelectedIcon;
    private String userPhone;
    private String deviceID;
    private LinearLayout optionsAvailabilityLayout;
    private TextView optionsMessageText;
    /**
     * "yes", in any case, means an applied coupon limits the payment modes to paymentModes; any
     * other value, or none, leaves every option open.
     */
    private String modeOfPayment = null;
    private ArrayList<String> paymentModes = new ArrayList<>();
    /**
     * The %s is filled with the output of joinPaymentModes, so ["card"] gives "We are sorry!
     * Coupon is only valid for CARD".
     */
    private String couponMessageFormat = "We are sorry! Coupon is only valid for %s";

    /**
     * Type codes stored in SelectedPaymentOptions and switched on in startSelectedPayment. The
     * wallet option uses the literal 3 in every place it appears, so a new type must not take that
     * value.
     */
    private final int typeCod = 0,
            typeNetBanking = 1, typeCard = 2;

    /**
     * Compared against paymentModes entries with ArrayList.contains, which is exact and
     * case-sensitive: the server must send "net", "card", "cod" and "paytm" in lower case for a
     * mode to count as allowed.
     */
    private final String netBankingKey = "net",
            cardKey = "card", codKey = "cod", paytmKey = "paytm";

    final int walletRequestCode = 112;
    final int cardRequestCode = 113;
    boolean isSlotSelected = false;
    /**
     * The same object as this. The anonymous classes and the Intents inside them use it, because
     * inside those classes this names the anonymous class and not the activity.
     */
    final ChoosePaymentTypeActivity activityRef = this;
    /**
     * Request code for PaymentChooseNetBanking; onActivityResult matches it to pick up the bank
     * chosen from the full list.
     */
    private final int bankRequestCode = 101;
    /**
     * The order amount as a string. It stays "0" only until onCreate, or
     * parseOutOfGorbCartResponse, reads it from the payment data.
     */
    String amount = "0";

    PaymentParams paymentParams;
    PayuConfig payuConfig;
    /**
     * Null until storePaymentHashes runs. Every later step calls one of its getters, so
     * initPaymentSession must have stored a non-null hash set first.
     */
    PayuHashes payuHashes;
    /**
     * netBankingPostData first holds the value-added-service request built in
     * onPaymentRelatedDetailsResponse and is overwritten when a net banking payment starts;
     * cardPostData holds the post data of the latest card or net banking attempt.
     */
    PostData netBankingPostData, cardPostData;
    String merchantKey;
    ProgressDialog progressDialog;
    /**
     * Results of the two gateway lookups. Whichever arrives second finds the other non-null and
     * triggers handlePaymentRelatedResponse.
     */
    private PayuResponse valueAddedResponse, paymentRelatedResponse;
    private ValueAddedServiceTask valueAddedTask;
    private ArrayList<StoredCard> storedCards;
    private ArrayList<PaymentDetails> netBanks;
    private ConnectivityChecker networkMonitor;
    PayTmData paytmData = null;
    /**
     * Status and payload of the last gateway result, kept on the instance so a retry can send the
     * same update again.
     */
    String paymentStatus = "";
    JSONObject paymentPayload = null;
    /**
     * Set by onDataLoaded. A stored card's own merchant hash is used only when this is non-null,
     * so a payment made before the fetch ends falls back to the CVV path.
     */
    HashMap<String, String> oneClickHashes;
    private LinearLayout storedCardsLayout, netBankingDetailsLayout, netBankingSelectedLayout;
    private RelativeLayout codLayout;
    TextView otherPaymentText;
    JSONObject orderJson;
    HashMap<String, HCDishes> cartDishes;
    CouponAmountAddressCareer couponAddressData;
    int selectedIndex = -1;
    /**
     * The selection marker that is visible now. selectPaymentOption hides it before it shows a new
     * one, so at most one marker is ever visible.
     */
    private View selectedOptionView;
    View contentView;
    Dialog currentDialog;
    private String userCredentials;
    /**
     * Passed to the SDK's PaymentsActivity as "sms_permission"; nothing in this class changes it
     * from true.
     */
    Boolean smsPermission = true;
    List<SlotCapacity> slotCapacities = new ArrayList<>();
    /**
     * Reset to false at the start of each startSelectedPayment and set only on the card path.
     * submitPaymentResult reads it to report mode "CC" or "NB".
     */
    private boolean isCardPayment;
    // Number of times the payment status update was sent to the backend
    int updateAttemptCount = 0;
    /**
     * Built once by submitPaymentResult and sent unchanged by each submitPaymentStatus call, so a
     * retry posts the same body.
     */
    String paymentStatusJson = "";
    // Read by the exit dialog: true leaves for the menu, false goes back to the address screen
    boolean isProcessing;
    // The stored-card row whose details are open
    View openCardRow;

    /**
     * SDK callback; it stores the card through saveOneClickCard, which uses the merchantKey and
     * userCredentials currently held.
     */
    @Override
    public void saveOneClickHash(String cardToken, String merchantHash) {
        saveOneClickCard(cardToken, merchantHash);
    }

    /**
     * Does a blocking HTTP call on the calling thread. Android refuses network calls on the main
     * thread, so the SDK must call this from a worker thread.
     */
    @Override
    public HashMap<String, String> getAllOneClickHash(String userCredentials) {
        return fetchMerchantHashes(activityRef.merchantKey, userCredentials);
    }

    /**
     * 1 turns one-click payment on. It is copied into paymentParams and into the Intents, and it
     * decides which stored cards hide their arrow and which hash stands in for a CVV.
     */
    int oneClickFlag = 1;

    @Override
    public void deleteOneClickHash(String cardToken, String merchantHash) {
    }

    @Override
    public void getOneClickHash(String cardToken, String key, String credentials) {
    }

    /**
     * Next link of the loading chain after MerchantDataFetcher. The hashes are stored before
     * launchPayuSdk, so stored-card payments started afterwards see a non-null oneClickHashes.
     */
    @Override
    public final void onDataLoaded(HashMap<String, String> oneClickHashes) {
        Log.i("GetData", "fetchMerchantHashesCompletion ");
        this.oneClickHashes = oneClickHashes;
        launchPayuSdk(payuConfig);
    }

    /**
     * Builds the wallet status body from orderJson, which it re-parses into a copy. Both order_id
     * and txnid carry userLocality. order.get throws when "name" or "total_price" is missing, and
     * the catch then returns "", so callers must be ready for an empty body.
     */
    private String buildPaytmStatusJson(String status, JSONObject payload) {
        String statusJson;
        try {
            JSONObject order = new JSONObject(orderJson.toString());
            JSONObject json = new JSONObject();
            json.put("payload", payload);
            json.put("user_id", sessionPrefs.getUid());
            json.put("order_id", AppController.getInstance().userLocality);
            json.put("resrv_id", AppController.getInstance().restaurantId);
            json.put("txnid", AppController.getInstance().userLocality);
            json.put("gateway", "PAYTM");
            json.put("status", status);
            json.put("name", order.get("name").toString());
            // total_price is passed through StringUtils.formatAmount here, while the PayU body
            // sends it exactly as stored.
            json.put("amount", StringUtils.formatAmount(order.get("total_price").toString()));
            statusJson = json.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            statusJson = "";
        }
        return statusJson;
    }

    /**
     * PayU counterpart of buildPaytmStatusJson. It has no copy of orderJson and uses optString for
     * the amount, so a missing total_price gives "" rather than failing; on a JSONException it
     * returns the keys put before the failure.
     */
    private String buildPayuStatusJson(String status, JSONObject payload, String mode) {
        JSONObject statusJson = new JSONObject();
        try {
            HashMap<String, String> userDetails = sessionPrefs.getUserDetails();
            statusJson.put("payload", payload);
            statusJson.put("user_id", sessionPrefs.getUid());
            statusJson.put("name", userDetails.get("name"));
            statusJson.put("order_id", AppController.getInstance().userLocality);
            statusJson.put("resrv_id", AppController.getInstance().restaurantId);
            statusJson.put("txnid", AppController.getInstance().userLocality);
            statusJson.put("gateway", "PAYU");
            statusJson.put("mode", mode);
            statusJson.put("amount", orderJson.optString("total_price"));
            statusJson.put("status", status);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return statusJson.toString();
    }

    /**
     * Turns mode keys into the upper-case, comma-separated list shown to the user, with "net"
     * spelled out. Example: ["net","card"] gives "NET BANKING" on the first pass, then "NET
     * BANKING, CARD"; an empty list gives "".
     */
    private static String joinPaymentModes(ArrayList<String> modes) {
        String joined = "";
        for (int i = 0; i < modes.size(); i++) {
            String mode = modes.get(i);
            if (!AppUtils.isEmpty(mode) && mode.equalsIgnoreCase("net")) {
                mode = "NET BANKING";
            }
            joined = !AppUtils.isEmpty(joined) ? joined + ", " + mode.toUpperCase() : mode.toUpperCase();
        }
        return joined;
    }

    /**
     * Fetches the stored one click merchant hashes, keyed by card token.
     */
    private static HashMap<String, String> fetchMerchantHashes(String merchantKey, String userCredentials) {
        // Form-encoded body carrying the merchant key and user credentials, in that order.
        String postParams = "merchant_key=" + merchantKey + "&user_credentials=" + userCredentials;
        HashMap<String, String> merchantHashes = new HashMap<>();
        try {
            URL url = new URL("https://payu.herokuapp.com/get_merchant_hashes");
            // Content-Length is the UTF-8 byte count of the body, which must match what is written
            // below.
            byte[] postParamsByte = postParams.getBytes("UTF-8");
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.setRequestMethod("GET");
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            conn.setRequestProperty("Content-Length", String.valueOf(postParamsByte.length));
            conn.setDoOutput(true);
            conn.getOutputStream().write(postParamsByte);
            InputStream responseInputStream = conn.getInputStream();
            StringBuffer responseStringBuffer = new StringBuffer();
            byte[] byteContainer = new byte[1024];
            // Reads 1024 bytes at a time until read returns -1 at end of stream, adding each chunk
            // to the buffer.
            while (true) {
                int read = responseInputStream.read(byteContainer);
                if (read == -1) {
                    break;
                }
                responseStringBuffer.append(new String(byteContainer, 0, read));
            }
            // The response must be an object whose "data" array holds pairs, each [cardToken,
            // merchantHash]; the token becomes the key. A duplicated token keeps the hash that
            // comes later.
            JSONArray hashArray = new JSONObject(responseStringBuffer.toString()).getJSONArray("data");
            int length = hashArray.length();
            if (length > 0) {
                for (int i = 0; i < length; i++) {
                    merchantHashes.put(hashArray.getJSONArray(i).getString(0), hashArray.getJSONArray(i).getString(1));
                }
            }
            return merchantHashes;
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (ProtocolException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Reached only after an exception. The map then holds whatever pairs were added before the
        // failure, and it is empty if the failure came before parsing.
        return merchantHashes;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d("debug", "OnActivityResult Called::");
        Log.d("debug", "resultCode");

        // Only two outcomes are handled: RESULT_OK for a bank chosen from the list or a PayU
        // success, and RESULT_CANCELED for a PayU failure or cancel. Any other result code is
        // ignored.
        if (resultCode == RESULT_OK) {
            if (requestCode == bankRequestCode) {
                // PaymentChooseNetBanking returns its choice in the "bank" extra. The choice is
                // only selected and shown in netBankingSelectedLayout; payment waits for the
                // proceed button.
                PaymentDetails details = (PaymentDetails) data.getExtras().get(
                        "bank");

                if (details != null) {
                    selectPaymentOption(typeNetBanking, null, details, netBankingSelectedLayout);
                }
            } else if (requestCode == PayuConstants.PAYU_REQUEST_CODE) {
                if (data != null) {
                    try {
                        JSONObject response = new JSONObject(
                                data.getStringExtra("payu_response"));

                        // The card is stored for one-click only when the request had one-click on
                        // and the gateway returned both a card token and a merchant hash.
                        if (
                                paymentParams.getEnableOneClickPayment() == 1
                                        && response.has("card_token") && response.has("merchant_hash")) {
                            Log.d("debug", "STORE CARD");
                            saveOneClickCard(response.getString("card_token"), response.getString("merchant_hash"));
                        }

                        // A card token in the response means a new card was saved, so the "Added
                        // New Card" events fire even if one-click storage did not.
                        if (response.has("card_token")) {
                            Log.d("debug", "It having the card token");
                            Log.d("debug", "ADDED CARD EVENT FIRED");
                            AnalyticsTracker.sendEvent("Added New Card", "Added New Card", "");
                            Analytics.trackEvent("Added New Card");
                        }
                        // Each gateway success, stored card or not, is reported to the backend as
                        // "success" with the raw gateway response as the payload.
                        submitPaymentResult("success", response);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {

                    Toast.makeText(this, "Could not receive data", Toast.LENGTH_LONG)
                            .show();
                }
            }
        } else if (resultCode == RESULT_CANCELED) {
            if (requestCode == PayuConstants.PAYU_REQUEST_CODE) {
                String paymentErrorMessage = "";
                if (data != null) {
                    try {
                        JSONObject response = new JSONObject(
                                data.getStringExtra("payu_response"));
                        // Error_Message wins over field9. When neither is present the reason stays
                        // "" and the failure event is still sent.
                        if (response.has("Error_Message")) {
                            paymentErrorMessage = response.getString("Error_Message");
                        } else if (response.has("field9")) {
                            paymentErrorMessage = response.getString("field9");
                        }
                        Log.d("debug", "paymentErrorMessage" + paymentErrorMessage);
                        // Same card storage and events as in the success branch; a failed payment
                        // can still leave a card token behind.
                        if (
                                paymentParams.getEnableOneClickPayment() == 1
                                        && response.has("card_token") && response.has("merchant_hash")) {
                            saveOneClickCard(response.getString("card_token"), response.getString("merchant_hash"));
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
                        // The failure goes to the backend with the gateway response unchanged, so
                        // the backend sees the same fields.
                        submitPaymentResult("failure", response);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    //Tracking..
                    AnalyticsTracker.sendEvent("Payment Screen", "Order Place Failed", "Payment Gateway");
                    Map<String, String> props = new HashMap<>();
                    props.put("Reason", "BACK BUTTON PRESSED");
                    Analytics.trackEvent("Payment Failed", props);
                    JSONObject response = new JSONObject();
                    try {
                        response.put("Error_Message", "User cancel through back button");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    submitPaymentResult("failure", response);

                }

            }
        }
    }

    /**
     * Closes this screen straight away, going back to the screen that opened it; no payment step
     * is undone.
     */
    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void onClick(View view) {
        Intent intent;
        // The five bank shortcuts select and pay at once. Paytm and COD only select and wait for
        // the proceed button, which pays with whatever is selected.
        switch (view.getId()) {

            case R.id.back_img:
                onBackPressed();
                break;
            case R.id.net_banking_axis_layout:
                selectPaymentOption(typeNetBanking, null, axisBankDetails, null);
                startSelectedPayment();
                break;
            case R.id.net_banking_hdfc_layout:
                selectPaymentOption(typeNetBanking, null, hdfcBankDetails, null);
                startSelectedPayment();
                break;
            case R.id.net_banking_citi_layout:
                selectPaymentOption(typeNetBanking, null, citiBankDetails, null);
                startSelectedPayment();
                break;
            case R.id.net_banking_sbi_layout:
                selectPaymentOption(typeNetBanking, null, sbiBankDetails, null);
                startSelectedPayment();
                break;
            case R.id.net_banking_icici_layout:
                selectPaymentOption(typeNetBanking, null, iciciBankDetails, null);
                startSelectedPayment();
                break;
            case R.id.net_banking_more_option:
                // The full bank list opens only once the gateway has returned at least one bank;
                // before that a tap does nothing.
                if (netBanks != null && netBanks.size() > 0) {
                    intent = new Intent(activityRef, PaymentChooseNetBanking.class);
                    intent.putExtra("bankList", netBanks);
                    startActivityForResult(intent, bankRequestCode);
                }
                break;

            case R.id.payment_paytm_selection:
                selectPaymentOption(3, null, null, paytmSelectedIcon);
                break;
            case R.id.payment_cod_selection:
                try {
                    // COD records paid_with on orderJson at selection time. If the user then picks
                    // another option, this value stays unless that path overwrites it.
                    orderJson.put("paid_with", "COD");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                selectPaymentOption(typeCod, null, null, codSelectedIcon);
                break;
            case R.id.payment_option_add_new_card:
                try {
                    // Clears the shown selection and disables proceed, so returning from the
                    // new-card screen needs a fresh choice before proceed works.
                    // SelectedPaymentOptions itself is not reset.
                    if (selectedOptionView != null) {
                        proceedButton.setText(getResources()
                                .getString(R.string.pay_and_place_order));
                        selectedOptionView.setVisibility(View.GONE);
                        proceedButton.setEnabled(false);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                intent = new Intent(activityRef, PaymentAddNewCardActivity.class);
                intent.putExtra("payu_hashes", payuHashes);
                intent.putExtra("payment_params", paymentParams);
                intent.putExtra("payment_content", paymentData);
                // Clears any post data left in the shared config from the loading steps, so the
                // new-card screen starts without an earlier request body.
                payuConfig.setData(null);
                intent.putExtra("payuConfig", payuConfig);
                try {
                    // paid_with is set to "CC" before orderJson is turned into the string extra,
                    // so the new-card screen receives it.
                    orderJson.put("paid_with", "CC");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                intent.putExtra("orderString", orderJson.toString());
                intent.putExtra("store_one_click_hash", oneClickFlag);
                // Started without a request code, so its outcome never reaches onActivityResult
                // here.
                startActivity(intent);
                break;
            case R.id.btn_proceed_to_checkout:
                startSelectedPayment();
                break;

        }
    }

    /**
     * @param type           the chosen payment type
     * @param storedCard     the chosen stored card, if any
     * @param paymentDetails the chosen bank, if any
     * @param selectedMarker the view marking the chosen option
     */
    final void selectPaymentOption(int type, StoredCard storedCard,
                                   PaymentDetails paymentDetails, View selectedMarker) {
        // COD shows "place order"; every paid type shows "pay and place order". The choice itself
        // lives in SelectedPaymentOptions, where startSelectedPayment and launchPaymentsActivity
        // read it.
        if (type == typeCod) {
            proceedButton.setText(getResources().getString(R.string.place_order));
            SelectedPaymentOptions.updatedPaymentOption(type, null, null, null);
        } else if (typeNetBanking == type) {
            // For net banking, paymentDetails must be non-null whenever selectedBankText exists,
            // because its bank name is read without a check.
            if (selectedBankText != null) selectedBankText.setText(paymentDetails.getBankName());
            proceedButton.setText(getResources().getString(R.string.pay_and_place_order));
            SelectedPaymentOptions.updatedPaymentOption(type, null, null, paymentDetails);
        } else if (typeCard == type) {
            proceedButton.setText(getResources().getString(R.string.pay_and_place_order));
            SelectedPaymentOptions.updatedPaymentOption(typeCard, storedCard, null, null);
        } else if (3 == type) {
            proceedButton.setText(getResources().getString(R.string.pay_and_place_order));
            SelectedPaymentOptions.updatedPaymentOption(type, null, null, null);
        }

        // A null marker hides the previous one and shows nothing; the bank shortcuts rely on this
        // because they pass null.
        if (selectedOptionView != null)
            selectedOptionView.setVisibility(View.GONE);
        if (selectedMarker != null) {
            selectedOptionView = selectedMarker;
            selectedOptionView.setVisibility(View.VISIBLE);
        }

        // Enabled for any type, including one not matched above, which still hides the old marker.
        proceedButton.setEnabled(true);
    }

    private void selectStoredCard(StoredCard storedCard, View view) {
        selectPaymentOption(typeCard, storedCard, null, view);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Payu.setInstance must run before any PayU task starts, and initPaymentSession at the end
        // of this method starts them.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_payment);
        AppUtils.setStatusBarColor(activityRef, this.getResources().getColor(R.color.status_bar_red_color));
        cartDishes = AppController.getInstance().hcDishes;
        Payu.setInstance(activityRef);
        sessionPrefs = new SessionPreferences(activityRef);
        userPhone = sessionPrefs.getUserDetails().get("userphone");
        deviceID = AppUtils.getDeviceId(this);
        ImageView back_img = findViewById(R.id.back_img);
        back_img.setOnClickListener(activityRef);
        AnalyticsTracker.sendEvent("Address Selection", "Proceeded to Payment ", "Proceeded to Payment ");
        TextView payment_title = findViewById(R.id.payment_title);
        try {
            // The coupon, amount and address extra is optional; a missing extra or a wrong type
            // ends in the catch and leaves couponAddressData null.
            couponAddressData = (CouponAmountAddressCareer) getIntent().getExtras().getSerializable("coupon_amount_address");
        } catch (Exception e) {
            e.printStackTrace();
        }
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            try {
                paymentData = (PaymentData) bundle.getSerializable("paymentData");
                // With no "orderString" extra, new JSONObject("") throws and finish() is called.
                // finish() only schedules the close, so the rest of onCreate still runs with
                // whatever was read before the failure.
                orderJson = new JSONObject(bundle.containsKey("orderString") ? bundle.getString("orderString") : "");
                amount = paymentData.getAmount();
                // Example: an amount of "249.6" is shown as "Pay" followed by the rupee string and
                // the value AppUtils.roundToIntString returns for it.
                payment_title.setText(String.format("Pay %s", getResources().getString(R.string.rs) + " " + AppUtils.roundToIntString(amount)));
            } catch (JSONException e) {
                e.printStackTrace();
                finish();
            }
        } else {
            finish();
        }
        paymentParams = new PaymentParams();
        payuConfig = new PayuConfig();
        payuHashes = null;

        networkMonitor = ConnectivityChecker.getInstance(activityRef);

        progressDialog = new ProgressDialog(activityRef);
        progressDialog.setMessage("Please wait...");
        progressDialog.setCancelable(false);

        storedCardsLayout = findViewById(R.id.payment_stored_card_details);
        netBankingDetailsLayout = findViewById(R.id.payment_netbanking_details_layout);
        netBankingSelectedLayout = findViewById(R.id.net_banking_selected_layout);
        selectedBankText = findViewById(R.id.net_banking_selected_name);
        paytmLayout = findViewById(R.id.payment_paytm_selection);
        codLayout = findViewById(R.id.payment_cod_selection);
        addNewCardLayout = findViewById(R.id.payment_option_add_new_card);
        moreBanksText = findViewById(R.id.net_banking_more_option);
        paytmSelectedIcon = findViewById(R.id.payment_paytm_selected);
        codSelectedIcon = findViewById(R.id.payment_cod_selected);
        otherPaymentText = findViewById(R.id.otherpayemnttxt);


        axisBankLayout = findViewById(R.id.net_banking_axis_layout);
        hdfcBankLayout = findViewById(R.id.net_banking_hdfc_layout);
        citiBankLayout = findViewById(R.id.net_banking_citi_layout);
        iciciBankLayout = findViewById(R.id.net_banking_icici_layout);
        sbiBankLayout = findViewById(R.id.net_banking_sbi_layout);
        proceedButton = findViewById(R.id.btn_proceed_to_checkout);

        axisBankLayout.setOnClickListener(activityRef);
        hdfcBankLayout.setOnClickListener(activityRef);
        citiBankLayout.setOnClickListener(activityRef);
        iciciBankLayout.setOnClickListener(activityRef);
        sbiBankLayout.setOnClickListener(activityRef);

        proceedButton.setOnClickListener(activityRef);

        // Restriction "1" hides COD and its "other payment" heading. Any other value shows them,
        // and null leaves the layout's own visibility.
        if (paymentData.getRestriction() != null) {
            if (paymentData.getRestriction().equalsIgnoreCase("1")) {
                codLayout.setVisibility(View.GONE);
                otherPaymentText.setVisibility(View.GONE);
            } else {
                codLayout.setVisibility(View.VISIBLE);
                otherPaymentText.setVisibility(View.VISIBLE);
            }
        }

        paytmLayout.setOnClickListener(activityRef);
        codLayout.setOnClickListener(activityRef);
        addNewCardLayout.setOnClickListener(activityRef);
        moreBanksText.setOnClickListener(activityRef);

        // Restrict the payment options to the ones the applied coupon allows
        optionsAvailabilityLayout = findViewById(R.id.payment_options_availability_layout);
        optionsMessageText = findViewById(R.id.payment_options_message);

        if (paymentData != null) {
            modeOfPayment = paymentData.getMode_of_payment();
            paymentModes = paymentData.getPayment_modes();
        }
        // With no coupon restriction every option is enabled at full opacity and the coupon
        // message is hidden.
        if (AppUtils.isEmpty(modeOfPayment) || !modeOfPayment.equalsIgnoreCase("yes")) {
            axisBankLayout.setEnabled(true);
            hdfcBankLayout.setEnabled(true);
            citiBankLayout.setEnabled(true);
            iciciBankLayout.setEnabled(true);
            sbiBankLayout.setEnabled(true);
            moreBanksText.setEnabled(true);
            codLayout.setEnabled(true);
            paytmLayout.setEnabled(true);
            addNewCardLayout.setEnabled(true);

            axisBankLayout.setAlpha(1);
            hdfcBankLayout.setAlpha(1);
            citiBankLayout.setAlpha(1);
            iciciBankLayout.setAlpha(1);
            sbiBankLayout.setAlpha(1);
            moreBanksText.setAlpha(1);
            addNewCardLayout.setAlpha(1);
            paytmLayout.setAlpha(1);
            codLayout.setAlpha(1);
            optionsAvailabilityLayout.setVisibility(View.GONE);
        } else {
            // With a restriction but a null mode list nothing is changed, so the layout's own
            // enabled state and opacity stay.
            if (paymentModes != null) {
                optionsAvailabilityLayout.setVisibility(View.VISIBLE);
                String payMethods = joinPaymentModes(paymentModes);
                if (CartUtils.getInstance() != null) {
                    CartUtils.getInstance().getAppliedCoupon();
                }
                optionsMessageText.setText(String.format(couponMessageFormat, payMethods));

                // When all four modes are allowed, everything is reset to enabled and opaque.
                // Otherwise each block below only disables and dims its own missing mode.
                if (isModeEnabled(netBankingKey, paymentModes) &&
                        isModeEnabled(cardKey, paymentModes) &&
                        isModeEnabled(codKey, paymentModes) &&
                        isModeEnabled(paytmKey, paymentModes)) {

                    axisBankLayout.setEnabled(true);
                    hdfcBankLayout.setEnabled(true);
                    citiBankLayout.setEnabled(true);
                    iciciBankLayout.setEnabled(true);
                    sbiBankLayout.setEnabled(true);
                    moreBanksText.setEnabled(true);
                    codLayout.setEnabled(true);
                    paytmLayout.setEnabled(true);
                    addNewCardLayout.setEnabled(true);

                    axisBankLayout.setAlpha(1);
                    hdfcBankLayout.setAlpha(1);
                    citiBankLayout.setAlpha(1);
                    iciciBankLayout.setAlpha(1);
                    sbiBankLayout.setAlpha(1);
                    moreBanksText.setAlpha(1);
                    addNewCardLayout.setAlpha(1);
                    paytmLayout.setAlpha(1);
                    codLayout.setAlpha(1);
                }

                // Example: modes ["card","cod"] leave cards and COD as they are but disable and
                // dim to 0.5 the bank shortcuts, "more banks" and the wallet, with the message
                // "…valid for CARD, COD".
                if (!isModeEnabled(netBankingKey, paymentModes)) {

                    axisBankLayout.setEnabled(false);
                    hdfcBankLayout.setEnabled(false);
                    citiBankLayout.setEnabled(false);
                    iciciBankLayout.setEnabled(false);
                    sbiBankLayout.setEnabled(false);
                    moreBanksText.setEnabled(false);

                    axisBankLayout.setAlpha(0.5f);
                    hdfcBankLayout.setAlpha(0.5f);
                    citiBankLayout.setAlpha(0.5f);
                    iciciBankLayout.setAlpha(0.5f);
                    sbiBankLayout.setAlpha(0.5f);
                    moreBanksText.setAlpha(0.5f);
                }

                if (!isModeEnabled(codKey, paymentModes)) {

                    codLayout.setEnabled(false);
                    codLayout.setAlpha(0.5f);
                }

                if (!isModeEnabled(cardKey, paymentModes)) {

                    addNewCardLayout.setEnabled(false);
                    addNewCardLayout.setAlpha(0.5f);
                }

                if (!isModeEnabled(paytmKey, paymentModes)) {

                    paytmLayout.setEnabled(false);
                    paytmLayout.setAlpha(0.5f);
                }
            }
        }
        // Starts the asynchronous loading chain after all views and restrictions are set, because
        // its callbacks fill those views.
        initPaymentSession();
    }

    @Override
    protected void onResume() {
        super.onResume();
        Analytics.trackScreen("Payment");
        // An empty but non-null cart means the order can no longer be paid, so the session is
        // cleared and the app restarts at LandingActivity with the back stack cleared. A null cart
        // does not trigger this.
        if (AppController.getInstance().hcDishes != null && AppController.getInstance().hcDishes.isEmpty()) {
            AppUtils.clearSession();
            Intent intent = new Intent(this, LandingActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            finish();
        }
    }

    /**
     * Rebuilds paymentParams and payuConfig each time it runs, so a retry starts from clean
     * objects, then moves to the one-click fetch or straight to launchPayuSdk. Nothing happens
     * when paymentData is null.
     */
    final void initPaymentSession() {

        if (paymentData != null) {

            if (progressDialog != null) {
                // Returns when the activity is closing, before any dialog is shown on a window
                // that is going away.
                if (ChoosePaymentTypeActivity.this != null && isFinishing()) {
                    return;
                }
                progressDialog.show();
            }
            paymentParams = new PaymentParams();
            payuConfig = new PayuConfig();

            // Only the first entry of the hash list is used, here and for the user credentials
            // below, so the list must not be empty.
            storePaymentHashes(paymentData.getHashes().get(0));

            merchantKey = paymentData.getKey();
            paymentParams.setKey(paymentData.getKey());
            paymentParams.setAmount(paymentData.getAmount());
            paymentParams.setProductInfo(paymentData.getProductinfo());
            paymentParams.setFirstName(paymentData.getFirstname());
            paymentParams.setEmail(paymentData.getEmail());
            paymentParams.setTxnId(paymentData.getTxnid());
            System.out.println("MerchnatKEy:::"+paymentData.getKey()+"::::"+paymentData.getAmount()
                    +":::::"+paymentData.getProductinfo()+"::::"+paymentData.getEmail()+":::::"+paymentData.getTxnid()
                    +":::::"+ (paymentData.getHashes().get(0)).getUser_credentials());
            paymentParams.setSurl(paymentData.getSurl());
            paymentParams.setFurl(paymentData.getFurl());
            paymentParams.setUserCredentials((paymentData.getHashes().get(0)).getUser_credentials());
            paymentParams.setPhone(paymentData.getPhone());
            paymentParams.setEnableOneClickPayment(oneClickFlag);
            paymentParams.setUdf1("");
            paymentParams.setUdf2("");
            paymentParams.setUdf3("");
            paymentParams.setUdf4("");
            paymentParams.setUdf5("");

            // Every request built from this config targets the production environment.
            payuConfig.setEnvironment(PayuConstants.PRODUCTION_ENV);

            userCredentials = (paymentData.getHashes().get(0)).getUser_credentials();
            // Needs payuHashes from storePaymentHashes. A null first hash entry leaves the earlier
            // value, which is null on the first run.
            paymentParams.setHash(payuHashes.getPaymentHash());
            // Dismissed before the next asynchronous step, which shows the dialog again itself.
            progressDialog.dismiss();

            // With one-click on, the chain goes on in onDataLoaded after MerchantDataFetcher
            // finishes; otherwise the gateway lookup starts at once.
            if (paymentParams.getEnableOneClickPayment() == 1) {
                new MerchantDataFetcher(activityRef, "https://payu.herokuapp.com/get_merchant_hashes", paymentParams).execute();
            } else {
                launchPayuSdk(payuConfig);
            }
        }
    }

    /**
     * Updates the existing paymentParams in place from fresh payment data, together with amount
     * and merchantKey. Unlike initPaymentSession it does not rebuild the config or start any
     * request.
     */
    void parseOutOfGorbCartResponse(PaymentData data) {
        if (data != null) {
            amount = data.getAmount();
            merchantKey = data.getKey();
            paymentParams.setKey(data.getKey());
            paymentParams.setAmount(data.getAmount());
            paymentParams.setProductInfo(data.getProductinfo());
            paymentParams.setFirstName(data.getFirstname());
            paymentParams.setEmail(data.getEmail());
            paymentParams.setTxnId(data.getTxnid());
            String surl = data.getSurl();
            String furl = data.getFurl();
            paymentParams.setSurl(surl);
            paymentParams.setFurl(furl);
            paymentParams.setUserCredentials((data.getHashes().get(0)).getUser_credentials());
            paymentParams.setPhone(data.getPhone());
            paymentParams.setEnableOneClickPayment(oneClickFlag);
            Log.d("debug", data.getSurl());
            // Hashes are stored before the payment hash is read on the next line, so that hash
            // comes from this data set.
            storePaymentHashes(data.getHashes().get(0));
            paymentParams.setHash(payuHashes.getPaymentHash());
        }
    }

    @Override
    public void onPaymentRelatedDetailsResponse(PayuResponse payuResponse) {
        // First gateway response. If the value-added-service result is already here, it is
        // processed now; otherwise that lookup is started and its callback finishes the job.
        paymentRelatedResponse = payuResponse;
        if (valueAddedResponse != null) {
            handlePaymentRelatedResponse(paymentRelatedResponse);
        } else {

            MerchantWebService merchantWebService = new MerchantWebService();

            merchantWebService.setKey(paymentParams.getKey());
            merchantWebService.setCommand(PayuConstants.VAS_FOR_MOBILE_SDK);
            // The value-added-service lookup uses its own hash with the user credentials in var1,
            // and its request body is kept in netBankingPostData.
            merchantWebService.setHash(payuHashes.getVasForMobileSdkHash());
            merchantWebService.setVar1(paymentParams.getUserCredentials());
            netBankingPostData = new MerchantWebServicePostParams(merchantWebService).getMerchantWebServicePostParams();
            if (netBankingPostData != null && netBankingPostData.getCode() == PayuErrors.NO_ERROR) {
                payuConfig.setData(netBankingPostData.getResult());
                payuConfig.setEnvironment(PayuConstants.PRODUCTION_ENV);
                valueAddedTask = new ValueAddedServiceTask(activityRef);
                valueAddedTask.execute(payuConfig);
            } else {
                // A failure to build the request shows its message, closes the progress dialog and
                // offers a retry or an exit.
                Toast.makeText(this, netBankingPostData.getResult(), Toast.LENGTH_LONG).show();
                progressDialog.dismiss();
                showRetryDialog(getResources().getString(R.string.failed_to_load_card_info), getResources().getString(R.string.failed_cards_title));
            }
        }
    }

    /**
     * Second gateway response. Only paymentRelatedResponse is then handled; this response is just
     * kept. If that result is missing, a retry dialog is offered instead.
     */
    @Override
    public void onValueAddedServiceApiResponse(PayuResponse payuResponse) {
        Log.d("debug", "payuResponse::" + payuResponse.getCardInformation());
        valueAddedResponse = payuResponse;
        if (paymentRelatedResponse != null) {
            handlePaymentRelatedResponse(paymentRelatedResponse);
        } else {
            progressDialog.dismiss();
            // The retry dialog is skipped while the activity is closing, because a dialog cannot
            // be shown on a window that is going away.
            if (!isFinishing()) {
                showRetryDialog(getResources().getString(R.string.failed_to_load_card_info), getResources().getString(R.string.failed_cards_title));
            }
        }
    }

    /**
     * Builds the payment-related-details request, with var1 set to the user credentials or the SDK
     * default, and runs GetPaymentRelatedDetailsTask, whose result arrives in
     * onPaymentRelatedDetailsResponse. The parameter shadows the field, and callers pass the
     * field.
     */
    private void launchPayuSdk(PayuConfig payuConfig) {
        Log.d("debug", "Launch SDK UI");
        MerchantWebService merchantWebService = new MerchantWebService();
        merchantWebService.setKey(paymentParams.getKey());
        merchantWebService.setCommand(PayuConstants.PAYMENT_RELATED_DETAILS_FOR_MOBILE_SDK);
        if (paymentParams.getUserCredentials() != null) {
            merchantWebService.setVar1(paymentParams.getUserCredentials());
        } else {
            merchantWebService.setVar1(PayuConstants.DEFAULT);
        }
        merchantWebService.setHash(payuHashes.getPaymentRelatedDetailsForMobileSdkHash());
        PostData postData = new MerchantWebServicePostParams(merchantWebService).getMerchantWebServicePostParams();
        if (postData.getCode() == PayuErrors.NO_ERROR) {
            payuConfig.setData(postData.getResult());
            if (ChoosePaymentTypeActivity.this == null || !isFinishing()) {
                progressDialog.show();
                new GetPaymentRelatedDetailsTask(activityRef).execute(payuConfig);
            }

        } else {
            Toast.makeText(this, postData.getResult(), Toast.LENGTH_LONG).show();
            progressDialog.dismiss();
        }
    }

    /**
     * Stores the cards and banks from a good response and redraws both sections; any other
     * response offers a retry. Stored cards are replaced only when the response holds some, so an
     * older list can stay.
     */
    private void handlePaymentRelatedResponse(PayuResponse payuResponse) {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }

        System.out.println("payuResponse::::"+payuResponse.isResponseAvailable()+"    stauts  "+payuResponse.getResponseStatus().getCode());

        if (payuResponse.isResponseAvailable() && payuResponse.getResponseStatus().getCode() == PayuErrors.NO_ERROR) {
            if (payuResponse.isStoredCardsAvailable()) {
                storedCards = payuResponse.getStoredCards();
            }

            if (payuResponse.isCreditCardAvailable()
                    || payuResponse.isDebitCardAvailable()) {
                Log.d("payu", "card available");
            }

            if (payuResponse.isNetBanksAvailable()) {
                // Banks are read from the field, not the parameter; both callers pass that same
                // field, so the values match.
                netBanks = paymentRelatedResponse.getNetBanks();
            }
            renderStoredCards();
            showNetBankingOptions();
        } else {
            Log.d("debug", "Something went wrong::" + payuResponse.getResponseStatus().getResult().toString());
            showRetryDialog(getResources().getString(R.string.failed_to_load_card_info), getResources().getString(R.string.failed_cards_title));
            Toast.makeText(this, "Something went wrong : " + payuResponse.getResponseStatus().getStatus(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Walks the gateway's banks in order and shows at most four of the five shortcut rows whose
     * code matches. Other codes don't count. Example: [HDFB, other, SBIB, AXIB, ICIB, CITB] shows
     * HDFB, SBIB, AXIB and ICIB and stops before CITB. Rows are never hidden here, so their
     * starting visibility comes from the layout.
     */
    private void showNetBankingOptions() {
        int i = 0, showCounter = 0;
        int limit = 4;

        if (netBankingDetailsLayout != null && netBanks != null) {
            for (i = 0; i < netBanks.size(); i++) {
                PaymentDetails bank = netBanks.get(i);
                if (showCounter >= limit) { break; }
                switch (bank.getBankCode()) {
                    case "AXIB":
                        axisBankLayout.setVisibility(View.VISIBLE);
                        axisBankDetails = bank;
                        showCounter += 1;
                        break;
                    case "HDFB":
                        hdfcBankLayout.setVisibility(View.VISIBLE);
                        hdfcBankDetails = bank;
                        showCounter += 1;
                        break;
                    case "SBIB":
                        sbiBankLayout.setVisibility(View.VISIBLE);
                        sbiBankDetails = bank;
                        showCounter += 1;
                        break;
                    case "ICIB":
                        iciciBankLayout.setVisibility(View.VISIBLE);
                        iciciBankDetails = bank;
                        showCounter += 1;
                        break;
                    case "CITB":
                        citiBankLayout.setVisibility(View.VISIBLE);
                        citiBankDetails = bank;
                        showCounter += 1;
                        break;
                }
            }
        }
    }

    private void saveOneClickCard(String cardToken, String merchantHash) {
        // Form body built from merchantKey and userCredentials as they stand, so these must be set
        // by initPaymentSession first.
        final String params ="merchant_key=" + merchantKey +
                "&user_credentials=" + userCredentials +
                "&card_token=" + cardToken +
                "&merchant_hash=" + merchantHash;

        // The modal progress dialog is created with the task, shown in onPreExecute and dismissed
        // in onPostExecute, both on the main thread.
        AsyncTask<Void, Void, String> task = new AsyncTask<Void, Void, String>() {

            private ProgressDialog dialog = new ProgressDialog(activityRef);

            @Override
            protected void onPreExecute() {
                dialog.setMessage("Please wait");
                dialog.setCancelable(false);
                dialog.show();
                super.onPreExecute();
            }

            @Override
            protected String doInBackground(Void... params1) {
                return params;
            }

            @Override
            protected void onPostExecute(String result) {
                if(dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        };
        task.execute();
    }

    /**
     * Stores the status and payload for retries and caches the update request through
     * PaymentRequestCache before the connectivity check, so an offline result is kept. When online
     * it builds the status body and sends it.
     */
    private void submitPaymentResult(String paymentStatus, JSONObject paymentPayload) {
        this.paymentStatus = paymentStatus;
        this.paymentPayload = paymentPayload;
        UpdatePaymentRequest request = new UpdatePaymentRequest();
        HashMap<String, String> userDetails = sessionPrefs.getUserDetails();
        String accessToken = userDetails.get("accessToken");
        String cookie = userDetails.get("cookie");
        String email = userDetails.get("email");
        request.setOrder_id(AppController.getInstance().userLocality);
        request.setStatus(paymentStatus);
        request.setEmail(email);
        Log.d("debug", "payload received");
        request.setPayload(paymentPayload);
        PaymentRequestCache.save(request);
        // When offline, connectionRetryListener handles the full-screen dialog; the body is only
        // built on the online path, so that listener must build it before resending.
        if (!networkMonitor.isConnected()) {
            AppUtils.createFullScreenDialog(this, connectionRetryListener).show();
        } else {
            if ("success".equalsIgnoreCase(this.paymentStatus)) {
                currentDialog = AppUtils.createProgressDialog(this,
                        getResources().getString(R.string.we_are_conforming_your_payment));
            } else {
                currentDialog = AppUtils.createProgressDialog(this, getResources().getString(R.string.msg_processing));
            }
            // Every start that is not a card payment leaves isCardPayment false, so those attempts
            // report mode "NB".
            if (isCardPayment) {
                paymentStatusJson = buildPayuStatusJson(paymentStatus, paymentPayload, "CC");
            } else {
                paymentStatusJson = buildPayuStatusJson(paymentStatus, paymentPayload, "NB");
            }
            submitPaymentStatus();
        }
    }

    /**
     * The step a retry repeats: it shows a progress dialog, counts the attempt and posts
     * paymentStatusJson, with paymentStatusListener handling the reply. paymentStatus and
     * paymentStatusJson must be set first.
     */
    final void submitPaymentStatus() {
        if ("success".equalsIgnoreCase(paymentStatus)) {
            currentDialog = AppUtils.createProgressDialog(this,
                    getResources().getString(R.string.we_are_conforming_your_payment));
        } else {
            currentDialog = AppUtils.createProgressDialog(this, getResources().getString(R.string.msg_processing));
        }
        updateAttemptCount++;
        currentDialog.show();
        ApiRequests.updatePayment(this, paymentStatusListener, paymentStatusJson);
    }

    /**
     * A null or empty list allows nothing, so with a coupon restriction and an empty list every
     * mode counts as off. An empty key is never allowed, and matching is exact and case-sensitive.
     */
    private static boolean isModeEnabled(String modeKey, ArrayList<String> availablePaymentModes) {
        if ((availablePaymentModes != null) && (availablePaymentModes.size() > 0)) {
            if (AppUtils.isEmpty(modeKey))
                return false;
            return availablePaymentModes.contains(modeKey);
        } else {
            return false;
        }
    }

    /**
     * Copies each server hash into the SDK's PayuHashes. A null argument leaves the previous
     * object untouched.
     */
    private void storePaymentHashes(PayUPaymentHashes hashes) {
        if (hashes != null) {
            payuHashes = new PayuHashes();

            payuHashes = new PayuHashes();
            payuHashes.setPaymentHash(hashes.getPayment_hash());
            payuHashes.setMerchantIbiboCodesHash(hashes.getGet_merchant_ibibo_codes_hash());
            payuHashes.setVasForMobileSdkHash(hashes.getVas_for_mobile_sdk_hash());
            payuHashes.setPaymentRelatedDetailsForMobileSdkHash(hashes.getPayment_related_details_for_mobile_sdk_hash());
            payuHashes.setDeleteCardHash(hashes.getDelete_user_card_hash());
            payuHashes.setStoredCardsHash(hashes.getGet_user_cards_hash());
            payuHashes.setEditCardHash(hashes.getEdit_user_card_hash());
            payuHashes.setSaveCardHash(hashes.getSave_user_card_hash());
            payuHashes.setVerifyPaymentHash(hashes.getVerify_payment_hash());
        }
    }

    /**
     * 0 is cancelled, 1 failed and 2 paid but the backend update failed; both 0 and 1 show the
     * failed message. Any other value shows a dialog with only Ok. It can't be dismissed without
     * Ok.
     */
    private void showPaymentResultDialog(int resultType) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(false);
        if (resultType == 0) {
            builder.setTitle(getResources().getString(R.string.payment_cancelled_title));
            builder.setMessage(getResources().getString(R.string.msg_payment_failed));
        } else if (resultType == 1) {
            builder.setTitle(getResources().getString(R.string.payment_failed_title));
            builder.setMessage(getResources().getString(R.string.msg_payment_failed));
        } else if (resultType == 2) {
            builder.setTitle(getResources().getString(R.string.payment_success));
            builder.setMessage(getResources()
                    .getString(R.string.msg_payment_success_but_failed_with_backend_update));
        }
        builder.setPositiveButton("Ok", new DismissClickListener(this));
        builder.show();
    }

    /**
     * Modal dialog with title and text from resources; Ok hands control to
     * LogoutDialogClickListener.
     */
    void sessionsExpiredAlert(final String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, AlertDialog.THEME_HOLO_LIGHT);
        builder.setTitle(getResources().getString(R.string.oops_title));
        builder.setMessage(getResources().getString(R.string.msg_user_session_expired));
        builder.setCancelable(false);
        builder.setPositiveButton("Ok", new LogoutDialogClickListener(this));
        builder.show();
    }

    /**
     * Shows the server's message in a modal dialog that OK dismisses through DismissClickListener.
     */
    void referralOrderAlert(String message, final Referral referral) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, AlertDialog.THEME_HOLO_LIGHT);
        builder.setTitle("Oops!");
        builder.setMessage(message);
        builder.setCancelable(false);
        builder.setPositiveButton("OK", new DismissClickListener(this));
        builder.show();
    }

    /**
     * Update passes the unavailable items to OrderedDishesDialogClickListener and No dismisses;
     * the checkout event is sent whenever the dialog is built.
     */
    void dishesNotAvail(final List<OrderedDish> cartItems, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, AlertDialog.THEME_HOLO_LIGHT);
        builder.setTitle("Update Cart");
        builder.setMessage(message);
        builder.setCancelable(false);
        AnalyticsTracker.sendEvent("Cart Summary", "Proceeded with Checkout", "Items Not Available");
        builder.setPositiveButton("Update", new OrderedDishesDialogClickListener(this, cartItems));
        builder.setNegativeButton("No", new DismissClickListener(this));
        builder.show();
    }

    private void showInfoDialog(String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, AlertDialog.THEME_HOLO_LIGHT);
        builder.setMessage(message);
        builder.setCancelable(false);
        builder.setPositiveButton("OK", new DismissClickListener(this));
        builder.show();
    }

    /**
     * Unlike the info dialog, OK here goes through CancelClickListener.
     */
    void quantityUnavailableAlert(String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, AlertDialog.THEME_HOLO_LIGHT);
        builder.setMessage(message);
        builder.setCancelable(false);
        builder.setPositiveButton("OK", new CancelClickListener(this));
        builder.show();
    }

    /**
     * OK closes the dialog and this screen, so the user returns to the screen before payment to
     * change the coupon.
     */
    private void showCouponFailedDialog(String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, AlertDialog.THEME_HOLO_LIGHT);
        AnalyticsTracker.sendEvent("Promo Code Validation Failed", "Promo Code Validation Failed", "");
        CartUtils.getInstance().getAppliedCoupon();
        builder.setTitle("Oops!");
        builder.setMessage(message);
        builder.setCancelable(false);
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                finish();
            }
        });
        builder.show();
    }

    /**
     * The session is no longer valid: the user logs in again and comes back to redirectTo.
     */
    void redirectToLogin(String redirectTo) {
        // Log In passes redirectTo on to LoginRedirectClickListener; No goes through
        // CancelClickListener.
        AlertDialog.Builder builder = new AlertDialog.Builder(this, AlertDialog.THEME_HOLO_LIGHT);
        builder.setTitle(getResources().getString(R.string.oops_title));
        builder.setMessage(getResources().getString(R.string.msg_user_session_expired));
        builder.setCancelable(false);
        builder.setPositiveButton("Log In", new LoginRedirectClickListener(this, redirectTo));
        builder.setNegativeButton("No", new CancelClickListener(this));
        builder.show();
    }

    /**
     * The chosen delivery slot is gone; OK takes the user back to the cart with the slots left.
     */
    void timeUnavailableDialog(String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, AlertDialog.THEME_HOLO_LIGHT);
        builder.setMessage(message);
        builder.setCancelable(false);
        builder.setPositiveButton("OK", new CartNavigationClickListener(this));
        builder.show();
    }

    /**
     * Shows the amount to pay for the order the server has just placed again.
     */
    void compareCartAfterRemovingDish() {
        ((TextView) findViewById(R.id.payment_title)).setText(String.format("Pay %s", getResources().getString(R.string.rs) + " " + AppUtils.roundToIntString(amount)));
    }

    /**
     * One-step stored-card payment: the card is selected with its row as the marker, then payment
     * starts at once.
     */
    void processStoredCard(StoredCard storedCard, View view) {
        selectStoredCard(storedCard, view);
        startSelectedPayment();
    }

    /**
     * These static helpers let other classes in this package trigger this activity's dialogs and
     * results. paytmStatusJsonFor is the only way out of the class for the private
     * buildPaytmStatusJson.
     */
    static void showLoginRedirect(ChoosePaymentTypeActivity activity, String redirectTo) {
        activity.redirectToLogin(redirectTo);
    }

    static void showSessionExpired(ChoosePaymentTypeActivity activity, String message) {
        activity.sessionsExpiredAlert(message);
    }

    static void showUnavailableDishes(ChoosePaymentTypeActivity activity, List<OrderedDish> dishes, String message) {
        activity.dishesNotAvail(dishes, message);
    }

    static void showSlotError(ChoosePaymentTypeActivity activity, String message) {
        activity.timeUnavailableDialog(message);
    }

    static void showOrderError(ChoosePaymentTypeActivity activity, String message) {
        activity.quantityUnavailableAlert(message);
    }

    static void showReferralVoucher(ChoosePaymentTypeActivity activity, String message, Referral referral) {
        activity.referralOrderAlert(message, referral);
    }

    static String paytmStatusJsonFor(ChoosePaymentTypeActivity activity, String status, JSONObject payload) {
        return activity.buildPaytmStatusJson(status, payload);
    }

    /**
     * A placed order opens OrderPlaced and closes this screen, so back doesn't return to payment.
     */
    static void onOrderSuccess(ChoosePaymentTypeActivity activity) {
        activity.startActivity(new Intent(activity, OrderPlaced.class));
        activity.finish();
    }

    /**
     * Shows the "payment failed" dialog, type 1 in showPaymentResultDialog.
     */
    static void onOrderFailure(ChoosePaymentTypeActivity activity) {
        activity.showPaymentResultDialog(1);
    }

    /**
     * Callable from any thread; the dismiss runs on the main thread and only when the dialog is
     * showing.
     */
    private void dismissProgressOnUiThread() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        });
    }

    /**
     * Callable from any thread; the dialog is not shown once the activity is closing.
     */
    private void showProgressOnUiThread() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (progressDialog != null && !isFinishing()) {
                    progressDialog.show();
                }
            }
        });
    }

    /**
     * Modal dialog whose Retry goes through RetryPaymentClickListener and whose Cancel closes this
     * screen.
     */
    private void showRetryDialog(String msg, String title) {
        AlertDialog.Builder errBuilder = new AlertDialog.Builder(this, AlertDialog.THEME_HOLO_LIGHT);
        errBuilder.setTitle(title);
        errBuilder.setMessage(msg);
        errBuilder.setCancelable(false);

        errBuilder.setPositiveButton(getString(R.string.retry), new RetryPaymentClickListener(this));

        errBuilder.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
                finish();
            }
        });
        errBuilder.show();
    }

    private void renderStoredCards() {
        if (storedCardsLayout != null) {
            // Old rows are removed first, so redrawing after a retry does not duplicate cards.
            storedCardsLayout.removeAllViews();

            if (storedCards != null) {
                for (final StoredCard storedCard : storedCards) {
                    // Inflated with attachToRoot false so the container's layout params apply,
                    // then added to the container by hand below.
                    final View view = LayoutInflater.from(activityRef).inflate(R.layout.row_payment_cards,
                            storedCardsLayout, false);
                    ImageView cardTypeImage = view.findViewById(R.id.card_row_image_type);
                    final ImageView cardCheckIcon = view.findViewById(R.id.stored_cards_selection);
                    final ImageView cardArrowIcon = view.findViewById(R.id.stored_cards_arrow);
                    TextView cardNameView = view.findViewById(R.id.row_cart_name);
                    TextView cardNumberView = view.findViewById(R.id.row_cart_number);
                    final EditText cardCvvText = view.findViewById(R.id.stored_cards_cvv);

                    final LinearLayout detailsView = view.findViewById(R.id.row_details_view);

                    // The icon comes from the issuer the SDK finds for the card's BIN; with no
                    // icon the layout's default image stays.
                    Drawable cardIcon = AppUtils.getCardIcon(activityRef, new PayuUtils().getIssuer(storedCard.getCardBin()));
                    if (cardIcon != null)
                        cardTypeImage.setImageDrawable(cardIcon);
                    cardNameView.setText(storedCard.getCardName());
                    cardNumberView.setText(storedCard.getMaskedCardNumber());

                    // AMEX cards get a four-character CVV limit; other cards keep the limit set in
                    // the layout.
                    if ("AMEX".equalsIgnoreCase(storedCard.getCardType()))
                        cardCvvText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(4) });

                    cardCvvText.addTextChangedListener(new CvvTextWatcher(activityRef, cardCvvText, storedCard, detailsView, cardArrowIcon));

                    // One-click cards, and cards of type "SMAE", hide the arrow.
                    if ((oneClickFlag == 1 && storedCard.getEnableOneClickPayment() == 1) || storedCard.getCardType().equals("SMAE")) {
                        cardArrowIcon.setVisibility(View.GONE);
                    }

                    // The same rule onCreate uses for adding a new card: rows stay usable unless a
                    // coupon restriction leaves "card" out.
                    if (AppUtils.isEmpty(modeOfPayment) || !modeOfPayment.equalsIgnoreCase("yes") ||
                            isModeEnabled(cardKey, paymentModes)) {
                        view.setEnabled(true);
                        view.setAlpha(1);
                    } else {
                        view.setEnabled(false);
                        view.setAlpha(0.5f);
                    }

                    view.setOnClickListener(new StoredCardClickListener(activityRef, storedCard, cardCheckIcon, detailsView, cardArrowIcon, view));

                    storedCardsLayout.addView(view);
                }
            }
        }
    }

    /**
     * Pays with the option held in SelectedPaymentOptions: it stamps orderJson for that type and
     * posts an initPayment request whose callback carries the flow on. Resetting cardPostData and
     * isCardPayment first keeps a previous attempt from leaking into this one.
     */
    private void startSelectedPayment() {
        cardPostData = null;
        isCardPayment = false;
        switch (SelectedPaymentOptions.getType()) {
            case typeCod:
                // COD needs a network connection and an order. Offline shows a full-screen dialog
                // driven by retryListener; a null orderJson does nothing.
                if (networkMonitor.isConnected()) {
                    if(orderJson!=null){
                        try {
                            HashMap<String, String> userdetails = sessionPrefs.getUserDetails();
                            String accessToken = userdetails.get("accessToken");
                            String cookie = userdetails.get("cookie");


                            progressDialog.setMessage(getResources().getString(R.string.proceed_to_check_out));
                            // order_id and txnid both carry userLocality, and amount copies
                            // total_price ("" when missing).
                            orderJson.put("order_id", AppController.getInstance().userLocality);
                            orderJson.put("txnid", AppController.getInstance().userLocality);
                            orderJson.put("mode", "COD");
                            orderJson.put("mihpayid", "COD");
                            orderJson.put("amount", orderJson.optString("total_price"));
                            orderJson.put("status", "COD");
                            orderJson.put("payment_type", "COD");
                            orderJson.put("payment_method", "COD");
                            orderJson.put("pg", "COD");
                            orderJson.put("gateway", "");
                            if (ChoosePaymentTypeActivity.this != null && isFinishing() || isFinishing()) {
                                return;
                            } else {
                                progressDialog.show();
                                HashMap<String, String> userDetails = sessionPrefs.getUserDetails();
                                JSONObject initPayload = new JSONObject();
                                try {
                                    initPayload.put("order_id", AppController.getInstance().userLocality);
                                    initPayload.put("resrv_id", AppController.getInstance().restaurantId);
                                    // COD sends StringUtils.getPaymentRequest() with no gateway
                                    // data, while card and net banking send their PayU post data.
                                    initPayload.put("payment_request", StringUtils.getPaymentRequest());
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }

                                ApiRequests.initPayment(this, codListener,initPayload.toString());
                            }


                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    AppUtils.createFullScreenDialog(activityRef, retryListener).show();
                }

                break;
            default:
                if(SelectedPaymentOptions.getType()==typeCard){
                isCardPayment = true;
                // The payment hash is set again, because the new-card screen or an earlier attempt
                // may have changed paymentParams.
                paymentParams.setHash(payuHashes.getPaymentHash());  // setting the latest hash..
                StoredCard storedCard = SelectedPaymentOptions.getStroedCard();

                if (storedCard != null) {

                    // make post param for selected card
                    paymentParams.setCardToken(storedCard.getCardToken());
                    paymentParams.setNameOnCard(storedCard.getNameOnCard());
                    paymentParams.setCardName(storedCard.getCardName());
                    paymentParams.setExpiryMonth(storedCard.getExpiryMonth());
                    paymentParams.setExpiryYear(storedCard.getExpiryYear());

                    // "default" marks no one-click hash. It is replaced by the card's own hash
                    // only when one-click is on, the card is one-tap and the hashes were fetched;
                    // otherwise the CVV path below is used.
                    String merchantHash = "default";

                    if (oneClickFlag == 1 && storedCard.getOneTapCard() ==
                            1 && oneClickHashes != null) {
                        merchantHash = storedCard.getMerchantHash();
                    }

                    if (merchantHash == null) {
                        Toast.makeText(activityRef, "We found a problem in the card which you are chosen. Please choose some other options to proceed payment", Toast.LENGTH_LONG).show();
                    } else {
                        if (storedCard.getEnableOneClickPayment() == 1 && !merchantHash.contentEquals("default")) {
                            paymentParams.setCardCvvMerchant(merchantHash);
                        } else if(storedCard.getCvv() != null && !"".equals(storedCard.getCvv())){
                            paymentParams.setCvv(storedCard.getCvv());
                        } else {
                            paymentParams.setCardCvvMerchant(storedCard.getMerchantHash());
                        }

                        // The card's own one-click setting replaces the activity-wide value for
                        // this request.
                        paymentParams.setEnableOneClickPayment(storedCard.getEnableOneClickPayment());

                        try {
                            cardPostData = new PaymentPostParams(paymentParams, PayuConstants.CC).getPaymentPostParams();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                SelectedPaymentOptions.getNetBanking();

                // No selected card, a null merchant hash or a failed build leaves no post data,
                // and the method returns with no further message.
                if (cardPostData == null) {
                    return;
                }
                // A build error shows its message as a toast and stops before any request.
                if (cardPostData.getCode() == PayuErrors.NO_ERROR) {
                    payuConfig.setData(cardPostData.getResult());
                    payuConfig.setEnvironment(PayuConstants.PRODUCTION_ENV);
                    if (networkMonitor.isConnected()) {
                        if(orderJson!=null){
                            try {
                                HashMap<String, String> userdetails = sessionPrefs.getUserDetails();

                                progressDialog.setMessage(getResources().getString(R.string.proceed_to_check_out));

                                orderJson.put("order_id", AppController.getInstance().userLocality);
                                orderJson.put("txnid", AppController.getInstance().userLocality);
                                orderJson.put("mode", "PAYU");
                                orderJson.put("mihpayid", "PAYU");
                                orderJson.put("amount", orderJson.optString("total_price"));
                                orderJson.put("status", "PAYU");
                                orderJson.put("payment_type", "STORE CARD");
                                orderJson.put("payment_method", "PAYU");
                                orderJson.put("pg", "PAYU");
                                orderJson.put("gateway", "");

                                if (ChoosePaymentTypeActivity.this!=null && isFinishing()) {
                                    return;
                                } else {
                                    // The SDK post data built above is turned into the
                                    // payment_request sent to the backend.
                                    String payudata = payuConfig.getData();
                                    if (!isFinishing()) {
                                        progressDialog.show();
                                        HashMap<String, String> userDetails = sessionPrefs.getUserDetails();
                                        JSONObject initPayload = new JSONObject();
                                        try {
                                            initPayload.put("order_id", AppController.getInstance().userLocality);
                                            initPayload.put("resrv_id", AppController.getInstance().restaurantId);
                                            initPayload.put("payment_request", StringUtils.toPaymentRequest(payudata));
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }

                                        ApiRequests.initPayment(this, storedCardListener,initPayload.toString());
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } else {
                        AppUtils.createFullScreenDialog(activityRef, retryListener).show();
                    }
                } else {
                    Toast.makeText(this, cardPostData.getResult(), Toast.LENGTH_LONG).show();
                }
            }
                else if (SelectedPaymentOptions.getType() == typeNetBanking) {

                    if (networkMonitor.isConnected()) {
                        HashMap<String, String> userdetails = sessionPrefs.getUserDetails();
                        paymentData.getHashes().get(0);
                        String accessToken = userdetails.get("accessToken");
                        String cookie = userdetails.get("cookie");

                        try {
                            // These first values, status PAYMENT_INITIATED and pg COD, are
                            // overwritten below once the post data is valid, except "hashes",
                            // which stays "true". If the build fails, the first set remains on
                            // orderJson.
                            orderJson.put("order_id", AppController.getInstance().userLocality);
                            orderJson.put("txnid", AppController.getInstance().userLocality);
                            orderJson.put("mode", "PAYU");
                            orderJson.put("mihpayid", "PAYU");
                            orderJson.put("amount", orderJson.optString("total_price"));
                            orderJson.put("status", "PAYMENT_INITIATED");
                            orderJson.put("payment_type", "NB");
                            orderJson.put("payment_method", "PAYU");
                            orderJson.put("pg", "COD");
                            orderJson.put("gateway", "");
                            orderJson.put("hashes", "true");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        paymentParams.setHash(payuHashes.getPaymentHash());
                        PaymentDetails details = SelectedPaymentOptions.getNetBanking();
                        try {
                            if (details != null) {
                                // With no bank selected the request goes out without a bank code;
                                // PaymentPostParams then reports the problem through its result
                                // code.
                                paymentParams.setBankCode(details.getBankCode());
                            }
                            netBankingPostData = new PaymentPostParams(paymentParams, PayuConstants.NB).getPaymentPostParams();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (netBankingPostData.getCode() == PayuErrors.NO_ERROR) {
                            payuConfig.setData(netBankingPostData.getResult());
                            payuConfig.setEnvironment(PayuConstants.PRODUCTION_ENV);
                            if (networkMonitor.isConnected()) {
                                if(orderJson!=null){
                                    try {
                                        HashMap<String, String> userdetails1 = sessionPrefs.getUserDetails();

                                        progressDialog.setMessage(getResources().getString(R.string.proceed_to_check_out));
                                        orderJson.put("order_id", AppController.getInstance().userLocality);
                                        orderJson.put("txnid", AppController.getInstance().userLocality);
                                        orderJson.put("mode", "PAYU");
                                        orderJson.put("mihpayid", "PAYU");
                                        orderJson.put("amount", orderJson.optString("total_price"));
                                        orderJson.put("status", "PAYU");
                                        orderJson.put("payment_type", "NB");
                                        orderJson.put("payment_method", "PAYU");
                                        orderJson.put("pg", "PAYU");
                                        orderJson.put("gateway", "");

                                        if (ChoosePaymentTypeActivity.this!=null && isFinishing()) {
                                            return;
                                        } else {
                                            String payudata = payuConfig.getData();
                                            if (!isFinishing()) {
                                                progressDialog.show();
                                                HashMap<String, String> userDetails = sessionPrefs.getUserDetails();
                                                JSONObject initPayload = new JSONObject();
                                                try {
                                                    initPayload.put("order_id", AppController.getInstance().userLocality);
                                                    initPayload.put("resrv_id", AppController.getInstance().restaurantId);
                                                    initPayload.put("payment_request", StringUtils.toPaymentRequest(payudata));
                                                } catch (JSONException e) {
                                                    e.printStackTrace();
                                                }

                                                ApiRequests.initPayment(this, netBankingListener,initPayload.toString());

                                            }
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }

                            } else {
                                // The inner offline case uses retryListener, while the outer one
                                // further down uses connectionRetryListener.
                                AppUtils.createFullScreenDialog(activityRef, retryListener).show();
                            }
                        } else {
                            Toast.makeText(this, netBankingPostData.getResult(), Toast.LENGTH_LONG).show();
                        }
                    } else {
                        AppUtils.createFullScreenDialog(this, connectionRetryListener).show();
                    }
                } else if(SelectedPaymentOptions.getType()==3){
                // Wallet details come from the payment data, and the backend request is built from
                // them with StringUtils.toPaytmRequest.
                this.paytmData = paymentData.getPaytm_details();
                if (!isFinishing()) {
                    progressDialog.show();
                    HashMap<String, String> userDetails = sessionPrefs.getUserDetails();
                    JSONObject paytmPayload = new JSONObject();
                    try {
                        paytmPayload.put("order_id", AppController.getInstance().userLocality);
                        paytmPayload.put("resrv_id", AppController.getInstance().restaurantId);
                        paytmPayload.put("payment_request", StringUtils.toPaytmRequest(paytmData));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    ApiRequests.initPayment(this, paytmListener,paytmPayload.toString());
                }
            }
                    break;
                }
    }

    /**
     * Builds the post data for the selected bank or stored card, using the same stored-card rules
     * as startSelectedPayment, and opens the SDK's PaymentsActivity, whose result returns under
     * PAYU_REQUEST_CODE.
     */
    private void launchPaymentsActivity() {
        switch (SelectedPaymentOptions.getType()) {
            case typeNetBanking: {
                PaymentDetails details = SelectedPaymentOptions.getNetBanking();
                if (details != null) {
                    paymentParams.setBankCode(details.getBankCode());
                    try {
                        // The net banking post data goes into cardPostData, which the common
                        // launch step below reads.
                        cardPostData = new PaymentPostParams(paymentParams, PayuConstants.NB).getPaymentPostParams();
                        System.out.println("postData::::payu::::::" + netBankingPostData);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            }
            case typeCard: {
                StoredCard storedCard = SelectedPaymentOptions.getStroedCard();
                if (storedCard != null) {
                    paymentParams.setCardToken(storedCard.getCardToken());
                    paymentParams.setNameOnCard(storedCard.getNameOnCard());
                    paymentParams.setCardName(storedCard.getCardName());
                    paymentParams.setExpiryMonth(storedCard.getExpiryMonth());
                    paymentParams.setExpiryYear(storedCard.getExpiryYear());

                    String merchantHash = "default";

                    if (oneClickFlag == 1 && storedCard.getOneTapCard() == 1 && oneClickHashes != null) {
                        merchantHash = storedCard.getMerchantHash();
                    }

                    if (merchantHash == null) {
                        Toast.makeText(activityRef, "We found a problem in the card which you are chosen. Please choose some other options to proceed payment", Toast.LENGTH_LONG).show();
                    } else {
                        if (storedCard.getEnableOneClickPayment() == 1 && !merchantHash.contentEquals("default")) {
                            paymentParams.setCardCvvMerchant(merchantHash);
                        } else if (storedCard.getCvv() != null && !"".equals(storedCard.getCvv())) {
                            paymentParams.setCvv(storedCard.getCvv());
                        } else {
                            paymentParams.setCardCvvMerchant(storedCard.getMerchantHash());
                        }

                        paymentParams.setEnableOneClickPayment(storedCard.getEnableOneClickPayment());

                        try {
                            cardPostData = new PaymentPostParams(paymentParams, PayuConstants.CC).getPaymentPostParams();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                break;
            }
            default:
                break;
        }
        // cardPostData is not cleared in this method, so when the switch builds nothing the value
        // left by the last startSelectedPayment is launched. COD never launches.
        if (SelectedPaymentOptions.getType() != typeCod && cardPostData != null) {
            if (cardPostData.getCode() == PayuErrors.NO_ERROR) {
                payuConfig.setData(cardPostData.getResult());
                Intent intent = new Intent(this, PaymentsActivity.class);
                intent.putExtra("payuConfig", payuConfig);
                intent.putExtra("store_one_click_hash", oneClickFlag);
                intent.putExtra("sms_permission", smsPermission);
                startActivityForResult(intent, PayuConstants.PAYU_REQUEST_CODE);
            } else {
                Toast.makeText(this, cardPostData.getResult(), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Handles the initPayment reply for net banking. Like the other listener fields it is created
     * with the instance, before onCreate runs.
     */
    ResponseCallback netBankingListener = new PayuInitCallback(this);

    ResponseCallback cardListener = new ResponseCallback() {
        @Override
        public void onError(String message) {

        }

        @Override
        public void onResponse(String json, String status) {

        }
    };

    /**
     * Handles the initPayment reply for stored-card payments.
     */
    ResponseCallback storedCardListener = new StoredCardInitCallback(this);

    /**
     * Handles the initPayment reply for the wallet option.
     */
    ResponseCallback paytmListener = new PaytmInitCallback(this);

    /**
     * Handles each submitPaymentStatus reply; submitPaymentStatus can run again from here or from
     * a retry.
     */
    ResponseCallback paymentStatusListener = new PaymentStatusCallback(this);

    /**
     * Handles the initPayment reply for cash on delivery.
     */
    ResponseCallback codListener = new PaymentInitCallback(this);

    ResponseCallback cardPaymentListener = new ResponseCallback() {
        @Override
        public void onError(String message) {

        }

        @Override
        public void onResponse(String json, String status) {

        }
    };

    ResponseCallback hashListener = new ResponseCallback() {
        @Override
        public void onError(String message) {

        }

        @Override
        public void onResponse(String json, String status) {

        }
    };

    ResponseCallback codOrderListener = new CodOrderCallback(this);

    /**
     * Full-screen offline dialog listener for the payment starts in startSelectedPayment.
     */
    private RefreshCallback retryListener = new PaymentRefreshCallback(this);

    /**
     * Full-screen offline dialog listener for submitPaymentResult and for starting net banking
     * with no connection.
     */
    RefreshCallback connectionRetryListener = new ReloadRefreshCallback(this);
}
