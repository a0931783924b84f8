package com.telrirex.gorb.activity;

import android.content.DialogInterface;

import com.telrirex.gorb.utils.CartUtils;

/**
 * Confirm handler that removes the applied coupon and restores the Apply state.
 */
final class CartRemoveCouponListener implements DialogInterface.OnClickListener {
    final CartViewActivity cartActivity;

    CartRemoveCouponListener(CartViewActivity activity) {
        cartActivity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        cartActivity.couponEditText.setEnabled(true);
        cartActivity.couponEditText.setText("");
        CartUtils.setCoupon(null);
        CartUtils.setCashbackMessage(null);
        cartActivity.discountLayout.setVisibility(8);
        cartActivity.applyCouponText.setText("Apply");
        cartActivity.applyCouponText.setTextColor(-16777216);
        cartActivity.couponEditText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        // Totals are recomputed after the coupon is cleared, so the discount is dropped.
        cartActivity.refreshTotals();
        dialogInterface.dismiss();
    }
}
