/*
 * UI-thread error handler for placing an order: dismisses the progress dialog if it exists,
 * without checking whether it is showing, and shows the message in a long toast.
 */
package com.telrirex.gorb.activity;

import android.widget.Toast;

final class PlaceOrderErrorRunnable implements Runnable {

	final PlaceOrderCallback callback;

	final String message;

	PlaceOrderErrorRunnable(final PlaceOrderCallback callback, final String message) {
		this.callback = callback;
		this.message = message;
	}

	@Override
	public void run() {
		if (callback.activity.progressDialog != null) {
			callback.activity.progressDialog.dismiss();
		}
		Toast.makeText(callback.activity, message,
				Toast.LENGTH_LONG).show();
	}
}
