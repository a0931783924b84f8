/*
 * Runnable run after a successful card payment. It records Card as the app controller's selected
 * time, sends an order-placed analytics event, then opens the order-placed screen and finishes the
 * add-card activity, so back does not return to payment.
 */
package com.telrirex.gorb.activity;

import android.content.Intent;

import com.telrirex.gorb.analytics.AnalyticsTracker;
import com.telrirex.gorb.app.AppController;
import com.telrirex.gorb.utils.AppUtils;
import com.telrirex.gorb.utils.CartUtils;

import java.util.HashMap;
import java.util.Map;

final class AddCardOrderPlacedRunnable
        implements Runnable
{

    @Override
    public final void run()
    {
        AppController.getInstance().selectedTime = "Card";
        String cartSize = AppUtils.getCartSize();
        String amount = CartUtils.getCartTotal();
        HashMap eventParams = new HashMap();
        eventParams.put("Cart Size", cartSize);
        eventParams.put("Amount", amount);
        // The event is sent with fixed category, action and label strings only; the cart size and
        // amount read above are not part of it.
        AnalyticsTracker.sendEvent("Payment Screen", "Order Placed Success", "Payment Gateway");
        String dishesAdded = AppUtils.getCartSize();
        String orderCartSize = AppUtils.getCartSize();
        // The map is filled but never sent anywhere.
        Map orderEventParams = new HashMap();
        orderEventParams.put("Source", "Card");
        orderEventParams.put("Cart Size", orderCartSize);
        orderEventParams.put("Dishes Added", dishesAdded);
        orderEventParams.put("Cart Amount", activity.amount);
        Intent intent = new Intent(activity.activityContext, OrderPlaced.class);
        activity.startActivity(intent);
        activity.finish();
    }

    final PaymentAddNewCardActivity activity;

    AddCardOrderPlacedRunnable(PaymentAddNewCardActivity activity)
    {

        this.activity = activity;
    }
}
