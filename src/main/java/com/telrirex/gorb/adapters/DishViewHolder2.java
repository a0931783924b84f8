/*
 * Holds the views of one dish card row, looked up once when DishListAdapter2 inflates the row and
 * kept in its tag so recycled rows skip findViewById; the adapter sets the package-private fields
 * directly.
 */
package com.telrirex.gorb.adapters;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

final class DishViewHolder2 {
    // TextViews
    TextView dishName;
    TextView chefName;
    TextView dishPrice;
    TextView dishRating;
    TextView onlyLeftText;

    // Layouts
    LinearLayout soldOutLayout;
    TextView addToCartButton;

    // ImageViews
    ImageView dishImage;
    ImageView chefIcon;
    ImageView dishTypeIcon;

    // Layouts for "Added to Cart" functionality
    LinearLayout dishAddedLayout;
    ImageView plusButton;
    ImageView minusButton;
    TextView dishQuantityText;

    // Layout
    LinearLayout chefProfileLayout;
}
