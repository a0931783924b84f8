/*
 * Accepts the server's list of dishes with reduced availability and rewrites the cart to match.
 * Each dish's quantity is set to the available amount, or the dish is dropped from cartDishes when
 * none is left; cartDishList is then rebuilt from the map. An empty cart clears the session and
 * restarts at LandingActivity, or else the items and totals are drawn again.
 */
package com.telrirex.gorb.activity;

import android.content.DialogInterface;
import android.content.Intent;

import com.telrirex.gorb.analytics.AnalyticsTracker;
import com.telrirex.gorb.entities.Dish;
import com.telrirex.gorb.entities.HCDishes;
import com.telrirex.gorb.entities.checkout.OrderedDish;
import com.telrirex.gorb.utils.AppUtils;
import com.telrirex.gorb.utils.Analytics;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

final class CartUpdateDishesListener implements DialogInterface.OnClickListener {
    final CartViewActivity cartActivity;
    final List<OrderedDish> orderedDishes;

    CartUpdateDishesListener(CartViewActivity activity, List<OrderedDish> dishes) {
        cartActivity = activity;
        orderedDishes = dishes;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        cartActivity.openLandingOnBack = true;
        Iterator<OrderedDish> it = orderedDishes.iterator();
        while (it.hasNext()) {
            OrderedDish dish = it.next();
            // A blank available quantity counts as 0: e.g. "" gives 0 and removes the dish, while
            // "3" keeps it with quantity 3. Non-numeric text makes parseInt throw.
            int dishQty = !AppUtils.isEmpty(dish.getAvailable_dish_quantity()) ? Integer.parseInt(dish.getAvailable_dish_quantity()) : 0;
            // Each ordered dish must already be in cartDishes, or get returns null and this line
            // throws.
            Dish cartDish = cartActivity.cartDishes.get(dish.getDish_id()).getDish_details();
            if (dishQty > 0) {
                cartDish.setDishQuantity(dishQty);
                cartDish.setDish_available_quantity(dish.getAvailable_dish_quantity());
            } else {
                // The quantity and slot are reset on the Dish object before it is removed from the
                // map.
                cartDish.setDishQuantity(1);
                cartDish.setSelected_slot(null);
                cartActivity.cartDishes.remove(cartDish.getDish_id());
            }
        }
        // Rebuilt from the map so the list and the map hold the same dishes; the order follows the
        // map's iteration order.
        cartActivity.cartDishList.clear();
        for (Map.Entry<String, HCDishes> dishEntry : cartActivity.cartDishes.entrySet()) {
            cartActivity.cartDishList.add(dishEntry.getValue());
        }
        if (cartActivity.cartDishes.size() == 0) {
            AnalyticsTracker.sendEvent("Cart Summary", "Cart Abandoned", "Cart Abandoned");
            Map<String, String> properties = new HashMap<>();
            properties.put("Reason", "Items Not Available");
            Analytics.trackEvent("Checkout Failed", properties);
            AppUtils.clearSession();
            Intent intent = new Intent(cartActivity, LandingActivity.class);
            // Landing becomes the only activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            cartActivity.startActivity(intent);
            cartActivity.finish();
        } else {
            cartActivity.renderCartItems();
            cartActivity.refreshTotals();
        }
        // Runs in both branches, so it also runs after the empty-cart path has called finish.
        cartActivity.selectFirstAvailableSlot();
    }
}
