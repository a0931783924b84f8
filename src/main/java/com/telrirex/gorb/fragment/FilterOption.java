/*
 * Pairs a TextView label with a selected flag, false at creation, for one option of
 * PopularDishesFragment.
 */
package com.telrirex.gorb.fragment;

import android.widget.TextView;

final class FilterOption {
    TextView label;
    boolean selected;
    final PopularDishesFragment fragment;

    FilterOption(PopularDishesFragment fragment, TextView textView) {
        this.fragment = fragment;
        this.label = textView;
        this.selected = false;
    }
}
