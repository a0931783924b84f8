/*
 * Keeps the HCDishes a user has picked, plus a total amount stored as text and an Address. Callers
 * add items through the list returned by getCartProducts, which is the live list and not a copy.
 */
package com.telrirex.gorb.entities;

import com.telrirex.gorb.entities.user.Address;

import java.io.Serializable;
import java.util.ArrayList;

public class Cart implements Serializable
{

	private static final long serialVersionUID = 9199069226133397944L;
	private ArrayList<HCDishes> cartProducts;
	public Cart()
	{
		cartProducts = new ArrayList<HCDishes>();
		totalAmount = null;
	}

	public boolean checkProductInCart(HCDishes prod)
	{
		// HCDishes does not override equals, so this matches only the very same instance, not a
		// different object with equal fields.
		return cartProducts.contains(prod);
	}

	public void clearCart()
	{
		// Empties the products only; totalAmount and userAddress keep their values.
		cartProducts.clear();
	}

	public ArrayList<HCDishes> getCartProducts() {
		return cartProducts;
	}

	public int getCartSize() {
		return cartProducts.size();
	}

	public String getTotalAmount() {
		return totalAmount;
	}

	public Address getUserAddress() {
		return userAddress;
	}

	/**
	 * Takes a position, so ArrayList.remove(int) runs and an out-of-range index throws
	 * IndexOutOfBoundsException.
	 */
	public void removeFromCart(int index)
	{
		cartProducts.remove(index);
	}

	public void setCartProducts(ArrayList<HCDishes> cartProducts) {
		this.cartProducts = cartProducts;
	}

	public void setTotalAmount(String totalAmount) {
		this.totalAmount = totalAmount;
	}

	public void setUserAddress(Address userAddress) {
		this.userAddress = userAddress;
	}

	private String totalAmount=null;
	private Address userAddress;
}
