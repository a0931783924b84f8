/*
 * Serializable chef record with id, name, image, address, rating and a ChefLocation, each set
 * field by field. HCDishes pairs one of these with a Dish.
 */
package com.telrirex.gorb.entities;

import java.io.Serializable;

public class Chef implements Serializable {

	/**
	 * Stays 1L while fields change, so older serialized forms are still read as this class.
	 */
	private static final long serialVersionUID = 1L;
	private String chef_address;
	private String chef_id;
	
	private String chef_image;
	private ChefLocation chef_location;
	private String chef_name;
	private String chef_rating;
	public String getChef_address() {
		return chef_address;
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
	public void setChef_address(String chef_address) {
		this.chef_address = chef_address;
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
	/**
	 * Output begins "ChefDetails [" and lists id, name, image, address and location; chef_rating
	 * is not printed, and chef_location prints through its own toString.
	 */
	@Override
	public String toString() {
		return "ChefDetails [chef_id=" + chef_id + ", chef_name=" + chef_name
				+ ", chef_image=" + chef_image + ", chef_address="
				+ chef_address + ", chef_location=" + chef_location + "]";
	}
	
}
