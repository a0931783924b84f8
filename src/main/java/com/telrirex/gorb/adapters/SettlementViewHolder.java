/*
 * Holds the eight text views of one settlement row, so SettlementDetailsAdapter looks them up only
 * once per inflated view.
 */
package com.telrirex.gorb.adapters;

import android.widget.TextView;

/**
 * View holder class for <code>SettlementsDetails</code>
 */
final class SettlementViewHolder {

	TextView dishTitle ;

	TextView dishRating ;

	TextView slotValue ;

	TextView quantityPicked ;

	TextView quantitySold ;

	TextView dishPrice ;

	TextView totalAmount ;

	TextView settlement ;
}
