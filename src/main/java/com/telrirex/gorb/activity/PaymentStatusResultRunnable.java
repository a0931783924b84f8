/*
 * Decides the final order outcome on the UI thread from the status reply and the activity's
 * paymentStatus. Success needs all of these: a non-null body, code "200", a response that parsed,
 * and paymentStatus equal to "success" ignoring case. Every other combination clears isProcessing
 * and calls onOrderFailure.
 */
package com.telrirex.gorb.activity;

import android.net.ParseException;

import com.google.gson.Gson;
import com.telrirex.gorb.app.AppController;
import com.telrirex.gorb.entities.placeorder.PlaceOrderResponse;

final class PaymentStatusResultRunnable implements Runnable {
   final PaymentStatusCallback callback;
   final String responseBody;
   final String statusCode;

   PaymentStatusResultRunnable(PaymentStatusCallback callback, String responseBody, String statusCode) {
      this.callback = callback;
      this.responseBody = responseBody;
      this.statusCode = statusCode;
   }

   @Override
   public final void run() {
      if(this.responseBody != null) {
         if(this.callback.activity.currentDialog != null && this.callback.activity.currentDialog.isShowing()) {
            this.callback.activity.currentDialog.dismiss();
         }

         System.out.println("Order Response:::: " + this.responseBody);

         PlaceOrderResponse response;
         // Any exception thrown while parsing is printed and turns into a null response. That null
         // later forces the failure path instead of ending the handler.
         try {
            response = (new Gson()).fromJson(this.responseBody, PlaceOrderResponse.class);
         } catch (ParseException e) {
            e.printStackTrace();
            response = null;
         } catch (Exception e) {
            e.printStackTrace();
            response = null;
         }

         if(this.statusCode.equalsIgnoreCase("200")) {
            // paymentStatus must be non-null here. For example, code 200 with a parsed reply but
            // paymentStatus "failure" still ends in onOrderFailure.
            if(response != null && this.callback.activity.paymentStatus.equalsIgnoreCase("success")) {
               // isProcessing is cleared before onOrderSuccess runs. The order date and number
               // reach AppController only after that call returns.
               this.callback.activity.isProcessing = false;
               ChoosePaymentTypeActivity.onOrderSuccess(this.callback.activity);
               AppController.getInstance().selectedCity = response.getBody().getOrder_date();
               AppController.getInstance().selectedDate = response.getBody().getOrder_number();
            } else {
               this.callback.activity.isProcessing = false;
               ChoosePaymentTypeActivity.onOrderFailure(this.callback.activity);
            }
         } else {
            this.callback.activity.isProcessing = false;
            ChoosePaymentTypeActivity.onOrderFailure(this.callback.activity);
         }
      } else {
         // A null body fails the order without dismissing currentDialog.
         this.callback.activity.isProcessing = false;
         ChoosePaymentTypeActivity.onOrderFailure(this.callback.activity);
      }

   }
}
