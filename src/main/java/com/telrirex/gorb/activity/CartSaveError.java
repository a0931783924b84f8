/*
 * After a failed cart save, closes the progress dialog on the UI thread and does nothing more.
 */
package com.telrirex.gorb.activity;

final class CartSaveError implements Runnable {
    final CartSaveCallback parent;

    CartSaveError(CartSaveCallback parent) {
        this.parent = parent;
    }

    @Override
    public final void run() {
        parent.cartActivity.progressDialog.dismiss();
    }
}
