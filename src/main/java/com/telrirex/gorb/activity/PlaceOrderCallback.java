/*
 * Receives the place-order response and posts its handling to the UI thread through
 * PlaceOrderErrorRunnable or PlaceOrderResultRunnable; unlike the payment callbacks, it leaves the
 * progress dialog to those runnables.
 */
package com.telrirex.gorb.activity;

import com.telrirex.gorb.network.ResponseCallback;

final class PlaceOrderCallback implements ResponseCallback {

	final ChoosePaymentTypeActivity activity;

	PlaceOrderCallback(final ChoosePaymentTypeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onError(final String message) {
		activity.runOnUiThread(new PlaceOrderErrorRunnable(this, message));
	}

	@Override
	public void onResponse(final String response, final String json) {
		activity.runOnUiThread(new PlaceOrderResultRunnable(this, response, json));
	}
}
