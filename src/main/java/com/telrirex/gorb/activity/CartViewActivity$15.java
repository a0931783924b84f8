package com.telrirex.gorb.activity;

import com.telrirex.gorb.callbacks.RefreshCallback;

/**
 * Refresh hook that reloads slots only when no other action is pending.
 */
final class CartViewActivity$15 implements RefreshCallback {
    final CartViewActivity cartActivity;

    CartViewActivity$15(CartViewActivity activity) {
        cartActivity = activity;
    }

    @Override
    public final void refresh() {
        if (cartActivity.pendingAction == cartActivity.actionNone) {
            cartActivity.updateSlots();
        }
    }
}
