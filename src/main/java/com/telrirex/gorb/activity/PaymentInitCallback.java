/*
 * Receives the payment-session response and moves its handling onto the UI thread:
 * PaymentInitErrorRunnable handles errors and PaymentInitResultRunnable handles responses.
 */
package com.telrirex.gorb.activity;

import com.telrirex.gorb.network.ResponseCallback;

final class PaymentInitCallback implements ResponseCallback {

	final ChoosePaymentTypeActivity activity;

	PaymentInitCallback(final ChoosePaymentTypeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onError(final String message) {
		if (activity.progressDialog != null
				&& activity.progressDialog.isShowing())
			activity.progressDialog.dismiss();
		activity.runOnUiThread(new PaymentInitErrorRunnable(this, message));
	}

	@Override
	public void onResponse(final String response, final String json) {
		// Arguments are passed in order, so the runnable's json field receives response and its
		// code field receives json.
		activity.runOnUiThread(new PaymentInitResultRunnable(this, response, json));
	}
}
