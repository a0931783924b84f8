package com.telrirex.gorb.activity;

import com.telrirex.gorb.network.ResponseCallback;

import java.util.HashMap;
import java.util.Map;

/**
 * Callback for applyCoupon.
 */
final class CartViewActivity$14 implements ResponseCallback {
    final CartViewActivity cartActivity;

    CartViewActivity$14(CartViewActivity activity) {
        cartActivity = activity;
    }

    @Override
    public final void onError(String errorMessage) {
        cartActivity.runOnUiThread(new CartViewActivity$14$2(this, errorMessage));
    }

    @Override
    public final void onResponse(String response, String statusCode) {
        // The code is captured on the network thread at response time. If lastCouponCode changes
        // before this point, the analytics carry the newer code.
        Map couponParams = new HashMap();
        couponParams.put("Code", cartActivity.lastCouponCode);
        cartActivity.runOnUiThread(new CartViewActivity$14$1(this, response, statusCode, couponParams));
    }
}
