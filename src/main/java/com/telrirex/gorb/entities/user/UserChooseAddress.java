package com.telrirex.gorb.entities.user;

import java.io.Serializable;

/**
 * One entry of the user's address list.
 */
public class UserChooseAddress implements Serializable {

	private static final long serialVersionUID = 1L;
	private Address address;

	public Address getAddress() {
		return address;
	}
}
