/*
 * Lets the keyboard's Done action or an Enter key-down submit the coupon field. A non-blank code
 * is applied when the session is logged in, or else the user is sent to login from the cart page.
 * A blank field shows a prompt instead.
 */
package com.telrirex.gorb.activity;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;
import android.widget.Toast;

final class CartCouponEditorListener implements TextView.OnEditorActionListener {
    final CartViewActivity cartActivity;

    CartCouponEditorListener(CartViewActivity activity) {
        cartActivity = activity;
    }

    @Override
    public final boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
        // Stays true on every handled branch, including the blank-field toast, so the event counts
        // as consumed.
        boolean handled = true;
        // Only the IME "done" action or an Enter key-down is handled here. Anything else returns false
        // so the default handling still runs.
        if (actionId != EditorInfo.IME_ACTION_DONE && (event == null || event.getAction() != KeyEvent.ACTION_DOWN || event.getKeyCode() != KeyEvent.KEYCODE_ENTER)) {
            handled = false;
        } else if (cartActivity.couponEditText.getText().toString().trim().length() != 0) {
            if (cartActivity.session.isLoggedIn()) {
                cartActivity.applyCoupon();
            } else {
                CartViewActivity.startLoginFrom(cartActivity, "CART_PAGE");
            }
        } else {
            Toast.makeText(cartActivity, "Please enter your Coupon", Toast.LENGTH_LONG).show();
        }
        return handled;
    }
}
