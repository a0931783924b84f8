/*
 * Shows a list of dishes in row_dish_listing rows, all credited to one Chef given to the
 * constructor. Binding fills each row's name, price, image, veg/non-veg/egg icon, sold-out banner
 * and rating. A row tap builds an HCDishes from that dish plus the adapter's chef and opens
 * DishDetailsActivity. Images go through the app-wide ImageLoader with placeholder options built
 * once per adapter.
 */
package com.telrirex.gorb.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.telrirex.gorb.R;
import com.telrirex.gorb.activity.DishDetailsActivity;
import com.telrirex.gorb.analytics.AnalyticsTracker;
import com.telrirex.gorb.app.AppController;
import com.telrirex.gorb.entities.Chef;
import com.telrirex.gorb.entities.Dish;
import com.telrirex.gorb.entities.HCDishes;
import com.telrirex.gorb.entities.HCUserDishList;
import com.telrirex.gorb.utils.AppUtils;

import java.util.List;

public final class DishListAdapter extends RecyclerView.Adapter {

	private final int viewTypeFirst = 1;
	private final int viewTypeSecond = 2;

	/**
	 * Taken from the AppController singleton when the adapter is created. The constructor asks
	 * once more if this first lookup gave null.
	 */
	ImageLoader imageLoader = AppController.getInstance().getImageLoader();

	Activity activity;
	Context context;
	public DisplayImageOptions chefImageOptions;
	public DisplayImageOptions dishImageOptions;

	Chef chef = null;
	List<HCUserDishList> dishes;

	public DishListAdapter(Context context, Activity activity, List<HCUserDishList> dishes, Chef chef) {
		super();
		this.chef = null;
		this.activity = activity;
		this.dishes = dishes;
		this.context = context;
		this.chef = chef;

		// RGB_565 uses two bytes per pixel instead of four. resetViewBeforeLoading clears a
		// recycled row's old picture, and the placeholder then shows until the new one loads or
		// fails.
		this.dishImageOptions = new DisplayImageOptions.Builder()
				.showImageOnFail(R.drawable.default_food_image)
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.resetViewBeforeLoading(true)
				.showImageOnLoading(R.drawable.default_food_image)
				.showImageForEmptyUri(R.drawable.default_food_image)
				.imageScaleType(ImageScaleType.EXACTLY)
				.bitmapConfig(Bitmap.Config.RGB_565).build();

		this.chefImageOptions = new DisplayImageOptions.Builder()
				.showImageOnFail(R.drawable.chef_icon)
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.resetViewBeforeLoading(true)
				.showImageOnLoading(R.drawable.chef_icon)
				.showImageForEmptyUri(R.drawable.chef_icon)
				.imageScaleType(ImageScaleType.EXACTLY)
				.bitmapConfig(Bitmap.Config.RGB_565).build();

		// A second null from the singleton leaves imageLoader null.
		if (null == imageLoader) {
			imageLoader = AppController.getInstance().getImageLoader();
		}

	}

	@Override
	public int getItemCount() {
		return this.dishes.size();
	}


	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		DishViewHolder dishViewHolder = (DishViewHolder) holder;
		Dish dish = dishes.get(position).getDish_details();
		dishViewHolder.nameView.setText(dish.getDish_title());
		// Example: a price that AppUtils.roundToIntString turns into "150" displays as the rs
		// string followed by "150".
		dishViewHolder.priceView
				.setText(activity.getResources().getString(R.string.rs) + AppUtils.roundToIntString(dish.getDish_price()));
		imageLoader.displayImage(dish.getDish_image(), dishViewHolder.dishImage, dishImageOptions);

		String type = dish.getDish_type();
		// An empty type sets no icon, so the view keeps whatever background it had before.
		if (!(AppUtils.isEmpty(type))) {
			if (type.equalsIgnoreCase("nonveg"))
				dishViewHolder.dishTypeIcon.setBackgroundResource(R.drawable.ic_nonveg);
			// One chain of else-ifs, so only one icon is set. The icon is non-veg for "nonveg",
			// egg for "egg" and veg for anything else.
			else if (type.equalsIgnoreCase("veg"))
				dishViewHolder.dishTypeIcon.setBackgroundResource(R.drawable.ic_veg);
			else if (type.equalsIgnoreCase("egg"))
				dishViewHolder.dishTypeIcon.setBackgroundResource(R.drawable.ic_egg);
			else
				dishViewHolder.dishTypeIcon.setBackgroundResource(R.drawable.ic_veg);
		}

		// Status 1 shows the sold-out text and 2 the not-planned text. Any other status leaves the
		// banner text as it was.
		if (dish.getSold_Out().equalsIgnoreCase("YES")) {
			dishViewHolder.soldOutLayout.setVisibility(View.VISIBLE);
			if (dish.getStatus() == 1) {
				dishViewHolder.soldOutBanner.setText(activity.getResources().getString(R.string.txt_soldout));
			} else if (dish.getStatus() == 2) {
				dishViewHolder.soldOutBanner.setText(activity.getResources().getString(R.string.txt_not_planned));
			}
		} else {
			dishViewHolder.soldOutLayout.setVisibility(View.GONE);
		}

		// The rating view is shown only when AppUtils.isRatingAboveThreshold accepts the text.
		String ratingText = dish.getDish_rating();
		if (AppUtils.isRatingAboveThreshold(ratingText)) {
			dishViewHolder.ratingView.setVisibility(View.VISIBLE);
		} else {
			dishViewHolder.ratingView.setVisibility(View.GONE);
		}
		// The text is set even when the view is hidden.
		dishViewHolder.ratingView.setText(ratingText);
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
		View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_dish_listing, viewGroup, false);
		final DishViewHolder dishViewHolder = new DishViewHolder(this, itemView);
		// The listener is attached once per holder and looks up the position at click time, so it
		// follows the holder through recycling.
		itemView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// getPosition() returns -1 when the holder has no adapter position. The check
				// below skips such clicks and also positions past the current list end.
				int position = dishViewHolder.getPosition();

				Intent dishDetailsIntent = new Intent(activity, DishDetailsActivity.class);
				if (position >= 0 && dishes.size() > position) {
					HCUserDishList favDish = dishes.get(position);
					HCDishes itemViewModel = new HCDishes();
					// A null list entry still opens the details screen, with an empty HCDishes.
					if (favDish != null) {
						itemViewModel.setDish_details(favDish.getDish_details());
						itemViewModel.setChef_details(chef);
					}
					dishDetailsIntent.putExtra("dishdetails", itemViewModel);
					activity.startActivity(dishDetailsIntent);
					activity.getApplicationContext();
					AnalyticsTracker.sendEvent("Dish Details", "Accessed Dish Details", "User Profile");
					activity.overridePendingTransition(R.anim.zoom_exit, R.anim.zoom_enter);
				}
			}
		});
		return dishViewHolder;
	}
}
