/*
 * Serializable wrapper holding one HCUserFavChefs entry, read and replaced through its getter and
 * setter.
 */
package com.telrirex.gorb.entities;

import java.io.Serializable;

public class HCUserFavChefList implements Serializable {

	private static final long serialVersionUID = 1L;
	private HCUserFavChefs chef_details;
	
	

	public HCUserFavChefs getChef_details() {
		return chef_details;
	}

	

	public void setChef_details(HCUserFavChefs chef_details) {
		this.chef_details = chef_details;
	}

	

}
