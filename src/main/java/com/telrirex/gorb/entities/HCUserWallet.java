/*
 * Serializable holder for a wallet's last recharge value and its balance, both kept as strings
 * with plain getters and setters.
 */
package com.telrirex.gorb.entities;

import java.io.Serializable;

public class HCUserWallet implements Serializable
{

    private static final long serialVersionUID = 1L;
    private String last_recharge_on; 
    /**
     * The balance is text, so any arithmetic needs parsing by the caller.
     */
    private String wallet_balance; 
    public String getLast_recharge_on() {
        return last_recharge_on;
    }
    public String getWallet_balance() {
        return wallet_balance;
    }
    public void setLast_recharge_on(String last_recharge_on) {
        this.last_recharge_on = last_recharge_on;
    }
    public void setWallet_balance(String wallet_balance) {
        this.wallet_balance = wallet_balance;
    }
    
}
