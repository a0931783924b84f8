package com.telrirex.gorb.activity;

import android.content.DialogInterface;

/**
 * Only dismisses the dialog it belongs to.
 */
final class CartViewActivity$7 implements DialogInterface.OnClickListener {
  final CartViewActivity activity;

  CartViewActivity$7(CartViewActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which) {
    dialog.dismiss();
  }
}
