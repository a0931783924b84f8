/*
 * Handles a tap on one stored-card row. A card that passes the one-click test or has type SMAE
 * goes straight to processStoredCard; any other card expands its details so a CVV can be typed.
 * The activity's openCardRow field records the last tapped row, so a second tap closes that row
 * and a tap on another row collapses it.
 */
package com.telrirex.gorb.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.payu.india.Model.StoredCard;
import com.telrirex.gorb.R;
import com.telrirex.gorb.utils.AppUtils;

/**
 * Toggles stored-card rows so at most one is expanded; openCardRow holds the open row.
 */
final class StoredCardClickListener implements View.OnClickListener {

	final ChoosePaymentTypeActivity activity;

	final StoredCard card;

	final ImageView cardView;

	final LinearLayout detailsLayout;

	final ImageView arrowView;

	final View rowView;

	StoredCardClickListener(final ChoosePaymentTypeActivity activity, final StoredCard card,
							final ImageView cardView, final LinearLayout detailsLayout,
							final ImageView arrowView, final View rowView) {
		this.activity = activity;
		this.card = card;
		this.cardView = cardView;
		this.detailsLayout = detailsLayout;
		this.arrowView = arrowView;
		this.rowView = rowView;
	}

	@Override
	public void onClick(final View view) {
		if (activity.openCardRow == null) {
			// The card qualifies when oneClickFlag is 1 and its one-click payment value is 1, or
			// when its type equals "SMAE" exactly; this check is case-sensitive, unlike the AMEX
			// check in CvvTextWatcher.
			if ((activity.oneClickFlag == 1 && card.getEnableOneClickPayment() == 1)
					|| card.getCardType().equals("SMAE")) {
				activity.processStoredCard(card, cardView);
			} else {
				AppUtils.expandView(detailsLayout);
				arrowView
						.setImageResource(R.drawable.dropup_arrow);
			}
			// The row is marked open even when it was sent to payment directly and not expanded.
			activity.openCardRow = rowView;
		} else {
			if (activity.openCardRow == rowView) {
				if (detailsLayout != null) {
					arrowView
							.setImageResource(R.drawable.dropdown_arrow);
				}
				AppUtils.collapseView(detailsLayout);
				activity.openCardRow = null;
			} else {
				// The earlier row's views are found by id, so each row layout needs
				// row_details_view and stored_cards_arrow; if either is missing, it comes back
				// null and is skipped.
				LinearLayout existingDetails = activity.openCardRow
						.findViewById(R.id.row_details_view);
				ImageView existingArrow = activity.openCardRow
						.findViewById(R.id.stored_cards_arrow);
				if ((activity.oneClickFlag == 1 && card.getEnableOneClickPayment() == 1)
						|| card.getCardType().equals("SMAE")) {
					activity.processStoredCard(card, cardView);
				} else {
					AppUtils.expandView(detailsLayout);
					arrowView
							.setImageResource(R.drawable.dropup_arrow);
				}
				if (existingDetails != null) {
					AppUtils.collapseView(existingDetails);
				}
				if (existingArrow != null) {
					existingArrow
							.setImageResource(R.drawable.dropdown_arrow);
				}
				activity.openCardRow = rowView;
			}
		}
	}
}
