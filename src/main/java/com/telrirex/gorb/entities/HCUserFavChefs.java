/*
 * Serializable chef profile with the same text fields and ChefLocation as Chef, plus a list of
 * cuisine names and a signature Dish. Unlike Chef it has no toString, so printing it gives
 * Object's default class-and-hash form.
 */
package com.telrirex.gorb.entities;

import java.io.Serializable;
import java.util.List;

public class HCUserFavChefs implements Serializable {

	private static final long serialVersionUID = 1L;

	private String chef_address;
	/**
	 * The list is stored by reference, so edits to it after setChef_cuisines show through
	 * getChef_cuisines.
	 */
	private List<String> chef_cuisines;
	private String chef_id;
	private String chef_image;
	private ChefLocation chef_location;
	private String chef_name;
	private String chef_rating;
	/**
	 * A full Dish, so any price set on it through setDish_price has its commas stripped.
	 */
	private Dish chef_signature_dish;

	public String getChef_address() {
		return chef_address;
	}

	public List<String> getChef_cuisines() {
		return chef_cuisines;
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

	public Dish getChef_signature_dish() {
		return chef_signature_dish;
	}

	public void setChef_address(String chef_address) {
		this.chef_address = chef_address;
	}

	public void setChef_cuisines(List<String> chef_cuisines) {
		this.chef_cuisines = chef_cuisines;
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

	public void setChef_signature_dish(Dish chef_signature_dish) {
		this.chef_signature_dish = chef_signature_dish;
	}

}
