package com.telrirex.gorb.activity;

import com.telrirex.gorb.network.ResponseCallback;

/**
 * Callback for the ocIds refresh that precedes a coupon retry.
 */
final class CartViewActivity$12 implements ResponseCallback {
    final CartViewActivity cartActivity;

    CartViewActivity$12(CartViewActivity activity) {
        cartActivity = activity;
    }

    @Override
    public final void onError(String errorMessage) {
        // On error the coupon is not retried and the message is ignored.
        cartActivity.runOnUiThread(new CartViewActivity$12$2(this));
    }

    @Override
    public final void onResponse(String response, String statusCode) {
        cartActivity.runOnUiThread(new CartViewActivity$12$1(this, response));
    }
}
