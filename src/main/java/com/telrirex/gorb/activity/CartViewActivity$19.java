package com.telrirex.gorb.activity;

import android.content.DialogInterface;

/**
 * A dialog button that only closes the dialog.
 */
final class CartViewActivity$19 implements DialogInterface.OnClickListener {
    final CartViewActivity cartActivity;

    CartViewActivity$19(CartViewActivity activity) {
        cartActivity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
    }
}
