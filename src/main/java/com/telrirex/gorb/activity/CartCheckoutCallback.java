/*
 * Passes the checkout request's network callbacks to the UI thread: errors are wrapped in
 * CartCheckoutError, and responses, with their status code, in CartCheckoutResult.
 */
package com.telrirex.gorb.activity;

import com.telrirex.gorb.network.ResponseCallback;

final class CartCheckoutCallback implements ResponseCallback {
    final CartViewActivity cartActivity;

    CartCheckoutCallback(CartViewActivity activity) {
        cartActivity = activity;
    }

    @Override
    public final void onError(String errorMessage) {
        cartActivity.runOnUiThread(new CartCheckoutError(this));
    }

    @Override
    public final void onResponse(String response, String statusCode) {
        cartActivity.runOnUiThread(new CartCheckoutResult(this, response, statusCode));
    }
}
