/*
 * UI-thread handler for a failed PayU setup request: dismisses any visible progress dialog, then
 * shows the failure message as a long toast.
 */
package com.telrirex.gorb.activity;

import android.widget.Toast;

final class PayuInitErrorRunnable implements Runnable {

	final PayuInitCallback callback;

	final String message;

	PayuInitErrorRunnable(final PayuInitCallback callback, final String message) {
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
