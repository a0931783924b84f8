/*
 * Shows the confirmation for an order that has just been placed, built from state held elsewhere
 * in the app: the cart map and text fields on the AppController singleton, and the coupon,
 * referral and totals from CartUtils. onCreate fills the header fields, shows or hides the
 * referral and coupon rows, writes the total and then lists each cart dish through
 * showOrderSummary; it also sends AppsFlyer and analytics events. Leaving by the back key, the
 * done button or the track-order link clears the session and restarts LandingActivity as a fresh
 * task. onResume does the same when the cart map exists but is empty.
 */
package com.telrirex.gorb.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.appsflyer.AppsFlyerLib;
import com.telrirex.gorb.R;
import com.telrirex.gorb.analytics.AnalyticsTracker;
import com.telrirex.gorb.app.AppController;
import com.telrirex.gorb.entities.Dish;
import com.telrirex.gorb.entities.HCDishes;
import com.telrirex.gorb.prefs.SessionPreferences;
import com.telrirex.gorb.utils.AppUtils;
import com.telrirex.gorb.utils.Analytics;
import com.telrirex.gorb.utils.CartUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class OrderPlaced extends Activity {

    private TextView doneButton;
    private TextView deliveryTimeText;
    private TextView orderIdText;
    private TextView orderDateText;
    private TextView deliveryAddressText;

    private TextView couponDiscountText;
    private TextView totalAmountText;
    TextView appliedReferralCodeText;
    TextView referralDiscountText;
    private TextView trackOrderText;

    private LinearLayout orderSummaryLayout;
    private LinearLayout deliveryChargesLayout;
    private LinearLayout packagingChargesLayout;
    private LinearLayout couponDiscountLayout;
    private LinearLayout referralDiscountLayout;
    TextView appliedCouponCodeText;

    /**
     * Holds the same map object as AppController.hcDishes, so later changes to that map are seen
     * through this field too.
     */
    private HashMap<String, HCDishes> cartDishes;
    /**
     * Wraps the referral code in parentheses; for example, code ABC becomes "( ABC )".
     */
    private final String referralCodeFormat = "( %s )";

    /**
     * Rebuilds the summary list from scratch: the layout is cleared first, so a second call does
     * not duplicate rows. HashMap iteration has no fixed order, so dishes may appear in a
     * different order from the one in which they were added to the cart.
     */
    private void showOrderSummary() {

        Iterator hmIterator = cartDishes.entrySet().iterator();
        orderSummaryLayout.removeAllViews();

        while (hmIterator.hasNext()) {

            Map.Entry mapElement = (Map.Entry) hmIterator.next();
            HCDishes hcDish = (HCDishes) mapElement.getValue();

            Dish dish = hcDish.getDish_details();

            LayoutInflater inflater = LayoutInflater.from(OrderPlaced.this);

            View theView = inflater.inflate(R.layout.order_summary_item, orderSummaryLayout, false);

            TextView dishName = (TextView) theView.findViewById(R.id.dish_name);
            TextView dishQuantity = (TextView) theView.findViewById(R.id.dish_quantity);
            TextView dishCast = (TextView) theView.findViewById(R.id.dish_cast);

            String quantityValue = String.valueOf(dish.getDishQuantity());
            // Line cost is the quantity times the parsed unit price; for example, 2 and "45.5"
            // give 91.0. A price that is not a number throws NumberFormatException here, and
            // nothing in this method catches it.
            String costValue = String.valueOf(dish.getDishQuantity() *
                    Double.parseDouble(dish.getDish_price()));

            // The cost is rounded here and then passed through roundToIntString once more when it
            // is displayed.
            costValue = AppUtils.roundToIntString(costValue);

            Log.d("debug", "dish name:::::: "+ dish.getDish_title());
            Log.d("debug", "dish Quantity:: "+ dish.getDishQuantity());


            dishName.setText(dish.getDish_title());
            dishQuantity.setText("Quantity: "+quantityValue);
            dishCast.setText(getResources().getString(R.string.rs) + AppUtils.roundToIntString(costValue));

            orderSummaryLayout.addView(theView);
        }

        // A blank two-line TextView adds space below the last dish row.
        TextView line1 = new TextView(this);
        line1.setLines(2);
        orderSummaryLayout.addView(line1);
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called. Instead, the session is cleared and LandingActivity
        // is started with NEW_TASK and CLEAR_TASK, which removes the screens already in the task.
        AppUtils.clearSession();
        Intent intent = new Intent(OrderPlaced.this, LandingActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_placed);

        doneButton = (TextView) findViewById(R.id.done);
        deliveryTimeText = (TextView) findViewById(R.id.delivery_time);
        orderDateText = (TextView) findViewById(R.id.order_date);
        orderIdText = (TextView) findViewById(R.id.order_id);
        deliveryAddressText = (TextView) findViewById(R.id.delivery_address);

        orderSummaryLayout = (LinearLayout) findViewById(R.id.order_summary_layout);
        appliedCouponCodeText = (TextView) findViewById(R.id.txt_applied_coupon_code);

        packagingChargesLayout = (LinearLayout) findViewById(R.id.packaging_charges_layout);
        deliveryChargesLayout = (LinearLayout) findViewById(R.id.delivery_charges_layout);
        couponDiscountLayout = (LinearLayout) findViewById(R.id.coupon_discount_layout);
        couponDiscountText = (TextView) findViewById(R.id.coupon_discount);
        totalAmountText = (TextView) findViewById(R.id.total_amount);

        referralDiscountLayout = (LinearLayout) findViewById(R.id.referral_discount_layout);
        appliedReferralCodeText = (TextView) findViewById(R.id.txt_applied_referral_code);

        referralDiscountText = (TextView) findViewById(R.id.referral_discount);
        trackOrderText = (TextView) findViewById(R.id.track_order);

        SessionPreferences session = new SessionPreferences(OrderPlaced.this);

        // The referral code stored in session preferences is removed as soon as this confirmation
        // screen is created.
        session.removeReferryCode();

        session.getUserDetails().get("userphone");
        AppUtils.getDeviceId(OrderPlaced.this);

        cartDishes = AppController.getInstance().hcDishes;

        // The header texts come from AppController fields as the code reads them. The address line
        // shows accessToken, and the delivery time line wraps userEmail. The order id uses
        // selectedDate and falls back to userLocality. The date line uses selectedCity and falls
        // back to deliveryPincode.
        deliveryAddressText.setText(AppController.getInstance().accessToken);

        // The packaging and delivery charge rows are always hidden on this screen; nothing below
        // shows them again.
        packagingChargesLayout.setVisibility(View.GONE);

        deliveryChargesLayout.setVisibility(View.GONE);

        Log.d("debug", "order Number:::::: "+ AppController.getInstance().selectedDate);
        Log.d("debug", "order Date:::::: "+ AppController.getInstance().selectedCity);

        AppsFlyerLib.getInstance().trackEvent(getApplicationContext(),
                "Payment Successful", null);
        AppsFlyerLib.getInstance().trackEvent(getApplicationContext(),
                "Order Placed Successful", null);

        // For example, a stored value of 7:30 PM yields "DELIVERS TODAY AT 7:30 PM"; a null value
        // leaves the line empty.
        if (AppController.getInstance().userEmail != null) {
            String result = String.format("DELIVERS TODAY AT %s", AppController.getInstance().userEmail);
            deliveryTimeText.setText(result);

        } else {
            deliveryTimeText.setText("");
        }

        // A null or empty selectedDate falls through to userLocality; if both are empty, the id
        // line is cleared.
        if (AppController.getInstance().selectedDate != null &&
                !AppUtils.isEmpty(AppController.getInstance().selectedDate)) {
            orderIdText.setText(AppController.getInstance().selectedDate);

        } else if (AppController.getInstance().userLocality != null &&
                !AppUtils.isEmpty(AppController.getInstance().userLocality)) {
            orderIdText.setText(AppController.getInstance().userLocality);

        } else {
            orderIdText.setText("");
        }

        if (AppController.getInstance().selectedCity != null &&
                !AppUtils.isEmpty(AppController.getInstance().selectedCity)) {
            // The chosen value is wrapped in parentheses, as in "(X)"; if both fields are null or
            // empty, the line is cleared.
            String address = String.format("(%s)", AppController.getInstance().selectedCity);
            orderDateText.setText(address);

        } else if (AppController.getInstance().deliveryPincode != null &&
                !AppUtils.isEmpty(AppController.getInstance().deliveryPincode)) {
            String address = String.format("(%s)", AppController.getInstance().deliveryPincode);
            orderDateText.setText(address);

        } else {
            orderDateText.setText("");
        }

        // The referral row is shown whenever CartUtils holds a referral, with the voucher message
        // and the formatted code on two lines. The referral discount string is displayed as
        // returned, without the rounding used for the other amounts.
        if (CartUtils.getReferral() != null) {
            Log.d("debug","discount"+CartUtils.getReferral().getDiscount_amount());

            referralDiscountLayout.setVisibility(View.VISIBLE);
            String code = getResources().getString(R.string.msg_referral_voucher_applied) + "\n"
                    + String.format(referralCodeFormat, CartUtils.getReferral().getCode());
            appliedReferralCodeText.setText(code);

            CartUtils.getCartTotal();
            String referralDiscount = CartUtils.getReferralDiscount();

            referralDiscountText.setText(getResources().getString(R.string.rs) + referralDiscount);

        } else {
            referralDiscountLayout.setVisibility(View.GONE);
        }

        if (CartUtils.getCoupon() != null) {

            String couponDiscount = CartUtils.getDiscountAmount();
            String orderTotal = CartUtils.getCartTotal();

            try {

                // a negative total lowers the shown coupon discount by that amount
                int total = Integer.parseInt(orderTotal) + Integer.parseInt(couponDiscount);
                // Example: a total of "-20" and a discount of "100" sum to 80, which is below 100,
                // so 80 is shown. With a total of "150", the sum of 250 leaves the discount at
                // 100. If either string is not a whole number, parseInt throws; the exception is
                // only logged, and the discount stays as returned.
                if(total < Integer.parseInt(couponDiscount)){
                    couponDiscount = String.valueOf(total);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

            // The coupon label puts the applied-coupon message and the coupon code together inside
            // parentheses.
            String appliedCouponText = "( " + getResources().getString(R.string.applied_coupon_msg) + " " + CartUtils.getCoupon().getAppliedCoupon() + " )";

            appliedCouponCodeText.setText(appliedCouponText);
            couponDiscountText.setText(getResources().getString(R.string.rs) + AppUtils.roundToIntString(couponDiscount));

            couponDiscountLayout.setVisibility(View.VISIBLE);

        } else {
            couponDiscountLayout.setVisibility(View.GONE);
        }

        // The shown total is the CartUtils cart total rounded to a whole number, read after the
        // referral and coupon values above.
        String totalAmount = CartUtils.getCartTotal();
        totalAmount = AppUtils.roundToIntString(totalAmount);
        totalAmountText.setText(getResources().getString(R.string.rs) + totalAmount);

        showOrderSummary();
        AppUtils.setStatusBarColor(OrderPlaced.this,
                getResources().getColor(R.color.status_bar_red_color));

        AnalyticsTracker.sendEvent("Order Placed Screen",
                "Successful Order Screen Accessed",
                "");

        // Cart size counts the entries in the cart map, not the sum of dish quantities; a null map
        // reports "0". The Source property is taken from AppController.selectedTime.
        String cartValue = (cartDishes != null) ? String.valueOf(cartDishes.size()) : "0";
        String source = AppController.getInstance().selectedTime;

        Map<String, String> properties = new HashMap<>();
        properties.put("Successful Order Screen Accessed",
                "Successful Order Screen Accessed");
        properties.put("Source", source);
        properties.put("Cart Size", cartValue);

        Analytics.trackEvent("Order Placed Successful", properties);

        // Both buttons clear the session and reopen LandingActivity as a new, cleared task. The
        // track-order path also passes the boolean extra trackOrder set to true.
        trackOrderText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppUtils.clearSession();
                Intent intent = new Intent(OrderPlaced.this, LandingActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                intent.putExtra("trackOrder", true);
                startActivity(intent);
                finish();
            }
        });

        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                AppUtils.clearSession();

                AnalyticsTracker.sendEvent("Order Placed Screen",
                        "Tapped Done",
                        "");

                Intent intent = new Intent(OrderPlaced.this, LandingActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                finish();
            }
        });
    }

    @Override
    protected void onResume() {

        super.onResume();

        Analytics.trackScreen("Order Placed Screen");


        // The redirect to the landing screen happens only when the cart map exists and is empty; a
        // null map skips it. It logs the same "Tapped Done" event that the done button sends.
        if (AppController.getInstance().hcDishes != null &&
                AppController.getInstance().hcDishes.isEmpty()) {

            AppUtils.clearSession();

            AnalyticsTracker.sendEvent("Order Placed Screen",
                    "Tapped Done",
                    "");

            Intent intent = new Intent(OrderPlaced.this, LandingActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            finish();
        }
    }
}
