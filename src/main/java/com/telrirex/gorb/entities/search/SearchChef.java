/*
 * One chef in a search result: id, name, address and image value, all plain strings. The
 * serialVersionUID is fixed at 1, so Java serialization accepts streams written with a different
 * set of fields instead of rejecting them.
 */
package com.telrirex.gorb.entities.search;

import java.io.Serializable;

public class SearchChef implements Serializable {
	private static final long serialVersionUID = 1L;
	private String chef_address;
	private String chef_id;
	private String chef_image;
	private String chef_name;
	public String getChef_address() {
		return chef_address;
	}
	public String getChef_id() {
		return chef_id;
	}
	public String getChef_image() {
		return chef_image;
	}
	public String getChef_name() {
		return chef_name;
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
	public void setChef_name(String chef_name) {
		this.chef_name = chef_name;
	}
	
}
