/*
 * Dialog button handler that opens the Login screen for a result and passes the stored redirect
 * target as the "redirect_to" extra. When login finishes, the outcome comes back to the cart
 * activity under its requestLogin code.
 */
package com.telrirex.gorb.activity;

import android.content.DialogInterface;
import android.content.Intent;

final class CartLoginListener implements DialogInterface.OnClickListener {
  final CartViewActivity activity;
  final String redirectTarget;

  CartLoginListener(CartViewActivity activity, String redirectTarget) {
    this.activity = activity;
    this.redirectTarget = redirectTarget;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which) {
    Intent loginIntent = new Intent(this.activity, Login.class);
    loginIntent.putExtra("redirect_to", this.redirectTarget);
    this.activity.startActivityForResult(loginIntent, this.activity.requestLogin);
  }
}
