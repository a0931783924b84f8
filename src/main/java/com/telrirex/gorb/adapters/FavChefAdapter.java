/*
 * Shows the user's favourite chefs, one user_fav_chef_row each, with the chef's image, name and
 * address next to the signature dish's image, title, price, type icon and rating. Tapping the chef
 * image opens ChefDetailsActivity with the chef's id and name. Tapping the dish image builds an
 * HCDishes from the signature dish and a Chef copied from the favourite's details, then opens
 * DishDetailsActivity. All images load through the app-wide ImageLoader with separate chef and
 * dish option sets.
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
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.telrirex.gorb.R;
import com.telrirex.gorb.activity.ChefDetailsActivity;
import com.telrirex.gorb.activity.DishDetailsActivity;
import com.telrirex.gorb.analytics.AnalyticsTracker;
import com.telrirex.gorb.app.AppController;
import com.telrirex.gorb.entities.Chef;
import com.telrirex.gorb.entities.Dish;
import com.telrirex.gorb.entities.HCDishes;
import com.telrirex.gorb.entities.HCUserFavChefList;
import com.telrirex.gorb.entities.HCUserFavChefs;
import com.telrirex.gorb.utils.AppUtils;

import java.util.List;

public final class FavChefAdapter extends RecyclerView.Adapter {
	Activity activity;
	Context context;
	ImageLoader imageLoader = AppController.getInstance().getImageLoader();
	public DisplayImageOptions chefImageOptions;
	public DisplayImageOptions dishImageOptions;
	List<HCUserFavChefList> chefs;

	public FavChefAdapter(Context context, Activity activity, List<HCUserFavChefList> chefs) {
		super();
		this.activity = activity;
		this.context = context;
		this.chefs = chefs;

		// The field initialiser has already run, so this is a second lookup that happens only when
		// the first returned null.
		if (null == imageLoader) {
			imageLoader = AppController.getInstance().getImageLoader();
		}

		// dishImageOptions has no initialiser, so this check always passes in the constructor.
		if (null == dishImageOptions) {
			this.dishImageOptions = new DisplayImageOptions.Builder()
					.showImageOnFail(R.drawable.default_food_image)
					.cacheInMemory(true)
					.cacheOnDisk(true)
					.resetViewBeforeLoading(true)
					.showImageForEmptyUri(R.drawable.default_food_image)
					.showImageOnLoading(R.drawable.default_food_image)
					.imageScaleType(ImageScaleType.EXACTLY)
					.bitmapConfig(Bitmap.Config.RGB_565).build();

		}

		// Chef images use chef_big_icon for loading, failure and empty URLs. Dish images use
		// default_food_image.
		this.chefImageOptions = new DisplayImageOptions.Builder()
				.showImageOnFail(R.drawable.chef_big_icon)
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.resetViewBeforeLoading(true)
				.showImageOnLoading(R.drawable.chef_big_icon)
				.showImageForEmptyUri(R.drawable.chef_big_icon)
				.imageScaleType(ImageScaleType.EXACTLY)
				.bitmapConfig(Bitmap.Config.RGB_565).build();
	}


	/**
	 * No load listener is given, so success and failure are both left to the loader's
	 * display options.
	 */
	private void loadImage(ImageView imageView, String imageUrl, DisplayImageOptions imageOptions) {
		imageLoader.displayImage(imageUrl, imageView, imageOptions);
	}

	@Override
	public int getItemCount() {
		return chefs.size();
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
		ChefDishViewHolder chefDishViewHolder = (ChefDishViewHolder) holder;
		HCUserFavChefs chef = chefs.get(position).getChef_details();
		// ImageLoader used to load images from URL in background
		loadImage(chefDishViewHolder.chefImage, chef.getChef_image(), chefImageOptions);

		// A new listener replaces the old one on every bind. It reads chefs at the position
		// captured at bind time and tags the launch with fromScreen "UserProfile".
		chefDishViewHolder.chefImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent itemIntent = new Intent(activity, ChefDetailsActivity.class);
				itemIntent.putExtra("fromScreen", "UserProfile");
				itemIntent.putExtra("chefdetails", (chefs.get(position)).getChef_details().getChef_id());
				itemIntent.putExtra("chefName", chefs.get(position).getChef_details().getChef_name());
				AnalyticsTracker.sendEvent("Chef Profile", "Accessed Chef Profile", "User Profile");
				activity.startActivity(itemIntent);
			}
		});

		String imageUrl = (chefs.get(position)).getChef_details().getChef_signature_dish().getDish_image();
		// A null or empty URL sets the default food image straight away instead of calling the
		// loader.
		if (imageUrl != null && !"".equals(imageUrl)) {
			loadImage(chefDishViewHolder.dishIcon, imageUrl, dishImageOptions);
		} else {
			chefDishViewHolder.dishIcon.setImageResource(R.drawable.default_food_image);
		}

		// Captured here so the dish-tap listener reads the entry bound now.
		final HCUserFavChefList favChef = chefs.get(position);

		chefDishViewHolder.dishIcon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				HCDishes dishViewModel = new HCDishes();
				Dish itemsViewModel = favChef.getChef_details().getChef_signature_dish();
				// Only id, name, image, rating, address and location are copied from the
				// favourite's details into the Chef passed along.
				Chef chef = new Chef();
				chef.setChef_id(favChef.getChef_details().getChef_id());
				chef.setChef_name(favChef.getChef_details().getChef_name());
				chef.setChef_image(favChef.getChef_details().getChef_image());
				chef.setChef_rating(favChef.getChef_details().getChef_rating());
				chef.setChef_address(favChef.getChef_details().getChef_address());
				chef.setChef_location(favChef.getChef_details().getChef_location());
				dishViewModel.setDish_details(itemsViewModel);
				dishViewModel.setChef_details(chef);
				Intent dishDetailsIntent = new Intent(activity.getApplicationContext(), DishDetailsActivity.class);
				dishDetailsIntent.putExtra("dishdetails", dishViewModel);

				AnalyticsTracker.sendEvent("Dish Details", "Accessed Dish Details", "User Profile");
				activity.startActivity(dishDetailsIntent);
			}
		});

		String price = chefs.get(position).getChef_details().getChef_signature_dish().getDish_price();
		String title = chefs.get(position).getChef_details().getChef_signature_dish().getDish_title();
		String name = chefs.get(position).getChef_details().getChef_name();
		String address = chefs.get(position).getChef_details().getChef_address();


		// Each text is set only when non-empty, so an empty value leaves the view's previous text.
		// A price rounding to "99", for example, shows as the rs string followed by "99".
		if (!(AppUtils.isEmpty(price))) {
			chefDishViewHolder.dishPrice.setText(activity.getResources().getString(R.string.rs) + AppUtils.roundToIntString(price));
		}
		if (!(AppUtils.isEmpty(title))) {
			chefDishViewHolder.dishName.setText(title);
		}

		if (!(AppUtils.isEmpty(name))) {
			chefDishViewHolder.chefName.setText(name);
		}
		if (!(AppUtils.isEmpty(address))) {
			chefDishViewHolder.chefLocation.setText(address);
		}

		String type = chefs.get(position).getChef_details().getChef_signature_dish().getDish_type();
		if (!(AppUtils.isEmpty(type))) {
			if (type.equalsIgnoreCase("nonveg"))
				chefDishViewHolder.dishTypeImage.setBackgroundResource(R.drawable.ic_nonveg);
			else if (type.equalsIgnoreCase("veg"))
				chefDishViewHolder.dishTypeImage.setBackgroundResource(R.drawable.ic_veg);
			else if (type.equalsIgnoreCase("egg"))
				chefDishViewHolder.dishTypeImage.setBackgroundResource(R.drawable.ic_egg);
			// Any type other than "nonveg", "veg" or "egg" falls back to the veg icon.
			else
				chefDishViewHolder.dishTypeImage.setBackgroundResource(R.drawable.ic_veg);

		}

		// The rating view is visible only when AppUtils.isRatingAboveThreshold accepts the text,
		// but the text is set either way.
		String ratingText = (chefs.get(position)).getChef_details().getChef_signature_dish().getDish_rating();
		if (AppUtils.isRatingAboveThreshold(ratingText)) {
			chefDishViewHolder.dishRating.setVisibility(View.VISIBLE);
		} else {
			chefDishViewHolder.dishRating.setVisibility(View.GONE);
		}
		chefDishViewHolder.dishRating.setText(ratingText);
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
		View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.user_fav_chef_row, viewGroup, false);
		ChefDishViewHolder chefDishViewHolder = new ChefDishViewHolder(this, itemView);
		return chefDishViewHolder;
	}
}
