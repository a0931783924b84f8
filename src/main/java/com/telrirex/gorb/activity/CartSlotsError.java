/*
 * Handles a failed slot request on the UI thread after dismissing the updating dialog.
 */
package com.telrirex.gorb.activity;

import android.widget.Toast;

final class CartSlotsError implements Runnable {
  final CartSlotsCallback listener;
  final String message;

  CartSlotsError(CartSlotsCallback listener, String message) {
    this.listener = listener;
    this.message = message;
  }

  @Override
  public final void run() {
    if (this.listener.activity.updatingDialog != null) {
      this.listener.activity.updatingDialog.dismiss();
    }
    // When the connection checker reports no connection, the slot update is stored as the pending
    // action and the loading dialog is shown; any other failure, or a missing checker, shows the
    // message and closes the cart.
    if (this.listener.activity.connectionChecker != null && !this.listener.activity.connectionChecker.isConnected()) {
      this.listener.activity.pendingAction = this.listener.activity.actionUpdateSlots;
      if (this.listener.activity.loadingDialog != null) {
        this.listener.activity.loadingDialog.show();
      }
    } else {
      Toast.makeText(this.listener.activity, this.message, Toast.LENGTH_LONG).show();
      this.listener.activity.finish();
    }
  }
}
