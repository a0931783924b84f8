package com.telrirex.gorb.activity;

import android.widget.Toast;

/**
 * Error path of the coupon request. It dismisses the dialog and shows the server error message.
 */
final class CartViewActivity$14$2 implements Runnable {
    final String message;
    final CartViewActivity$14 parent;

    CartViewActivity$14$2(CartViewActivity$14 parent, String str) {
        this.parent = parent;
        message = str;
    }

    @Override
    public final void run() {
        parent.cartActivity.progressDialog.dismiss();
        Toast.makeText(parent.cartActivity, message, 1).show();
    }
}
