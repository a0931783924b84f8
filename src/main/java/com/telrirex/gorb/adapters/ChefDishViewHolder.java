package com.telrirex.gorb.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.telrirex.gorb.R;

/**
 * ViewHolder for the chef dish card.
 * <p>
 * Binds all required view references in the constructor.
 */
final class ChefDishViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
  // Parent adapter
  final FavChefAdapter adapter;

  // Chef avatar
  ImageView chefImage;

  // Dish type badge
  ImageView dishTypeImage;

  // Dish icon
  ImageView dishIcon;

  // Chef name + location
  TextView chefName, chefLocation;

  // Dish name, rating, price
  TextView dishName, dishRating, dishPrice;

  /**
   * The adapter reference is stored but the shown class never reads it; every view lookup runs
   * once here so binding can reuse the fields without further findViewById calls.
   */
  public ChefDishViewHolder(FavChefAdapter adapter, View itemView) {
    super(itemView);
    this.adapter = adapter;
    this.chefImage      = (ImageView) itemView.findViewById(R.id.user_fav_chef_image);
    this.dishTypeImage  = (ImageView) itemView.findViewById(R.id.img_dish_type);
    this.dishIcon       = (ImageView) itemView.findViewById(R.id.img_dish_icon);
    this.chefName       = (TextView)  itemView.findViewById(R.id.user_fav_chef_name);
    this.chefLocation   = (TextView)  itemView.findViewById(R.id.user_fav_chef_location);
    this.dishName       = (TextView)  itemView.findViewById(R.id.txt_dish_name);
    this.dishRating     = (TextView)  itemView.findViewById(R.id.txt_dish_rating);
    this.dishPrice      = (TextView)  itemView.findViewById(R.id.txt_dish_price);
  }

  /**
   * Clicks on the card do nothing here, and the constructor never registers this holder as a
   * listener on any view.
   */
  @Override
  public void onClick(View v) {}
}
