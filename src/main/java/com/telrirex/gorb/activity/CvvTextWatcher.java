/*
 * Watches the CVV field of one expanded stored-card row. Once the typed CVV reaches the length the
 * card type needs, it collapses the row's details, stores the CVV on the card and passes the card
 * to the activity's processStoredCard. Only afterTextChanged does anything; the other two
 * callbacks are empty.
 */
package com.telrirex.gorb.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.payu.india.Model.StoredCard;
import com.telrirex.gorb.utils.AppUtils;

final class CvvTextWatcher implements TextWatcher {

	final ChoosePaymentTypeActivity activity;

	final EditText cvvField;

	final StoredCard card;

	final LinearLayout detailsLayout;

	final ImageView arrowView;

	CvvTextWatcher(final ChoosePaymentTypeActivity activity, final EditText cvvField, final StoredCard card, final LinearLayout detailsLayout, final ImageView arrowView) {
		this.activity = activity;
		this.cvvField = cvvField;
		this.card = card;
		this.detailsLayout = detailsLayout;
		this.arrowView = arrowView;
	}
	@Override
	public void afterTextChanged(final Editable editable) {
		String cvv = cvvField.getText().toString();
		int requiredLength;
		// AMEX cards use a four-digit CVV, other cards three digits
		if ("AMEX".equalsIgnoreCase(card.getCardType())) {
			requiredLength = 4;
		} else {
			requiredLength = 3;
		}
		// Only an exact length match fires. For example, a non-AMEX card fires when the third
		// digit is typed, and typing a fourth digit does not fire again; deleting a digit and
		// retyping it fires once more.
		if (requiredLength == cvv.length()) {
			AppUtils.collapseView(detailsLayout);
			// The CVV is set before processStoredCard, so the activity receives a card that
			// already carries the entered value.
			card.setCvv(cvv);
			activity.processStoredCard(card, arrowView);
		}
	}

	@Override
	public void beforeTextChanged(final CharSequence text, final int start,
			final int count, final int after) {
	}

	@Override
	public void onTextChanged(final CharSequence text, final int start,
			final int before, final int count) {
	}
}
