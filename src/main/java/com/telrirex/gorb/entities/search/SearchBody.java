/*
 * Carries a search result split into two lists, matching chefs and matching dishes, each null
 * until set. It is Serializable, as are the SearchChef and SearchDish entries it holds.
 */
package com.telrirex.gorb.entities.search;

import java.io.Serializable;
import java.util.List;

public class SearchBody implements Serializable{
	private static final long serialVersionUID = 1L;
	private List<SearchChef> chefs;
	private List<SearchDish> dishes;
	public List<SearchChef> getChefs() {
		return chefs;
	}
	public List<SearchDish> getDishes() {
		return dishes;
	}
	public void setChefs(List<SearchChef> chefs) {
		this.chefs = chefs;
	}
	public void setDishes(List<SearchDish> dishes) {
		this.dishes = dishes;
	}
	
}
