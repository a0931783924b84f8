package com.telrirex.gorb.entities;

import java.io.Serializable;

/**
 * Answer of the user-profile call; passed to the profile tabs in their arguments.
 */
public class HCUserProfile implements Serializable {

	private static final long serialVersionUID = 1L;
	private String status;
	private String message;
	private HCUserProfileBody body;

	public String getMessage() {
		return message;
	}

	public HCUserProfileBody getBody() {
		return body;
	}
}
