/*
 * Dialog button handler for an expired session: it clears web data on the activity, then starts
 * the Login screen with the redirect target as the "redirect_to" extra. Unlike the plain login
 * prompt, it doesn't wait for a result.
 */
package com.telrirex.gorb.activity;

import android.content.DialogInterface;
import android.content.Intent;

import com.telrirex.gorb.utils.AppUtils;

final class CartSessionExpiredListener implements DialogInterface.OnClickListener {
  final CartViewActivity activity;
  final String redirectTarget;

  CartSessionExpiredListener(CartViewActivity activity, String redirectTarget) {
    this.activity = activity;
    this.redirectTarget = redirectTarget;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which) {
    AppUtils.clearWebData(this.activity);
    Intent loginIntent = new Intent(this.activity, Login.class);
    loginIntent.putExtra("redirect_to", this.redirectTarget);
    this.activity.startActivity(loginIntent);
  }
}
