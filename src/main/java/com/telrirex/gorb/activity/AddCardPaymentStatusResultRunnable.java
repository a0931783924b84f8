package com.telrirex.gorb.activity;

import android.util.Log;

import com.google.gson.GsonBuilder;
import com.telrirex.gorb.app.AppController;
import com.telrirex.gorb.entities.placeorder.PlaceOrderResponse;

/**
 * Handles the order update response after payment. Status 200 with a successful payment saves the
 * order date and number; any other status takes the failure path.
 */
final class AddCardPaymentStatusResultRunnable
        implements Runnable
{

    @Override
    public final void run()
    {
        if (responseBody != null)
        {
            if (owner.activity.processingDialog != null && owner.activity.processingDialog.isShowing())
                owner.activity.processingDialog.dismiss();
            System.out.println("Order Response:::: " + responseBody);
            PlaceOrderResponse placeOrderResponse = (new GsonBuilder()).setDateFormat("MM/dd/yyyy HH:mm:ss").create().fromJson(responseBody, PlaceOrderResponse.class);
            Log.d("debug", placeOrderResponse.toString());
            // A failed payment still counts as done here and takes the failure path. A non-200
            // status with a body also takes the failure path.
            if (statusCode.equalsIgnoreCase("200"))
                if (owner.activity.paymentStatus.equalsIgnoreCase("success"))
                {
                    PaymentAddNewCardActivity.dismissProcessingDialog(owner.activity);
                    PaymentAddNewCardActivity.onOrderSuccess(owner.activity);
                    // The body is read without a null check. It is assumed to be present on 200.
                    AppController.getInstance().selectedCity = placeOrderResponse.getBody().getOrder_date();
                    AppController.getInstance().selectedDate = placeOrderResponse.getBody().getOrder_number();
                } else
                {
                    PaymentAddNewCardActivity.dismissProcessingDialog(owner.activity);
                    PaymentAddNewCardActivity.onOrderFailure(owner.activity);
                }
            else
            {
                PaymentAddNewCardActivity.dismissProcessingDialog(owner.activity);
                PaymentAddNewCardActivity.onOrderFailure(owner.activity);
            }
        } else
        {
            // A null body is treated the same as a failed payment.
            PaymentAddNewCardActivity.dismissProcessingDialog(owner.activity);
            PaymentAddNewCardActivity.onOrderFailure(owner.activity);
        }
    }

    final AddCardPaymentStatusCallback owner;
    final String responseBody;
    final String statusCode;

    AddCardPaymentStatusResultRunnable(AddCardPaymentStatusCallback owner, String responseBody, String statusCode)
    {
        this.owner = owner;
        this.responseBody = responseBody;
        this.statusCode = statusCode;

    }
}
