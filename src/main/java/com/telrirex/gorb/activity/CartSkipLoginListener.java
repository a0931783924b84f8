/*
 * Dialog button handler that only dismisses the dialog, leaving the cart and session as they are.
 */
package com.telrirex.gorb.activity;

import android.content.DialogInterface;

final class CartSkipLoginListener implements DialogInterface.OnClickListener {
  final CartViewActivity activity;

  CartSkipLoginListener(CartViewActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which) {
    dialog.dismiss();
  }
}
