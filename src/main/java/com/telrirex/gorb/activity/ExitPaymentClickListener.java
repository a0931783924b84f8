/*
 * Dialog button handler for leaving payment. The activity's isProcessing flag chooses between
 * ending the session and restarting at the landing screen, or going back to delivery-address
 * selection; both paths finish this activity.
 */
package com.telrirex.gorb.activity;

import android.content.DialogInterface;
import android.content.Intent;

import com.telrirex.gorb.utils.AppUtils;

final class ExitPaymentClickListener implements DialogInterface.OnClickListener {

	final ChoosePaymentTypeActivity activity;

	ExitPaymentClickListener(final ChoosePaymentTypeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(final DialogInterface dialogInterface,
						final int i) {
		if (activity.isProcessing) {
			AppUtils.clearSession();
			Intent intent = new Intent(activity, LandingActivity.class);
			// NEW_TASK with CLEAR_TASK empties the back stack, so the landing screen becomes the
			// only screen.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
					| Intent.FLAG_ACTIVITY_CLEAR_TASK);
			activity.startActivity(intent);
			activity.finish();
		} else {
			Intent intent = new Intent(activity,
					ChooseDeliveryAddress.class);
			// CLEAR_TOP with SINGLE_TOP returns to an existing address screen without creating
			// another one.
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
					| Intent.FLAG_ACTIVITY_SINGLE_TOP);
			activity.startActivity(intent);
			activity.finish();
		}
	}
}
