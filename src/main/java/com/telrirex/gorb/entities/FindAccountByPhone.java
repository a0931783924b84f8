/*
 * Carries a list of account strings, stored and returned as the very list passed in, not a copy.
 */
package com.telrirex.gorb.entities;

import java.util.ArrayList;

public class FindAccountByPhone {

	private ArrayList<String> user_accounts;

	
	public ArrayList<String> getUser_accounts() {
		return user_accounts;
	}

	public void setUser_accounts(ArrayList<String> user_accounts) {
		this.user_accounts = user_accounts;
	}

	
	
}
