/*
 * Processes the slot response on the UI thread. The body must first carry a "status" of "200";
 * only then is it parsed with Gson into a SlotResponse, and the separate status code picks the
 * outcome. Codes 200, 105 and 210 load slot capacities and, respectively, select the first
 * available slot, list dishes that can't be ordered, or show a referral voucher and then select a
 * slot. Code 110, or empty capacities, shows the no-slot dialog, and any other code closes the
 * screen with the server message.
 */
package com.telrirex.gorb.activity;

import android.util.Log;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.telrirex.gorb.R;
import com.telrirex.gorb.app.AppController;
import com.telrirex.gorb.entities.refferal.Referral;
import com.telrirex.gorb.entities.slot.SlotResponse;

import org.json.JSONException;
import org.json.JSONObject;

final class CartSlotsResult implements Runnable {
  final CartSlotsCallback listener;
  final String responseJson;
  final String statusCode;

  CartSlotsResult(CartSlotsCallback listener, String responseJson, String statusCode) {
    this.listener = listener;
    this.responseJson = responseJson;
    this.statusCode = statusCode;
  }

  @Override
  public final void run() {
    if (this.listener.activity.updatingDialog != null) {
      this.listener.activity.updatingDialog.dismiss();
    }
    // debugMode on the AppController singleton is cleared on every response, before any parsing.
    AppController.getInstance().debugMode = false;
    // A null body is ignored, leaving only the updating dialog dismissed.
    if (this.responseJson != null) {
      try {
        // A body whose "status" isn't "200" (compared ignoring case) is ignored; a missing key or
        // malformed JSON throws JSONException, which is only printed.
        if (new JSONObject(this.responseJson).getString("status").equalsIgnoreCase("200")) {
          // Dates in the response are read as month/day/year with 24-hour time.
          final Gson gson = new GsonBuilder().setDateFormat("MM/dd/yyyy HH:mm:ss").create();
          final SlotResponse slotResponse = gson.fromJson(this.responseJson, SlotResponse.class);
          // statusCode is the code passed with the response, not the body's "status" field, so a
          // body status of 200 can still reach the 105, 210, 110 or fallback branches.
          if (this.statusCode.equalsIgnoreCase("200")) {
            this.listener.activity.slotCapacities = slotResponse.getBody().getSlot_capacity();
            if (this.listener.activity.slotCapacities != null && this.listener.activity.slotCapacities.size() > 0) {
              if (this.listener.activity.updatingDialog != null) {
                this.listener.activity.updatingDialog.dismiss();
              }
              this.listener.activity.selectFirstAvailableSlot();
            } else {
              this.listener.activity.showErrorDialog(this.listener.activity.getResources().getString(R.string.no_slot_alert_title), this.listener.activity.getResources().getString(R.string.no_slot_alert_message));
            }
          } else if (this.statusCode.equalsIgnoreCase("105")) {
            this.listener.activity.slotCapacities = slotResponse.getBody().getSlot_capacity();
            if (this.listener.activity.slotCapacities != null && this.listener.activity.slotCapacities.size() > 0) {
              if (this.listener.activity.updatingDialog != null) {
                this.listener.activity.updatingDialog.dismiss();
              }
              CartViewActivity.showUnavailableDishes(this.listener.activity, slotResponse.getBody().getOrdered_dish_list(), slotResponse.getMessage());
            } else {
              this.listener.activity.showErrorDialog(this.listener.activity.getResources().getString(R.string.no_slot_alert_title), this.listener.activity.getResources().getString(R.string.no_slot_alert_message));
            }
          } else if (this.statusCode.equalsIgnoreCase("210")) {
            this.listener.activity.slotCapacities = slotResponse.getBody().getSlot_capacity();
            if (this.listener.activity.slotCapacities != null && this.listener.activity.slotCapacities.size() > 0) {
              if (this.listener.activity.updatingDialog != null) {
                this.listener.activity.updatingDialog.dismiss();
              }
              // The voucher is shown and the totals are recomputed before a slot is picked.
              final Referral referral = slotResponse.getBody().getReferral_voucher();
              Log.d("debug", "referral Code:: " + referral.getCode());
              this.listener.activity.showReferral(referral);
              this.listener.activity.refreshTotals();
              this.listener.activity.selectFirstAvailableSlot();
            } else {
              this.listener.activity.showErrorDialog(this.listener.activity.getResources().getString(R.string.no_slot_alert_title), this.listener.activity.getResources().getString(R.string.no_slot_alert_message));
            }
          } else if (this.statusCode.equalsIgnoreCase("110")) {
            this.listener.activity.showErrorDialog(this.listener.activity.getResources().getString(R.string.no_slot_alert_title), this.listener.activity.getResources().getString(R.string.no_slot_alert_message));
          } else {
            this.listener.activity.finish();
            Toast.makeText(this.listener.activity, slotResponse.getMessage(), Toast.LENGTH_LONG).show();
          }
        }
      } catch (JSONException e) {
        e.printStackTrace();
      }
    }
  }
}
