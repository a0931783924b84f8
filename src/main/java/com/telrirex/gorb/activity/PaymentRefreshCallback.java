/*
 * Refresh hook for the payment activity; refresh() has an empty body, so calling it leaves the
 * screen as it is.
 */
package com.telrirex.gorb.activity;

import com.telrirex.gorb.callbacks.RefreshCallback;

final class PaymentRefreshCallback implements RefreshCallback {

	final ChoosePaymentTypeActivity activity;

	PaymentRefreshCallback(final ChoosePaymentTypeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void refresh() {

	}
}
