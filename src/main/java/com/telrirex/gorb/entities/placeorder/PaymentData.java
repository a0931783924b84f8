/*
 * Gathers the data used to start a payment: buyer contact and billing address, shipping details,
 * the surl and furl strings, the amount, chosen and offered payment modes, a single hash and key,
 * a restriction string, nested PayTmData and a list of PayUPaymentHashes. Nothing is derived or
 * validated; each accessor stores or returns the value as given, and lists and nested objects are
 * shared by reference, not copied. Fields and accessors are interleaved, which Java allows.
 */
package com.telrirex.gorb.entities.placeorder;

import java.io.Serializable;
import java.util.ArrayList;

public class PaymentData implements Serializable{
	/**
	 * Serializing this object also writes the nested PayTmData and PayUPaymentHashes objects; both
	 * implement Serializable, but PayTmData declares no serialVersionUID, so its stream id is
	 * computed from its class shape and changes when its members change.
	 */
	private static final long serialVersionUID = 1L;
	private String address;
	private String email;
	private String txnid;
	private String phone;
	private String firstname;
	private String productinfo;
	private String surl, furl;
	private String country;
	private String city;
	//ship details
	private String ship_address;
	/**
	 * The ship_ fields mirror the billing fields; none is copied from the billing set here, so
	 * each stays null until its own setter runs.
	 */
	private String ship_country;
    private String ship_city;
    private String ship_state;
    private String ship_postal_code;
    private String ship_phone;
    private String ship_name;
    // additional
    private String drop_category;
    private String state;
    private String postal_code;
    /**
     * A single hash and key, separate from the per-operation hashes held in the hashes list.
     */
    private String hash;
    private String key;
    
    /**
     * The accessors say paytm_details while the field is paytm_credentials, so accessor-based and
     * field-based code see the same object under different names.
     */
    public PayTmData getPaytm_details(){
    	return paytm_credentials;
    }
    public void setPaytm_details(PayTmData paytm_credentials){
    	this.paytm_credentials = paytm_credentials;
    }
    
    private String restriction;
    private String amount;
   /**
    * A single chosen mode, separate from the payment_modes list; setting one does not change the
    * other.
    */
   private String mode_of_payment;

    public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}
    
	public String getMode_of_payment() {
		return mode_of_payment;
	}

	public void setMode_of_payment(String mode_of_payment) {
		this.mode_of_payment = mode_of_payment;
	}

	/**
	 * Returns the stored ArrayList itself, so adding to it changes this object.
	 */
	public ArrayList<String> getPayment_modes() {
		return payment_modes;
	}

	public void setPayment_modes(ArrayList<String> payment_modes) {
		this.payment_modes = payment_modes;
	}

	
    private ArrayList<String> payment_modes;
    public ArrayList<PayUPaymentHashes> getHashes() {
		return hashes;
	}

	public void setHashes(ArrayList<PayUPaymentHashes> hashes) {
		this.hashes = hashes;
	}
	private PayTmData  paytm_credentials;
	
	/**
	 * Holds PayUPaymentHashes entries; it is null until setHashes runs, and the getter returns it
	 * as is.
	 */
	private ArrayList<PayUPaymentHashes> hashes;
	
	

	public String getAddress() {
		return address;
	}



	public String getEmail() {
		return email;
	}



	public String getTxnid() {
		return txnid;
	}



	public String getPhone() {
		return phone;
	}



	public String getFirstname() {
		return firstname;
	}



	public String getProductinfo() {
		return productinfo;
	}



	public String getSurl() {
		return surl;
	}



	public String getFurl() {
		return furl;
	}



	public String getCountry() {
		return country;
	}



	public String getCity() {
		return city;
	}



	public String getShip_address() {
		return ship_address;
	}



	public String getShip_country() {
		return ship_country;
	}



	public String getShip_city() {
		return ship_city;
	}



	public String getShip_state() {
		return ship_state;
	}



	public String getShip_postal_code() {
		return ship_postal_code;
	}



	public String getShip_phone() {
		return ship_phone;
	}



	public String getShip_name() {
		return ship_name;
	}



	public String getDrop_category() {
		return drop_category;
	}



	public String getState() {
		return state;
	}



	public String getPostal_code() {
		return postal_code;
	}





	public void setAddress(String address) {
		this.address = address;
	}



	public void setEmail(String email) {
		this.email = email;
	}



	public void setTxnid(String txnid) {
		this.txnid = txnid;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}



	public void setFirstname(String firstname) {
		this.firstname = firstname;
	}



	public void setProductinfo(String productinfo) {
		this.productinfo = productinfo;
	}



	public void setSurl(String surl) {
		this.surl = surl;
	}



	public void setFurl(String furl) {
		this.furl = furl;
	}



	public void setCountry(String country) {
		this.country = country;
	}



	public void setCity(String city) {
		this.city = city;
	}


	public void setShip_address(String ship_address) {
		this.ship_address = ship_address;
	}



	public void setShip_country(String ship_country) {
		this.ship_country = ship_country;
	}



	public void setShip_city(String ship_city) {
		this.ship_city = ship_city;
	}



	public void setShip_state(String ship_state) {
		this.ship_state = ship_state;
	}



	public void setShip_postal_code(String ship_postal_code) {
		this.ship_postal_code = ship_postal_code;
	}



	public void setShip_phone(String ship_phone) {
		this.ship_phone = ship_phone;
	}



	public void setShip_name(String ship_name) {
		this.ship_name = ship_name;
	}



	public void setDrop_category(String drop_category) {
		this.drop_category = drop_category;
	}



	public void setState(String state) {
		this.state = state;
	}



	public void setPostal_code(String postal_code) {
		this.postal_code = postal_code;
	}

	public String getHash() {
		return hash;
	}

	public String getKey() {
		return key;
	}

	public void setHash(String hash) {
		this.hash = hash;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getRestriction() {
		return restriction;
	}

	public void setRestriction(String restriction) {
		this.restriction = restriction;
	}
}
