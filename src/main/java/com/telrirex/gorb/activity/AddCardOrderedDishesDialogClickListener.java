package com.telrirex.gorb.activity;

import android.content.DialogInterface;
import android.content.Intent;

import com.telrirex.gorb.entities.Dish;
import com.telrirex.gorb.entities.placeorder.OrderedDish;
import com.telrirex.gorb.utils.AppUtils;

import java.util.Iterator;
import java.util.List;

/**
 * Dialog button that changes the cart to match the stock the server reports, then goes to the
 * cart, or to the landing screen if the cart is empty.
 */
final class AddCardOrderedDishesDialogClickListener
        implements DialogInterface.OnClickListener
{

    AddCardOrderedDishesDialogClickListener(PaymentAddNewCardActivity paymentactivitynewcard, List list)
    {

        activity = paymentactivitynewcard;
        dishes = list;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i)
    {
        OrderedDish ordereddish;
        Dish dish_obj;
        for (Iterator iterator = dishes.iterator(); iterator.hasNext();)
        {
            ordereddish = (OrderedDish)iterator.next();
            int j = 0;
            // A null or empty quantity counts as zero, and the dish is removed.
            if (!AppUtils.isEmpty(ordereddish.getAvailable_dish_quantity()))
                j = Integer.parseInt(ordereddish.getAvailable_dish_quantity());
            // Every reported dish is expected to be in cartDishes. A missing id gives a null here.
            dish_obj = activity.cartDishes.get(ordereddish.getDish_id()).getDish_details();
            if (j > 0)
            {
                dish_obj.setDishQuantity(j);
                dish_obj.setDish_available_quantity(ordereddish.getAvailable_dish_quantity());
            } else
            {
                // The quantity and slot are reset before removal, in case the same dish object is
                // used again elsewhere.
                dish_obj.setDishQuantity(1);
                dish_obj.setSelected_slot(null);
                activity.cartDishes.remove(dish_obj.getDish_id());
            }
        }

        if (activity.cartDishes.size() == 0)
        {
            AppUtils.clearSession();
            Intent intent = new Intent(activity, LandingActivity.class);
            intent.addFlags(0x10008000);
            activity.startActivity(intent);
        } else
        {
            Intent intent1 = new Intent(activity, CartViewActivity.class);
            intent1.setFlags(0x4000000);
            activity.startActivity(intent1);
        }
    }

    final PaymentAddNewCardActivity activity;
    final List dishes;
}
