/*
 * On a failed checkout request, only closes the progress dialog on the UI thread; no message is
 * shown.
 */
package com.telrirex.gorb.activity;

final class CartCheckoutError implements Runnable {
    final CartCheckoutCallback parent;

    CartCheckoutError(CartCheckoutCallback parent) {
        this.parent = parent;
    }

    @Override
    public final void run() {
        parent.cartActivity.progressDialog.dismiss();
    }
}
