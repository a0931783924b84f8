/*
 * Holds the two string values of a chef-registration reply, application_status and phone, through
 * plain getters and setters with no checks, so either value may be null until set.
 */
package com.telrirex.gorb.entities.becomeachef;

import java.io.Serializable;

public class BecomeaChefRegistrationResponseBody implements Serializable {

	private static final long serialVersionUID = 1L;

	private String application_status;
	private String phone;

	public String getApplication_status() {
		return application_status;
	}

	public String getPhone() {
		return phone;
	}

	public void setApplication_status(String application_status) {
		this.application_status = application_status;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}
}
