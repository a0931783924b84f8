/*
 * Holds one chef's profile as shown in chef details: text attributes, a ChefLocation, a cuisine
 * list, the chef's HCDishes and a favourite marker. It is the object HCChefDetailsBody carries
 * under chef_details. Accessors store and return references directly, so both lists are shared
 * with whoever set or fetched them.
 */
package com.telrirex.gorb.entities.chefdetails;

import com.telrirex.gorb.entities.ChefLocation;
import com.telrirex.gorb.entities.HCDishes;

import java.io.Serializable;
import java.util.List;

public class HCChefInfoDetails implements Serializable {

	/**
	 * Java serialization of this object also needs any non-null ChefLocation and HCDishes elements
	 * it references to be serializable.
	 */
	private static final long serialVersionUID = 1L;

	private String chef_id;
	private String chef_name;
	private String chef_address;
	private String chef_image;
	private String chef_desc;
	private List<String> chef_cuisines;
	private String chef_rating;
	private String chef_video_url;
	private ChefLocation chef_location;
	/**
	 * Dish entries here are HCDishes, not the HCChefDetailsDishesList type from this package.
	 */
	private List<HCDishes> dishes;
	/**
	 * The favourite marker is a String, not a boolean, so callers must compare its text.
	 */
	private String isFav;

	public String getChef_address() {
		return chef_address;
	}

	public List<String> getChef_cuisines() {
		return chef_cuisines;
	}

	public String getChef_desc() {
		return chef_desc;
	}

	public String getChef_id() {
		return chef_id;
	}

	public String getChef_image() {
		return chef_image;
	}

	public ChefLocation getChef_location() {
		return chef_location;
	}

	public String getChef_name() {
		return chef_name;
	}

	public String getChef_rating() {
		return chef_rating;
	}

	public String getChef_video_url() {
		return chef_video_url;
	}

	public List<HCDishes> getDishes() {
		return dishes;
	}

	public String getIsFav() {
		return isFav;
	}

	public void setChef_address(String chef_address) {
		this.chef_address = chef_address;
	}

	public void setChef_cuisines(List<String> chef_cuisines) {
		this.chef_cuisines = chef_cuisines;
	}

	public void setChef_desc(String chef_desc) {
		this.chef_desc = chef_desc;
	}

	public void setChef_id(String chef_id) {
		this.chef_id = chef_id;
	}

	public void setChef_image(String chef_image) {
		this.chef_image = chef_image;
	}

	public void setChef_location(ChefLocation chef_location) {
		this.chef_location = chef_location;
	}

	public void setChef_name(String chef_name) {
		this.chef_name = chef_name;
	}

	public void setChef_rating(String chef_rating) {
		this.chef_rating = chef_rating;
	}

	public void setChef_video_url(String chef_video_url) {
		this.chef_video_url = chef_video_url;
	}

	public void setDishes(List<HCDishes> dishes) {
		this.dishes = dishes;
	}

	public void setIsFav(String isFav) {
		this.isFav = isFav;
	}

}
