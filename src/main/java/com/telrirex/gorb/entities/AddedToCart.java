/*
 * Holds one dish's cart entry: its id, image URL, price as text, an order flag and two counts.
 * Every field is read and written through a plain getter or setter, with no checks between fields.
 */
package com.telrirex.gorb.entities;

public class AddedToCart 
{
	private String dishID;
	private String dishImageURL;
	private String dishPrice;
	private boolean isOrder;
	private int orderedQty;
	private int preOrderedQty;
	
	
	public String getDishID() {
		return dishID;
	}
	public String getDishImageURL() {
		return dishImageURL;
	}
	public String getDishPrice() {
		return dishPrice;
	}
	public int getOrderedQty() {
		return orderedQty;
	}
	public int getPreOrderedQty() {
		return preOrderedQty;
	}
	/**
	 * The boolean's accessors are named isOrder and setOrder, so bean-style tools see a property
	 * called "order", not "isOrder".
	 */
	public boolean isOrder() {
		return isOrder;
	}
	public void setDishID(String dishID) {
		this.dishID = dishID;
	}
	public void setDishImageURL(String dishImageURL) {
		this.dishImageURL = dishImageURL;
	}
	public void setDishPrice(String dishPrice) {
		this.dishPrice = dishPrice;
	}
	public void setOrder(boolean isOrder) {
		this.isOrder = isOrder;
	}
	public void setOrderedQty(int orderedQty) {
		this.orderedQty = orderedQty;
	}
	public void setPreOrderedQty(int preOrderedQty) {
		this.preOrderedQty = preOrderedQty;
	}
	
	
	
}
