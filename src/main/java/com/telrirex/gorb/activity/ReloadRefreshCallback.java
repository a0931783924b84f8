/*
 * RefreshCallback tied to the payment activity; refresh() has an empty body, so a refresh request
 * changes nothing.
 */
package com.telrirex.gorb.activity;

import com.telrirex.gorb.callbacks.RefreshCallback;

final class ReloadRefreshCallback implements RefreshCallback {

	final ChoosePaymentTypeActivity activity;

	ReloadRefreshCallback(final ChoosePaymentTypeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void refresh() {
	}
}
