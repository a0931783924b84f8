/*
 * Finishes the save that comes before a coupon apply: it stores the oc_id array from the server on
 * the activity, then calls applyCoupon.
 */
package com.telrirex.gorb.activity;

import org.json.JSONException;
import org.json.JSONObject;

final class CartSaveForCouponResult implements Runnable {
    final String response;
    final CartSaveForCouponCallback parent;

    CartSaveForCouponResult(CartSaveForCouponCallback parent, String response) {
        this.parent = parent;
        this.response = response;
    }

    @Override
    public final void run() {
        if (response != null) {
            parent.cartActivity.progressDialog.dismiss();
            try {
                // Any missing key along body.result.data throws, which skips applyCoupon, so no
                // coupon request is made.
                JSONObject jsonObject = new JSONObject(response).getJSONObject("body").getJSONObject("result").getJSONObject("data");
                parent.cartActivity.ocIds = jsonObject.getJSONArray("oc_id");
                parent.cartActivity.applyCoupon();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
