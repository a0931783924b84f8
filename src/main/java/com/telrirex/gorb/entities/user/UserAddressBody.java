package com.telrirex.gorb.entities.user;

import java.util.List;

/**
 * The user's addresses for checkout.
 */
public class UserAddressBody {

	private List<UserChooseAddress> checkout_addresslist;

	public List<UserChooseAddress> getCheckout_addresslist() {
		return checkout_addresslist;
	}
}
