/*
 * Dialog button handler that opens the login screen and passes the stored redirectTo value as the
 * redirect_to extra. The payment activity is not finished, so it stays beneath the login screen.
 */
package com.telrirex.gorb.activity;

import android.content.DialogInterface;
import android.content.Intent;

final class LoginRedirectClickListener implements DialogInterface.OnClickListener {

	final ChoosePaymentTypeActivity activity;

	final String redirectTo;

	LoginRedirectClickListener(final ChoosePaymentTypeActivity activity, final String redirectTo) {
		this.activity = activity;
		this.redirectTo = redirectTo;
	}

	@Override
	public void onClick(
			final DialogInterface dialogInterface,
			final int i) {
		Intent intent = new Intent(activity, Login.class);
		intent.putExtra("redirect_to", redirectTo);
		activity.startActivity(intent);
	}
}
