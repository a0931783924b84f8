/*
 * Serializable filter description holding a cuisine list, a rating list, a PriceRange and a zone
 * id, all changed through plain setters. PriceRange also implements Serializable, so a whole
 * FilterBody can be serialized.
 */
package com.telrirex.gorb.entities.filter;

import java.io.Serializable;
import java.util.List;

public class FilterBody implements Serializable{

	/**
	 * Fixed version id for Java serialization; changing it makes instances serialized earlier fail
	 * to deserialize.
	 */
	private static final long serialVersionUID = 1L;

	private List<String> cuisine;
	private PriceRange pricerange;
    private List<String> rating;
    private String zone_id;
	public List<String> getCuisine() {
		return cuisine;
	}
	public PriceRange getPricerange() {
		return pricerange;
	}
	public List<String> getRating() {
		return rating;
	}
	public String getZone_id() {
		return zone_id;
	}
	public void setCuisine(List<String> cuisine) {
		this.cuisine = cuisine;
	}
	public void setPricerange(PriceRange pricerange) {
		this.pricerange = pricerange;
	}
	public void setRating(List<String> rating) {
		this.rating = rating;
	}
	public void setZone_id(String zone_id) {
		this.zone_id = zone_id;
	}


	@Override
	public String toString() {
		return "FilterBody [cuisine=" + cuisine + ", Rating=" + rating
				+ ", pricerange=" + pricerange + "]";
	}

}
