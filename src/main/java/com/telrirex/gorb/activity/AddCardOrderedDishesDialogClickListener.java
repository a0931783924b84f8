/*
 * Dialog button handler run when the server reports dishes that cannot be ordered as requested.
 * Each returned OrderedDish either lowers the matching cart dish to the available quantity or
 * removes that dish from the cart. Afterwards, an empty cart clears the session and restarts at
 * the landing screen; otherwise the user returns to the cart.
 */
package com.telrirex.gorb.activity;

import android.content.DialogInterface;
import android.content.Intent;

import com.telrirex.gorb.entities.Dish;
import com.telrirex.gorb.entities.placeorder.OrderedDish;
import com.telrirex.gorb.utils.AppUtils;

import java.util.Iterator;
import java.util.List;

final class AddCardOrderedDishesDialogClickListener
        implements DialogInterface.OnClickListener
{

    AddCardOrderedDishesDialogClickListener(PaymentAddNewCardActivity activity, List dishes)
    {

        this.activity = activity;
        this.dishes = dishes;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        OrderedDish orderedDish;
        Dish dish;
        for (Iterator iterator = dishes.iterator(); iterator.hasNext();)
        {
            orderedDish = (OrderedDish)iterator.next();
            int quantity = 0;
            // A missing or empty available quantity counts as 0, which removes the dish.
            if (!AppUtils.isEmpty(orderedDish.getAvailable_dish_quantity()))
                quantity = Integer.parseInt(orderedDish.getAvailable_dish_quantity());
            dish = activity.cartDishes.get(orderedDish.getDish_id()).getDish_details();
            // With an available quantity of 3, the dish is set to 3 and the count is recorded.
            // With 0, the dish's quantity resets to 1 and its slot is cleared, and then it is
            // removed from the cart.
            if (quantity > 0)
            {
                dish.setDishQuantity(quantity);
                dish.setDish_available_quantity(orderedDish.getAvailable_dish_quantity());
            } else
            {
                dish.setDishQuantity(1);
                dish.setSelected_slot(null);
                activity.cartDishes.remove(dish.getDish_id());
            }
        }

        // The removals above can empty the cart. In that case the session is cleared and the task
        // restarts at the landing screen.
        if (activity.cartDishes.size() == 0)
        {
            AppUtils.clearSession();
            Intent intent = new Intent(activity, LandingActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            activity.startActivity(intent);
        } else
        {
            Intent intent = new Intent(activity, CartViewActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            activity.startActivity(intent);
        }
    }

    final PaymentAddNewCardActivity activity;
    final List dishes;
}
