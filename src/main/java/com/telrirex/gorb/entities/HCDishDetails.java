/*
 * Detail view of a single dish: title, image, price, descriptions, cuisine name, serving count and
 * chef rating as text, plus ingredient names and a list of DishReview. Unlike Dish, it is not
 * Serializable and its price setter keeps commas. Every field has a plain accessor; only toString
 * reads several at once.
 */
package com.telrirex.gorb.entities;

import java.util.List;

public class HCDishDetails 
{
	private String dish_id;
	private String dish_title;
	private String dish_image;
	private String dish_price;
	private String dish_detail_desc;
	/**
	 * Both lists are stored by reference, so changes made through the getters or to the original
	 * lists show up in this object.
	 */
	private List<String> dish_ingredients;
	private List<DishReview> dish_reviews;
	private String dish_cusine_name;
	/**
	 * Kept as text rather than a boolean; nothing here sets it, so it is null until
	 * setDish_is_ordered runs.
	 */
	private String dish_is_ordered;
	private String chef_rating;
	private String dish_serves_no_of_people;

	public String getChef_rating() {
		return chef_rating;
	}

	public String getDish_cusine_name() {
		return dish_cusine_name;
	}
	public String getDish_detail_desc() {
		return dish_detail_desc;
	}

	public String getDish_id() {
		return dish_id;
	}

	public String getDish_image() {
		return dish_image;
	}

	public List<String> getDish_ingredients() {
		return dish_ingredients;
	}
	
	
	public String getDish_is_ordered() {
		return dish_is_ordered;
	}

	public String getDish_price() {
		
		return dish_price;
	}

	public List<DishReview> getDish_reviews() {
		return dish_reviews;
	}
	
	public String getDish_serves_no_of_people() {
		return dish_serves_no_of_people;
	}

	public String getDish_title() {
		return dish_title;
	}
	public void setChef_rating(String chef_rating) {
		this.chef_rating = chef_rating;
	}
	public void setDish_cusine_name(String dishCusineName) {
		this.dish_cusine_name = dishCusineName;
	}

	public void setDish_detail_desc(String dish_detail_desc) {
		this.dish_detail_desc = dish_detail_desc;
	}
	
	public void setDish_id(String dish_id) {
		this.dish_id = dish_id;
	}
	
	public void setDish_image(String dish_image) {
		this.dish_image = dish_image;
	}
	
	public void setDish_ingredients(List<String> dish_ingredients) {
		this.dish_ingredients = dish_ingredients;
	}
	
	
	public void setDish_is_ordered(String dish_is_ordered) {
		this.dish_is_ordered = dish_is_ordered;
	}
	
	public void setDish_price(String dish_price) {
		this.dish_price = dish_price;
	}
	
	public void setDish_reviews(List<DishReview> dish_reviews) {
		this.dish_reviews = dish_reviews;
	}
	
	public void setDish_serves_no_of_people(String dish_serves_no_of_people) {
		this.dish_serves_no_of_people = dish_serves_no_of_people;
	}
	
	public void setDish_title(String dish_title) {
		this.dish_title = dish_title;
	}

	/**
	 * Prints under the label "ZDishDetails" and covers id, title, image, price, detail text,
	 * ingredients and reviews; each review prints through DishReview.toString. Cuisine, the
	 * ordered flag, chef rating and serving count are not printed.
	 */
	@Override
	public String toString() {
		return "ZDishDetails [dish_id=" + dish_id + ", dish_title="
				+ dish_title + ", dish_image=" + dish_image + ", dish_price="
				+ dish_price + ", dish_detail_desc=" + dish_detail_desc
				+ ", dish_ingredients=" + dish_ingredients + ", dish_reviews="
				+ dish_reviews + "]";
	}
	
	
	
}
