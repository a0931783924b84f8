package com.telrirex.gorb.activity;

/**
 * Error path of the order-id request. It only dismisses the progress dialog.
 */
final class CartViewActivity$10$2 implements Runnable {
    final CartViewActivity$10 parent;

    CartViewActivity$10$2(CartViewActivity$10 parent) {
        this.parent = parent;
    }

    @Override
    public final void run() {
        parent.cartActivity.progressDialog.dismiss();
    }
}
