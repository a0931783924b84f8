/*
 * Turns each callback of the com.paytm.pgsdk interface it implements into a status report for the
 * activity. Five of the six callbacks mark the payment as failed and store one text under
 * Error_Message. The Bundle callback copies every bundle entry as a string and takes the status
 * from its STATUS entry. In each callback, paymentStatus is assigned before paytmStatusJsonFor is
 * called, because it is passed in as the status argument.
 */
package com.telrirex.gorb.activity;

import android.os.Bundle;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Paytm transaction listener. Every outcome sets paymentStatus, builds the status JSON in
 * paymentStatusJson, and calls submitPaymentStatus, so the server is told of each result.
 */
final class PaytmTransactionListener implements com.paytm.pgsdk.f {
   final ChoosePaymentTypeActivity activity;

   PaytmTransactionListener(ChoosePaymentTypeActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void b() {
      Log.d("ptm_onBackPressedCa", "on back cancel transaction");
      this.activity.paymentStatus = "failure";
      JSONObject errorJson = new JSONObject();

      // A JSONException here only leaves errorJson empty; the report is still built and submitted.
      try {
         errorJson.put("Error_Message", "User cancel through back button");
      } catch (JSONException e) {
         e.printStackTrace();
      }

      // The retry path in PaymentStatusErrorRunnable calls submitPaymentStatus again without
      // reassigning paymentStatusJson, so the value set here stays in place for later attempts.
      this.activity.paymentStatusJson = ChoosePaymentTypeActivity.paytmStatusJsonFor(this.activity, this.activity.paymentStatus, errorJson);
      this.activity.submitPaymentStatus();
   }

   @Override
   public final void a(String errorMessage) {
      // The failure steps are the same as in b(), but the message comes from the caller. A null
      // errorMessage leaves errorJson empty, because org.json drops a key whose put value is null.
      Log.d("ptm_clientAuthentica", "Payment Transaction : " + errorMessage);
      this.activity.paymentStatus = "failure";
      JSONObject errorJson = new JSONObject();

      try {
         errorJson.put("Error_Message", errorMessage);
      } catch (JSONException e) {
         e.printStackTrace();
      }

      this.activity.paymentStatusJson = ChoosePaymentTypeActivity.paytmStatusJsonFor(this.activity, this.activity.paymentStatus, errorJson);
      this.activity.submitPaymentStatus();
   }

   @Override
   public final void c(String errorMessage) {
      // The caller's message is stored unchanged, and a null message leaves the JSON object empty.
      Log.d("ptm_clientAuthentica", "Payment Transaction : " + errorMessage);
      this.activity.paymentStatus = "failure";
      JSONObject errorJson = new JSONObject();

      try {
         errorJson.put("Error_Message", errorMessage);
      } catch (JSONException e) {
         e.printStackTrace();
      }

      this.activity.paymentStatusJson = ChoosePaymentTypeActivity.paytmStatusJsonFor(this.activity, this.activity.paymentStatus, errorJson);
      this.activity.submitPaymentStatus();
   }

   @Override
   public final void a() {
      // Logs an empty text and records the fixed "network error" message.
      Log.d("ptm_networkNotAvailable", "");
      this.activity.paymentStatus = "failure";
      JSONObject errorJson = new JSONObject();

      try {
         errorJson.put("Error_Message", "network error");
      } catch (JSONException e) {
         e.printStackTrace();
      }

      this.activity.paymentStatusJson = ChoosePaymentTypeActivity.paytmStatusJsonFor(this.activity, this.activity.paymentStatus, errorJson);
      this.activity.submitPaymentStatus();
   }

   @Override
   public final void a(Bundle bundle) {
      Log.d("ptm_onTransactionRespon", "Payment Transaction : " + bundle);
      // If the bundle is null or has no STATUS key, paymentStatus keeps its previous value. Only
      // TXN_SUCCESS, ignoring case, yields "success"; any other STATUS, such as TXN_FAILURE,
      // yields "failure".
      if(bundle != null && bundle.containsKey("STATUS")) {
         if(bundle.get("STATUS").toString().equalsIgnoreCase("TXN_SUCCESS")) {
            this.activity.paymentStatus = "success";
         } else {
            this.activity.paymentStatus = "failure";
         }
      }

      JSONObject responseJson = new JSONObject();
      if(bundle != null) {
         try {
            // Each value is stored as its toString() text, so numeric entries arrive as strings. A
            // JSONException stops the copy but keeps the entries already added.
            for(String key : bundle.keySet()) {
               String value = bundle.get(key).toString();
               responseJson.put(key, value);
            }
         } catch (JSONException e) {
            e.printStackTrace();
         }
      }

      // A null bundle still produces a report, with an empty JSON object.
      this.activity.paymentStatusJson = ChoosePaymentTypeActivity.paytmStatusJsonFor(this.activity, this.activity.paymentStatus, responseJson);
      this.activity.submitPaymentStatus();
   }

   @Override
   public final void b(String errorMessage) {
      // The caller's message is stored unchanged, and a null message leaves errorJson empty before
      // submission.
      Log.d("ptm_someUIErrorOccurred", "Payment Transaction : " + errorMessage);
      this.activity.paymentStatus = "failure";
      JSONObject errorJson = new JSONObject();

      try {
         errorJson.put("Error_Message", errorMessage);
      } catch (JSONException e) {
         e.printStackTrace();
      }

      this.activity.paymentStatusJson = ChoosePaymentTypeActivity.paytmStatusJsonFor(this.activity, this.activity.paymentStatus, errorJson);
      this.activity.submitPaymentStatus();
   }
}
