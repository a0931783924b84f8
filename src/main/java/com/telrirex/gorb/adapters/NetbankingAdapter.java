/*
 * Lists net-banking banks and filters them by a case-insensitive substring of the bank name.
 * Tapping a row returns that bank to the calling activity as a RESULT_OK result and finishes it.
 * The full list stays in banks, and the filter writes its matches into the static visibleBanks.
 * getCount, getItem and getView all read visibleBanks, so the rows follow the latest filter
 * result. Because visibleBanks is static, every instance of the adapter shares it, and each
 * constructor resets it to a copy of its own list.
 */
package com.telrirex.gorb.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.payu.india.Model.PaymentDetails;
import com.telrirex.gorb.R;

import java.util.ArrayList;
import java.util.Locale;

public final class NetbankingAdapter extends ArrayAdapter implements Filterable {

	Activity activity;
	ArrayList<PaymentDetails> banks;
	static ArrayList<PaymentDetails> visibleBanks;
	private LayoutInflater inflater;

	private Filter filter = new Filter() {

		@Override
		public CharSequence convertResultToString(Object resultValue) {
			// Completion views show the bank name rather than the object's toString.
			return ((PaymentDetails) resultValue).getBankName();
		}

		@Override
		protected FilterResults performFiltering(CharSequence constraint) {

			// Both sides are lower-cased in the English locale, so device locale rules do not
			// change matching. For example, "nat" matches "National Bank".
			String filterString = constraint.toString().toLowerCase(Locale.ENGLISH);
			ArrayList<PaymentDetails> list = banks;
			int count = list.size();
			// The capacity is the full count because at most every bank can match.
			ArrayList<PaymentDetails> nlist = new ArrayList<PaymentDetails>(count);

			for (int i = 0; i < count; i++) {
				PaymentDetails paymentDetails = list.get(i);
				if (paymentDetails.getBankName().toLowerCase(Locale.ENGLISH).contains(filterString)) {
					nlist.add(paymentDetails);
				}
			}

			FilterResults filterResults = new FilterResults();
			filterResults.values = nlist;
			filterResults.count = nlist.size();

			return filterResults;
		}

		@SuppressWarnings("unchecked")
		@Override
		protected void publishResults(CharSequence contraint, FilterResults results) {
			// This replaces the visible list wholesale; banks itself is never narrowed, so each
			// new query searches all banks.
			visibleBanks = (ArrayList<PaymentDetails>) results.values;
			notifyDataSetChanged();
		}
	};

	public NetbankingAdapter(Activity activity, ArrayList<PaymentDetails> list) {
		super(activity, R.layout.row_netbanking_list_row, list);
		this.activity = activity;
		this.banks = list;
		// The list is cloned so that later filter results never replace the caller's list.
		visibleBanks = (ArrayList<PaymentDetails>) list.clone();
	}

	private static PaymentDetails getVisibleBank(int position) {
		// A position outside the visible list returns null.
		if (visibleBanks != null && visibleBanks.size() > position) {
			return visibleBanks.get(position);
		}
		return null;
	}

	@Override
	public int getCount() {
		return visibleBanks != null ? visibleBanks.size() : 0;
	}


	@Override
	public Filter getFilter() {
		return filter;
	}

	@Override
	public Object getItem(int position) {
		return getVisibleBank(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		final NetbankingViewHolder viewHolder;
		if (convertView == null) {

			if (inflater == null) {
				inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			}
			convertView = inflater.inflate(R.layout.row_netbanking_list_row, parent, false);

			viewHolder = new NetbankingViewHolder();
			viewHolder.bankName = (TextView) convertView.findViewById(R.id.netbanking_bank_name);
			convertView.setTag(viewHolder);
		} else
			viewHolder = (NetbankingViewHolder) convertView.getTag();

		// The bank comes from the filtered list, so a position maps to what is shown on screen.
		final PaymentDetails details = getVisibleBank(position);

		viewHolder.bankName.setText(details.getBankName());

		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent intent = new Intent();
				// The selected bank goes back under the key "bank" for the caller's result
				// handler.
				intent.putExtra("bank", details);
				activity.setResult(Activity.RESULT_OK, intent);
				activity.finish();
			}
		});
		return convertView;
	}
}
