package com.telrirex.gorb.activity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Refreshes ocIds and then immediately retries applyCoupon with the new ids.
 */
final class CartViewActivity$12$1 implements Runnable {
    final String response;
    final CartViewActivity$12 parent;

    CartViewActivity$12$1(CartViewActivity$12 parent, String response) {
        this.parent = parent;
        this.response = response;
    }

    @Override
    public final void run() {
        if (response != null) {
            parent.cartActivity.progressDialog.dismiss();
            try {
                JSONObject jsonObject = new JSONObject(response).getJSONObject("body").getJSONObject("result").getJSONObject("data");
                parent.cartActivity.ocIds = jsonObject.getJSONArray("oc_id");
                // This runs only if parsing succeeded. A JSONException skips the retry.
                parent.cartActivity.applyCoupon();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
