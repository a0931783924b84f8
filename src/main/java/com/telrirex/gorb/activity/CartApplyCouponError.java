/*
 * Runs on the UI thread after a failed coupon request: it closes the progress dialog and shows the
 * error text as a long toast.
 */
package com.telrirex.gorb.activity;

import android.widget.Toast;

final class CartApplyCouponError implements Runnable {
    final String message;
    final CartApplyCouponCallback parent;

    CartApplyCouponError(CartApplyCouponCallback parent, String message) {
        this.parent = parent;
        this.message = message;
    }

    @Override
    public final void run() {
        parent.cartActivity.progressDialog.dismiss();
        Toast.makeText(parent.cartActivity, message, Toast.LENGTH_LONG).show();
    }
}
