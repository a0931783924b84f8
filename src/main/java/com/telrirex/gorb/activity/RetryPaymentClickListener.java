/*
 * Dialog button handler for retrying payment: it calls the activity's initPaymentSession, then
 * dismisses the dialog it was clicked in.
 */
package com.telrirex.gorb.activity;

import android.content.DialogInterface;

final class RetryPaymentClickListener implements DialogInterface.OnClickListener {

	final ChoosePaymentTypeActivity activity;

	RetryPaymentClickListener(final ChoosePaymentTypeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog,
						int which) {
		activity.initPaymentSession();
		dialog.dismiss();
	}
}
