package com.telrirex.gorb.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * View holder class for a searched dish row
 */

final class DishSearchViewHolder {

    ImageView image;

    TextView name;

    TextView place;

    View separator ;
}
