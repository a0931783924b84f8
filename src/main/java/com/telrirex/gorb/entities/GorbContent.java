/*
 * Holds three text bodies (about_us, privacy and terms), each with a plain getter and setter. It
 * is Serializable but declares no serialVersionUID, so one is computed from the class.
 */
package com.telrirex.gorb.entities;

import java.io.Serializable;

public class GorbContent implements Serializable{

	private String about_us;
	private String privacy;
	private String terms;
	
	public String getAbout_us() {
		return about_us;
	}
	public String getPrivacy() {
		return privacy;
	}
	public String getTerms() {
		return terms;
	}
	public void setAbout_us(String about_us) {
		this.about_us = about_us;
	}
	public void setPrivacy(String privacy) {
		this.privacy = privacy;
	}
	public void setTerms(String terms) {
		this.terms = terms;
	}
	
	
}
