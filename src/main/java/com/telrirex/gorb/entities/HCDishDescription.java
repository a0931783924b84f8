/*
 * Holds a description as value and summary text with a format name, plus two int fields,
 * safe_value and safe_summary. Each field is set and read separately, with no checks between them.
 */
package com.telrirex.gorb.entities;

import java.io.Serializable;

public class HCDishDescription implements Serializable {

	private static final long serialVersionUID = 1L;
	private String format;
	/**
	 * Both safe fields are ints that default to 0 when unset, unlike the string fields beside
	 * them.
	 */
	private int safe_summary;
	private int safe_value;
	private String summary;
	private String value;
	public String getFormat() {
		return format;
	}
	public int getSafe_summary() {
		return safe_summary;
	}
	public int getSafe_value() {
		return safe_value;
	}
	public String getSummary() {
		return summary;
	}
	public String getValue() {
		return value;
	}
	public void setFormat(String format) {
		this.format = format;
	}
	public void setSafe_summary(int safe_summary) {
		this.safe_summary = safe_summary;
	}
	public void setSafe_value(int safe_value) {
		this.safe_value = safe_value;
	}
	public void setSummary(String summary) {
		this.summary = summary;
	}
	public void setValue(String value) {
		this.value = value;
	}
	
	
}
