/*
 * Handles the checkout response on the UI thread. A non-null body is parsed with Gson into
 * CheckOutResponse, and the status code selects the outcome. On "200" it records checkout
 * analytics and opens ChooseDeliveryAddress for a result; other codes show login,
 * unavailable-dish, slot or referral prompts through CartViewActivity's static helpers.
 * Slot-related codes also replace the activity's slotCapacities, which CartSelectSlotListener
 * later reads. Codes not listed cause no change beyond the closed dialog.
 */
package com.telrirex.gorb.activity;

import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.appsflyer.AppsFlyerLib;
import com.google.gson.GsonBuilder;
import com.telrirex.gorb.R;
import com.telrirex.gorb.analytics.AnalyticsTracker;
import com.telrirex.gorb.entities.checkout.CheckOutResponse;
import com.telrirex.gorb.entities.refferal.Referral;
import com.telrirex.gorb.utils.AppUtils;
import com.telrirex.gorb.utils.CartUtils;
import com.telrirex.gorb.utils.Analytics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

final class CartCheckoutResult implements Runnable {
    final String response;
    final String statusCode;
    final CartCheckoutCallback parent;

    CartCheckoutResult(CartCheckoutCallback parent, String response, String statusCode) {
        this.parent = parent;
        this.response = response;
        this.statusCode = statusCode;
    }

    @Override
    public final void run() {
        if (response != null) {
            // Closed first, so every branch below, including codes not listed, leaves no spinner
            // behind.
            parent.cartActivity.progressDialog.dismiss();
            System.out.println("Order Response::::123 " + response);
            // The local name shadows the field: this.response is the raw JSON text, and response
            // below is the parsed object.
            CheckOutResponse response = new GsonBuilder().setDateFormat("MM/dd/yyyy HH:mm:ss").create().fromJson(this.response, CheckOutResponse.class);
            Log.d("debug", "Order Status Code::" + statusCode);
            if (statusCode.equalsIgnoreCase("200")) {
                Log.d("debug", "Order Response Code::123" + response.getStatus_code());
                AnalyticsTracker.sendEvent("Cart Summary", "Proceeded with Checkout", "Success");
                String cartSize = AppUtils.getCartSize();
                String cartQuantity = AppUtils.getCartQuantity();
                String cartAmount = CartUtils.getCartTotal();
                Map<String, String> properties = new HashMap<>();
                // "Cart Size" is filled from getCartQuantity, and "Dishes Added" from getCartSize.
                properties.put("Cart Size", cartQuantity);
                properties.put("Dishes Added", cartSize);
                properties.put("Cart Amount", cartAmount);
                Analytics.trackEvent("Checkout Successful", properties);
                AppsFlyerLib.getInstance().trackEvent(parent.cartActivity.activity.getApplicationContext(), "Checkout Successful", null);
                Intent intent = new Intent(parent.cartActivity, ChooseDeliveryAddress.class);
                intent.putExtra("coupon_amount_address", parent.cartActivity.couponAmountAddress);
                // The delivery-address result comes back to the activity under the
                // requestDeliveryAddress request code.
                parent.cartActivity.startActivityForResult(intent, parent.cartActivity.requestDeliveryAddress);
            } else if (statusCode.equalsIgnoreCase("403")) {
                CartViewActivity.redirectToLogin(parent.cartActivity, "CART_PAGE");
            } else if (statusCode.equalsIgnoreCase("104")) {
                // With no dish list in the body, nothing is shown for this code.
                if (response.getBody().getOrdered_dish_list() != null) {
                    CartViewActivity.showUnavailableDishes(parent.cartActivity, response.getBody().getOrdered_dish_list(), response.getMessage());
                }
            } else if (statusCode.equalsIgnoreCase("100")) {
                // The empty list is replaced at once; after the next line slotCapacities is null
                // if the body has no capacities.
                parent.cartActivity.slotCapacities = new ArrayList<>();
                parent.cartActivity.slotCapacities = response.getBody().getSlot_capacity();
                // Null or empty capacities mean no slot can be offered, so an error dialog is
                // shown instead of the slot message.
                if (parent.cartActivity.slotCapacities == null || parent.cartActivity.slotCapacities.size() <= 0) {
                    parent.cartActivity.showErrorDialog(parent.cartActivity.getResources().getString(R.string.no_slot_alert_title), parent.cartActivity.getResources().getString(R.string.no_slot_alert_message));
                } else {
                    String message = response.getMessage();
                    response.getError();
                    CartViewActivity.showSlotMessage(parent.cartActivity, message);
                }
            } else if (statusCode.equalsIgnoreCase("404")) {
                Toast.makeText(parent.cartActivity, response.getMessage(), Toast.LENGTH_LONG).show();
            } else if (statusCode.equalsIgnoreCase("210")) {
                Referral referral_voucher = response.getBody().getReferral_voucher();
                // The body must carry a voucher here, because getCode is called on it before it is
                // shown.
                Log.d("debug", "lReferral Code:: " + referral_voucher.getCode());
                CartViewActivity.showReferralVoucher(parent.cartActivity, referral_voucher);
                // Only this voucher code refreshes the totals; 1104 and 1100 do not.
                parent.cartActivity.refreshTotals();
            } else if (statusCode.equalsIgnoreCase("1104")) {
                Referral referral_voucher = response.getBody().getReferral_voucher();
                Log.d("debug", "lReferral Code:: " + referral_voucher.getCode());
                CartViewActivity.showReferralVoucher(parent.cartActivity, referral_voucher);
                if (response.getBody().getOrdered_dish_list() != null) {
                    CartViewActivity.showUnavailableDishes(parent.cartActivity, response.getBody().getOrdered_dish_list(), response.getMessage());
                }
            } else if (statusCode.equalsIgnoreCase("1100")) {
                Referral referral_voucher = response.getBody().getReferral_voucher();
                Log.d("debug", "lReferral Code:: " + referral_voucher.getCode());
                CartViewActivity.showReferralVoucher(parent.cartActivity, referral_voucher);
                parent.cartActivity.slotCapacities = new ArrayList<>();
                parent.cartActivity.slotCapacities = response.getBody().getSlot_capacity();
                if (parent.cartActivity.slotCapacities != null && parent.cartActivity.slotCapacities.size() > 0) {
                    String message = response.getMessage();
                    response.getError();
                    CartViewActivity.showSlotMessage(parent.cartActivity, message);
                }
            }
        } else {
            // A null response closes the dialog and shows the generic invalid-response toast.
            parent.cartActivity.progressDialog.dismiss();
            Toast.makeText(parent.cartActivity, parent.cartActivity.getResources().getString(R.string.msg_invalid_response), Toast.LENGTH_LONG).show();
        }
    }
}
