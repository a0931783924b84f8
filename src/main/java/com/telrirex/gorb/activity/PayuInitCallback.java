/*
 * Receives the PayU setup response and hands it to the UI thread: PayuInitErrorRunnable handles
 * failures and PayuInitResultRunnable handles responses.
 */
package com.telrirex.gorb.activity;

import com.telrirex.gorb.network.ResponseCallback;

final class PayuInitCallback implements ResponseCallback {

	final ChoosePaymentTypeActivity activity;

	PayuInitCallback(final ChoosePaymentTypeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onError(final String message) {
		// The progress dialog is hidden here on the calling thread, and the error runnable checks
		// it again.
		if (activity.progressDialog != null
				&& activity.progressDialog.isShowing())
			activity.progressDialog.dismiss();
		activity.runOnUiThread(new PayuInitErrorRunnable(this, message));
	}

	@Override
	public void onResponse(final String response, final String json) {
		activity.runOnUiThread(new PayuInitResultRunnable(this, response, json));
	}
}
