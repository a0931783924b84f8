/*
 * Closes the progress dialog when the save before a coupon apply fails, so no coupon request
 * follows.
 */
package com.telrirex.gorb.activity;

final class CartSaveForCouponError implements Runnable {
    final CartSaveForCouponCallback parent;

    CartSaveForCouponError(CartSaveForCouponCallback parent) {
        this.parent = parent;
    }

    @Override
    public final void run() {
        parent.cartActivity.progressDialog.dismiss();
    }
}
