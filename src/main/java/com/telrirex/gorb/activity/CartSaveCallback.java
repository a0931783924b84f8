/*
 * Passes the cart-save request's outcome to the UI thread: errors go to CartSaveError and
 * responses to CartSaveResult, and the status code is dropped.
 */
package com.telrirex.gorb.activity;

import com.telrirex.gorb.network.ResponseCallback;

final class CartSaveCallback implements ResponseCallback {
    final CartViewActivity cartActivity;

    CartSaveCallback(CartViewActivity activity) {
        cartActivity = activity;
    }

    @Override
    public final void onError(String errorMessage) {
        cartActivity.runOnUiThread(new CartSaveError(this));
    }

    @Override
    public final void onResponse(String response, String statusCode) {
        cartActivity.runOnUiThread(new CartSaveResult(this, response));
    }
}
