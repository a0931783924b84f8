package com.telrirex.gorb.adapters;

import android.widget.TextView;

/**
 * Caches the title and address views of a recent-address row for reuse.
 */
final class RecentAddressViewHolder {
	TextView addressview;
	TextView titleview;
}
