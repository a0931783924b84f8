/*
 * Applies the outcome of a coupon request to the cart screen on the UI thread. The body's own
 * "status" field is checked first; only when it is "200" is the response parsed with Gson into
 * CouponResponse, and then the separate statusCode picks a branch. The success paths store the
 * coupon in CartUtils, lock the coupon field and switch the button to Remove. A body status other
 * than "200" clears any stored coupon and resets the field to Apply. Every path that changes the
 * stored coupon ends with refreshTotals, so the totals match it.
 */
package com.telrirex.gorb.activity;

import android.graphics.Color;
import android.view.View;
import android.widget.Toast;

import com.google.gson.GsonBuilder;
import com.telrirex.gorb.R;
import com.telrirex.gorb.analytics.AnalyticsTracker;
import com.telrirex.gorb.entities.applycoupon.Coupon;
import com.telrirex.gorb.entities.applycoupon.CouponResponse;
import com.telrirex.gorb.entities.refferal.Referral;
import com.telrirex.gorb.utils.CartUtils;
import com.telrirex.gorb.utils.Analytics;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

final class CartApplyCouponResult implements Runnable {
    final String response;
    final String statusCode;
    /**
     * Holds only the "Code" entry, and is sent as the parameters of every analytics event below.
     */
    final Map couponParams;
    final CartApplyCouponCallback parent;

    CartApplyCouponResult(CartApplyCouponCallback parent, String response, String statusCode, Map couponParams) {
        this.parent = parent;
        this.response = response;
        this.statusCode = statusCode;
        this.couponParams = couponParams;
    }

    @Override
    public final void run() {
        // A null response skips parsing; it closes the dialog and shows the generic
        // invalid-response toast.
        if (response != null) {
            // Dismissed before parsing, so a JSONException below still leaves the dialog closed.
            parent.cartActivity.progressDialog.dismiss();
            System.out.println("Coupon Response:::: " + response);
            try {
                JSONObject jsonObject = new JSONObject(response);
                // getString throws JSONException if "status" is absent. The catch below then
                // swallows it, and nothing else on screen changes.
                if (jsonObject.getString("status").equalsIgnoreCase("200")) {
                    // Dates in the payload are parsed with this month/day/year, 24-hour pattern.
                    CouponResponse couponResponse = new GsonBuilder().setDateFormat("MM/dd/yyyy HH:mm:ss").create().fromJson(response, CouponResponse.class);
                    // statusCode is the second value passed to onResponse, apart from the body's
                    // status. It chooses among 200 (apply), 403 (redirect to login), 210 (apply
                    // with referral voucher), 110 (referral error) and any other value (failure
                    // toast).
                    if (statusCode.equalsIgnoreCase("200")) {
                        Coupon coupon = couponResponse.getBody();
                        // The applied code is taken from the edit text at this moment, and
                        // CartCouponTextWatcher later compares typed text against it.
                        coupon.setAppliedCoupon(parent.cartActivity.couponEditText.getText().toString());
                        // A resource id of 0 means no drawable, so only the end-side icon is set.
                        parent.cartActivity.couponEditText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_coupon_apply, 0);
                        CartUtils.setCoupon(coupon);
                        CartUtils.setCashbackMessage(couponResponse.getBody().getCashback_message());
                        parent.cartActivity.discountLayout.setVisibility(View.VISIBLE);
                        parent.cartActivity.applyCouponText.setText("Remove");
                        // Red marks the Remove state.
                        parent.cartActivity.applyCouponText.setTextColor(Color.RED);
                        // The field stays locked while a coupon is applied;
                        // CartRemoveCouponListener enables it again.
                        parent.cartActivity.couponEditText.setEnabled(false);
                        Toast.makeText(parent.cartActivity, parent.cartActivity.getResources().getString(R.string.msg_coupon_applied_successfully), Toast.LENGTH_LONG).show();
                        // Recomputes the totals now that CartUtils holds the new coupon.
                        parent.cartActivity.refreshTotals();
                        AnalyticsTracker.sendEventWithParams("Promo Code", "Applied Promo Code Successful", "Applied Promo Code Successful", couponParams);
                        Analytics.trackEvent("Promo Code Successful", couponParams);
                    } else if (statusCode.equalsIgnoreCase("403")) {
                        // No coupon state or button text changes on this path.
                        CartViewActivity.redirectToLogin(parent.cartActivity, "CART_PAGE");
                    } else if (statusCode.equalsIgnoreCase("210")) {
                        // Same steps as the 200 path, but the referral voucher from the body is
                        // shown first.
                        Referral referral_voucher = couponResponse.getBody().getReferral_voucher();
                        CartViewActivity.showReferralVoucher(parent.cartActivity, referral_voucher);
                        Coupon coupon = couponResponse.getBody();
                        coupon.setAppliedCoupon(parent.cartActivity.couponEditText.getText().toString());
                        parent.cartActivity.couponEditText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_coupon_apply, 0);
                        CartUtils.setCoupon(coupon);
                        CartUtils.setCashbackMessage(couponResponse.getBody().getCashback_message());
                        parent.cartActivity.discountLayout.setVisibility(View.VISIBLE);
                        parent.cartActivity.applyCouponText.setText("Remove");
                        parent.cartActivity.applyCouponText.setTextColor(Color.RED);
                        parent.cartActivity.couponEditText.setEnabled(false);
                        Toast.makeText(parent.cartActivity, parent.cartActivity.getResources().getString(R.string.msg_coupon_applied_successfully), Toast.LENGTH_LONG).show();
                        parent.cartActivity.refreshTotals();
                        AnalyticsTracker.sendEventWithParams("Promo Code", "Applied Promo Code Successful", "Applied Promo Code Successful", couponParams);
                        Analytics.trackEvent("Promo Code Successful", couponParams);
                    } else if (statusCode.equalsIgnoreCase("110")) {
                        Referral referral_voucher = couponResponse.getBody().getReferral_voucher();
                        String message = couponResponse.getMessage();
                        couponResponse.getError();
                        // Shows the message with the voucher instead of applying the coupon; the
                        // stored coupon state is left unchanged.
                        CartViewActivity.showCouponReferralError(parent.cartActivity, message, referral_voucher);
                    } else {
                        // Any other code, e.g. "404", leaves the coupon state as it was and only
                        // shows the server message plus failure analytics.
                        Toast.makeText(parent.cartActivity, couponResponse.getMessage(), Toast.LENGTH_LONG).show();
                        AnalyticsTracker.sendEventWithParams("Promo Code", "Applied Promo Code Failed", "Applied Promo Code Failed", couponParams);
                        Analytics.trackEvent("Promo Code Failed", couponParams);
                    }
                } else {
                    // A body status other than "200" counts as a rejected coupon: all
                    // applied-coupon UI and stored state is reset, the same way
                    // CartRemoveCouponListener does it.
                    Analytics.trackEvent("Promo Code Failed", couponParams);
                    AnalyticsTracker.sendEventWithParams("Promo Code", "Applied Promo Code Failed", "Applied Promo Code Failed", couponParams);
                    // If "message" is absent, getString throws here and none of the reset below
                    // runs.
                    Toast.makeText(parent.cartActivity, jsonObject.getString("message"), Toast.LENGTH_LONG).show();
                    parent.cartActivity.couponEditText.setEnabled(true);
                    parent.cartActivity.couponEditText.setText("");
                    CartUtils.setCoupon(null);
                    CartUtils.setCashbackMessage(null);
                    parent.cartActivity.discountLayout.setVisibility(View.GONE);
                    parent.cartActivity.applyCouponText.setText("Apply");
                    // Black is the normal Apply colour.
                    parent.cartActivity.applyCouponText.setTextColor(Color.BLACK);
                    // Null drawables clear the coupon-applied icon set on success.
                    parent.cartActivity.couponEditText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                    parent.cartActivity.refreshTotals();
                }
            } catch (JSONException e) {
                // Parse failures are only logged, since the dialog is already closed.
                e.printStackTrace();
            }
        } else {
            parent.cartActivity.progressDialog.dismiss();
            Toast.makeText(parent.cartActivity, parent.cartActivity.getResources().getString(R.string.msg_invalid_response), Toast.LENGTH_LONG).show();
        }
    }
}
