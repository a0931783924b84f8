/*
 * Keeps the apply button's label and icon in step with the coupon field as the user types,
 * comparing the trimmed text with the code stored in CartUtils.
 */
package com.telrirex.gorb.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.telrirex.gorb.R;
import com.telrirex.gorb.utils.CartUtils;

final class CartCouponTextWatcher implements TextWatcher {
    final CartViewActivity cartActivity;

    CartCouponTextWatcher(CartViewActivity activity) {
        cartActivity = activity;
    }

    @Override
    public final void afterTextChanged(Editable s) {
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        String couponEntered = cartActivity.couponEditText.getText().toString().trim();
        // Acts only when the text is non-blank and a coupon is already applied; with no stored
        // coupon, the label and icon are left as they are.
        if (!couponEntered.equals("") && CartUtils.getCoupon() != null && CartUtils.getCoupon().getAppliedCoupon() != null) {
            // An exact, case-sensitive match: typing the applied code back shows Applied with the
            // icon, while any other text, e.g. one extra letter, switches back to Apply.
            if (couponEntered.equals(CartUtils.getCoupon().getAppliedCoupon())) {
                cartActivity.applyCouponText.setText("Applied");
                cartActivity.couponEditText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_coupon_apply, 0);
                return;
            }
            cartActivity.applyCouponText.setText("Apply");
            cartActivity.couponEditText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }
    }
}
