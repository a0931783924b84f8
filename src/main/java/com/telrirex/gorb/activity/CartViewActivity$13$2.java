package com.telrirex.gorb.activity;

/**
 * Error path of checkout. It only closes the progress dialog.
 */
final class CartViewActivity$13$2 implements Runnable {
    final CartViewActivity$13 parent;

    CartViewActivity$13$2(CartViewActivity$13 parent) {
        this.parent = parent;
    }

    @Override
    public final void run() {
        parent.cartActivity.progressDialog.dismiss();
    }
}
