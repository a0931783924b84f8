/*
 * Dialog button handler that returns the user to the cart screen and passes along the slot
 * capacities the payment activity last received; a null or empty list makes the click do nothing.
 */
package com.telrirex.gorb.activity;

import android.content.DialogInterface;
import android.content.Intent;

import java.io.Serializable;

final class CartNavigationClickListener implements DialogInterface.OnClickListener {

	final ChoosePaymentTypeActivity activity;

	CartNavigationClickListener(final ChoosePaymentTypeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(final DialogInterface dialogInterface,
						final int i) {
		if (activity.slotCapacities != null
				&& activity.slotCapacities.size() > 0) {
			Intent intent = new Intent(activity,
					CartViewActivity.class);
			// CLEAR_TOP closes any screens above an existing cart screen in the task.
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			// The cast is needed because this putExtra overload takes a Serializable; a list type
			// that is not serializable would throw ClassCastException here.
			intent.putExtra("SlotTimeData",
					(Serializable) activity.slotCapacities);
			activity.startActivity(intent);
		}
	}
}
