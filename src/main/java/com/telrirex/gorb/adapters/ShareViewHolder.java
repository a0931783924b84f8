/*
 * Holds a share row's label and icon views, stored as the row's tag.
 */
package com.telrirex.gorb.adapters;

import android.widget.ImageView;
import android.widget.TextView;

final class ShareViewHolder {
    TextView label;
    ImageView icon;
}
