/*
 * Holds a merchant key, user credentials and one precomputed hash string per operation: saving,
 * deleting, editing and listing user cards, fetching merchant codes, mobile SDK value-added
 * services and payment details, verifying a payment, and the payment itself. Nothing here computes
 * or checks a hash; each value is stored as given and returned unchanged. PaymentData keeps a list
 * of these objects.
 */
package com.telrirex.gorb.entities.placeorder;

import java.io.Serializable;

//This is a Transfer Object for payment hashes

public class PayUPaymentHashes implements Serializable{
	/**
	 * Pinned stream id; PaymentData, which is Serializable and holds a list of these, depends on
	 * it to read back instances after compatible edits to this class.
	 */
	private static final long serialVersionUID = 1L;
	public String getDelete_user_card_hash() {
		return delete_user_card_hash;
	}

	public String getEdit_user_card_hash() {
		return edit_user_card_hash;
	}

	/**
	 * Because the field name starts with get_, its accessors are named getGet_ and setGet_; the
	 * same holds for get_user_cards_hash.
	 */
	public String getGet_merchant_ibibo_codes_hash() {
		return get_merchant_ibibo_codes_hash;
	}

	public String getGet_user_cards_hash() {
		return get_user_cards_hash;
	}

	/**
	 * The merchant key sits beside the hashes so a consumer receives the key and every hash in one
	 * object.
	 */
	public String getMerchant_key() {
		return merchant_key;
	}

	public String getPayment_hash() {
		return payment_hash;
	}

	public String getPayment_related_details_for_mobile_sdk_hash() {
		return payment_related_details_for_mobile_sdk_hash;
	}

	public String getSave_user_card_hash() {
		return save_user_card_hash;
	}

	public String getUser_credentials() {
		return user_credentials;
	}

	public String getVas_for_mobile_sdk_hash() {
		return vas_for_mobile_sdk_hash;
	}

	public String getVerify_payment_hash() {
		return verify_payment_hash;
	}

	public void setDelete_user_card_hash(String delete_user_card_hash) {
		this.delete_user_card_hash = delete_user_card_hash;
	}

	public void setEdit_user_card_hash(String edit_user_card_hash) {
		this.edit_user_card_hash = edit_user_card_hash;
	}

	public void setGet_merchant_ibibo_codes_hash(
			String get_merchant_ibibo_codes_hash) {
		this.get_merchant_ibibo_codes_hash = get_merchant_ibibo_codes_hash;
	}

	public void setGet_user_cards_hash(String get_user_cards_hash) {
		this.get_user_cards_hash = get_user_cards_hash;
	}

	public void setMerchant_key(String merchant_key) {
		this.merchant_key = merchant_key;
	}

	public void setPayment_hash(String payment_hash) {
		this.payment_hash = payment_hash;
	}

	public void setPayment_related_details_for_mobile_sdk_hash(
			String payment_related_details_for_mobile_sdk_hash) {
		this.payment_related_details_for_mobile_sdk_hash = payment_related_details_for_mobile_sdk_hash;
	}

	public void setSave_user_card_hash(String save_user_card_hash) {
		this.save_user_card_hash = save_user_card_hash;
	}

	public void setUser_credentials(String user_credentials) {
		this.user_credentials = user_credentials;
	}

	public void setVas_for_mobile_sdk_hash(String vas_for_mobile_sdk_hash) {
		this.vas_for_mobile_sdk_hash = vas_for_mobile_sdk_hash;
	}

	public void setVerify_payment_hash(String verify_payment_hash) {
		this.verify_payment_hash = verify_payment_hash;
	}

	/**
	 * Fields come after all accessors, which Java allows; each stays null until its setter runs.
	 */
	private String merchant_key;
	private String user_credentials;
	private String save_user_card_hash;
	private String delete_user_card_hash;
	private String edit_user_card_hash;
	private String get_user_cards_hash;
	private String get_merchant_ibibo_codes_hash;
	private String vas_for_mobile_sdk_hash;
	private String payment_related_details_for_mobile_sdk_hash;
	private String verify_payment_hash;
	private String payment_hash;
}
