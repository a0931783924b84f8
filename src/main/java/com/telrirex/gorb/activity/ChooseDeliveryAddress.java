/*
 * Runs the checkout step where the user picks a delivery address and the shared cart becomes an
 * order. On start it loads the user's saved addresses from the server. Once any exist, it shows
 * them and reserves the cart items; pressing proceed builds a PlaceOrderRequest from the cart map
 * and posts it. The create-order reply then branches: a zero total goes through payment initiation
 * and confirmation as a free meal, and a paid total hands the serialised order to a payment-type
 * screen. Slot, promo and referral failures go back to the caller as result codes 111, 112 and
 * 113. Values pass between these steps through AppController fields and one shared preference, so
 * each later request reads what an earlier reply stored.
 */
package com.telrirex.gorb.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.location.Location;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.appsflyer.AppsFlyerLib;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.telrirex.gorb.R;
import com.telrirex.gorb.adapters.AddressListAdapter2;
import com.telrirex.gorb.analytics.AnalyticsTracker;
import com.telrirex.gorb.app.AppController;
import com.telrirex.gorb.callbacks.RefreshCallback;
import com.telrirex.gorb.connectivity.ConnectivityChecker;
import com.telrirex.gorb.dialog.ConnectionLostDialog;
import com.telrirex.gorb.entities.Chef;
import com.telrirex.gorb.entities.Dish;
import com.telrirex.gorb.entities.HCDishes;
import com.telrirex.gorb.entities.PaymentInitResponse;
import com.telrirex.gorb.entities.placeorder.CouponAmountAddressCareer;
import com.telrirex.gorb.entities.placeorder.Order;
import com.telrirex.gorb.entities.placeorder.OrderedDish;
import com.telrirex.gorb.entities.placeorder.PaymentData;
import com.telrirex.gorb.entities.placeorder.PlaceOrderRequest;
import com.telrirex.gorb.entities.placeorder.PlaceOrderResponse;
import com.telrirex.gorb.entities.refferal.Referral;
import com.telrirex.gorb.entities.slot.SlotCapacity;
import com.telrirex.gorb.entities.slot.SlotResponse;
import com.telrirex.gorb.entities.user.UserAddressBody;
import com.telrirex.gorb.entities.user.UserAddressResponse;
import com.telrirex.gorb.entities.user.UserChooseAddress;
import com.telrirex.gorb.location.AddressState;
import com.telrirex.gorb.network.ApiRequests;
import com.telrirex.gorb.network.HttpRequestTask;
import com.telrirex.gorb.network.ResponseCallback;
import com.telrirex.gorb.prefs.SessionPreferences;
import com.telrirex.gorb.utils.Analytics;
import com.telrirex.gorb.utils.AppUtils;
import com.telrirex.gorb.utils.CartUtils;
import com.telrirex.gorb.utils.StringUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Expects a CouponAmountAddressCareer under "coupon_amount_address" in its start intent.
 * applySelectedAddress, placeOrder and reserveCartItems all dereference it, so that extra must be
 * present before an address list is shown or proceed is pressed.
 */
public class ChooseDeliveryAddress extends BaseActivity {

    Toolbar toolbar;
    TextView toolbarTitle;
    ImageView backButton;
    Button addAddressButton;
    TextView savedAddressTitle;
    ListView addressList;
    RelativeLayout proceedLayout;
    ProgressDialog progressDialog;
    AddressListAdapter2 addressAdapter;
    UserAddressBody addressBody;
    /**
     * A value of 0 makes placeOrder add the COD fields and post the order. Any other value, set to
     * 1 only in the paid branch of placeOrderCallback, makes placeOrder just rebuild orderRequest
     * and orderJson without sending anything.
     */
    int paymentType;
    /**
     * Rebuilt from scratch by both placeOrder and reserveCartItems. The paid branch serialises
     * whichever was built last, which is placeOrder's because that branch calls it right before
     * serialising.
     */
    PlaceOrderRequest orderRequest;
    /**
     * Assigned from AppController's hcDishes field, so it is the same map object, keyed by dish
     * id. Every removal made in this class changes the app-wide cart.
     */
    HashMap<String, HCDishes> cartDishes;
    /**
     * Progress dialog for the free-meal payment initiation and confirmation steps, kept apart from
     * progressDialog, which covers address loading and order creation.
     */
    Dialog loadingDialog;
    /**
     * Request code for AddNewAddressActivity; onActivityResult only accepts a returned address
     * list under this code.
     */
    private final int addressRequestCode = 5000;
    /**
     * Taken from the start intent in onCreate. applySelectedAddress stores the chosen address in
     * it, and it is forwarded to the payment-type screen.
     */
    CouponAmountAddressCareer couponAmountAddress = null;
    /**
     * Filled from the create-order reply when it reports status 100, then returned to the caller
     * under "SlotTimeData".
     */
    List<SlotCapacity> slotCapacities = new ArrayList<>();
    /**
     * Serves both as the request code for the payment-type screen and as the result code for slot
     * problems. onActivityResult depends on this double use to forward that screen's outcome.
     */
    int slotResultCode = 111;
    final int promoResultCode = 112;
    final int referralResultCode = 113;
    /**
     * Set by placeOrder and reserveCartItems: cartSize is the summed dish quantity, and cartAmount
     * is the paid amount from couponAmountAddress.
     */
    String cartSize = null;
    String cartAmount = null;
    private Context context;
    private ConnectivityChecker connectivity;
    /**
     * These address parts are copied from the row the user taps in showAddressList and are read
     * only by reserveCartItems.
     */
    String addressAlias;
    String addressType;
    String city;
    String country;
    String locality;
    String pincode;
    String flatNo;
    /**
     * The last PlaceOrderRequest serialised with Gson; in the COD case it is the body posted to
     * the create-order endpoint.
     */
    private String orderJson;
    /**
     * Filled from the session's user details in fetchAddresses.
     */
    String accessToken;
    String cookie;
    SessionPreferences sessionManager;
    TextView chooseActionText;
    /**
     * Holds the unavailable-dishes dialog from reserveCartCallback, so that a repeated failure
     * dismisses the earlier dialog before showing a new one.
     */
    AlertDialog alertDialog;

    /**
     * Stays null until the server reply or the add-address screen supplies a list. Null and empty
     * are treated alike: both send the user to add an address or close this screen.
     */
    List<UserChooseAddress> chooseAddressList = null;

    /**
     * Callback getting executed when an details are submitted to the server to create a order.
     */
    ResponseCallback placeOrderCallback = new ResponseCallback() {

        // Checks two status values in turn. The JSON "status" field must read 200 before any
        // branch runs, and the branches below then switch on the statuscode argument passed in by
        // the request task. A reply can therefore pass the first check and still land in a failure
        // branch such as 406 or 111.
        @Override
        public void onResponse(final String response, final String statuscode) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // A null response only shows a toast; progressDialog is not dismissed on this
                    // path.
                    if (response != null) {

                        JSONObject jsonObject = null;
                        try {
                            jsonObject = new JSONObject(response);
                            // A "status" field other than 200 leads to the invalid-response toast
                            // at the end. A missing field or unparsable body throws JSONException,
                            // which is only printed.
                            if (jsonObject.getString("status").equalsIgnoreCase("200")) {
                                progressDialog.dismiss();

                                System.out.println("Order Response::::111 " + response);
                                final com.telrirex.gorb.entities.placeorder.PlaceOrderResponse orderResponse;
                                // The date pattern only affects Date-typed fields that
                                // PlaceOrderResponse may declare; the rest of the body maps by
                                // field name.
                                Gson gson = new GsonBuilder().setDateFormat("MM/dd/yyyy HH:mm:ss").create();
                                orderResponse = gson.fromJson(response, com.telrirex.gorb.entities.placeorder.PlaceOrderResponse.class);
                                if (statuscode.equalsIgnoreCase("200")) {
                                    // Coupon analytics fire only when a coupon is applied in
                                    // CartUtils; an order without one skips them.
                                    if (CartUtils.getCoupon() != null) {
                                        AnalyticsTracker.sendEvent("Promo code is successfully validated from Address screen", "Promo code is successfully validated from Address screen", "Promo code is successfully validated from Address screen");

                                        Map<String, String> properties = new HashMap<>();
                                        properties.put("CODE", CartUtils.getCoupon().getAppliedCoupon());
                                        Analytics.trackEvent("Promo Code Validation Successful", properties);
                                        Analytics.trackEvent("Promo Code Validation Successful");
                                    }
                                    // Stores the reply's date in deliveryPincode and its order_id
                                    // in userLocality. userLocality is later sent as order_id to
                                    // payment initiation and as both order_id and txnid to payment
                                    // confirmation.
                                    AppController.getInstance().deliveryPincode = orderResponse.getBody().getDate();
                                    AppController.getInstance().userLocality = orderResponse.getBody().getOrder_id();

                                    PaymentData paymentData = orderResponse.getBody().getData();
                                    // The restriction key is only printed; nothing below branches
                                    // on it.
                                    String restriontionKey = paymentData != null ? paymentData.getRestriction() : null;
                                    System.out.println("restriontionKey:::" + restriontionKey);
                                    // Records whether the cart total could be turned into an
                                    // integer. A failed conversion must not be mistaken for a zero
                                    // total, which would wrongly take the free-meal path.
                                    boolean conversionFailed = false;
                                    int amt = 0;
                                    if (paymentData != null) {
                                        // Formats the cart total, converts it to an integer string
                                        // and parses it. For example, if the integer string comes
                                        // out as "0", amt is 0. If either helper or parseInt
                                        // throws, amt stays 0 but conversionFailed is set.
                                        try {
                                            String price = StringUtils.formatAmount(CartUtils.getCartTotal());
                                            String integer_price = StringUtils.toIntegerString(price);
                                            amt = Integer.parseInt(integer_price);
                                        } catch (Exception ex) {
                                            ex.printStackTrace();
                                            conversionFailed = true;
                                        }
                                        Log.d("free meal price", String.valueOf(amt));
                                        // Takes the free-meal path only for a real zero. With amt
                                        // 0 and no failure it initiates payment here; a positive
                                        // amount or a failed conversion falls to the else branch
                                        // and the payment-type screen.
                                        if(amt == 0 && !conversionFailed) {
                                            loadingDialog = AppUtils.createProgressDialog(ChooseDeliveryAddress.this, getResources().getString(R.string.initiating_payment));
                                            // Skips the dialog and the request if the activity is
                                            // already finishing, since showing a dialog on a
                                            // finishing activity can fail. In that case no payment
                                            // is initiated.
                                            if (!isFinishing()) {
                                                loadingDialog.show();
                                                JSONObject paymentInitPayload = new JSONObject();
                                                try {
                                                    // The order id comes from userLocality, stored just
                                                    // above, and the reservation id from restaurantId,
                                                    // which reserveCartCallback stored earlier.
                                                    paymentInitPayload.put("order_id", AppController.getInstance().userLocality);
                                                    paymentInitPayload.put("resrv_id", AppController.getInstance().restaurantId);
                                                    paymentInitPayload.put("payment_request", StringUtils.getPaymentRequest());
                                                } catch (JSONException ex) {
                                                    ex.printStackTrace();
                                                }
                                                ApiRequests.initPayment(ChooseDeliveryAddress.this, paymentInitCallback, paymentInitPayload.toString());
                                            }
                                        } else {
                                            // Paid path: hands the server's payment data, the
                                            // coupon/address carrier and a fresh order JSON to the
                                            // payment-type screen.
                                            Intent intent = new Intent(ChooseDeliveryAddress.this, ChoosePaymentTypeActivity.class);
                                            progressDialog.dismiss();
                                            intent.putExtra("paymentData", paymentData);
                                            // Switching paymentType to 1 before calling placeOrder
                                            // makes it rebuild orderRequest without the COD fields
                                            // and without posting again. placeOrder still re-shows
                                            // progressDialog, which onPause dismisses once the
                                            // payment screen covers this one.
                                            paymentType = 1;
                                            placeOrder();
                                            Gson gson2 = new Gson();
                                            String newOrderString = gson2.toJson(orderRequest);
                                            System.out.println("New Json String:::::::"+newOrderString);
                                            intent.putExtra("coupon_amount_address", couponAmountAddress);
                                            intent.putExtra("orderString", newOrderString);
                                            // Started with slotResultCode as the request code, so
                                            // onActivityResult can recognise this screen's answer
                                            // and forward slot, promo or referral results to the
                                            // caller.
                                            startActivityForResult(intent, slotResultCode);
                                        }
                                    } else {
                                        // With no payment data the user stays here; progressDialog
                                        // was already dismissed above.
                                        Log.d("debug","Payment params we are received empty object from api");
                                    }
                                } else if (statuscode.equalsIgnoreCase("103")) {
                                    // Status 103 means the session expired. OK opens Login with a
                                    // redirect marker, and this activity stays in the back stack.
                                    final String redirect_to = "CART_PAGE";
                                    AlertDialog.Builder alertDialog = new AlertDialog.Builder(ChooseDeliveryAddress.this, AlertDialog.THEME_HOLO_LIGHT);
                                    alertDialog.setTitle(getResources().getString(R.string.oops_title));
                                    alertDialog.setMessage(getResources().getString(R.string.msg_user_session_expired));
                                    alertDialog.setCancelable(false);
                                    alertDialog.setPositiveButton(("Ok"), new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            Intent intent = new Intent(ChooseDeliveryAddress.this, Login.class);
                                            intent.putExtra("redirect_to", redirect_to);
                                            startActivity(intent);
                                        }
                                    });
                                    alertDialog.show();

                                } else if (statuscode.equalsIgnoreCase("406")) {
                                    // Status 406 lists dishes whose available quantity changed.
                                    // The dialog is shown only when that list is present;
                                    // otherwise nothing visible happens, because progressDialog is
                                    // already dismissed.
                                    if (orderResponse.getBody().getOrdered_dish_list() != null) {
                                        final List<OrderedDish> orderedDishList = orderResponse.getBody().getOrdered_dish_list();
                                        AlertDialog.Builder builder = new AlertDialog.Builder(ChooseDeliveryAddress.this);
                                        builder.setTitle("Update Cart");
                                        builder.setMessage(orderResponse.getMessage());
                                        builder.setCancelable(false);

                                        AnalyticsTracker.sendEvent("Cart Summary", "Proceeded with Checkout", "Items Not Available");
                                        Map<String, String> params = new HashMap<>();
                                        params.put("Reason", "Items Not Available");
                                        Analytics.trackEvent("Checkout Failed", params);


                                        builder.setPositiveButton("Update", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                // Adjusts each listed dish to what the server can
                                                // supply. For example, a dish returned with
                                                // available quantity "2" keeps its cart entry at
                                                // quantity 2, while one returned with "" or "0" is
                                                // reset and removed from the cart.
                                                for (int i = 0; i < orderedDishList.size(); i++) {
                                                    OrderedDish orderedDish = orderedDishList.get(i);

                                                    int dishQty = 0;
                                                    // An empty available quantity counts as 0, which
                                                    // sends that dish to the removal branch.
                                                    if (!AppUtils.isEmpty(orderedDish.getAvailable_dish_quantity())) {
                                                        dishQty = Integer.parseInt(orderedDish.getAvailable_dish_quantity());
                                                    }

                                                    // Requires every dish_id in the server's list to be
                                                    // a key in cartDishes, since the lookup result is
                                                    // dereferenced directly.
                                                    Dish dish = cartDishes.get(orderedDish.getDish_id()).getDish_details();
                                                    if (dishQty > 0) {
                                                        dish.setDishQuantity(dishQty);
                                                        dish.setDish_available_quantity(orderedDish.getAvailable_dish_quantity());
                                                    } else {
                                                        dish.setDishQuantity(1);
                                                        dish.setSelected_slot(null);
                                                        // Removal happens in a plain for loop over the
                                                        // server's list rather than while iterating
                                                        // cartDishes, so it does not disturb any iterator of
                                                        // the cart map.
                                                        cartDishes.remove(dish.getDish_id());

                                                    }

                                                }

                                                // If no dish is left, the whole session is cleared
                                                // and the landing screen starts as a new task.
                                                // Either way this screen then finishes with
                                                // RESULT_OK.
                                                if (cartDishes.size() == 0) {
                                                    AppUtils.clearSession();
                                                    Intent intent = new Intent(ChooseDeliveryAddress.this, LandingActivity.class);
                                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                                    startActivity(intent);
                                                }
                                                setResult(Activity.RESULT_OK);
                                                finish();
                                            }
                                        });

                                        builder.show();

                                    }
                                } else if (statuscode.equalsIgnoreCase("201")) {

                                    // Status 201 means the server placed the order outright as a
                                    // free meal, so the payment steps are skipped and the user
                                    // goes straight to the confirmation screen.
                                    AppController.getInstance().deliveryPincode = orderResponse.getBody().getDate();
                                    AppController.getInstance().userLocality = orderResponse.getBody().getOrder_id();

                                    AnalyticsTracker.sendEvent("Payment Screen", "Order Placed Success", "Free Meal");
                                    String dishesAdded = AppUtils.getCartSize();
                                    String quantity = AppUtils.getCartQuantity();
                                    CartUtils.getCartTotal();
                                    Map<String, String> props = new HashMap<>();
                                    props.put("Source", "Free Meal");
                                    props.put("Cart Size", quantity);
                                    props.put("Dishes Added", dishesAdded);
                                    props.put("Cart Amount", "0");
                                    Analytics.trackEvent("Payment Successful", props);


                                    Intent intent = new Intent(ChooseDeliveryAddress.this, OrderPlaced.class);
                                    startActivity(intent);
                                    finish();

                                } else if (statuscode.equalsIgnoreCase("100")) {
                                    // Status 100 reports slot capacity problems. The capacities
                                    // from the reply are kept so the OK button can return them to
                                    // the caller.
                                    slotCapacities = new ArrayList<>();
                                    slotCapacities = orderResponse.getBody().getSlot_capacity();
                                    String message = orderResponse.getMessage();
                                    orderResponse.getError();
                                    AlertDialog.Builder dialog = new AlertDialog.Builder(ChooseDeliveryAddress.this);
                                    dialog.setMessage(message);
                                    dialog.setCancelable(false);
                                    dialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {

                                        public void onClick(DialogInterface arg0, int arg1) {
                                            // The screen closes only when the reply carried at
                                            // least one capacity entry. With a null or empty list,
                                            // OK just closes the dialog and the user stays here.
                                            if (slotCapacities != null) {
                                                if (slotCapacities.size() > 0) {
                                                    Intent localIntent = new Intent();
                                                    localIntent.putExtra("SlotTimeData", (Serializable) slotCapacities);
                                                    setResult(slotResultCode, localIntent);
                                                    finish();
                                                }
                                            }
                                        }
                                    });
                                    dialog.show();
                                } else if (statuscode.equalsIgnoreCase("111")) {

                                    // Status 111 means the promo code was rejected. OK returns
                                    // promoResultCode (112) with an empty intent and closes this
                                    // screen.
                                    String message = orderResponse.getMessage();
                                    orderResponse.getError();

                                    AlertDialog.Builder dialog = new AlertDialog.Builder(ChooseDeliveryAddress.this);

                                    AnalyticsTracker.sendEvent("Promo Code Validation Failed", "Promo Code Validation Failed", "Promo Code Validation Failed");

                                    // Reads the applied coupon through CartUtils.getCoupon(), so a
                                    // coupon object must be set whenever the server answers 111.
                                    if (CartUtils.getCoupon().getAppliedCoupon() != null)  {
                                        Map<String, String> properties = new HashMap<>();
                                        properties.put("CODE", CartUtils.getCoupon().getAppliedCoupon());
                                        Analytics.trackEvent("Promo Code Validation Failed");
                                        Analytics.trackEvent("Promo Code Validation Failed", properties);
                                    }


                                    dialog.setTitle("Oops!");
                                    dialog.setMessage(message);
                                    dialog.setCancelable(false);
                                    dialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {

                                        public void onClick(DialogInterface arg0, int arg1) {
                                            Intent localIntent = new Intent();
                                            setResult(promoResultCode, localIntent);
                                            finish();
                                        }
                                    });
                                    dialog.show();
                                } else if (statuscode.equalsIgnoreCase("1111")) {

                                    // Status 1111 concerns the referral voucher; the voucher from
                                    // the reply is captured now so the OK handler can store it.
                                    final Referral referral = orderResponse.getBody().getReferral_voucher();
                                    String message = orderResponse.getMessage();
                                    orderResponse.getError();

                                    AlertDialog.Builder dialog = new AlertDialog.Builder(ChooseDeliveryAddress.this);
                                    dialog.setTitle("Oops!");
                                    dialog.setMessage(message);
                                    dialog.setCancelable(false);
                                    dialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {

                                        public void onClick(DialogInterface arg0, int arg1) {
                                            // The server's voucher replaces the one in CartUtils
                                            // before referralResultCode (113) is returned, so the
                                            // caller sees the updated referral.
                                            CartUtils.setReferral(referral);
                                            Intent localIntent = new Intent();
                                            setResult(referralResultCode, localIntent);
                                            finish();
                                        }
                                    });
                                    dialog.show();
                                } else {
                                    // Any other statuscode shows the server's message, and the
                                    // user stays on this screen.
                                    Toast.makeText(ChooseDeliveryAddress.this, orderResponse.getMessage(), Toast.LENGTH_LONG).show();
                                    AnalyticsTracker.sendEvent("Payment Screen", "Order Place Failed", "COD");
                                }
                            } else {
                                // Reached when the JSON "status" field is not 200; the statuscode
                                // argument is not consulted here.
                                progressDialog.dismiss();
                                Toast.makeText(ChooseDeliveryAddress.this, getResources().getString(R.string.msg_invalid_response), Toast.LENGTH_LONG).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }  else {
                        Toast.makeText(ChooseDeliveryAddress.this, getResources().getString(R.string.msg_invalid_response), Toast.LENGTH_LONG).show();

                    }

                }
            });


        }

        // Transport failures only close the progress dialog and show the message; the user can
        // press proceed again.
        @Override
        public void onError(final String message) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (progressDialog != null)
                        progressDialog.dismiss();

                    Toast.makeText(ChooseDeliveryAddress.this, message, Toast.LENGTH_LONG).show();
                }
            });


        }

    };
    ResponseCallback reserveCartCallback = new ResponseCallback() {

        // Looks only at the JSON "status" field; the statuscode argument is ignored in this
        // callback.
        @Override
        public void onResponse(final String response, final String statuscode) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (response != null) {
                        progressDialog.dismiss();

                        JSONObject jsonObject = null;
                        try {
                            jsonObject = new JSONObject(response);

                            if (jsonObject.getString("status").equalsIgnoreCase("200")) {
                                JSONObject bodyObj = jsonObject.getJSONObject("body");
                                progressDialog.dismiss();
                                // The reservation id from "reserved_items" is kept in two places.
                                // AppController.restaurantId feeds placeOrder's resrv_id and the
                                // payment requests. The "old_reserv_card" preference is sent as
                                // old_reserv_id by the next reserveCartItems call.
                                AppController.getInstance().restaurantId = bodyObj.getString("reserved_items");
                                String reserved_cardid = bodyObj.getString("reserved_items");
                                // The preference file is opened through the SessionPreferences
                                // context, and apply() writes it asynchronously.
                                SharedPreferences pref2 = sessionManager.context.getSharedPreferences("HomeChefPref", Context.MODE_PRIVATE);
                                pref2.edit().putString("old_reserv_card", reserved_cardid).apply();
                            } else {
                                // Only one unavailable-dishes dialog is kept on screen; a previous
                                // one is dismissed before the new one replaces the field.
                                if (alertDialog != null) {
                                    alertDialog.dismiss();
                                }
                                AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(ChooseDeliveryAddress.this);
                                dialogBuilder.setMessage(" Some of the Dishes in your cart are not Available!");
                                dialogBuilder.setTitle("Alert!");
                                dialogBuilder.setNegativeButton(R.string.ok, new DialogInterface.OnClickListener() {
                                    // The action field is fixed at 1, so pressing OK always clears
                                    // the session and restarts at the landing screen.
                                    final int action = 1;

                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        if (action == 1) {
                                            AppUtils.clearSession();
                                            Intent landingIntent = new Intent(ChooseDeliveryAddress.this, LandingActivity.class);
                                            landingIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                            startActivity(landingIntent);
                                        }
                                    }
                                });

                                alertDialog = dialogBuilder.create();
                                alertDialog.show();
                                // Made non-cancelable after showing, so back presses and outside
                                // touches cannot dismiss it; only OK can.
                                alertDialog.setCancelable(false);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        System.out.println("Order Response::::111 " + response);

                    }
                }
            });


        }

        @Override
        public void onError(final String message) {
            // A failed reservation request only shows the message. No reservation id is stored, so
            // restaurantId keeps its earlier value.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (progressDialog != null)
                        progressDialog.dismiss();

                    Toast.makeText(ChooseDeliveryAddress.this, message, Toast.LENGTH_LONG).show();
                }
            });


        }

    };
    /**
     * Callback getting executed once user address list is received from the server.
     */
    ResponseCallback addressListCallback = new ResponseCallback() {

        // Parses the reply into UserAddressResponse. On success it stores the body and checkout
        // list, then calls showAddressList, which either displays the list and reserves the cart
        // or opens the add-address screen.
        @Override
        public void onResponse(final String response, final String statuscode) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (response != null) {
                        // fetchAddresses never shows this dialog, so dismissing it here only
                        // matters if another step has shown it.
                        progressDialog.dismiss();
                        JSONObject jsonObject = null;
                        try {
                            jsonObject = new JSONObject(response);
                            if (jsonObject.getString("status").equalsIgnoreCase("200")) {
                                UserAddressResponse userAddressResponse;
                                Gson gson = new GsonBuilder().setDateFormat("MM/dd/yyyy HH:mm:ss").create();

                                userAddressResponse = gson.fromJson(response, UserAddressResponse.class);


                                // A JSON "status" of 200 with a different statuscode argument
                                // leads to the retry dialog below, titled with the reply's error
                                // and showing its message.
                                if (statuscode.equalsIgnoreCase("200")) {
                                    addressBody = userAddressResponse.getBody();
                                    // Only the checkout address list is kept; the rest of the body
                                    // stays in addressBody.
                                    chooseAddressList = addressBody.getCheckout_addresslist();
                                    Log.d("debug", "mChooseAddressList size" + (chooseAddressList != null ? chooseAddressList.size() : 0));

                                    showAddressList();
                                } else {

                                    AlertDialog.Builder alertDialog = new AlertDialog.Builder(ChooseDeliveryAddress.this);
                                    alertDialog.setTitle(userAddressResponse.getError());
                                    alertDialog.setMessage(userAddressResponse.getMessage());
                                    alertDialog.setCancelable(false);
                                    alertDialog.setPositiveButton(getString(R.string.retry), new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            // Retry runs the whole fetch again, which also
                                            // replaces progressDialog with a new instance.
                                            fetchAddresses();
                                            dialog.dismiss();
                                        }
                                    });
                                    alertDialog.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    });
                                    alertDialog.show();
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                }
            });


        }

        @Override
        public void onError(final String message) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Uses cancel rather than dismiss, which also fires any cancel listener; no
                    // listener is set on this dialog in this class.
                    if (progressDialog != null)
                        progressDialog.cancel();

                    AlertDialog.Builder alertDialog = new AlertDialog.Builder(ChooseDeliveryAddress.this);
                    alertDialog.setTitle(getString(R.string.error));
                    alertDialog.setMessage(message);
                    alertDialog.setCancelable(false);
                    alertDialog.setPositiveButton(getString(R.string.retry), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            fetchAddresses();
                            dialog.dismiss();
                        }
                    });
                    alertDialog.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    alertDialog.show();
                    Toast.makeText(ChooseDeliveryAddress.this, message, Toast.LENGTH_LONG).show();
                }
            });


        }

    };
    ResponseCallback paymentInitCallback = new ResponseCallback() {
        @Override
        public void onError(final String message) {

            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (loadingDialog != null && loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                    Toast.makeText(ChooseDeliveryAddress.this, message, Toast.LENGTH_LONG).show();
                }
            });

        }

        // Only statuscode 200 continues the free-meal flow, by confirming the payment. The other
        // codes end it with a dialog or toast.
        @Override
        public void onResponse(final String response, final String statuscode) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (response != null) {

                        if (loadingDialog != null && loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }

                        PaymentInitResponse paymentInitResponse = null;
                        System.out.println("Order Response:::: " + response);
                        //parse response to get the payment parameters
                        Gson gson = new GsonBuilder().setDateFormat("MM/dd/yyyy HH:mm:ss").create();
                        // The reply is parsed before the status is checked, so the 105 and
                        // fallback branches can read the server's message.
                        paymentInitResponse = gson.fromJson(response, PaymentInitResponse.class);
                        if (statuscode.equalsIgnoreCase("200")) {

                            onPaymentInitSuccess();

                        } else if (statuscode.equalsIgnoreCase("101")) {
                            final String redirect_to = "CART_PAGE";

                            AlertDialog.Builder alertDialog;
                            alertDialog = new AlertDialog.Builder(ChooseDeliveryAddress.this, AlertDialog.THEME_HOLO_LIGHT);
                            alertDialog.setTitle(getResources().getString(R.string.oops_title));
                            alertDialog.setMessage(getResources().getString(R.string.msg_user_session_expired));
                            alertDialog.setCancelable(false);
                            alertDialog.setPositiveButton(("Ok"), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    Intent intent = new Intent(ChooseDeliveryAddress.this, Login.class);
                                    intent.putExtra("redirect_to", redirect_to);
                                    startActivity(intent);
                                }
                            });
                            alertDialog.show();

                        } else if(statuscode.equalsIgnoreCase("105")) {
                            if (paymentInitResponse != null) {

                                AlertDialog.Builder alertDialog = new AlertDialog.Builder(ChooseDeliveryAddress.this, AlertDialog.THEME_HOLO_LIGHT);
                                alertDialog.setMessage(paymentInitResponse.getMessage());
                                alertDialog.setCancelable(false);
                                alertDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface arg0, int arg1) {
                                        AppUtils.clearSession();
                                        Intent intent = new Intent(ChooseDeliveryAddress.this, LandingActivity.class);
                                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                        startActivity(intent);
                                        finish();
                                    }
                                });
                                alertDialog.show();

                            }

                        } else {
                            // Any other status shows the parsed message and leaves the user here.
                            Toast.makeText(ChooseDeliveryAddress.this, paymentInitResponse.getMessage(), Toast.LENGTH_LONG).show();
                        }
                    } else {
                        // A null reply only closes the dialog and shows the invalid-response
                        // toast.
                        if (loadingDialog != null && loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }


                        Toast.makeText(ChooseDeliveryAddress.this, getResources().getString(R.string.msg_invalid_response), Toast.LENGTH_LONG).show();
                    }
                }
            });


        }
    };

    ResponseCallback freeMealCallback = new ResponseCallback() {
        @Override
        public void onError(final String message) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }

            Toast.makeText(ChooseDeliveryAddress.this, message, Toast.LENGTH_LONG).show();
        }

        // Handles the reply to the free-meal payment confirmation. On 200 it records the order
        // date and number and opens the order-placed screen; otherwise it shows a try-again toast
        // and the user stays.
        @Override
        public void onResponse(final String response, final String statuscode) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (loadingDialog != null && loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                    if (response != null) {
                        System.out.println("Order Response:::: " + response);
                        PlaceOrderResponse orderResponse = null;
                        Gson gson = new GsonBuilder().setDateFormat("MM/dd/yyyy HH:mm:ss").create();
                        orderResponse = gson.fromJson(response, PlaceOrderResponse.class);
                        Log.d("debug", orderResponse.toString());
                        if (statuscode.equalsIgnoreCase("200")) {
                            // The order date goes into selectedCity and the order number into
                            // selectedDate, the AppController fields that carry them onward.
                            AppController.getInstance().selectedCity = orderResponse.getBody().getOrder_date();
                            AppController.getInstance().selectedDate = orderResponse.getBody().getOrder_number();
                            // This runs already on the UI thread, where runOnUiThread executes its
                            // Runnable immediately rather than posting it.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    AnalyticsTracker.sendEvent("Payment Screen", "Order Placed Success", "Free Meal");
                                    String dishesAdded = AppUtils.getCartSize();
                                    String quantity = AppUtils.getCartQuantity();
                                    CartUtils.getCartTotal();
                                    Map<String, String> props = new HashMap<>();
                                    props.put("Source", "Free Meal");
                                    props.put("Cart Size", quantity);
                                    props.put("Dishes Added", dishesAdded);
                                    props.put("Cart Amount", "0");
                                    Analytics.trackEvent("Payment Successful", props);


                                    Intent intent = new Intent(ChooseDeliveryAddress.this, OrderPlaced.class);
                                    startActivity(intent);
                                    finish();
                                }
                            });

                        } else {
                            Toast.makeText(ChooseDeliveryAddress.this, getResources().getString(R.string.try_again_order), Toast.LENGTH_LONG).show();
                        }
                    }

                }
            });

        }
    };

    /**
     * Passed to ConnectionLostDialog when the device is offline. Its refresh does nothing, so the
     * step that failed is not retried from here; the user must act again.
     */
    RefreshCallback noOpCallback = new RefreshCallback() {
        @Override
        public void refresh() {

        }
    };

    /**
     * Confirms the order as a free meal payment once the payment is initiated.
     */
    private void onPaymentInitSuccess() {
        // Payment confirmation for a free meal. The order id from the create-order reply is sent
        // as both order_id and txnid, and "FREEMEAL" is sent as gateway, mode and status. The
        // formatted cart total is the amount, so zero in this flow.
        loadingDialog = AppUtils.createProgressDialog(this, getResources().getString(R.string.we_are_conforming_your_payment));
        JSONObject confirmPayload = new JSONObject();
        try {
            confirmPayload.put("order_id", AppController.getInstance().userLocality);
            confirmPayload.put("resrv_id", AppController.getInstance().restaurantId);
            confirmPayload.put("txnid", AppController.getInstance().userLocality);
            confirmPayload.put("amount", StringUtils.formatAmount(CartUtils.getCartTotal()));
            confirmPayload.put("gateway", "FREEMEAL");
            confirmPayload.put("mode", "FREEMEAL");
            confirmPayload.put("user_id", sessionManager.getUid());
            confirmPayload.put("status", "FREEMEAL");
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
        // The dialog is shown before the request starts and is dismissed by freeMealCallback, on
        // success, failure or error.
        loadingDialog.show();
        ApiRequests.confirmPayment(this, freeMealCallback, confirmPayload.toString());
    }

    /**
     * Handles two screens. Request code 5000 is the add-address screen. Request code
     * slotResultCode (111) is the payment-type screen, whose slot, promo and referral outcomes are
     * passed on to this activity's caller unchanged.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d("debug", "requestCode:: " + requestCode);
        Log.d("debug", "resultCode:: " + resultCode);


        // Activity.RESULT_OK is -1, so the custom codes 111, 112 and 113 always reach the else
        // branch, never this one.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == addressRequestCode) {
                if (data != null) {
                    Bundle extras = data.getExtras();
                    if (extras != null) {
                        // The add-address screen returns the full address list under
                        // "deliveryAddress". Showing it also reserves the cart items again.
                        chooseAddressList = (ArrayList<UserChooseAddress>) extras.getSerializable("deliveryAddress");
                        showAddressList();
                    }
                } else {
                    // A successful return without data closes this screen only when there is still
                    // no address to choose from.
                    if (chooseAddressList == null || chooseAddressList.size() == 0) {
                        finish();
                    }

                }
            }
        } else {
            // A payment-type screen result of 111, 112 or 113 is copied to this activity's result
            // with the same intent, and this screen finishes. Any other code, such as a plain back
            // press giving RESULT_CANCELED (0), returns early and keeps the user here.
            if(requestCode == slotResultCode){
                if(resultCode == slotResultCode){
                    setResult(slotResultCode,data);                }
                else if(resultCode == promoResultCode){
                    setResult(promoResultCode,data);
                } else if(resultCode == referralResultCode){
                    setResult(referralResultCode,data);
                } else {
                    return;
                }
                finish();
            } else if (chooseAddressList == null || chooseAddressList.size() == 0) {
                finish();
            }


        }
    }

    /**
     * Wires the views and buttons, reads the coupon/address carrier from the intent, then starts
     * the address fetch. The list, the cart reservation and the proceed flow all follow from that
     * fetch's reply.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_delivery_address);

        AppUtils.setStatusBarColor(this, getResources().getColor(R.color.status_bar_red_color));
        AppController.getInstance().debugMode = false;
        chooseAddressList = null;
        context = this;
        paymentType = 0;
        // A reference to the app-wide cart, not a copy; resetting quantities or removing dishes
        // here is visible to every other screen.
        cartDishes = AppController.getInstance().hcDishes;
        toolbar = (Toolbar) findViewById(R.id.dish_content_tool_bar);
        connectivity = ConnectivityChecker.getInstance(context);
        sessionManager = new SessionPreferences(context);
        if (alertDialog != null) {
            if (alertDialog.isShowing()) {
                alertDialog.dismiss();
            }
        }


        // A missing extras bundle throws inside this try and is only printed, leaving
        // couponAmountAddress null.
        try {
            couponAmountAddress = (CouponAmountAddressCareer) getIntent().getExtras().getSerializable("coupon_amount_address");

        } catch (Exception e) {
            e.printStackTrace();
        }

        addAddressButton = (Button) findViewById(R.id.txt_add_address);
        savedAddressTitle = (TextView) findViewById(R.id.saved_address_title);
        addressList = (ListView) findViewById(R.id.adress_list);
        proceedLayout = (RelativeLayout) findViewById(R.id.btn_proceed);
        chooseActionText = (TextView) findViewById(R.id.txt_chose_action);
        toolbarTitle = (TextView) toolbar.findViewById(R.id.txt_title);
        toolbarTitle.setText("Choose Address");
        backButton = (ImageView) toolbar.findViewById(R.id.btn_back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Proceed starts disabled with dimmed text. Nothing in this class enables it;
        // proceedLayout and chooseActionText are handed to the address adapter in showAddressList.
        chooseActionText.setTextColor(Color.parseColor("#70ffffff"));
        proceedLayout.setEnabled(false);
        proceedLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This local addressType hides the field of the same name, so the
                // DEFAULT/DIFFERENT label never reaches reserveCartItems.
                String addressType = null;
                paymentType = 0;
                boolean isChef = false;

                if (addressAdapter != null) {
                    // The selected address is labelled DEFAULT only when its default_checkout_add
                    // flag equals "YES" (case-insensitive). An empty or other value gives
                    // DIFFERENT, and with no adapter the label stays null.
                    String address_checkout = addressAdapter.getSelectedAddress().getDefault_checkout_add();
                    Log.d("debug", "Address Type::" + address_checkout);
                    if (AppUtils.isEmpty(address_checkout)) {
                        addressType = "DIFFERENT";

                    } else {
                        if (address_checkout.equalsIgnoreCase("YES")) {
                            addressType = "DEFAULT";
                        } else {
                            addressType = "DIFFERENT";
                        }
                    }
                }


                Log.d("debug", "Address Type::" + addressType);
                AnalyticsTracker.sendEvent("Address Selection", "Address Selection", addressType);

                Map<String, String> params = new HashMap<>();
                params.put("Type", addressType);
                Analytics.trackEvent("Address Selected", params);
                AppsFlyerLib.getInstance().trackEvent(ChooseDeliveryAddress.this, "Address Selected", null);


                // For a user logged in as a chef, the cart is checked for dishes whose chef id
                // matches the user id, because a chef may not order their own dish. Other users
                // skip straight to applySelectedAddress.
                if (sessionManager.isChefIn()) {
                    HashMap<String, String> userDetails = sessionManager.getUserDetails();
                    String user_id = userDetails.get("userId");
                    // If a chef's cart map is null, neither branch below runs and pressing proceed
                    // does nothing.
                    if (cartDishes != null) {
                        Iterator<Map.Entry<String, HCDishes>> entries = cartDishes.entrySet().iterator();

                        while (entries.hasNext()) {
                            Map.Entry<String, HCDishes> entry = entries.next();
                            Chef chef = entry.getValue().getChef_details();
                            String chefId = chef.getChef_id();
                            Log.d("debug", "chef ID::" + chefId);
                            Log.d("debug", "user ID::" + user_id);

                            // Both ids must be non-empty for a match. A dish with no chef id never
                            // counts as the user's own, and the first match stops the scan.
                            if (!AppUtils.isEmpty(chefId) && !AppUtils.isEmpty(user_id)) {
                                if (user_id.equalsIgnoreCase(chefId)) {
                                    isChef = true;
                                    break;
                                }
                            }
                        }

                        if (isChef) {
                            AlertDialog.Builder alertDialog = new AlertDialog.Builder(ChooseDeliveryAddress.this);
                            alertDialog.setTitle("Alert");
                            alertDialog.setMessage("You Can't add your own dish to Cart. Please remove to continue.");
                            alertDialog.setPositiveButton("Remove", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    String dishId;
                                    List<String> dishIds = new ArrayList<>();
                                    String member_id = null;
                                    HashMap<String, String> userDetails = sessionManager.getUserDetails();
                                    member_id = userDetails.get("userId");
                                    // Own dishes are first collected by id and only removed after
                                    // the iteration ends. Removing from the map while its entry
                                    // iterator is live would throw
                                    // ConcurrentModificationException.
                                    Iterator hm = cartDishes.entrySet().iterator();
                                    while (hm.hasNext()) {
                                        Map.Entry pair = (Map.Entry) hm.next();
                                        HCDishes dish = (HCDishes) pair.getValue();
                                        Dish dishDetails = dish.getDish_details();
                                        Chef chef = dish.getChef_details();
                                        String chefId = chef.getChef_id();

                                        if (!AppUtils.isEmpty(chefId) && !AppUtils.isEmpty(member_id)) {
                                            if (member_id.equalsIgnoreCase(chefId)) {
                                                // Each removed dish is reset to quantity 1 with no
                                                // slot before it leaves the cart.
                                                dishDetails.setDishQuantity(1);
                                                dishDetails.setSelected_slot(null);
                                                dishId = dishDetails.getDish_id();
                                                dishIds.add(dishId);
                                            }
                                        }

                                    }

                                    for (int i = 0; i < dishIds.size(); i++) {
                                        cartDishes.remove(dishIds.get(i));
                                    }

                                    dialog.dismiss();
                                    // After the removal this screen closes without placing an
                                    // order, so the user returns to the previous screen with the
                                    // reduced cart.
                                    finish();


                                }
                            });
                            alertDialog.show();
                        } else {
                            applySelectedAddress();
                        }
                    }

                } else {
                    applySelectedAddress();
                }
            }
        });

        // Opens the add-address screen, marking it as the first address when the list is null or
        // empty. The returned list is handled under addressRequestCode in onActivityResult.
        addAddressButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(ChooseDeliveryAddress.this, AddNewAddressActivity.class);

                intent.putExtra("USER_ADDRESS_LIST", "deliveryAddress");
                if (chooseAddressList != null) {

                    if (chooseAddressList.size() > 0) {
                        intent.putExtra("isFirstAddress", "0");
                    } else {
                        intent.putExtra("isFirstAddress", "1");
                    }
                } else {
                    intent.putExtra("isFirstAddress", "1");
                }

                startActivityForResult(intent, addressRequestCode);

            }
        });

        // Addresses are requested only after all listeners are set, because the reply may
        // immediately show the list or open the add-address screen.
        fetchAddresses();


    }

    /**
     * Records the chosen address on the coupon/address carrier and in AppController.accessToken as
     * "alias, street", then starts order creation. It requires both addressAdapter and
     * couponAmountAddress to be non-null.
     */
    final void applySelectedAddress() {
        couponAmountAddress.setDeliveryAddress(addressAdapter.getSelectedAddress());
        AppController.getInstance().accessToken = addressAdapter.getSelectedAddress().getAddress_alias() + ", " + addressAdapter.getSelectedAddress().getStreet_address() ;
        placeOrder();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing here keeps a progress dialog from outliving the activity that owns its
        // window.
        if (progressDialog != null) {
            if (progressDialog.isShowing())
                progressDialog.dismiss();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // Resets to the COD mode, so the next proceed posts an order again rather than only
        // rebuilding the request.
        paymentType = 0;

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Also clears the dialog that placeOrder re-shows in the paid branch once the payment-type
        // screen comes to the front.
        if (progressDialog != null) {
            if (progressDialog.isShowing())
                progressDialog.dismiss();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A new dialog is created on every resume, replacing any earlier reference. The isShowing
        // check on it is always false because the dialog was just made.
        progressDialog = new ProgressDialog(context);
        if (progressDialog.isShowing())
            progressDialog.dismiss();

        Analytics.trackScreen("Address");

        // An existing but empty cart means there is nothing to check out. The session is cleared
        // and the landing screen starts as a new task. A null cart map is left alone.
        if (AppController.getInstance().hcDishes != null) {
            if (AppController.getInstance().hcDishes.isEmpty() == true) {
                AppUtils.clearSession();
                Intent landingIntent = new Intent(this, LandingActivity.class);
                landingIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(landingIntent);
                finish();
            }
        }
    }

    /**
     * Builds the full PlaceOrderRequest from the cart, the session and the selected address. In
     * COD mode (paymentType 0) it posts the request with placeOrderCallback; otherwise it only
     * refreshes orderRequest and orderJson for the paid branch. When offline it shows the
     * connection-lost dialog and leaves orderRequest as it was.
     */
    final void placeOrder() {
        if (!connectivity.isConnected()) {
            ConnectionLostDialog alertDialog = AppUtils.createFullScreenDialog(context, noOpCallback);
            alertDialog.show();

        } else {
            Iterator<Map.Entry<String, HCDishes>> iterator = cartDishes.entrySet().iterator();

            Map<String, List<OrderedDish>> tx = new LinkedHashMap<>();
            String email = null;
            int totalItems = 0;
            String selectedSlot = null;
            int quantity;

            orderRequest = new PlaceOrderRequest();

            SlotResponse slotResponse = new SlotResponse();
            Order order = new Order();
            Gson gson = new Gson();
            JsonObject order_items = new JsonObject();
            // Each cart entry becomes one OrderedDish and adds its quantity to totalItems. For
            // example, two dishes with quantities 2 and 3 give totalItems 5, cartSize "5", and one
            // list of two OrderedDish under "mi_id".
            while (iterator.hasNext()) {
                Map.Entry<String, HCDishes> entry = iterator.next();
                HCDishes dish = entry.getValue();
                Dish dishDetails = dish.getDish_details();
                quantity = dish.getDish_details().getDishQuantity();
                totalItems = totalItems + quantity;
                // Overwritten on every pass, so pickup and delivery time take the slot of
                // whichever dish HashMap iteration yields last; that order is not defined.
                selectedSlot = dishDetails.getSelected_slot();
                OrderedDish orderedDish = new OrderedDish();
                orderedDish.setProduct_id(dishDetails.getProduct_id());
                orderedDish.setDish_id(dishDetails.getDish_id());
                // The dish price is what goes into the mp_dish_details_id field.
                orderedDish.setMp_dish_details_id(dishDetails.getDish_price());
                orderedDish.setOrdered_quantity(String.valueOf(dishDetails.getDishQuantity()));
                // Every dish is grouped under the single key "mi_id". The LinkedHashMap keeps
                // insertion order when Gson serialises it.
                if (tx.get("mi_id") == null) {
                    List<OrderedDish> orderedDishes = new ArrayList<>();
                    orderedDishes.add(orderedDish);
                    tx.put("mi_id", orderedDishes);
                } else {
                    List<OrderedDish> orderedDishes = tx.get("mi_id");
                    orderedDishes.add(orderedDish);
                }

            }
            cartSize = String.valueOf(totalItems);
            cartAmount = couponAmountAddress.getPaidAmount();
            String couponCode = couponAmountAddress.getCouponCode();
            Log.d("debug", "cart size::" + cartSize);
            Log.d("debug", "Amount::" + cartAmount);


            HashMap<String, String> userDetails = sessionManager.getUserDetails();
            userDetails.get("accessToken");
            userDetails.get("cookie");
            email = userDetails.get("email");

            // Reads the address stored by applySelectedAddress, so this requires a delivery
            // address set on couponAmountAddress.
            order.setDelivery_address(couponAmountAddress.getDeliveryAddress().getAddress_id());

            order.setSource("Android");
            String deviceUid = AppUtils.getDeviceId(this);
            order.setDevice_id(deviceUid);


            String currentLatitude = null;
            String currentLongitude = null;
            // Without a stored location, latitude and longitude stay null, which Gson omits from
            // the JSON by default.
            Location location = AddressState.getLocation();
            if (location != null) {
                currentLatitude = String.valueOf(location.getLatitude());
                currentLongitude = String.valueOf(location.getLongitude());


            }

            order.setUser_lat(currentLatitude);
            order.setUser_long(currentLongitude);
            order.setEmail(email);

            orderRequest.setOrder_items(tx);
            orderRequest.setName(userDetails.get("name"));
            orderRequest.setPhone(userDetails.get("userphone"));
            orderRequest.setUser_id(userDetails.get("userId"));
            orderRequest.setEmail(userDetails.get("email"));
            orderRequest.setTitle("order");
            orderRequest.setZone(sessionManager.getHubCode());
            // Unit price, paid amount, invoice total, total and total price are all the same
            // formatted cart total in this request.
            orderRequest.setUnit_price(StringUtils.formatAmount(CartUtils.getCartTotal()));

            order.setOrder_items(tx);
            // Coupon code and discount are set only when a coupon is applied. Without one, the
            // coupon name, amount, code and label copied from order below are null.
            if(CartUtils.getCoupon() !=null) {
                order.setCoupon_code(CartUtils.getCoupon().getAppliedCoupon());
                order.setCoupon_discount(CartUtils.getDiscountAmount());
            }
            if(CartUtils.getReferral() != null) {
                order.setReferral_voucher(CartUtils.getReferral().getCode());
            }
            order.setPaid_amount(StringUtils.formatAmount(CartUtils.getCartTotal()));
            orderRequest.setOrder(order);

            orderRequest.setPickup_time(selectedSlot);
            orderRequest.setDelivery_time(selectedSlot);

            orderRequest.setDelivery_status("0");

            orderRequest.setDelivery_id("1");
            orderRequest.setTimebased_id("1");
            // The address text and type come from the adapter's selected row here, not from the
            // fields filled by the row click.
            orderRequest.setAddress(addressAdapter.getSelectedAddress().getAddress_alias() + ", " + addressAdapter.getSelectedAddress().getStreet_address());

            orderRequest.setLocation(sessionManager.getLocality());

            orderRequest.setAddress_type(addressAdapter.getSelectedAddress().getAddress_type());
            orderRequest.setZipcode(sessionManager.getPostalCode());

            orderRequest.setInvoice_from(sessionManager.getHubCode());
            orderRequest.setInvoice_total(StringUtils.formatAmount(CartUtils.getCartTotal()));
            orderRequest.setStore_card("0");
            orderRequest.setBankcode("");
            orderRequest.setCcnum("");
            orderRequest.setCcvv("");
            orderRequest.setCcexpmon("");
            orderRequest.setCcexpyr("");
            orderRequest.setPaid_with("COD");
            orderRequest.setTotal(StringUtils.formatAmount(CartUtils.getCartTotal()));
            orderRequest.setVat("00");
            orderRequest.setDelivery("00");
            // Slot id and slot capacity are taken from AppController's userName and orderId
            // fields.
            orderRequest.setSlot_id(AppController.getInstance().userName);
            orderRequest.setSlot_capacity(AppController.getInstance().orderId);
            orderRequest.setDiscount(CartUtils.getDiscountAmount());
            orderRequest.setCoupon_name(order.getCoupon_code());
            orderRequest.setCoupon_amount(order.getCoupon_discount());
            orderRequest.setCoupon_code(order.getCoupon_code());
            // Uses the reservation id stored by the last successful reserveCartCallback. If no
            // reservation succeeded, it holds whatever value restaurantId had before.
            orderRequest.setResrv_id(AppController.getInstance().restaurantId);
            orderRequest.setCoupon_label(order.getCoupon_code());
            orderRequest.setQuantity("2");
            orderRequest.setTotal_price(StringUtils.formatAmount(CartUtils.getCartTotal()));
            orderRequest.setCcname("");

            orderRequest.setSource("ANDROID");

            // Only COD mode marks the order pending and fills every payment field with "COD"; the
            // paid path leaves them unset for the payment-type screen.
            if (paymentType == 0) {
                orderRequest.setStatus("pending");
                orderRequest.setPayment_type("COD");
                orderRequest.setPayment_method("COD");
                orderRequest.setPg("COD");
                System.out.println("PlaceOrderRequesr::::00000");
            } else {
                System.out.println("PlaceOrderRequesr::::");
            }

            orderJson = new Gson().toJson(orderRequest);

            System.out.println("orderString::::::: " + orderJson);

            // Shown in both modes before the mode check. In COD mode placeOrderCallback dismisses
            // it; in the paid mode onPause does.
            if (progressDialog == null) {
                progressDialog = new ProgressDialog(this);
            }
            progressDialog.setMessage(getResources().getString(R.string.redirectiong_to_payment));
            progressDialog.setCancelable(false);
            progressDialog.show();


            // The body is sent with the session's CSRF token and uid, and the reply reaches
            // placeOrderCallback.
            if (paymentType == 0) {
                String postData = orderJson;
                String xCSRFToken = sessionManager.getXcrf();
                String uidSession = sessionManager.getUid();
                Log.d("debug", "postdata::" + postData);
                new HttpRequestTask(context, postData, placeOrderCallback, "POST", xCSRFToken, uidSession).execute("https://shop.example/web/api/createOrder");
            }
        }
    }

    /**
     * Reserves the cart's items on the server. It builds a PlaceOrderRequest the same way as
     * placeOrder, but only the dish list reaches the server: each dish becomes a product id and
     * quantity, sent with the user id and the previous reservation id.
     */
    private void reserveCartItems() {
        if (!connectivity.isConnected()) {
            ConnectionLostDialog alertDialog = AppUtils.createFullScreenDialog(context, noOpCallback);
            alertDialog.show();

        } else {
            Iterator<Map.Entry<String, HCDishes>> iterator = cartDishes.entrySet().iterator();

            Map<String, List<OrderedDish>> tx = new LinkedHashMap<>();
            String email = null;
            int totalItems = 0;
            String selectedSlot = null;
            int quantity;

            orderRequest = new PlaceOrderRequest();

            SlotResponse slotResponse = new SlotResponse();
            Order order = new Order();
            Gson gson = new Gson();
            JsonObject order_items = new JsonObject();
            while (iterator.hasNext()) {
                Map.Entry<String, HCDishes> entry = iterator.next();
                HCDishes dish = entry.getValue();
                Dish dishDetails = dish.getDish_details();
                quantity = dish.getDish_details().getDishQuantity();
                totalItems = totalItems + quantity;
                selectedSlot = dishDetails.getSelected_slot();
                OrderedDish orderedDish = new OrderedDish();
                orderedDish.setProduct_id(dishDetails.getProduct_id());
                orderedDish.setDish_id(dishDetails.getDish_id());
                orderedDish.setMp_dish_details_id(dishDetails.getDish_price());
                orderedDish.setOrdered_quantity(String.valueOf(dishDetails.getDishQuantity()));
                if (tx.get("mi_id") == null) {
                    List<OrderedDish> orderedDishes = new ArrayList<>();
                    orderedDishes.add(orderedDish);
                    tx.put("mi_id", orderedDishes);
                } else {
                    List<OrderedDish> orderedDishes = tx.get("mi_id");
                    orderedDishes.add(orderedDish);
                }

            }
            cartSize = String.valueOf(totalItems);
            cartAmount = couponAmountAddress.getPaidAmount();
            String couponCode = couponAmountAddress.getCouponCode();
            Log.d("debug", "cart size::" + cartSize);
            Log.d("debug", "Amount::" + cartAmount);


            HashMap<String, String> userDetails = sessionManager.getUserDetails();
            userDetails.get("accessToken");
            userDetails.get("cookie");

            email = userDetails.get("email");
            order.setEmail(email);


            orderRequest.setOrder_items(tx);
            orderRequest.setName(userDetails.get("name"));
            orderRequest.setPhone(userDetails.get("userphone"));
            orderRequest.setUser_id(userDetails.get("userId"));
            orderRequest.setEmail(userDetails.get("email"));
            orderRequest.setTitle("order");
            orderRequest.setZone(sessionManager.getHubCode());
            // Unlike placeOrder, the cart total is passed here without formatting; none of these
            // amount fields reach the reservation request.
            orderRequest.setUnit_price(CartUtils.getCartTotal());

            order.setOrder_items(tx);
            if(CartUtils.getCoupon() !=null) {
                order.setCoupon_code(CartUtils.getCoupon().getAppliedCoupon());
            }
            if(CartUtils.getReferral() != null) {
                order.setReferral_voucher(CartUtils.getReferral().getCode());
            }
            order.setPaid_amount(CartUtils.getCartTotal());

            orderRequest.setPickup_time(selectedSlot);
            orderRequest.setDelivery_time(selectedSlot);

            orderRequest.setDelivery_status("0");

            orderRequest.setDelivery_id("1");
            orderRequest.setTimebased_id("1");
            // Joins the address parts set by the row click. When called straight from
            // showAddressList before any tap, they are still null and print as "null".
            orderRequest.setAddress(addressAlias +"," + flatNo + "," + addressType  + "," + locality + "," + city + "," + country + "," + pincode);
            orderRequest.setLocation(locality);
            orderRequest.setAddress_type(addressType);
            orderRequest.setZipcode(pincode);

            orderRequest.setInvoice_from(sessionManager.getHubCode());
            orderRequest.setInvoice_total(CartUtils.getCartTotal());
            orderRequest.setStore_card("0");
            orderRequest.setBankcode("");
            orderRequest.setCcnum("");
            orderRequest.setCcvv("");
            orderRequest.setCcexpmon("");
            orderRequest.setCcexpyr("");
            orderRequest.setPaid_with("COD");
            orderRequest.setTotal(CartUtils.getCartTotal());
            orderRequest.setTax("00");
            orderRequest.setVat("00");
            orderRequest.setDelivery("00");
            orderRequest.setSlot_id(AppController.getInstance().userName);
            orderRequest.setSlot_capacity(AppController.getInstance().orderId);
            orderRequest.setCoupon_name(order.getCoupon_code());
            orderRequest.setCoupon_amount(order.getCoupon_discount());
            orderRequest.setCoupon_code("");
            orderRequest.setResrv_id("270");
            orderRequest.setCoupon_label("");
            orderRequest.setQuantity("2");
            orderRequest.setTotal_price(CartUtils.getCartTotal());
            orderRequest.setCcname("");

            if (paymentType == 0) {
                orderRequest.setStatus("pending");
                orderRequest.setPayment_type("COD");
                orderRequest.setPayment_method("COD");
                orderRequest.setPg("COD");
                System.out.println("PlaceOrderRequesr::::00000");
            } else {
                System.out.println("PlaceOrderRequesr::::");
            }

            orderJson = new Gson().toJson(orderRequest);

            System.out.println("orderString::::::: " + orderJson);

            try {
                JSONObject getJsonObj = new JSONObject(orderJson);
                // Reads the request back by its JSON field names "order_items", "mi_id",
                // "product_id" and "ordered_quantity". An empty cart has no "mi_id" key, and a
                // null product id is left out by Gson, so either case throws JSONException. The
                // exception is only printed and no reservation is sent.
                JSONObject orderItemsObj = getJsonObj.getJSONObject("order_items");
                JSONArray dishList = orderItemsObj.getJSONArray("mi_id");
                JSONObject reservObj = new JSONObject();
                JSONArray dishArray= new JSONArray();
                // Maps each ordered dish to a menu entry. For example, product_id "P1" with
                // ordered_quantity "2" becomes {"mi_id":"P1","qty":"2"}.
                for (int i = 0; i < dishList.length(); i++) {
                    JSONObject dishObj = dishList.getJSONObject(i);
                    JSONObject menuItem = new JSONObject();
                    menuItem.put("mi_id",dishObj.getString("product_id"));
                    menuItem.put("qty",dishObj.getString("ordered_quantity"));
                    dishArray.put(menuItem);
                }
                reservObj.put("menu", dishArray);
                reservObj.put("userId", sessionManager.getUid());
                SharedPreferences pref = sessionManager.context.getSharedPreferences("HomeChefPref", Context.MODE_PRIVATE);
                // The id saved by the previous successful reservation, or an empty string before
                // the first one; it is sent as old_reserv_id.
                String old_reserv_card = pref.getString("old_reserv_card", "");
                reservObj.put("old_reserv_id", old_reserv_card);

                String reservCartData = String.valueOf(reservObj);
                String xCSRFToken = sessionManager.getXcrf();
                String uidSession = sessionManager.getUid();
                Log.d("debug", "postdata::" + reservCartData);
                // The reply goes to reserveCartCallback, which stores the new reservation id or
                // sends the user back to the landing screen.
                new HttpRequestTask(context, reservCartData, reserveCartCallback, "POST", xCSRFToken, uidSession).execute("https://shop.example/web/api/reserveCartItems");

            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }


    /**
     * Get the user addresses
     */
    final void fetchAddresses() {
        // Loads the user's addresses, passing only the user id to ApiRequests.getUserAddresses;
        // addressListCallback handles the reply.
        HashMap<String, String> userDetails = sessionManager.getUserDetails();
        String userId = userDetails.get("userId");
        Log.d("debug", "user id " + userId);

        // A fresh dialog is configured but never shown here; the callbacks only dismiss or cancel
        // it.
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage(getResources().getString(R.string.msg_loading));
        progressDialog.setCancelable(false);
        // With no logged-in user id, or while offline, no request is made and no message is shown,
        // so the screen stays empty.
        if (userId != null) {
            accessToken = userDetails.get("accessToken");
            cookie = userDetails.get("cookie");

            if (connectivity.isConnected()) {
                double latitude = 0;
                double longitude = 0;
                if(AddressState.getLocation() !=null) {
                    latitude = AddressState.getLocation().getLatitude();
                }

                if(AddressState.getLocation() !=null) {
                    longitude = AddressState.getLocation().getLongitude();
                }

                ApiRequests.getUserAddresses(userId, context, addressListCallback);
            }

        }

    }

    /**
     * Display the user address list
     */
    final void showAddressList() {
        // A non-empty list is sorted and shown, then the cart is reserved. An empty or null list
        // hides the saved-addresses title and opens the add-address screen as the first address.
        if (chooseAddressList != null && chooseAddressList.size() > 0) {
            Log.d("debug", "Address List Size " + chooseAddressList.size());
            // AddressComparator decides the display order. Sorting happens in place, so row
            // positions used below refer to the sorted list.
            Collections.sort(chooseAddressList, new AddressComparator());
            // The adapter receives proceedLayout and chooseActionText along with the list, and a
            // new adapter replaces the old one on each call.
            addressAdapter = new AddressListAdapter2(this, chooseAddressList, proceedLayout, chooseActionText);
            addressList.setAdapter(addressAdapter);
            addressList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    AddressListAdapter2 viewHolder = addressAdapter;
                    // Selects at most one row, and a second tap on the same row clears it. For
                    // example, with states {0:true, 1:false, 2:false}, tapping row 1 gives
                    // {0:false, 1:true, 2:false}, and tapping row 1 again sets all three to false.
                    for (int i = 0; i < viewHolder.checkedStates.size(); i++) {
                        if (i == position) {
                            if (viewHolder.checkedStates.get(position)) {
                                viewHolder.checkedStates.put(position, false);
                            } else {
                                viewHolder.checkedStates.put(position, true);
                            }
                        } else {
                            viewHolder.checkedStates.put(i, false);
                        }
                    }

                    viewHolder.notifyDataSetChanged();

                    // The tapped row's address parts are copied into the fields that
                    // reserveCartItems joins into its address text.
                    addressAlias = chooseAddressList.get(position).getAddress().getAddress_alias();
                    addressType  =  chooseAddressList.get(position).getAddress().getAddress_type();
                    city  = chooseAddressList.get(position).getAddress().getCity();
                    country  = chooseAddressList.get(position).getAddress().getCountry();
                    locality  = chooseAddressList.get(position).getAddress().getLocality();
                    pincode  = chooseAddressList.get(position).getAddress().getPincode();
                    flatNo  = chooseAddressList.get(position).getAddress().getFlat_no();

                }
            });

            // The cart is reserved every time a list is shown, including after returning from the
            // add-address screen. Each call sends the previous reservation id with the request.
            reserveCartItems();
        } else {
            savedAddressTitle.setVisibility(View.GONE);
            // With no saved address, the user goes straight to the add-address screen marked as
            // the first address; the result returns under addressRequestCode.
            Intent intent = new Intent(ChooseDeliveryAddress.this, AddNewAddressActivity.class);
            intent.putExtra("USER_ADDRESS_LIST", "deliveryAddress");
            intent.putExtra("isFirstAddress", "1");
            startActivityForResult(intent, addressRequestCode);

        }
    }
}
