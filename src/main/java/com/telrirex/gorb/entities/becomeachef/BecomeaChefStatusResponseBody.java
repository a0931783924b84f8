/*
 * Carries a chef application's status string and an accompanying text string through unvalidated
 * getters and setters, serializable with a fixed serialVersionUID of 1.
 */
package com.telrirex.gorb.entities.becomeachef;

import java.io.Serializable;

public class BecomeaChefStatusResponseBody implements Serializable {

	private static final long serialVersionUID = 1L;

	private String application_status;

	private String text;

	public String getApplication_status() {
		return application_status;
	}

	public String getText() {
		return text;
	}

	public void setApplication_status(String application_status) {
		this.application_status = application_status;
	}

	public void setText(String text) {
		this.text = text;
	}

}
