/*
 * Renders a list of HCDishes, each a dish plus its chef, as card rows, and drives the cart held in
 * AppController.getInstance().hcDishes, a map keyed by dish id. The constructor builds two image
 * option sets, wires the cart bar to open CartViewActivity and shows the bar's count and total.
 * getView binds each recycled row through its holder: sold-out state, ownership check, type icon,
 * rating, stock label, images, and either the add button or the quantity stepper. Click handlers
 * change the cart map or a dish quantity, then call notifyDataSetChanged, which rebinds every
 * visible row and the cart bar.
 */
package com.telrirex.gorb.adapters;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.CircleBitmapDisplayer;
import com.telrirex.gorb.R;
import com.telrirex.gorb.activity.CartViewActivity;
import com.telrirex.gorb.activity.ChefDetailsActivity;
import com.telrirex.gorb.analytics.AnalyticsTracker;
import com.telrirex.gorb.app.AppController;
import com.telrirex.gorb.entities.Chef;
import com.telrirex.gorb.entities.Dish;
import com.telrirex.gorb.entities.HCDishes;
import com.telrirex.gorb.prefs.SessionPreferences;
import com.telrirex.gorb.utils.AppUtils;
import com.telrirex.gorb.utils.CartUtils;

import java.util.HashMap;
import java.util.List;

public final class DishListAdapter2 extends BaseAdapter {
    /**
     * Alpha for an enabled add-to-cart button; halfAlpha below dims it when it is disabled.
     */
    private final float fullAlpha = 1.0f;
    private final float halfAlpha = 0.5f;
    Activity activity;
    ListView listView;
    View.OnClickListener cartClickListener;
    List<HCDishes> dishes;
    Toolbar toolbar;
    SessionPreferences session;
    LinearLayout cartLayout;
    private TextView itemCountText;
    private TextView cartPriceText;
    ImageLoader imageLoader = AppController.getInstance().getImageLoader();
    public DisplayImageOptions dishImageOptions, chefImageOptions;
    /**
     * Signed-in user's id from SessionPreferences; getView reads it again on every bind, so a
     * change in the session shows on the next rebind.
     */
    private String currentUserId = null;
    private LayoutInflater inflater;
    private View cartBarView;
    /**
     * Filled with String.format using %s, so an int such as 3 gives "Only 3 left".
     */
    private final String onlyLeftFormat = "Only %s left";
    /**
     * Same map instance as AppController.getInstance().hcDishes, not a copy, so every add, remove
     * or quantity change made here changes the application-wide cart.
     */
    HashMap<String, HCDishes> cartItems;

    /**
     * cartlayout and AppController's hcDishes must be non-null or construction throws; cartBarView
     * may be null, in which case updateCartVisibility leaves it alone.
     */
    public DishListAdapter2(Activity activity, List<HCDishes> dishes,
                           Toolbar toolbar, LinearLayout cartlayout,
                           ListView listView, View cartBarView) {

        // Logs the analytics event and opens CartViewActivity when the cart bar is tapped; the id
        // check ties it to cartLayout, the view it is attached to below.
        this.cartClickListener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (v.getId() == DishListAdapter2.this.cartLayout.getId()) {
                    AppUtils.getCartSize();
                    AppUtils.getCartQuantity();
                    CartUtils.getCartTotal();
                    DishListAdapter2.this.activity.getApplicationContext();
                    AnalyticsTracker.sendEvent("Cart","Proceeded with Cart","Today's Menu");
                    Intent cartintent = new Intent(DishListAdapter2.this.activity.getApplicationContext(), CartViewActivity.class);
                    DishListAdapter2.this.activity.startActivity(cartintent);
                }
            }
        };

        this.activity = activity;
        this.dishes = dishes;
        this.toolbar = toolbar;
        this.cartLayout = cartlayout;
        this.listView = listView;
        this.cartBarView = cartBarView;
        this.dishImageOptions = new DisplayImageOptions.Builder()
                .showImageOnFail(R.drawable.default_food_image)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .resetViewBeforeLoading(true)
                .showImageForEmptyUri(R.drawable.default_food_image)
                .showImageOnLoading(R.drawable.default_food_image)
                .imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.RGB_565).build();
        this.chefImageOptions = new DisplayImageOptions.Builder()
                .showImageOnFail(R.drawable.chef_icon)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .resetViewBeforeLoading(true)
                .displayer(new CircleBitmapDisplayer())
                .showImageForEmptyUri(R.drawable.chef_icon)
                .showImageOnLoading(R.drawable.chef_icon)
                .imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.RGB_565).build();
        this.session = new SessionPreferences(this.activity);
        this.itemCountText = (TextView) this.cartLayout.findViewById(R.id.txt_item_count);
        this.cartPriceText = (TextView) this.cartLayout.findViewById(R.id.txt_cart_prise);
        // Cached here for the constructor; getView overwrites it from the session on each row.
        this.currentUserId = this.session.getUserDetails().get("userId");
        if (this.imageLoader == null) {
            this.imageLoader = AppController.getInstance().getImageLoader();
        }
        this.cartLayout.setOnClickListener(this.cartClickListener);
        this.cartItems = AppController.getInstance().hcDishes;
        // The count is the number of distinct dishes in the map, not their summed quantities: two
        // dishes of quantity 3 each show "2 ITEMS".
        if (cartItems.isEmpty()) {
            this.cartLayout.setVisibility(View.INVISIBLE);
        } else {
            this.cartLayout.setVisibility(View.VISIBLE);
            int size = AppController.getInstance().hcDishes.size();
            if (size == 1) {
                this.itemCountText.setText(String.valueOf(size) + " ITEM");
                updateCartSummary();
            } else {
                this.itemCountText.setText(String.valueOf(size) + " ITEMS");
                updateCartSummary();
            }
        }
        // Brings cartBarView in line with the visibility just chosen for cartLayout.
        updateCartVisibility();
    }

    /**
     * Mirrors cartLayout onto cartBarView: VISIBLE stays VISIBLE, while INVISIBLE or GONE both
     * become INVISIBLE; nothing happens if either view is null, and setVisibility is called only
     * when the state changes.
     */
    private void updateCartVisibility() {
        if (cartBarView != null && cartLayout != null) {
            if (cartLayout.getVisibility() == View.VISIBLE) {
                if (cartBarView.getVisibility() != View.VISIBLE) {
                    cartBarView.setVisibility(View.VISIBLE);
                }
            } else {
                if (cartBarView.getVisibility() != View.INVISIBLE) {
                    cartBarView.setVisibility(View.INVISIBLE);
                }
            }
        }
    }


    /**
     * Skips silently when any argument or the loader is null; an empty url still goes through, and
     * the options then show their empty-URI placeholder.
     */
    private void loadImage(ImageView imgView, String url, DisplayImageOptions options) {
        if (imgView != null && url != null && options != null && imageLoader != null) {
            imageLoader.displayImage(url, imgView, options);
        }
    }


    /**
     * Shows the bar when the cart has entries, otherwise ends with it INVISIBLE, and always
     * rewrites the price as the rs string followed by CartUtils.getCartTotal rounded by
     * AppUtils.roundToIntString.
     */
    private void updateCartSummary() {
        if (cartItems != null && cartItems.size() > 0) {
            cartLayout.setVisibility(View.VISIBLE);
        } else {
            cartLayout.setVisibility(View.GONE);
            cartLayout.setVisibility(View.INVISIBLE);
        }
        cartPriceText.setText(activity.getResources().getString(R.string.rs) + AppUtils.roundToIntString(CartUtils.getCartTotal()));
    }

    /**
     * Treats null, whitespace-only text and the literal word null after trimming (case-sensitive)
     * as blank: " null " and "  " are blank, "NULL" is not.
     */
    private static boolean isBlankString(String value) {
        // Check if the value is null, equals the string "null", or is empty
        return value == null
                || value.trim().equals("null")
                || !(value.trim().length() > 0);
    }

    // Function to find dish by its ID
    public final Dish findDishById(String dishId) {
        // Iterate through the list of dishes
        for (int i = 0; i < dishes.size(); i++) {
            // Compare dish ID with the given ID
            if (dishes.get(i).getDish_details().getDish_id().equals(dishId)) {
                // Returns the first match in list order; a stored dish with a null id throws,
                // because equals is called on the stored id.
                return dishes.get(i).getDish_details(); // Return dish if found
            }
        }

        // Return null if no dish with the given ID is found
        return null;
    }


    /**
     * No bounds check: a position outside 0..size-1 throws IndexOutOfBoundsException.
     */
    public final HCDishes getDishAt(int pos) {
        return this.dishes.get(pos);
    }

    @Override
    public final int getCount() {
        // A null list yields an empty ListView instead of a crash.
        return dishes != null ? this.dishes.size() : 0;
    }

    @Override
    public final Object getItem(int arg0) {
        return getDishAt(arg0);
    }

    @Override
    public final long getItemId(int arg0) {
        // Every row reports id 0, so row ids cannot tell dishes apart.
        return 0;
    }

    @Override
    @SuppressLint("NewApi")
    public final View getView(final int position, View convertView, ViewGroup parent) {
        DishViewHolder2 holder;
        // Rows are recycled: a new row is inflated and its views cached in a DishViewHolder2 tag
        // once, and later binds reuse that holder, so each state set below must be set again on
        // every bind or the previous dish's state would show.
        if (convertView == null) {
            if (inflater == null) {
                inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            }

            // attachToRoot is false because the ListView adds the returned row itself.
            convertView = inflater.inflate(R.layout.dish_row_card_view_item, parent, false);
            holder = new DishViewHolder2();

            // TextViews
            holder.dishName = (TextView) convertView.findViewById(R.id.txt_dish_name);
            holder.chefName = (TextView) convertView.findViewById(R.id.txt_chef_name);
            holder.dishPrice = (TextView) convertView.findViewById(R.id.txt_dish_price);
            holder.dishRating = (TextView) convertView.findViewById(R.id.txt_dish_rating);
            holder.onlyLeftText = (TextView) convertView.findViewById(R.id.txt_only_x_left);

            // Layouts
            holder.soldOutLayout = (LinearLayout) convertView.findViewById(R.id.sold_out_layout);
            holder.addToCartButton = (TextView) convertView.findViewById(R.id.btn_add_to_cart);

            // ImageViews
            holder.dishImage = (ImageView) convertView.findViewById(R.id.dish_image);
            holder.chefIcon = (ImageView) convertView.findViewById(R.id.img_chef_icon);
            holder.dishTypeIcon = (ImageView) convertView.findViewById(R.id.img_dish_type);

            // Layouts for "Added to Cart" functionality
            holder.dishAddedLayout = (LinearLayout) convertView.findViewById(R.id.dish_added_layout);
            holder.plusButton = (ImageView) convertView.findViewById(R.id.btn_plus);
            holder.minusButton = (ImageView) convertView.findViewById(R.id.btn_minus);
            holder.dishQuantityText = (TextView) convertView.findViewById(R.id.dish_order_qty);

            // Layout
            holder.chefProfileLayout = (LinearLayout) convertView.findViewById(R.id.chef_profile_layout);
            // Made visible once at inflation; no later bind hides it.
            holder.chefProfileLayout.setVisibility(View.VISIBLE);
            // Attach the ViewHolder to the view
            convertView.setTag(holder);
        } else {
            holder = (DishViewHolder2) convertView.getTag();
        }
        HCDishes hcDishes = dishes.get(position);
        final Dish dishDetails = hcDishes.getDish_details();
        final Chef chefDetails = hcDishes.getChef_details();
        HashMap<String, String> user = session.getUserDetails();


        // The sold-out test ignores case, so "yes" counts, and a null Sold_Out value throws here;
        // these settings are a baseline that the cart branch further down refines.
        if (dishDetails.getSold_Out().equalsIgnoreCase("YES")) {
            holder.soldOutLayout.setVisibility(View.VISIBLE);
            holder.addToCartButton.setVisibility(View.GONE);
            holder.addToCartButton.setEnabled(false);
            holder.addToCartButton.setAlpha(halfAlpha);
            holder.dishAddedLayout.setVisibility(View.GONE);
        } else {
            holder.soldOutLayout.setVisibility(View.GONE);
            holder.addToCartButton.setVisibility(View.VISIBLE);
            holder.addToCartButton.setEnabled(true);
            holder.addToCartButton.setAlpha(fullAlpha);
            holder.dishAddedLayout.setVisibility(View.GONE);
        }

        // Re-read per row so the ownership checks below use the current session.
        this.currentUserId = user.get("userId");

        // Ensure currentUserId and chef ID are not null or empty
        if (!AppUtils.isEmpty(currentUserId) && !AppUtils.isEmpty(chefDetails.getChef_id())) {
            if (currentUserId.equalsIgnoreCase(chefDetails.getChef_id())) {
                // Disable all interactions for the current chef
                holder.dishAddedLayout.setVisibility(View.GONE);
                holder.addToCartButton.setEnabled(false);
                holder.addToCartButton.setAlpha(0.5f);
                holder.addToCartButton.setAlpha(0.7F);
                holder.chefIcon.setEnabled(false);
            } else {
                // Enable interactions for other chefs' dishes
                holder.addToCartButton.setVisibility(View.VISIBLE);
                holder.addToCartButton.setEnabled(true);
                holder.addToCartButton.setAlpha(1.0f);

                holder.chefIcon.setEnabled(true);
            }
        }

        String DishType = dishDetails.getDish_type();
        // Check if the string is not empty or null
        if (!AppUtils.isEmpty(DishType)) {
            // Only the types nonveg, veg and egg set an icon; the checks ignore case.
            if ("nonveg".equalsIgnoreCase(DishType)) {
                // Display non-vegetarian content
                holder.dishTypeIcon.setBackgroundResource(R.drawable.ic_nonveg);
            }
            if ("veg".equalsIgnoreCase(DishType)) {
                // Display vegetarian content
                holder.dishTypeIcon.setBackgroundResource(R.drawable.ic_veg);
            }
            if ("egg".equalsIgnoreCase(DishType)) {
                // Display egg-related content
                holder.dishTypeIcon.setBackgroundResource(R.drawable.ic_egg);
            }

        }
        String dishRating = dishDetails.getDish_rating();
        // Show the rating only if it is above the threshold
        if (AppUtils.isRatingAboveThreshold(dishRating)) {
            holder.dishRating.setVisibility(View.VISIBLE);
        } else {
            holder.dishRating.setVisibility(View.GONE);
        }

        // parseQuantity returning -99 hides the stock label; every other value, including 0, is
        // shown, so 2 gives "Only 2 left".
        int availableQty = AppUtils.parseQuantity(dishDetails.getDish_available_quantity());

        if (availableQty == -99) {
            holder.onlyLeftText.setVisibility(View.GONE);
        } else {
            holder.onlyLeftText.setVisibility(View.VISIBLE);
            holder.onlyLeftText.setText(String.format(onlyLeftFormat, availableQty));
        }

        holder.dishRating.setText(dishRating);
        holder.dishName.setText(dishDetails.getDish_title());
        holder.chefName.setText(chefDetails.getChef_name());
        holder.dishPrice.setText("\u20b9" + AppUtils.roundToIntString(dishDetails.getDish_price()));

        // A new listener each bind captures this row's chefDetails, so a recycled row never opens
        // the previous dish's chef; an icon disabled by the ownership check receives no clicks.
        holder.chefIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsTracker.sendEvent("Chef Profile", "Accessed Chef Profile", "Today's Menu");
                Intent intent = new Intent(activity, ChefDetailsActivity.class);
                intent.putExtra("chefdetails", chefDetails.getChef_id());
                intent.putExtra("chefName", chefDetails.getChef_name());
                activity.startActivity(intent);


            }
        });

        String dishImage = dishDetails.getDish_image();
        // A blank image still calls loadImage with an empty url, so the reused ImageView is reset
        // to the default food image instead of keeping the last dish's picture.
        if (!isBlankString(dishImage)) {
            loadImage(holder.dishImage, dishImage, dishImageOptions);
        } else {
            loadImage(holder.dishImage, "", dishImageOptions);
        }

        String chefImage = chefDetails.getChef_image();
        if (!isBlankString(chefImage)) {
            loadImage(holder.chefIcon, chefImage, chefImageOptions);
        } else {
            loadImage(holder.chefIcon, "", chefImageOptions);
        }


        // Check if the dish is in the cart
        if (cartItems.get(dishDetails.getDish_id()) == null) {
            // Ensure currentUserId and chefId are not empty
            if (!AppUtils.isEmpty(currentUserId) && !AppUtils.isEmpty(chefDetails.getChef_id())) {
                if (currentUserId.equalsIgnoreCase(chefDetails.getChef_id())) {
                    // Disable all interactions for the current chef
                    holder.addToCartButton.setEnabled(false);
                    holder.addToCartButton.setAlpha(halfAlpha);

                    holder.dishAddedLayout.setVisibility(View.GONE);

                    holder.chefIcon.setEnabled(false);
                } else {
                    // Handle dishes by other chefs
                    if (dishDetails.getSold_Out().equalsIgnoreCase("YES")) {
                        holder.soldOutLayout.setVisibility(View.VISIBLE);
                        holder.addToCartButton.setEnabled(false);
                        holder.addToCartButton.setAlpha(halfAlpha);
                        holder.dishAddedLayout.setVisibility(View.GONE);
                        holder.addToCartButton.setBackgroundResource(R.drawable.add_dishes_selector);
                    } else {
                        // Show the add-to-cart button and hide the sold-out and added-to-cart layouts
                        holder.soldOutLayout.setVisibility(View.GONE);
                        holder.addToCartButton.setVisibility(View.VISIBLE);
                        holder.addToCartButton.setEnabled(true);
                        holder.addToCartButton.setAlpha(fullAlpha);
                        holder.dishAddedLayout.setVisibility(View.GONE);
                    }
                    holder.chefIcon.setEnabled(true);
                }
            } else {
                // Handle cases where currentUserId or chefId is empty
                if (dishDetails.getSold_Out().equalsIgnoreCase("YES")) {
                    holder.soldOutLayout.setVisibility(View.VISIBLE);
                    holder.addToCartButton.setEnabled(false);
                    holder.addToCartButton.setAlpha(halfAlpha);
                    holder.dishAddedLayout.setVisibility(View.GONE);
                    holder.addToCartButton.setBackgroundResource(R.drawable.add_dishes_selector);
                } else {
                    // Show the add-to-cart button and hide the sold-out and added-to-cart layouts
                    holder.soldOutLayout.setVisibility(View.GONE);
                    holder.addToCartButton.setVisibility(View.VISIBLE);
                    holder.addToCartButton.setAlpha(fullAlpha);
                    holder.addToCartButton.setEnabled(true);
                    holder.dishAddedLayout.setVisibility(View.GONE);
                }
            }
            // Initialize dish quantity and selected slot
            dishDetails.setDishQuantity(1);
            dishDetails.setSelected_slot(null);
        } else {
            // Update dish quantity
            holder.dishQuantityText.setText("" + cartItems.get(dishDetails.getDish_id()).getDish_details().getDishQuantity());
            holder.dishAddedLayout.setVisibility(View.VISIBLE);
            holder.addToCartButton.setVisibility(View.GONE);
        }

        // Clear session data if cart is empty
        if (this.cartItems.isEmpty()) {
            this.cartLayout.setVisibility(View.INVISIBLE);
            updateCartVisibility();
            AppUtils.clearSession();
        } else {
            this.cartLayout.setVisibility(View.VISIBLE);
            updateCartVisibility();
        }


        // Update cart item count and summary
        int size = AppController.getInstance().hcDishes.size();
        if (size == 1) {
            this.itemCountText.setText(String.valueOf(size) + " ITEM");
            updateCartSummary();
        } else {
            this.itemCountText.setText(String.valueOf(size) + " ITEMS");
            updateCartSummary();
        }


        // Toggles cart membership for the dish at this position: an absent dish is added under its
        // dish id with an analytics event, a present one is removed; notifyDataSetChanged then
        // rebinds every row and the cart bar.
        holder.addToCartButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HCDishes hcDish = DishListAdapter2.this.dishes.get(position);
                Dish dish = hcDish.getDish_details();
                if (cartItems.get(dish.getDish_id()) == null) {
                    DishListAdapter2.this.cartItems.put(dish.getDish_id(), hcDish);
                    activity.getApplicationContext();
                    AnalyticsTracker.sendEvent("Cart","Added Item to Cart","Today's Menu");
                } else {
                    DishListAdapter2.this.cartItems.remove(dish.getDish_id());
                }
                notifyDataSetChanged();

            }
        });
        // Works on the cart entry found by dish id, which exists while the stepper is shown; with
        // no entry the lookup returns null and the click throws.
        holder.plusButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int dishes_quantity = cartItems.get(dishDetails.getDish_id()).getDish_details().getDishQuantity();
                dishes_quantity++;
                // Quantity may not go above the dish's available quantity; a missing or non-integer
                // value sets no cap.
                int available_quantity = AppUtils.parseMaxQuantity(cartItems.get(dishDetails.getDish_id()).getDish_details().getDish_available_quantity(), Integer.MAX_VALUE);
                // Example: quantity 2 and available "3" gives 3, which is stored; the next tap
                // gives 4 > 3 and only shows the limit toast.
                if (dishes_quantity <= available_quantity) {
                    cartItems.get(dishDetails.getDish_id()).getDish_details().setDishQuantity(dishes_quantity);
                    notifyDataSetChanged();
                } else {
                    Toast.makeText(activity, activity.getResources().getString(R.string.msg_maximum_limit_reached), Toast.LENGTH_SHORT).show();
                }
            }
        });
        // Decrements the cart entry's quantity; reaching 0 removes the dish from the cart and logs
        // an event, and the rebind then shows the add button again. Example: quantity 1 becomes 0
        // and the entry is removed.
        holder.minusButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int dishes_quantity = cartItems.get(dishDetails.getDish_id()).getDish_details().getDishQuantity();
                dishes_quantity--;
                cartItems.get(dishDetails.getDish_id()).getDish_details().setDishQuantity(dishes_quantity);
                if (dishes_quantity == 0) {
                    cartItems.remove(dishDetails.getDish_id());
                    activity.getApplicationContext();
                    AnalyticsTracker.sendEvent("Cart","Removed Item from Cart","Today's Menu");
                }
                notifyDataSetChanged();
            }
        });


        return convertView;
    }

}
