package com.telrirex.gorb.activity;

import com.telrirex.gorb.callbacks.RefreshCallback;

/**
 * Refresh hook that reloads slots when a slot update is the pending action.
 */
final class CartRetryCallback implements RefreshCallback {
    final CartViewActivity cartActivity;

    CartRetryCallback(CartViewActivity activity) {
        cartActivity = activity;
    }

    @Override
    public final void refresh() {
        if (cartActivity.pendingAction == cartActivity.actionUpdateSlots) {
            cartActivity.updateSlots();
        }
    }
}
