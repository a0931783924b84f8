/*
 * Dialog button handler for the payment screen: a click dismisses the dialog and does nothing
 * else, leaving the activity's state as it was.
 */
package com.telrirex.gorb.activity;

import android.content.DialogInterface;

final class CancelClickListener implements DialogInterface.OnClickListener {

	final ChoosePaymentTypeActivity activity;

	CancelClickListener(final ChoosePaymentTypeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog,
						int which) {
		dialog.dismiss();
	}
}
