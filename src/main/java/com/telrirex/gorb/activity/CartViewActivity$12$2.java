package com.telrirex.gorb.activity;

/**
 * Error path of the ocIds refresh. It only closes the progress dialog.
 */
final class CartViewActivity$12$2 implements Runnable {
    final CartViewActivity$12 parent;

    CartViewActivity$12$2(CartViewActivity$12 parent) {
        this.parent = parent;
    }

    @Override
    public final void run() {
        parent.cartActivity.progressDialog.dismiss();
    }
}
