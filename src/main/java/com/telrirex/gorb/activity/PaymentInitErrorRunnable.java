/*
 * Runs on the UI thread after a payment-session error: it hides the progress dialog if it is still
 * showing, then shows the error message in a long toast.
 */
package com.telrirex.gorb.activity;

import android.widget.Toast;

final class PaymentInitErrorRunnable implements Runnable {

	final PaymentInitCallback callback;

	final String message;

	PaymentInitErrorRunnable(final PaymentInitCallback callback, final String message) {
		this.callback = callback;
		this.message = message;
	}

	@Override
	public void run() {
		if (callback.activity.progressDialog != null
				&& callback.activity.progressDialog.isShowing())
			callback.activity.progressDialog.dismiss();
		Toast.makeText(callback.activity, message,
				Toast.LENGTH_LONG).show();
	}
}
