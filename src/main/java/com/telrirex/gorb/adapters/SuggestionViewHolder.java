/*
 * Holds a suggestion row's title and address views, stored as the row's tag.
 */
package com.telrirex.gorb.adapters;

import android.widget.TextView;

final class SuggestionViewHolder {
    TextView titleView;
    TextView addressView;
}
