/*
 * Reads the oc_id array at body.result.data of a cart-save response into the activity's ocIds,
 * closing the progress dialog first.
 */
package com.telrirex.gorb.activity;

import org.json.JSONException;
import org.json.JSONObject;

final class CartSaveResult implements Runnable {
    final String response;
    final CartSaveCallback parent;

    CartSaveResult(CartSaveCallback parent, String response) {
        this.parent = parent;
        this.response = response;
    }

    @Override
    public final void run() {
        if (response != null) {
            parent.cartActivity.progressDialog.dismiss();
            try {
                JSONObject jsonObject = new JSONObject(response).getJSONObject("body").getJSONObject("result").getJSONObject("data");
                // A missing key throws and is only logged, leaving ocIds unchanged.
                parent.cartActivity.ocIds = jsonObject.getJSONArray("oc_id");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
