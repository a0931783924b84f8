package com.telrirex.gorb.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * View holder for a list row with an image, two texts and a separator
 */

final class OrderViewHolder {

	ImageView image;

	TextView title;

	TextView subtitle;

	View separator;
}
