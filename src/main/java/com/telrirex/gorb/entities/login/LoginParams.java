/*
 * Serializable set of login details. Every string field starts as the empty string, so a value is
 * null only if a setter is passed null.
 */
package com.telrirex.gorb.entities.login;

import java.io.Serializable;

public class LoginParams implements Serializable {

	private static final long serialVersionUID = 1L;

	private String provider_id = "";

	private String email = "";

	private String name = "";
	
	private String gender = "";

	private String provider_name = "";
	
	private String type = "";

	
	public String getEmail() {
		return email;
	}

	public String getGender() {
		return gender;
	}
	/**
	 * getIdentifier and setIdentifier read and write provider_id, and getUsername and setUsername
	 * map to name, so the accessor names differ from the field names.
	 */
	public String getIdentifier()
	{
		return provider_id;
	}
	
	public String getUsername()
	{
		return name;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public void setIdentifier(String UserId)
	{
		this.provider_id = UserId;
	}
	
	/**
	 * provider_name and type can be set, but this class has no getter for either.
	 */
	public void setProvider_name(String provider_name)
	{

		this.provider_name = provider_name;
	}
	
	public void setType(String type)
	{

		this.type = type;
	}
	
	public void setUsername(String userName)
	{

		this.name = userName;
	}

}
