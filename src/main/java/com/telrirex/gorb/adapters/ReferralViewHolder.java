/*
 * Holds the four views of one referral row, looked up once so ReferralAdapter can set the code,
 * description, expiry text and divider visibility on each bind.
 */
package com.telrirex.gorb.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.telrirex.gorb.R;

final class ReferralViewHolder extends RecyclerView.ViewHolder {
	final ReferralAdapter adapter;
	public TextView codeView;
	public TextView descriptionView;
	public TextView expiryView;
	public View dividerView;

	public ReferralViewHolder(ReferralAdapter adapter, View itemView) {
		super(itemView);
		this.adapter = adapter;
		codeView = (TextView) itemView.findViewById(R.id.coupon_code_textview);
		descriptionView = (TextView) itemView.findViewById(R.id.description_text_view);
		expiryView = (TextView) itemView.findViewById(R.id.days_to_expire_text_view);
		dividerView = itemView.findViewById(R.id.list_devider);
	}
}
