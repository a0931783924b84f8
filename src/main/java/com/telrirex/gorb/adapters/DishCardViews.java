package com.telrirex.gorb.adapters;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Holds the view references of a dish card row.
 */
final class DishCardViews {
  // Card container
  LinearLayout container;

  /**
   * Every field is package-private and unset until whoever builds the row assigns it.
   */
  ImageView iconImage;

  ImageView favouriteImage;

  TextView titleText;

  TextView countText;

  TextView priceText, subtitleText;

  TextView ratingText;

  ImageView arrowImage;

  TextView timeText;

  ImageView photoImage;
}
