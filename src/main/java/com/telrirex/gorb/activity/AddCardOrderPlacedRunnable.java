package com.telrirex.gorb.activity;

import android.content.Intent;

import com.telrirex.gorb.analytics.AnalyticsTracker;
import com.telrirex.gorb.app.AppController;
import com.telrirex.gorb.utils.AppUtils;
import com.telrirex.gorb.utils.CartUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Runs after a successful card order. It records the payment mode and the analytics event, then
 * opens the order-placed screen and closes this one.
 */
final class AddCardOrderPlacedRunnable
        implements Runnable
{

    @Override
    public final void run()
    {
        AppController.getInstance().selectedTime = "Card";
        String s = AppUtils.getCartSize();
        String s1 = CartUtils.getCartTotal();
        java.util.HashMap hashmap = new HashMap();
        hashmap.put("Cart Size", s);
        hashmap.put("Amount", s1);
        AnalyticsTracker.sendEvent("Payment Screen", "Order Placed Success", "Payment Gateway");
        String s2 = AppUtils.getCartSize();
        String s3 = AppUtils.getCartSize();
        // The map is filled but then replaced by the intent below, so it is never sent anywhere.
        Object obj = new HashMap();
        ((Map) (obj)).put("Source", "Card");
        ((Map) (obj)).put("Cart Size", s3);
        ((Map) (obj)).put("Dishes Added", s2);
        ((Map) (obj)).put("Cart Amount", activity.amount);
        obj = new Intent(activity.activityContext, OrderPlaced.class);
        activity.startActivity(((Intent) (obj)));
        activity.finish();
    }

    final PaymentAddNewCardActivity activity;

    AddCardOrderPlacedRunnable(PaymentAddNewCardActivity paymentactivitynewcard)
    {

        activity = paymentactivitynewcard;
    }
}
