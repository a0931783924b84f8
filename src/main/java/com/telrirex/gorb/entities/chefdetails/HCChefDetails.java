/*
 * Wraps a chef-details reply: a HCChefDetailsBody plus message, error and status strings, with
 * plain accessors and no checks.
 */
package com.telrirex.gorb.entities.chefdetails;

import java.io.Serializable;

public class HCChefDetails implements Serializable {

	private static final long serialVersionUID = 1L;

	private String message;
	private String error;
	private String status;

	/**
	 * Accessor names differ from field names: body is reached through
	 * getChefDetailsBody/setChefDetailsBody and status through getStatus_code/setStatus_code.
	 */
	private HCChefDetailsBody body;

	public HCChefDetailsBody getChefDetailsBody() {
		return body;
	}

	public String getError() {
		return error;
	}

	public String getMessage() {
		return message;
	}

	public String getStatus_code() {
		return status;
	}

	public void setChefDetailsBody(HCChefDetailsBody body) {
		this.body = body;
	}

	public void setError(String error) {
		this.error = error;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public void setStatus_code(String status) {
		this.status = status;
	}

}
