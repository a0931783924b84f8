package com.telrirex.gorb.adapters;

import android.widget.TextView;

/**
 * Caches the bank name view of a net-banking row for reuse.
 */
final class NetbankingViewHolder {
	TextView bankName;
}
