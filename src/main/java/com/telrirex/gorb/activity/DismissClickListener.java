/*
 * Dialog button handler that only dismisses the dialog it belongs to; the held activity reference
 * plays no part in the click.
 */
package com.telrirex.gorb.activity;

import android.content.DialogInterface;

final class DismissClickListener implements DialogInterface.OnClickListener {

	final ChoosePaymentTypeActivity activity;

	DismissClickListener(final ChoosePaymentTypeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialogInterface, int i) {
		dialogInterface.dismiss();
	}
}
