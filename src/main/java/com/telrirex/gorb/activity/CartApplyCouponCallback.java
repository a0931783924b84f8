/*
 * Receives the network result of a coupon-apply request and passes it to the UI thread. Errors go
 * to CartApplyCouponError, and responses go to CartApplyCouponResult together with a map holding
 * the coupon code.
 */
package com.telrirex.gorb.activity;

import com.telrirex.gorb.network.ResponseCallback;

import java.util.HashMap;
import java.util.Map;

final class CartApplyCouponCallback implements ResponseCallback {
    final CartViewActivity cartActivity;

    CartApplyCouponCallback(CartViewActivity activity) {
        cartActivity = activity;
    }

    @Override
    public final void onError(String errorMessage) {
        cartActivity.runOnUiThread(new CartApplyCouponError(this, errorMessage));
    }

    @Override
    public final void onResponse(String response, String statusCode) {
        Map couponParams = new HashMap();
        // Read when the response arrives, so it holds whatever lastCouponCode is at that moment.
        couponParams.put("Code", cartActivity.lastCouponCode);
        cartActivity.runOnUiThread(new CartApplyCouponResult(this, response, statusCode, couponParams));
    }
}
