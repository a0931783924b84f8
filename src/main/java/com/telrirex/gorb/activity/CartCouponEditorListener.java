package com.telrirex.gorb.activity;

import android.view.KeyEvent;
import android.widget.TextView;
import android.widget.Toast;

/**
 * Editor listener on the coupon field that lets the keyboard action apply the coupon.
 */
final class CartCouponEditorListener implements TextView.OnEditorActionListener {
    final CartViewActivity cartActivity;

    CartCouponEditorListener(CartViewActivity activity) {
        cartActivity = activity;
    }

    @Override
    public final boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
        boolean handled = true;
        // Action 6 is IME "done", and action 0 with key 66 is an Enter key-down. Anything else
        // returns false so the default handling still runs.
        if (actionId != 6 && (event == null || event.getAction() != 0 || event.getKeyCode() != 66)) {
            handled = false;
        } else if (cartActivity.couponEditText.getText().toString().trim().length() != 0) {
            if (cartActivity.session.isLoggedIn()) {
                cartActivity.applyCoupon();
            } else {
                CartViewActivity.startLoginFrom(cartActivity, "CART_PAGE");
            }
        } else {
            Toast.makeText(cartActivity, "Please enter your Coupon", 1).show();
        }
        return handled;
    }
}
