/*
 * Network callback for the slot request that moves both outcomes onto the UI thread. It wraps an
 * error message in CartSlotsError, and a response body with its status code in CartSlotsResult.
 */
package com.telrirex.gorb.activity;

import com.telrirex.gorb.network.ResponseCallback;

final class CartSlotsCallback implements ResponseCallback {
  final CartViewActivity activity;

  CartSlotsCallback(CartViewActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onError(String message) {
    this.activity.runOnUiThread(new CartSlotsError(this, message));
  }

  @Override
  public final void onResponse(String responseJson, String statusCode) {
    this.activity.runOnUiThread(new CartSlotsResult(this, responseJson, statusCode));
  }
}
