/*
 * Describes one dish on offer: names, cost and description as strings, quantity and two image
 * values as ints, a location label and coordinates. The constructor fills everything except the
 * chef image and the total cost, which stay 0 until their setters run. Nothing else in the class
 * reacts when a field changes.
 */
package com.telrirex.gorb.entities;

import java.io.Serializable;

public class HomeChefDishDetails implements Serializable {


	private static final long serialVersionUID = 1L;

	private String dishName;
	private String chefName;
	private String dishCost;
	private String dishDesc;
	private int dishQuantity;
	/**
	 * Not a constructor parameter, so it is 0 unless setChefImage is called.
	 */
	private int chefImage;
	private int dishImage;
	private String location;
	private double latitude;
	private double longitude;

	/**
	 * Coordinates are stored as given with no range check, and dishCost stays text while
	 * dishTotalCost is an int.
	 */
	public HomeChefDishDetails(String dishName, String chefName,
			String dishCost, String dishDesc, int dishQuantity, int dishImage,
			String location, double latitude, double longitude) {
		this.dishName = dishName;
		this.chefName = chefName;
		this.dishCost = dishCost;
		this.dishDesc = dishDesc;
		this.dishQuantity = dishQuantity;
		this.dishImage = dishImage;
		this.location = location;
		this.latitude = latitude;
		this.longitude = longitude;
		// The total is never derived from cost and quantity here. With dishCost "50" and quantity
		// 2 it reads 0 until a caller passes 100 to setDishTotalCost.
		dishTotalCost = 0;
	}

	private int dishTotalCost;

	public int getChefImage() {
		return chefImage;
	}

	public String getChefName() {
		return chefName;
	}

	public String getDishCost() {
		return dishCost;
	}

	public String getDishDesc() {
		return dishDesc;
	}

	public int getDishImage() {
		return dishImage;
	}

	public String getDishName() {
		return dishName;
	}

	public int getDishQuantity() {
		return dishQuantity;
	}

	public int getDishTotalCost() {
		return dishTotalCost;
	}

	public double getLatitude() {
		return latitude;
	}

	public String getLocation() {
		return location;
	}

	public double getLongitude() {
		return longitude;
	}

	public void setChefImage(int chefImage) {
		this.chefImage = chefImage;
	}

	public void setChefName(String chefName) {
		this.chefName = chefName;
	}

	public void setDishCost(String dishCost) {
		this.dishCost = dishCost;
	}

	public void setDishDesc(String dishDesc) {
		this.dishDesc = dishDesc;
	}

	public void setDishImage(int dishImage) {
		this.dishImage = dishImage;
	}

	public void setDishName(String dishName) {
		this.dishName = dishName;
	}

	public void setDishQuantity(int dishQuantity) {
		this.dishQuantity = dishQuantity;
	}

	public void setDishTotalCost(int dishTotalCost) {
		this.dishTotalCost = dishTotalCost;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public void setLocation(String location) {
		this.location = location;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}

}
