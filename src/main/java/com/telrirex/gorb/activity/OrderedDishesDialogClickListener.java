/*
 * Dialog button handler that updates the activity's cart with the dish availability the server
 * returned. It then reopens the cart, or clears the session and goes to the landing screen if no
 * dishes are left.
 */
package com.telrirex.gorb.activity;

import android.content.DialogInterface;
import android.content.Intent;

import com.telrirex.gorb.entities.Dish;
import com.telrirex.gorb.entities.placeorder.OrderedDish;
import com.telrirex.gorb.utils.AppUtils;

import java.util.List;

final class OrderedDishesDialogClickListener implements DialogInterface.OnClickListener {

	final ChoosePaymentTypeActivity activity;

	final List<OrderedDish> dishes;

	OrderedDishesDialogClickListener(final ChoosePaymentTypeActivity activity, final List<OrderedDish> dishes) {
		this.activity = activity;
		this.dishes = dishes;
	}

	@Override
	public void onClick(DialogInterface dialogInterface,
						int i) {
		for (OrderedDish orderedDish : dishes) {
			// A null or empty available quantity counts as zero; a non-numeric value makes
			// parseInt throw NumberFormatException.
			int dishQty = 0;
			if (!AppUtils.isEmpty(orderedDish
					.getAvailable_dish_quantity())) {
				dishQty = Integer.parseInt(orderedDish
						.getAvailable_dish_quantity());
			}
			Dish dish_details = activity.cartDishes.get(
					orderedDish.getDish_id()).getDish_details();
			// If stock remains, the cart quantity is set to the available amount; for example, "2"
			// sets the quantity to 2. If none remains, the dish is reset to quantity 1 with no
			// slot and removed from cartDishes by its dish id.
			if (dishQty > 0) {
				dish_details.setDishQuantity(dishQty);
				dish_details
						.setDish_available_quantity(orderedDish
								.getAvailable_dish_quantity());
			} else {
				dish_details.setDishQuantity(1);
				dish_details.setSelected_slot(null);
				activity.cartDishes.remove(dish_details
						.getDish_id());
			}
		}
		// The removals above can empty the cart, leaving nothing to show on the cart screen.
		if (activity.cartDishes.size() == 0) {
			AppUtils.clearSession();
			Intent intent = new Intent(activity, LandingActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
					| Intent.FLAG_ACTIVITY_CLEAR_TASK);
			activity.startActivity(intent);
		} else {
			Intent intent = new Intent(activity,
					CartViewActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			activity.startActivity(intent);
		}

	}
}
