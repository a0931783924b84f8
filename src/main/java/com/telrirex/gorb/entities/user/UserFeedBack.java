package com.telrirex.gorb.entities.user;

/**
 * Feedback request; guests add their email, name and phone.
 */
public class UserFeedBack {

	private String u_id;
	private String u_email;
	private String u_name;
	private String u_phone;
	private String co_title;
	private String co_desc;
	private String u_source;

	public void setU_id(String u_id) {
		this.u_id = u_id;
	}

	public void setU_email(String u_email) {
		this.u_email = u_email;
	}

	public void setU_name(String u_name) {
		this.u_name = u_name;
	}

	public void setU_phone(String u_phone) {
		this.u_phone = u_phone;
	}

	public void setCo_title(String co_title) {
		this.co_title = co_title;
	}

	public void setCo_desc(String co_desc) {
		this.co_desc = co_desc;
	}

	public void setU_source(String u_source) {
		this.u_source = u_source;
	}
}
