/*
 * Runs the cart screen. It lists every dish in AppController's hcDishes map with quantity
 * controls, a shared delivery-slot picker, coupon and referral state, and the totals kept by
 * CartUtils. When the cart has dishes, onCreate builds a slot request from the cart and sends it
 * through ApiRequests.getSlots, and CartSlotsCallback handles the reply; selectFirstAvailableSlot
 * then stamps the first available slot on every dish and saves the cart. Coupon entry posts to a
 * validation endpoint, checkout sends the order JSON from buildPlaceOrderJson, and the login and
 * delivery-address screens report back through onActivityResult. Most network actions check
 * connectivity first; when offline they record a pendingAction code and show a full-screen dialog
 * whose retry callback is CartRetryCallback.
 */
package com.telrirex.gorb.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.location.Location;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.appsflyer.AppsFlyerLib;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.CircleBitmapDisplayer;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;
import com.telrirex.gorb.R;
import com.telrirex.gorb.analytics.AnalyticsTracker;
import com.telrirex.gorb.app.AppController;
import com.telrirex.gorb.callbacks.RefreshCallback;
import com.telrirex.gorb.connectivity.ConnectivityChecker;
import com.telrirex.gorb.dialog.ConnectionLostDialog;
import com.telrirex.gorb.entities.Dish;
import com.telrirex.gorb.entities.HCDishes;
import com.telrirex.gorb.entities.placeorder.CouponAmountAddressCareer;
import com.telrirex.gorb.entities.placeorder.Order;
import com.telrirex.gorb.entities.placeorder.OrderedDish;
import com.telrirex.gorb.entities.placeorder.PlaceOrderRequest;
import com.telrirex.gorb.entities.refferal.Referral;
import com.telrirex.gorb.entities.slot.OrderedItems;
import com.telrirex.gorb.entities.slot.Request;
import com.telrirex.gorb.entities.slot.SlotCapacity;
import com.telrirex.gorb.entities.slot.SlotRequest;
import com.telrirex.gorb.location.AddressState;
import com.telrirex.gorb.network.ApiRequests;
import com.telrirex.gorb.network.HttpRequestTask;
import com.telrirex.gorb.network.ResponseCallback;
import com.telrirex.gorb.prefs.SessionPreferences;
import com.telrirex.gorb.utils.Analytics;
import com.telrirex.gorb.utils.AppUtils;
import com.telrirex.gorb.utils.CartUtils;
import com.telrirex.gorb.utils.JsonUtils;

import java.net.HttpURLConnection;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements OnTouchListener so one touch handler can be attached to the toolbar, scroll area,
 * main layouts and each dish row's controls; onTouch uses it to hide a visible error banner.
 */
public class CartViewActivity extends BaseActivity implements View.OnTouchListener {
    /**
     * Static; set to this activity in onCreate and used as the Context for SessionPreferences and
     * for the coupon and cart requests.
     */
    static Context appContext;
    /**
     * Circular, memory- and disk-cached image options built in onCreate and passed to every dish
     * image load.
     */
    public DisplayImageOptions imageOptions;
    String userId = null, cookie;
    boolean highlightMissingSlots;
    Activity activity;
    Toolbar toolbar;
    ImageView backButton;
    Button checkoutButton;
    TextView commonSlotText, titleText, applyCouponText;
    private TextView couponDiscountText, grandTotalText;
    EditText couponEditText;
    LinearLayout discountLayout;
    private LinearLayout cartList, packingChargesLayout, mainLayout, errorLayout, commonSelectSlot, referralViewLayout, referralDiscountLayout, discountMessageLayout;
    private FrameLayout frameLayout;
    /**
     * When true, goBack opens LandingActivity as a fresh task before finishing.
     */
    Boolean openLandingOnBack = false;
    private ScrollView scrollView;
    SessionPreferences session;
    /**
     * boldFormat wraps a slot string in bold HTML for Html.fromHtml. selectedSlot holds the
     * 12-hour label of the slot last chosen, or null before any choice, and is passed to the slot
     * list adapter.
     */
    String accessToken, boldFormat = "<b>%s</b>", selectedSlot = null;
    /**
     * showSlotDialog replaces slotDialog with a new Dialog on each call. updatingDialog is the
     * "updating slots" progress dialog shown while a slot request is out.
     */
    Dialog slotDialog = null, updatingDialog;
    /**
     * Raw slot entries from the server, each with a status and a time whose hour and minute are
     * separated by a colon. The whole list is replaced when the delivery screen returns fresh
     * slots.
     */
    List<SlotCapacity> slotCapacities = new ArrayList<SlotCapacity>();
    /**
     * Wraps the referral code in parentheses beneath the "voucher applied" text.
     */
    private final String parenFormat = "( %s )";
    /**
     * Snapshot of the cart map's values in iteration order, rebuilt by renderCartItems and
     * selectFirstAvailableSlot. The row positions given to the quantity and remove listeners are
     * indexes into this list.
     */
    List<HCDishes> cartDishList = new ArrayList<HCDishes>();
    /**
     * Points at AppController.hcDishes. buildPlaceOrderJson and buildSlotRequestJson reassign it
     * from there before reading, so it follows that shared map.
     */
    HashMap<String, HCDishes> cartDishes;
    ImageLoader imageLoader = AppController.getInstance().getImageLoader();
    ConnectivityChecker connectionChecker;
    ProgressDialog progressDialog;
    private AlertDialog messageDialog;
    /**
     * Full-screen connection-lost dialog, created in onCreate with dialogListener as its retry
     * callback, and shown when an action is parked in pendingAction.
     */
    ConnectionLostDialog loadingDialog = null;
    Dish currentDish;
    /**
     * Request codes that onActivityResult matches against: 100 for the login screen and 111 for
     * the delivery-address screen.
     */
    int requestLogin = 100, requestDeliveryAddress = 111;
    /**
     * Result codes from the delivery-address screen: 112 when the coupon was refused and 113 when
     * the referral was refused.
     */
    final int resultCouponInvalid = 112;
    final int resultReferralInvalid = 113;
    /**
     * Sent as the oc_id field of the coupon validation request.
     */
    JSONArray ocIds;
    private TextView referralVoucherText, referralDiscountText, referralDiscountMessageText;
    /**
     * pendingAction records which action to resume once the connection returns: -1 for none, 0 for
     * a slot refresh, 1 for a coupon, 2 for checkout or a cart save.
     */
    int pendingAction = -1, actionUpdateSlots = 0;
    private int actionApplyCoupon = 1, actionCheckout = 2;

    /**
     * Pads to at least two digits, so hour 9 becomes "09" and minute 5 becomes "05".
     */
    final DecimalFormat twoDigitFormat = new DecimalFormat("00");

    /**
     * Receives the paid amount from refreshTotals and is later handed to the delivery screen after
     * checkout.
     */
    CouponAmountAddressCareer couponAmountAddress = new CouponAmountAddressCareer();

    /**
     * Labels for applyCouponText: "Apply" while no coupon is applied, "Remove" once one is.
     */
    private final String applyLabel = "Apply";
    private final String removeLabel = "Remove";

    /**
     * Slot status that selectFirstAvailableSlot compares against, ignoring case.
     */
    private final String statusAvailable = "available";
    private final String statusFull = "full";
    String lastCouponCode = "";  // last-applied coupon
    /**
     * Handles the reply to every slot request sent by updateSlots and onResume.
     */
    private ResponseCallback slotsCallback = new CartSlotsCallback(this);

    private TimePickerDialog.OnTimeSetListener timeSetListener = new CartTimeSetListener(this);

    /**
     * Builds display copies of slotCapacities with 12-hour labels, for as many entries as the
     * given list holds. Each copy keeps only the status and the new label. Hour 14 with minute 30
     * becomes "02:30 PM", hour 12 gives "12:xx PM", and hour 0 stays "00:xx AM".
     */
    private List<SlotCapacity> formatSlots(List<SlotCapacity> capacities) {
        List<SlotCapacity> formattedSlots = new ArrayList<SlotCapacity>();
        for (int i = 0; i < capacities.size(); i++) {
            String[] hourMinute = slotCapacities.get(i).getSlot().split(":");
            // Entries without a colon are left out of the result.
            if (hourMinute != null && hourMinute.length >= 2) {

                SlotCapacity capacity = new SlotCapacity();

                capacity.setStatus(slotCapacities.get(i).getStatus());

                try {

                    int hh = Integer.parseInt(hourMinute[0]);
                    int mm = Integer.parseInt(hourMinute[1]);
                    String am_pm = "AM";

                    if (hh > 12) {
                        hh = hh - 12;
                        am_pm = "PM";
                    } else if (hh == 12) {
                        am_pm = "PM";
                    }
                    capacity.setSlot(
                            "" + twoDigitFormat.format(hh) + ":"
                                    + twoDigitFormat.format(mm) + " " + am_pm);

                    // The copy is added only after both numbers parse. A non-numeric hour or
                    // minute jumps to the catch and drops the entry, so the result can be shorter
                    // than the input.
                    formattedSlots.add(capacity);
                } catch (Exception e1) {
                    e1.printStackTrace();

                }

            }
        }

        return formattedSlots;

    }

    /**
     * Does nothing when the view, URL, options or loader is null. An empty URL still goes to the
     * loader, which then draws the options' empty-URI placeholder.
     */
    private void loadDishImage(ImageView imageView, String productImage,
                               DisplayImageOptions options) {
        if (imageView != null && productImage != null && options != null
                && imageLoader != null) {
            imageLoader.displayImage(productImage, imageView, options);

        }

    }

    /**
     * Asks before removing a dish. The dish and its row index go to CartRemoveDishListener, and
     * "No" goes to CartKeepDishListener.
     */
    void confirmRemoveDish(final Dish dish, int position) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, AlertDialog.THEME_HOLO_LIGHT);
        builder.setTitle(getResources().getString(R.string.msg_remove_dish));
        builder.setMessage(getResources().getString(R.string.msg_remove));
        builder.setPositiveButton(getResources().getString(R.string.remove),
                new CartRemoveDishListener(this, dish, position));
        builder.setNegativeButton("No", new CartKeepDishListener(this));
        builder.show();
    }

    /**
     * Shows the referral rows and stores the referral in CartUtils, where buildPlaceOrderJson
     * later reads its code for the order. Passing null hides both rows and clears the stored
     * referral.
     */
    void showReferral(Referral referral) {
        if (referral != null) {
            referralViewLayout.setVisibility(View.VISIBLE);
            referralDiscountLayout.setVisibility(View.VISIBLE);

            referralVoucherText.setText(getResources().getString(R.string.msg_referral_voucher_applied) + "\n" + String.format(parenFormat, referral.getCode()));

            CartUtils.setReferral(referral);
        } else {
            referralViewLayout.setVisibility(View.GONE);
            referralDiscountLayout.setVisibility(View.GONE);

            CartUtils.setReferral(null);
        }
    }

    /**
     * redirectTo goes to the login listener. Afterwards onActivityResult reads a redirect_to
     * extra, CHOOSE_ADDRESS_PAGE or CART_PAGE, to decide what to resume.
     */
    void showLoginDialog(final String redirectTo) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, AlertDialog.THEME_HOLO_LIGHT);
        builder.setTitle("Log In To Proceed");
        builder.setMessage("Please log In to Proceed for the Checkout");
        builder.setPositiveButton("Log In", new CartLoginListener(this, redirectTo));
        builder.setNegativeButton("No", new CartSkipLoginListener(this));
        builder.show();
    }

    /**
     * Non-cancelable, so back or an outside tap cannot close it. OK goes to
     * CartCouponErrorListener along with the referral.
     */
    private void showOopsDialog(String message, final Referral referral) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, AlertDialog.THEME_HOLO_LIGHT);
        builder.setTitle("Oops!");
        builder.setMessage(message);
        builder.setCancelable(false);
        builder.setPositiveButton("OK", new CartCouponErrorListener(this, referral));
        builder.show();
    }

    /**
     * Non-cancelable prompt showing the server's message. "Update" passes the dish list to
     * CartUpdateDishesListener.
     */
    private void showUpdateCartDialog(final List dishIds, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, AlertDialog.THEME_HOLO_LIGHT);
        builder.setTitle("Update Cart");
        builder.setMessage(message);
        builder.setCancelable(false);
        builder.setPositiveButton("Update", new CartUpdateDishesListener(this, dishIds));
        builder.show();
    }

    /**
     * Opens a fresh title-less dialog listing the given slots and passes the current selectedSlot
     * to the adapter. A pick goes to CartSlotPickListener with the same list, so a row index maps
     * back to its slot. A null or empty list only shows a toast.
     */
    private void showSlotDialog(final List<SlotCapacity> slots) {
        if (slots != null && slots.size() > 0) {
            slotDialog = new Dialog(this);
            slotDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            View dialogView = getLayoutInflater().inflate(R.layout.slot_selection_view, null, false);
            slotDialog.setContentView(dialogView);
            slotDialog.show();
            ListView slotListview = (ListView) dialogView.findViewById(R.id.listView1);
            slotListview.setAdapter(new SlotListAdapter(this, this, slots, selectedSlot));
            ((ImageView) dialogView.findViewById(R.id.img_slot_close))
                    .setOnClickListener(new CartSlotDialogCloseListener(this));
            slotListview.setOnItemClickListener(new CartSlotPickListener(this, slots));
            slotDialog.show();
        } else {
            Toast.makeText(this, "No Time Slots!!!", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Non-cancelable. OK hands redirectTo to CartSessionExpiredListener; dishCallback passes
     * CART_PAGE here.
     */
    private void showSessionExpiredDialog(final String redirectTo) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, AlertDialog.THEME_HOLO_LIGHT);
        builder.setTitle(getResources().getString(R.string.oops_title));
        builder.setMessage(getResources().getString(R.string.msg_user_session_expired));
        builder.setCancelable(false);
        builder.setPositiveButton("Ok", new CartSessionExpiredListener(this, redirectTo));
        builder.show();
    }

    /**
     * Informational dialog whose OK only dismisses it. Unlike showErrorDialog, it does not replace
     * messageDialog, so onDestroy cannot dismiss it.
     */
    private void showMessageDialog(String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, AlertDialog.THEME_HOLO_LIGHT);
        builder.setMessage(message);
        builder.setCancelable(false);
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.show();
    }

    /**
     * Package-level static entry points that let code in the same package open this activity's
     * private dialogs and helpers. Each one only forwards to the instance method.
     */
    static void showSlotPicker(CartViewActivity activity, List<SlotCapacity> slots) {
        activity.showSlotDialog(slots);
    }

    static List<SlotCapacity> formatSlotsFor(CartViewActivity activity, List<SlotCapacity> slots) {
        return activity.formatSlots(slots);
    }

    static void confirmRemoveCoupon(CartViewActivity activity) {
        activity.showRemoveCouponDialog();
    }

    /**
     * Despite its name, this opens the session-expired dialog. The plain login prompt is opened by
     * startLoginFrom.
     */
    static void redirectToLogin(CartViewActivity activity, String redirectTo) {
        activity.showSessionExpiredDialog(redirectTo);
    }

    static void showReferralVoucher(CartViewActivity activity, Referral referral) {
        activity.showReferral(referral);
    }

    /**
     * The list's element type is the checkout OrderedDish, not the placeorder OrderedDish used by
     * buildPlaceOrderJson.
     */
    static void showUnavailableDishes(CartViewActivity activity, List<com.telrirex.gorb.entities.checkout.OrderedDish> dishes, String message) {
        activity.showUpdateCartDialog(dishes, message);
    }

    static void showCouponReferralError(CartViewActivity activity, String message, Referral referral) {
        activity.showOopsDialog(message, referral);
    }

    static void startLoginFrom(CartViewActivity activity, String redirectTo) {
        activity.showLoginDialog(redirectTo);
    }

    /**
     * Tells that the slot chosen has changed; OK picks the first available one again.
     */
    static void showSlotMessage(CartViewActivity activity, String message) {
        // Non-cancelable; CartSlotMessageListener handles OK.
        AlertDialog.Builder builder = new AlertDialog.Builder(activity, AlertDialog.THEME_HOLO_LIGHT);
        builder.setMessage(message);
        builder.setCancelable(false);
        builder.setPositiveButton("OK", new CartSlotMessageListener(activity));
        builder.show();
    }

    /**
     * Redraws the discount message, referral discount, coupon discount and grand total from
     * CartUtils, and copies the cart total into couponAmountAddress as the paid amount. All
     * amounts are strings, and the grand total is shown rounded to an integer.
     */
    final void refreshTotals() {
        if (CartUtils.getDiscountMessage() != null && !AppUtils.isEmpty(CartUtils.getDiscountMessage())) {
            discountMessageLayout.setVisibility(View.VISIBLE);
            referralDiscountMessageText.setText(CartUtils.getDiscountMessage());
        } else {
            discountMessageLayout.setVisibility(View.GONE);
        }
        // Looked up from packingChargesLayout on every call rather than bound in onCreate.
        grandTotalText = (TextView) packingChargesLayout.findViewById(R.id.grand_total);
        String totalCost = CartUtils.getCartTotal(), discount = CartUtils.getDiscountAmount(), referralDiscount = CartUtils.getReferralDiscount();
        Log.d("debug", "totalCost::" + totalCost);
        Log.d("debug", "discount::" + discount);
        couponAmountAddress.setPaidAmount(totalCost);
        try {
            // Caps the shown coupon discount when the total is negative. With total "-20" and
            // discount "50", amountPaid is 30, which is below 50, so the shown discount becomes
            // "30". A total of "100" leaves the discount unchanged. If either string is not an
            // integer, the catch keeps the discount as given.
            int amountPaid = Integer.parseInt(totalCost) + Integer.parseInt(discount);
            int discountVal = Integer.parseInt(discount);
            if (amountPaid < discountVal)
                discount = String.valueOf(Integer.parseInt(totalCost) + Integer.parseInt(discount));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The referral discount is shown as stored, without the cap applied to the coupon
        // discount.
        referralDiscountText.setText(getResources().getString(R.string.rs) + referralDiscount);
        couponDiscountText.setText(getResources().getString(R.string.rs) + " " + discount);
        grandTotalText.setText(getResources().getString(R.string.rs) + AppUtils.roundToIntString(totalCost));
    }

    /**
     * Rebuilds every dish row from the cart map. It refills cartDishList, clears cartList, and
     * inflates one row per dish showing image, name, line price, quantity, chef and slot. Row
     * listeners receive the row's index in cartDishList, so call this again after any change to
     * the map or to its quantities.
     */
    @SuppressLint("SimpleDateFormat")
    final void renderCartItems() {
        cartDishList.clear();
        Iterator<Map.Entry<String, HCDishes>> cartIterator = cartDishes.entrySet().iterator();
        HCDishes dish;

        while (cartIterator.hasNext()) {
            dish = cartIterator.next().getValue();
            cartDishList.add(dish);
        }

        if (cartList != null) {
            cartList.removeAllViews();
            for (int i = 0; i < cartDishList.size(); i++) {
                final int position = i;
                final Dish dishDetails = cartDishList.get(i).getDish_details();
                View dishView = LayoutInflater.from(this).inflate(R.layout.cart_list_item_test, cartList, false);

                ImageView imgDishImage = (ImageView) dishView.findViewById(R.id.dish_image);
                TextView txtDishName = (TextView) dishView.findViewById(R.id.dish_name);
                final TextView txtDishPrice = (TextView) dishView.findViewById(R.id.txt_item_cost);
                final TextView txtDishQty = (TextView) dishView.findViewById(R.id.order_qty_text);
                TextView txtRemoveDish = (TextView) dishView.findViewById(R.id.remove_dish);
                TextView txtArrivalTime = (TextView) dishView.findViewById(R.id.slot_text);
                TextView txtChange = (TextView) dishView.findViewById(R.id.change);
                TextView chefName = (TextView) dishView.findViewById(R.id.chef_name);
                ImageView increaseQty = (ImageView) dishView.findViewById(R.id.increase_qty);
                ImageView decreaseQty = (ImageView) dishView.findViewById(R.id.decrease_qty);
                LinearLayout selectCartSlot = (LinearLayout) dishView.findViewById(R.id.select_slot);

                String dish_image = dishDetails.getDish_image();

                if (!AppUtils.isEmpty(dish_image)) {
                    loadDishImage(imgDishImage, dish_image, imageOptions);
                } else {
                    loadDishImage(imgDishImage, "", imageOptions);
                }
                txtDishName.setText(dishDetails.getDish_title());


                // Line price is unit price times quantity, rounded for display. Price "45.5" with
                // quantity 2 gives 91.0 before roundToIntString formats it.
                txtDishPrice.setText(getResources().getString(R.string.rs)
                        + AppUtils.roundToIntString("" + (Double.valueOf(dishDetails.getDish_price()).doubleValue() * dishDetails.getDishQuantity())));

                txtDishQty.setText(String.valueOf(dishDetails.getDishQuantity()));
                chefName.setText(cartDishList.get(i).getChef_details().getChef_name());

                // A missing slot is stored on the dish as an empty string, so the bold slot text
                // below shows nothing instead of "null".
                if (dishDetails.getSelected_slot() == null) {
                    dishDetails.setSelected_slot("");
                }

                if (dishDetails.getSelected_slot() != null) {
                    txtArrivalTime.setText(Html.fromHtml(String.format(boldFormat, dishDetails.getSelected_slot())));
                }

                if (highlightMissingSlots && dishDetails.getSelected_slot() == null) {
                    selectCartSlot.setBackgroundColor(getResources().getColor(R.color.red_color));
                    txtArrivalTime.setTextColor(Color.WHITE);
                    txtChange.setTextColor(Color.WHITE);
                }

                // Touches on the row controls also go through onTouch, which swallows the first
                // touch while the error banner is visible.
                txtRemoveDish.setOnTouchListener(this);
                increaseQty.setOnTouchListener(this);
                decreaseQty.setOnTouchListener(this);
                selectCartSlot.setOnTouchListener(this);

                txtRemoveDish.setOnClickListener(new CartRemoveButtonListener(this, dishDetails, position));

                increaseQty.setOnClickListener(new CartPlusButtonListener(this, position, txtDishQty, txtDishPrice));

                decreaseQty.setOnClickListener(new CartMinusButtonListener(this, position, txtDishPrice, txtDishQty));

                // Every row's slot area opens the same dialog built from slotCapacities, so all
                // rows offer the same slot list.
                selectCartSlot.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                        showSlotDialog(formatSlots(slotCapacities));
                    }

                });

                cartList.addView(dishView);

            }
        }
    }

    /**
     * Picks the first slot with status "available" in server order and stores its id and capacity
     * in AppController. It then formats the slot's time, shows it in the common slot text, writes
     * the raw slot string onto every dish, and saves the cart if the user is logged in. When no
     * slot is available, it opens showErrorDialog instead.
     */
    final void selectFirstAvailableSlot() {
        cartDishList.clear();
        Iterator<Map.Entry<String, HCDishes>> cartIterator = cartDishes.entrySet().iterator();
        HCDishes dish = null;
        int selectedIndex = -1;
        while (cartIterator.hasNext()) {
            dish = cartIterator.next().getValue();
            cartDishList.add(dish);
        }

        for (int i = 0; i < slotCapacities.size(); i++) {

            SlotCapacity capacity = slotCapacities.get(i);

            if (capacity.getStatus().equalsIgnoreCase(statusAvailable)) {
                String slotId = capacity.getSl_id();

                // The slot id goes into AppController's userName field and the slot's available
                // capacity into orderId.
                AppController.getInstance().userName = slotId;
                AppController.getInstance().orderId = capacity.getAvail_cap();

                selectedIndex = i;
                break;
            }
        }

        if (selectedIndex != -1) {

            Log.d("debug", "Available First Slot::" + slotCapacities.get(selectedIndex).getSlot());

            // Same 12-hour conversion as formatSlots: "18:00" gives "06:00 PM".
            String[] hourMinute = slotCapacities != null && slotCapacities.size() > 0 ? slotCapacities.get(selectedIndex).getSlot().split(":") : null;
            if (hourMinute != null && hourMinute.length >= 2) {

                try {

                    int hh = Integer.parseInt(hourMinute[0]);
                    int mm = Integer.parseInt(hourMinute[1]);
                    String am_pm = "AM";

                    if (hh > 12) {
                        hh = hh - 12;
                        am_pm = "PM";
                    } else if (hh == 12) {
                        am_pm = "PM";
                    }

                    String formattedTime = twoDigitFormat.format(hh) + ":" + twoDigitFormat.format(mm) + " " + am_pm;

                    AppController.getInstance().userEmail = formattedTime;
                    // userEmail holds the 12-hour display text (as the slot dialog's pick does) and
                    // orderedDate the raw server slot string. Both describe the same selection.
                    AppController.getInstance().orderedDate = slotCapacities.get(selectedIndex).getSlot();

                    commonSlotText.setText(Html.fromHtml(String.format(boldFormat, formattedTime)));
                    selectedSlot = formattedTime;

                    // Every dish gets the raw server string, while selectedSlot and the common
                    // slot text hold the 12-hour label.
                    for (HCDishes hcDishes : cartDishList) {
                        hcDishes.getDish_details().setSelected_slot(slotCapacities.get(selectedIndex).getSlot());
                    }

                    AnalyticsTracker.sendEvent("Cart Summary", "Selected Slot", selectedSlot);

                    Map<String, String> properties = new HashMap<String, String>();
                    properties.put("Delivery Time Selected", selectedSlot);
                    Analytics.trackEvent("Select Delivery Time", properties);

                } catch (Exception e1) {
                    e1.printStackTrace();

                }

            }

            // Only logged-in users save here. The saved payload carries item ids, quantities and
            // prices.
            if (session.isLoggedIn()) {
                saveCart();
            }
        } else {
            Log.d("debug", "All Slots FULL, Nothing to select by default");
            // Reached when no entry has the available status, including when the slot list is
            // empty.
            showErrorDialog(
                    getResources().getString(R.string.no_slot_alert_title),
                    getResources().getString(R.string.no_slot_alert_message));
        }

    }

    /**
     * This method will convert dishes to json format
     *
     * @return String representing json format
     */
    private String buildPlaceOrderJson() {
        // Reads the cart map fresh from AppController and packs every dish under one "mi_id" list.
        // It adds location, coupon, referral, email, device id, and the user id from the session.
        // Fields left null, such as lat and long when no location is known, are omitted because
        // Gson skips nulls by default.
        cartDishes = AppController.getInstance().hcDishes;
        Iterator<Map.Entry<String, HCDishes>> cartIterator = cartDishes.entrySet().iterator();
        HCDishes hcDishes = null;
        Map<String, List<OrderedDish>> hubIdAndDishes = new LinkedHashMap<String, List<OrderedDish>>();
        OrderedDish newDish = null;
        ArrayList<OrderedDish> dishList = null;
        PlaceOrderRequest request = new PlaceOrderRequest();
        Order order = new Order();
        Log.d("debug", "selected slot New:::" + selectedSlot);

        while (cartIterator.hasNext()) {
            hcDishes = cartIterator.next().getValue();
            // This assigns the currentDish field, so after the loop it holds the last dish in map
            // order.
            currentDish = hcDishes.getDish_details();

            Log.d("debug", "selected slot old:::" + currentDish.getSelected_slot());
            newDish = new OrderedDish();
            newDish.setProduct_id(currentDish.getProduct_id());
            newDish.setDish_id(currentDish.getDish_id());
            newDish.setMp_dish_details_id(currentDish.getDish_price());
            newDish.setOrdered_quantity(String.valueOf(currentDish.getDishQuantity()));

            // All dishes go into one list under the key "mi_id". saveCart and
            // saveCartForCoupon read that same key back, so renaming it breaks both.
            if (hubIdAndDishes.get("mi_id") == null) {
                dishList = new ArrayList<OrderedDish>();
                dishList.add(newDish);
                hubIdAndDishes.put("mi_id", dishList);
            } else {
                hubIdAndDishes.get("mi_id").add(newDish);
            }
        }

        order.setOrder_items(hubIdAndDishes);

        Location currentLoc = AddressState.getLocation();

        String lat = null, lon = null;
        if (currentLoc != null) {
            lat = String.valueOf(currentLoc.getLatitude());
            lon = String.valueOf(currentLoc.getLongitude());
        }

        order.setUser_lat(lat);
        order.setUser_long(lon);

        // Coupon discount and code are sent only while CartUtils holds a coupon, so removing the
        // coupon there drops both from the next order.
        if (CartUtils.getCoupon() != null) {
            order.setCoupon_discount(CartUtils.getDiscountAmount());
        }

        if (CartUtils.getCoupon() != null) {
            order.setCoupon_code(CartUtils.getCoupon().getAppliedCoupon());
        }

        if (CartUtils.getReferral() != null) {
            order.setReferral_voucher(CartUtils.getReferral().getCode());
        }

        // Creates the session helper if it is still null.
        if (session == null) {
            session = new SessionPreferences(this);
        }
        HashMap<String, String> user = session.getUserDetails();
        String email = user.get("email");

        String uid = user.get("userId");

        order.setSource("Android");
        order.setDevice_id(AppUtils.getDeviceId(this));

        order.setEmail(email);

        request.setOrder(order);
        request.setUid(uid);

        Gson g = new Gson();
        String orderString = g.toJson(request);

        System.out.println("orderString::::::: " + orderString);
        return orderString;
    }

    /**
     * Builds the slot query. Each dish's product id, dish id, detail id and quantity go under
     * order_items.update_slot, together with the location and the session's hub code. The user id
     * is added only when logged in; guests send a null uid, which default Gson leaves out.
     */
    private String buildSlotRequestJson() {
        cartDishes = AppController.getInstance().hcDishes;
        Iterator<Map.Entry<String, HCDishes>> cartIterator = cartDishes.entrySet().iterator();
        HCDishes dish = null;
        SlotRequest slotRequest = new SlotRequest();
        Log.d("debug", "selected slot New:::" + selectedSlot);

        Dish currentDish;
        com.telrirex.gorb.entities.checkout.OrderedDish newDish;
        ArrayList<com.telrirex.gorb.entities.checkout.OrderedDish> dishList = new ArrayList<>();

        while (cartIterator.hasNext()) {
            dish = cartIterator.next().getValue();
            currentDish = dish.getDish_details();

            Log.d("debug", "selected slot old:::" + currentDish.getSelected_slot());
            newDish = new com.telrirex.gorb.entities.checkout.OrderedDish();
            newDish.setProduct_id(currentDish.getProduct_id());
            newDish.setDish_id(currentDish.getDish_id());
            newDish.setMp_dish_details_id(currentDish.getMp_dish_details_id());
            newDish.setOrdered_quantity(String.valueOf(currentDish.getDishQuantity()));

            dishList.add(newDish);
        }
        OrderedItems orderedItems = new OrderedItems();
        orderedItems.setUpdate_slot(dishList);

        slotRequest.setOrder_items(orderedItems);

        Location currentLoc = AddressState.getLocation();

        String lat = null, lon = null;
        if (currentLoc != null) {
            lat = String.valueOf(currentLoc.getLatitude());
            lon = String.valueOf(currentLoc.getLongitude());
        }

        String uid = null;
        if (session == null) {
            session = new SessionPreferences(this);
        }
        // For a guest, uid stays null.
        if (session.isLoggedIn()) {
            HashMap<String, String> user = session.getUserDetails();
            uid = user.get("userId");
        }

        slotRequest.setUser_lat(lat);
        slotRequest.setUser_long(lon);
        slotRequest.setH_code(session.getHubCode());

        Request request = new Request();
        request.setOrder(slotRequest);
        request.setUid(uid);

        Gson g = new Gson();
        String slotRequestString = g.toJson(request);

        System.out.println("getSlotRequestString::::::: " + slotRequestString);
        return slotRequestString;
    }

    /**
     * "Remove" goes to CartRemoveCouponListener and "No" to CartKeepCouponListener. This dialog is
     * also reached through confirmRemoveCoupon when the delivery screen returns 112.
     */
    private void showRemoveCouponDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, AlertDialog.THEME_HOLO_LIGHT);
        builder.setTitle("Remove Coupon");
        builder.setMessage("Do you want to remove coupon?");
        builder.setPositiveButton("Remove", new CartRemoveCouponListener(this));
        builder.setNegativeButton("No", new CartKeepCouponListener(this));
        builder.show();
    }


    /**
     * Handles the reply to saveCart.
     */
    ResponseCallback saveCartCallback = new CartSaveCallback(this);


    /**
     * Handles the reply to saveCartForCoupon.
     */
    ResponseCallback saveCartForCouponCallback = new CartSaveForCouponCallback(this);

    /**
     * Any successful reply triggers a new slot request. If building or sending that request
     * throws, it falls back to picking the first available slot from the slots already held.
     */
    ResponseCallback dishCallback = new ResponseCallback() {
        @Override
        public void onResponse(String json, String status) {
            Log.d("debug", "by times running");
            try {
                updateSlots();

            } catch (Exception e) {
                selectFirstAvailableSlot();
            }

        }

        @Override
        public void onError(String message) {
            progressDialog.dismiss();
            // A 401 status, passed in as the message text, means the session has expired.
            if (String.valueOf(HttpURLConnection.HTTP_UNAUTHORIZED).equals(message)) {
                showSessionExpiredDialog("CART_PAGE");
            }
        }
    };


    /**
     * Handles the coupon validation reply started by applyCoupon.
     */
    ResponseCallback couponCallback = new CartApplyCouponCallback(this);

    // Fetches the slots again once the connection is back, unless another action is pending
    RefreshCallback dialogListener = new CartRetryCallback(this);

    public CartViewActivity() {
        super();
    }

    /**
     * This method will refresh slots of items present in cart.
     */
    final void updateSlots() {

        // A null connectionChecker counts as offline here, while applyCoupon, saveCart and
        // proceedToCheckout treat a null checker as online.
        if (this.connectionChecker != null
                && this.connectionChecker.isConnected()) {
            // Back online, so the connection-lost dialog is closed before the request goes out.
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            if (updatingDialog != null) {
                updatingDialog.show();
            }

            ApiRequests.getSlots(CartViewActivity.this, buildSlotRequestJson(),
                    slotsCallback);
        } else {
            // Parks the refresh as action 0 for the retry callback and shows the full-screen
            // dialog.
            pendingAction = actionUpdateSlots;
            if (loadingDialog != null) {
                loadingDialog.show();
            }
        }
    }

    /**
     * Validates the typed coupon with the server. When offline, it parks action 1 and shows the
     * full-screen dialog. When online, it records the code in lastCouponCode, shows a
     * non-cancelable progress dialog, and posts uid, coupon_code and oc_id as JSON to the
     * validation endpoint; couponCallback handles the answer.
     */
    protected final void applyCoupon() {

        if (this.connectionChecker != null
                && !this.connectionChecker.isConnected()) {
            pendingAction = actionApplyCoupon;

            if (loadingDialog != null) {
                loadingDialog.show();
            }
        } else {

            // Session details are read on every call, so a login that has just completed through
            // the CART_PAGE redirect is picked up.
            HashMap<String, String> user = session.getUserDetails();

            accessToken = user.get("accessToken");
            cookie = user.get("cookie");
            String userId = user.get("userId");
            String couponCode = couponEditText.getText().toString();
            lastCouponCode = couponEditText.getText().toString();

            if (progressDialog == null)
                progressDialog = new ProgressDialog(CartViewActivity.this);

            progressDialog.setMessage(getResources().getString(R.string.msg_applying_your_coupon));
            progressDialog.setCancelable(false);
            progressDialog.show();
            try {
                JSONObject params = new JSONObject();
                // Sends the user id just read from the session, held in a local that shadows the
                // userId field.
                params.put("uid", userId);
                params.put("coupon_code", couponCode);
                params.put("oc_id", ocIds);
                Log.d("debug", "post data" + JsonUtils.format(params));
                // A new SessionPreferences on appContext supplies the xcrf value and uid passed to
                // the request task.
                SessionPreferences preferences = new SessionPreferences(appContext);
                new HttpRequestTask(appContext, params.toString(), couponCallback, "POST", preferences.getXcrf(), preferences.getUid())
                        .execute(new String[]{"https://api.shop.example/web/api/validateCoupon"});
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }

    public final void showErrorDialog(String title, String message) {
        // Any earlier message dialog is dismissed first, so messageDialog tracks the single one on
        // screen.
        if (messageDialog != null) {
            messageDialog.dismiss();
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(
                CartViewActivity.this);
        builder.setMessage(message);
        builder.setTitle(title);
        // Acknowledging the error clears the cart session and finishes the activity, so every
        // caller of this method ends the cart screen.
        builder.setNegativeButton(R.string.ok,
                new CartErrorDialogListener(this));

        messageDialog = builder.create();
        messageDialog.show();
        messageDialog.setCancelable(false);

    }

    /**
     * Handles results from the login screen (requestLogin) and from the delivery-address screen
     * (requestDeliveryAddress).
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d("debug", "Request Code::" + String.valueOf(requestCode));
        Log.d("debug", "Result Code::" + String.valueOf(resultCode));

        // The login screen finished. Its redirect_to extra says what to resume:
        // CHOOSE_ADDRESS_PAGE refreshes userId and continues to checkout, and CART_PAGE retries
        // the coupon. Any other value does nothing.
        if (requestCode == requestLogin) {

            if (resultCode == Activity.RESULT_OK) {

                // Expects an intent with extras whenever login returns RESULT_OK.
                Bundle extras = data.getExtras();

                String redirectTo = extras.getString("redirect_to");
                Log.d("debug", "redirectTo::" + redirectTo);

                if (redirectTo.equals("CHOOSE_ADDRESS_PAGE")) {
                    HashMap<String, String> user = session.getUserDetails();
                    userId = user.get("userId");
                    proceedToCheckout();
                } else if (redirectTo.equals("CART_PAGE")) {
                    applyCoupon();
                }
            }
        } else if (requestCode == requestDeliveryAddress) {

            // The delivery screen returns this request code with a fresh slot list under
            // "SlotTimeData", which then replaces the current list, or RESULT_OK once it has
            // changed the cart's quantities.
            if (resultCode == requestDeliveryAddress || resultCode == Activity.RESULT_OK) {
                // Rows and totals are redrawn first; the slots are replaced only when extras are
                // present.
                renderCartItems();
                refreshTotals();
                if (data != null) {
                    Bundle extras = data.getExtras();
                    if (extras != null) {

                        slotCapacities = new ArrayList<>();
                        // The list from the extras replaces the one just created. A missing key
                        // leaves slotCapacities null, which leads to the error dialog below.
                        slotCapacities = (List<SlotCapacity>) extras.getSerializable("SlotTimeData");

                        Log.d("debug", "Time Slots Updated From Choose Delivery Screen:::");

                        if (slotCapacities != null && slotCapacities.size() > 0) {
                            // Any slot list from this screen resets every dish to the first
                            // available slot.
                            selectFirstAvailableSlot();
                        } else {
                            showErrorDialog(
                                    getResources().getString(
                                            R.string.no_slot_alert_title),
                                    getResources().getString(
                                            R.string.no_slot_alert_message));
                        }

                    }
                }
            } else if (resultCode == resultCouponInvalid) {
                // The coupon was refused when the order was placed.
                confirmRemoveCoupon(this);

            } else if (resultCode == resultReferralInvalid) {
                // Both branches redraw the referral rows from whatever CartUtils now holds and
                // refresh the totals.
                Log.d("debug", "Referral is not valid");
                if (CartUtils.getReferral() != null) {
                    showReferral(CartUtils.getReferral());
                    refreshTotals();
                } else {
                    showReferral(null);
                    refreshTotals();
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        goBack();
    }

    /**
     * If openLandingOnBack is set, starts LandingActivity in a cleared new task before finishing,
     * so back leads to the landing screen. Otherwise it just finishes.
     */
    protected final void goBack() {
        if (openLandingOnBack) {
            Intent intent = new Intent(CartViewActivity.this,
                    LandingActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        }
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order of setup matters. loadingDialog and updatingDialog must exist before
        // updateSlots can show them, and every view must be bound before renderCartItems and
        // refreshTotals run at the end.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cart_view);

        AppUtils.setStatusBarColor(this, getResources().getColor(R.color.status_bar_red_color));
        appContext = this;
        activity = this;
        connectionChecker = ConnectivityChecker.getInstance(appContext);
        session = new SessionPreferences(appContext);
        // Image loader options
        imageOptions = new DisplayImageOptions.Builder()
                .showImageOnFail(R.drawable.default_food_image)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .resetViewBeforeLoading(true)
                .displayer(new CircleBitmapDisplayer())
                .showImageForEmptyUri(R.drawable.default_food_image)
                .showImageOnLoading(R.drawable.default_food_image)
                .imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.RGB_565).build();

        // The full-screen dialog gets dialogListener, so a retry after reconnecting can resume the
        // parked work.
        loadingDialog = AppUtils.createFullScreenDialog(this, dialogListener);
        slotDialog = new Dialog(this);

        toolbar = (Toolbar) findViewById(R.id.content_toolbar);
        backButton = (ImageView) toolbar.findViewById(R.id.btn_back);

        checkoutButton = (Button) findViewById(R.id.btn_proceed_to_checkout);

        titleText = (TextView) toolbar.findViewById(R.id.txt_title);

        updatingDialog = AppUtils
                .createProgressDialog(
                        this,
                        getResources().getString(R.string.updating_slots));

        scrollView = (ScrollView) findViewById(R.id.scrollView1);
        frameLayout = (FrameLayout) findViewById(R.id.frame_layout);
        mainLayout = (LinearLayout) findViewById(R.id.layout_main);
        errorLayout = (LinearLayout) findViewById(R.id.error_layout);
        cartList = (LinearLayout) findViewById(R.id.cart_list);
        packingChargesLayout = (LinearLayout) findViewById(R.id.cart_packing_charges_layout);
        discountLayout = (LinearLayout) findViewById(R.id.discount_layout);
        referralViewLayout = (LinearLayout) findViewById(R.id.referral_view_layout);
        referralDiscountLayout = (LinearLayout) findViewById(R.id.referral_discount_layout);
        discountMessageLayout = (LinearLayout) findViewById(R.id.discount_message_layout);
        referralVoucherText = (TextView) findViewById(R.id.referral_voucher_code);
        referralDiscountText = (TextView) findViewById(R.id.referral_discount);
        referralDiscountMessageText = (TextView) findViewById(R.id.referral_discount_message);
        couponDiscountText = (TextView) findViewById(R.id.coupon_discount);
        couponEditText = (EditText) findViewById(R.id.coupon_edit_text);
        applyCouponText = (TextView) findViewById(R.id.apply_coupon);
        commonSelectSlot = (LinearLayout) findViewById(R.id.common_select_slot);
        commonSlotText = (TextView) findViewById(R.id.common_slot_text);


        // These containers share onTouch, so a touch anywhere on the screen can hide the error
        // banner.
        toolbar.setOnTouchListener(this);
        scrollView.setOnTouchListener(this);
        frameLayout.setOnTouchListener(this);
        mainLayout.setOnTouchListener(this);
        titleText.setText("Cart");

        // Created up front so that dishCallback's error path can dismiss it directly.
        progressDialog = new ProgressDialog(CartViewActivity.this);

        cartDishes = AppController.getInstance().hcDishes;

        if (toolbar != null) {
            CartViewActivity.this.setSupportActionBar(toolbar);
            CartViewActivity.this.getSupportActionBar()
                    .setDisplayShowTitleEnabled(false);
            CartViewActivity.this.getSupportActionBar()
                    .setDisplayUseLogoEnabled(false);
        }

        backButton.setOnClickListener(clickListener);

        checkoutButton.setOnClickListener(clickListener);
        applyCouponText.setOnClickListener(clickListener);

        // Slots are requested only when the cart has dishes; onResume finishes the screen for an
        // empty map.
        if (cartDishes != null && !cartDishes.isEmpty()) {
            updateSlots();
        }


        // The prefs key "referry_code" holds a code that is prefilled into the coupon field when
        // no coupon is applied.
        String referredCode = session.prefs.getString("referry_code", "");
        // An applied coupon locks the field and shows the applied icon and the Remove label. The
        // coupon discount text set here is overwritten by the refreshTotals call at the end.
        if (CartUtils.getCoupon() != null) {
            couponEditText.setText(CartUtils.getCoupon().getAppliedCoupon());
            couponEditText
                    .setCompoundDrawablesWithIntrinsicBounds(
                            0,
                            0,
                            R.drawable.ic_coupon_apply,
                            0);
            couponEditText.setEnabled(false);
            couponDiscountText.setText(getResources().getString(R.string.pay) + " " + CartUtils.getDiscountAmount());
            // AppController.couponCode receives the discount amount, not the code.
            AppController.getInstance().couponCode = CartUtils.getDiscountAmount();
            discountLayout.setVisibility(View.VISIBLE);
            applyCouponText.setTextColor(Color.RED);
            applyCouponText.setText(removeLabel);
        } else {
            if (!AppUtils.isEmpty(referredCode)) {
                couponEditText.setText(referredCode);
            }
            couponEditText
                    .setCompoundDrawablesWithIntrinsicBounds(
                            null, null, null, null);
            couponEditText.setEnabled(true);
            applyCouponText.setText(applyLabel);
            applyCouponText.setTextColor(Color.BLACK);
            discountLayout.setVisibility(View.GONE);
        }

        // Restores the referral rows from CartUtils. The null branch also clears CartUtils'
        // referral, which is already null at that point.
        if (CartUtils.getReferral() != null) {
            showReferral(CartUtils.getReferral());
        } else {
            showReferral(null);
        }


        commonSelectSlot.setOnClickListener(new CartSelectSlotListener(this));


        HashMap<String, String> user = session.getUserDetails();
        userId = user.get("userId");


        // The watcher is added after the field is prefilled above, so the prefilled text does not
        // trigger it.
        couponEditText.setOnEditorActionListener(new CartCouponEditorListener(this));
        couponEditText.addTextChangedListener(couponTextWatcher);
        // Rows and totals are drawn last, once every view and the cart map are in place.
        renderCartItems();
        refreshTotals();


    }

    /**
     * Shows "Applied" while the typed code is the applied coupon, "Apply" once it differs.
     */
    TextWatcher couponTextWatcher = new CartCouponTextWatcher(this);
    /**
     * A single listener handles back, checkout and apply-coupon clicks; onCreate attaches it.
     */
    View.OnClickListener clickListener = new CartButtonsListener(this);

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Each dialog still showing is dismissed so none outlives the activity's window.
        if (updatingDialog != null && updatingDialog.isShowing()) {
            updatingDialog.dismiss();
        }

        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }

        if (messageDialog != null && messageDialog.isShowing()) {
            messageDialog.dismiss();
        }

        if (slotDialog != null && slotDialog.isShowing()) {
            slotDialog.dismiss();
        }
    }

    /**
     * Saves the cart for logged-in users and closes the screen when the cart map exists but is
     * empty. When debugMode is set, it refetches slots the way updateSlots does, and also closes
     * the slot and message dialogs first.
     */
    @Override
    protected void onResume() {
        super.onResume();
        Log.d("debug", "::App Minimizd the resumed::"
                + AppController.getInstance().debugMode);
        // This runs on every resume, including the first one right after onCreate.
        if (session.isLoggedIn()) {
            saveCart();
        }
        // A null map does not finish the screen; it falls through to the refresh path.
        if (cartDishes != null && cartDishes.isEmpty()) {
            finish();
        } else {
            if (AppController.getInstance().debugMode) {

                if ((this.connectionChecker != null && this.connectionChecker
                        .isConnected())) {
                    if (loadingDialog != null && loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                    // Unlike updateSlots, this also closes an open slot picker and message dialog,
                    // which may show outdated slots.
                    if (slotDialog != null && slotDialog.isShowing()) {
                        slotDialog.dismiss();
                    }
                    if (messageDialog != null && messageDialog.isShowing()) {
                        messageDialog.dismiss();
                    }
                    if (updatingDialog != null) {
                        updatingDialog.show();
                    }

                    ApiRequests.getSlots(CartViewActivity.this,
                            buildSlotRequestJson(), slotsCallback);
                } else {
                    pendingAction = actionUpdateSlots;
                    if (loadingDialog != null) {
                        loadingDialog.show();
                    }
                }
            }
        }
        /**
         * Analytics
         */
        Analytics.trackScreen("Cart Summary");
    }

    /**
     * When offline, it only parks action 2 and does not show the full-screen dialog. When online,
     * it builds the full order JSON, refreshes totals, shows the progress dialog, and sends the
     * order through ApiRequests.saveCart with a CartCheckoutCallback. saveCart uses the same call
     * with a reduced payload.
     */
    protected final void proceedToCheckout() {
        if (this.connectionChecker != null
                && !this.connectionChecker.isConnected()) {
            pendingAction = actionCheckout;
        } else {
            HashMap<String, String> user = session.getUserDetails();

            accessToken = user.get("accessToken");
            cookie = user.get("cookie");

            if (progressDialog == null)
                progressDialog = new ProgressDialog(CartViewActivity.this);

            String orderString = buildPlaceOrderJson();

            // Totals are refreshed before the checkout reply (CartCheckoutCallback) hands
            // couponAmountAddress to the delivery screen, so it carries the latest paid amount.
            refreshTotals();
            progressDialog.show();
            ApiRequests.saveCart(appContext, new CartCheckoutCallback(this), orderString);
        }
    }

    /**
     * Sends a reduced cart to the server. For each entry under order_items.mi_id of the order
     * JSON, it sends item_id from product_id, the quantity, and a price equal to quantity times
     * mi_unit_price, with the session uid as user_id. Quantity "2" and unit price "45.5" give a
     * price of 91.0. A missing key throws JSONException, which is caught and printed, so nothing
     * is sent and no progress dialog appears.
     */
    protected final void saveCart() {
        if (progressDialog == null)
            progressDialog = new ProgressDialog(CartViewActivity.this);
        if (this.connectionChecker != null
                && !this.connectionChecker.isConnected()) {
            // When offline, the save is parked under checkout code 2, the same code
            // proceedToCheckout uses.
            pendingAction = actionCheckout;

            if (loadingDialog != null) {
                loadingDialog.show();
            }
        } else {
            HashMap<String, String> user = session.getUserDetails();
            accessToken = user.get("accessToken");
            cookie = user.get("cookie");
            String orderString = buildPlaceOrderJson();
            try {
                // Reads the order back from the Gson string rather than from the cart map, so it
                // depends on the JSON field names of the placeorder entities.
                JSONObject order = new JSONObject(orderString);
                order = order.getJSONObject("order");
                JSONObject orderItems = order.getJSONObject("order_items");
                JSONArray miItem = orderItems.getJSONArray("mi_id");
                JSONObject jsonValue = new JSONObject();

                JSONArray cartArray = new JSONArray();
                for (int i = 0; i < miItem.length(); i++) {

                    JSONObject mi_id_value = miItem
                            .getJSONObject(i);
                    JSONObject itemData = new JSONObject();
                    itemData.put("item_id", mi_id_value.getString("product_id"));
                    itemData.put("quantity", mi_id_value.getString("ordered_quantity"));

                    float cost = Float.parseFloat(mi_id_value.getString("mi_unit_price"));
                    cost = Float.parseFloat(mi_id_value.getString("ordered_quantity")) * cost;
                    itemData.put("price", cost);

                    cartArray.put(itemData);
                }

                jsonValue.put("user_id", session.getUid());
                jsonValue.put("itemdata", cartArray);

                System.out.println("jsonValue::::" + jsonValue.toString());

                progressDialog.setMessage("Please wait...");
                progressDialog.show();
                // saveCartCallback receives the reply.
                ApiRequests.saveCart(appContext, saveCartCallback, jsonValue.toString());

            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Same cart submission as saveCart, reported through saveCartForCouponCallback instead of
     * saveCartCallback.
     */
    protected final void saveCartForCoupon() {

        // Mirrors saveCart, except that it never creates the progress dialog and relies on the one
        // made in onCreate.
        if (this.connectionChecker != null
                && !this.connectionChecker.isConnected()) {
            pendingAction = actionCheckout;

            if (loadingDialog != null) {
                loadingDialog.show();
            }
        } else {
            HashMap<String, String> user = session.getUserDetails();
            accessToken = user.get("accessToken");
            cookie = user.get("cookie");
            String orderString = buildPlaceOrderJson();
            try {
                JSONObject order = new JSONObject(orderString);
                order = order.getJSONObject("order");
                JSONObject orderItems = order.getJSONObject("order_items");
                JSONArray miItem = orderItems.getJSONArray("mi_id");
                JSONObject jsonValue = new JSONObject();

                JSONArray cartArray = new JSONArray();
                for (int i = 0; i < miItem.length(); i++) {

                    JSONObject mi_id_value = miItem
                            .getJSONObject(i);
                    JSONObject itemData = new JSONObject();
                    itemData.put("item_id", mi_id_value.getString("product_id"));
                    itemData.put("quantity", mi_id_value.getString("ordered_quantity"));

                    float cost = Float.parseFloat(mi_id_value.getString("mi_unit_price"));
                    cost = Float.parseFloat(mi_id_value.getString("ordered_quantity")) * cost;
                    itemData.put("price", cost);

                    cartArray.put(itemData);
                }

                jsonValue.put("user_id", session.getUid());
                jsonValue.put("itemdata", cartArray);

                System.out.println("jsonValue::::" + jsonValue.toString());

                progressDialog.setMessage("Please wait...");
                progressDialog.show();

                // The reply goes to saveCartForCoupon's own callback, not to saveCartCallback.
                ApiRequests.saveCart(appContext, saveCartForCouponCallback, jsonValue.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // While the error banner is showing, a touch on any registered view hides it and returns
        // true. This consumes the touch, so the view's click listener does not fire. Otherwise it
        // returns false and the touch proceeds normally.
        if (errorLayout.getVisibility() == View.VISIBLE) {
            errorLayout.setVisibility(View.GONE);
            return true;
        }
        return false;
    }

    @Override
    protected void onUserLeaveHint() {
        super.onUserLeaveHint();
        Log.d("debug", ":::App minimized from cart screen:::");
        // Marks that the user left from the cart. onResume then refetches slots; the slots'
        // answer clears the flag.
        AppController.getInstance().debugMode = true;
    }
}
