/*
 * Lists referral codes, each row showing the code, its description and an English expiry message
 * worked out from the days_to_expire string. A thin divider separates rows, and the last row has
 * none. Rows are plain ReferralViewHolder instances, and every row uses the same layout.
 */
package com.telrirex.gorb.adapters;

import android.annotation.SuppressLint;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telrirex.gorb.R;
import com.telrirex.gorb.entities.refferal.Referral;
import com.telrirex.gorb.utils.AppUtils;

import java.util.List;

public final class ReferralAdapter extends RecyclerView.Adapter {
	private List<Referral> referrals;

	final int viewTypeFirst = 0;
	final int viewTypeSecond = 1;
	final int viewTypeThird = 2;
	private String expiresTodayText = "Expires today";
	private String expiresTomorrowText = "Expires tomorrow";
	private String expiresInDaysText = "Expires in %s days";

	public ReferralAdapter(List<Referral> referrals) {
		this.referrals = referrals;
	}


	@Override
	public int getItemCount() {
		return this.referrals.size();
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		ReferralViewHolder referralViewHolder = (ReferralViewHolder) holder;
		referralViewHolder.codeView.setText(referrals.get(position).getCode());
		referralViewHolder.descriptionView.setText(referrals.get(position).getDescription());

		// -1 means no expiry text is set, so the row's expiry text is cleared.
		int expiresInDays = -1;
		String daysToExpire = referrals.get(position).getDays_to_expire();
		// Text that isn't a whole number makes Integer.parseInt throw NumberFormatException during
		// binding.
		if (!AppUtils.isEmpty(daysToExpire)) {
			expiresInDays = Integer.parseInt(daysToExpire);
		}

		if (expiresInDays == 0) {
			referralViewHolder.expiryView.setText(expiresTodayText);
		} else if (1 == expiresInDays) {
			referralViewHolder.expiryView.setText(expiresTomorrowText);
		} else if (expiresInDays >= 2) {
			// Example: "5" becomes "Expires in 5 days".
			referralViewHolder.expiryView.setText(String.format(expiresInDaysText, expiresInDays));
		} else {
			// Other negative values also clear the text.
			referralViewHolder.expiryView.setText("");
		}

		// Example: with three referrals the divider is hidden at position 2 only, and it is reset
		// to visible on other rows because views are recycled.
		if (position == (referrals.size() - 1)) {
			referralViewHolder.dividerView.setVisibility(View.GONE);
		} else {
			referralViewHolder.dividerView.setVisibility(View.VISIBLE);
		}
	}

	@SuppressLint("InflateParams")
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
		// A null parent means the layout_* attributes on the row's root view are dropped, and
		// RecyclerView supplies default layout params. The lint warning about this is suppressed
		// above.
		View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.user_referral_items, null);
		ReferralViewHolder referralViewHolder = new ReferralViewHolder(this, itemView);
		return referralViewHolder;
	}
}
