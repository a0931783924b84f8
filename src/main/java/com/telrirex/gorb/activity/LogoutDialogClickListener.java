/*
 * Dialog button handler that ends the session and restarts the app at the landing screen.
 */
package com.telrirex.gorb.activity;

import android.content.DialogInterface;
import android.content.Intent;

import com.telrirex.gorb.utils.AppUtils;

final class LogoutDialogClickListener implements DialogInterface.OnClickListener {

	final ChoosePaymentTypeActivity activity;

	LogoutDialogClickListener(final ChoosePaymentTypeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(final DialogInterface dialog,
						final int which) {
		// The session is cleared before the landing screen starts. NEW_TASK with CLEAR_TASK then
		// removes every earlier screen, this one included, from the task.
		AppUtils.clearSession();
		Intent intent = new Intent(activity, LandingActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
				| Intent.FLAG_ACTIVITY_CLEAR_TASK);
		activity.startActivity(intent);
		activity.finish();
	}
}
