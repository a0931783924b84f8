/*
 * The same UI-thread hand-off as CartSaveCallback, except that its result runnable goes on to
 * apply the coupon; the status code is not passed on.
 */
package com.telrirex.gorb.activity;

import com.telrirex.gorb.network.ResponseCallback;

final class CartSaveForCouponCallback implements ResponseCallback {
    final CartViewActivity cartActivity;

    CartSaveForCouponCallback(CartViewActivity activity) {
        cartActivity = activity;
    }

    @Override
    public final void onError(String errorMessage) {
        cartActivity.runOnUiThread(new CartSaveForCouponError(this));
    }

    @Override
    public final void onResponse(String response, String statusCode) {
        cartActivity.runOnUiThread(new CartSaveForCouponResult(this, response));
    }
}
