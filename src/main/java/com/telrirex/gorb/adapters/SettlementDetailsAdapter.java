/*
 * Shows one row per settlement detail: dish title, slot, price, picked and sold quantities, total
 * and settlement, each as provided. The rating text is visible only when
 * AppUtils.isRatingAboveThreshold accepts it. Rows are reused through a SettlementViewHolder kept
 * as the view's tag, and the inflater is fetched from the context the first time one is needed.
 */
package com.telrirex.gorb.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telrirex.gorb.R;
import com.telrirex.gorb.entities.settlement.SettlementsDetails;
import com.telrirex.gorb.utils.AppUtils;

import java.util.List;

public final class SettlementDetailsAdapter extends BaseAdapter {

	private List<SettlementsDetails> details ;

	private Context context ;

	private LayoutInflater inflater ;

	// Constructor
	public SettlementDetailsAdapter(Context context , List<SettlementsDetails> details){

		this.details = details ;

		this.context = context ;
	}

	@Override
	public int getCount() {

		// details must not be null, since its size is read directly.
		return details.size() ;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int id) {
		return 0;
	}

	@Override
	public View getView(int pos, View convertView, ViewGroup parent) {

		final SettlementViewHolder viewHolder ;

		if(convertView == null){

			viewHolder = new SettlementViewHolder() ;

			// The inflater is looked up once and kept for later rows.
			if (inflater == null)
                inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			convertView = inflater.inflate(R.layout.settlement_staus_item, parent, false);

			viewHolder.dishTitle = (TextView)convertView.findViewById(R.id.dish_title) ;

			viewHolder.dishRating = (TextView) convertView.findViewById(R.id.dish_rating) ;

			viewHolder.slotValue = (TextView)convertView.findViewById(R.id.slot_value) ;

			viewHolder.quantityPicked = (TextView)convertView.findViewById(R.id.quantity_picked) ;

			viewHolder.quantitySold = (TextView)convertView.findViewById(R.id.quantity_sold) ;

			viewHolder.dishPrice = (TextView)convertView.findViewById(R.id.dish_price) ;

			viewHolder.totalAmount = (TextView)convertView.findViewById(R.id.total_amount) ;

			viewHolder.settlement = (TextView)convertView.findViewById(R.id.settlement) ;

			// The holder is stored on the view so recycled rows skip the view lookups.
			convertView.setTag(viewHolder);
		}
		else {

			viewHolder = (SettlementViewHolder)convertView.getTag();
		}

		SettlementsDetails dishDetails = details.get(pos) ;

		viewHolder.dishTitle.setText(dishDetails.getDish_title());

		viewHolder.slotValue.setText(dishDetails.getDish_slot());

		viewHolder.dishPrice.setText(dishDetails.getDish_prise());

		viewHolder.quantityPicked.setText(dishDetails.getDish_quantity_picked());

		viewHolder.quantitySold.setText(dishDetails.getDish_quantity_sold());

		viewHolder.totalAmount.setText(dishDetails.getDish_total_amount());

		viewHolder.settlement.setText(dishDetails.getDish_settlement());

		String rating = dishDetails.getDish_rating() ;

		// Visibility is set in both cases because a reused row keeps its previous state.
		if(AppUtils.isRatingAboveThreshold(rating))
			viewHolder.dishRating.setVisibility(View.VISIBLE);
		else
			viewHolder.dishRating.setVisibility(View.GONE);

		// The text is set even when the view is hidden, so it is already current if the row is
		// later shown.
		viewHolder.dishRating.setText(rating);

		return convertView ;
	}
}
