/*
 * Groups settlement data under a title and a subtitle, with one SettlementsDetails entry per dish
 * in settlement_details. All three properties are plain setter-assigned values. The list is stored
 * by reference and stays null until set.
 */
package com.telrirex.gorb.entities.settlement;

import java.io.Serializable;
import java.util.List;

public class Settlements implements Serializable {
	private static final long serialVersionUID = 1L;
	private List<SettlementsDetails> settlement_details;
	private String settlement_sub_title;
	private String settlement_title;
	public List<SettlementsDetails> getSettlement_details() {
		return settlement_details;
	}
	public String getSettlement_sub_title() {
		return settlement_sub_title;
	}
	public String getSettlement_title() {
		return settlement_title;
	}
	public void setSettlement_details(List<SettlementsDetails> settlement_details) {
		this.settlement_details = settlement_details;
	}
	public void setSettlement_sub_title(String settlement_sub_title) {
		this.settlement_sub_title = settlement_sub_title;
	}
	public void setSettlement_title(String settlement_title) {
		this.settlement_title = settlement_title;
	}
	
}
