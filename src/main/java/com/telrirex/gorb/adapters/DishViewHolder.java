/*
 * Caches the views of one dish row for DishListAdapter, which writes to these fields on every
 * bind. The chef details block is hidden once at creation, and nothing in DishListAdapter shows it
 * again. Row clicks are handled by a listener the adapter attaches to the item view.
 */
package com.telrirex.gorb.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telrirex.gorb.R;

final class DishViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

	final DishListAdapter adapter;

	TextView nameView;
	TextView priceView;
	TextView ratingView;
	LinearLayout soldOutLayout;
	TextView soldOutBanner;
	ImageView dishImage;
	ImageView dishTypeIcon;
	RelativeLayout chefDetailsLayout;
	public DishViewHolder(DishListAdapter adapter, View itemView) {
		super(itemView);
		this.adapter = adapter;
		nameView = (TextView) itemView.findViewById(R.id.txt_dish_name);
		priceView = (TextView) itemView.findViewById(R.id.txt_dish_price);
		ratingView = (TextView) itemView.findViewById(R.id.txt_dish_rating);
		soldOutLayout = (LinearLayout) itemView.findViewById(R.id.sold_out_layout);
		soldOutBanner = (TextView) itemView.findViewById(R.id.sold_out_banner_text);
		dishImage = (ImageView) itemView.findViewById(R.id.dish_image);
		chefDetailsLayout = (RelativeLayout) itemView.findViewById(R.id.chef_details_layout);
		chefDetailsLayout.setVisibility(View.GONE);
		dishTypeIcon = (ImageView) itemView.findViewById(R.id.img_dish_type);
	}

	@Override
	public void onClick(View v) {
		getPosition();
	}


}
