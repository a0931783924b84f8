/*
 * Dialog confirmation that removes the applied coupon. It empties and enables the field, clears
 * the coupon and cashback message in CartUtils, restores the Apply button, hides the discount row,
 * recomputes the totals, then closes the dialog.
 */
package com.telrirex.gorb.activity;

import android.content.DialogInterface;
import android.graphics.Color;
import android.view.View;

import com.telrirex.gorb.utils.CartUtils;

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
        cartActivity.discountLayout.setVisibility(View.GONE);
        cartActivity.applyCouponText.setText("Apply");
        cartActivity.applyCouponText.setTextColor(Color.BLACK);
        cartActivity.couponEditText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        // Runs after CartUtils is cleared, so the recomputed totals no longer include the
        // discount.
        cartActivity.refreshTotals();
        dialogInterface.dismiss();
    }
}
