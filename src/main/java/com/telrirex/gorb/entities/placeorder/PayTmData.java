package com.telrirex.gorb.entities.placeorder;

import java.io.Serializable;

/**
 * Payment parameters for a Paytm transaction. It has no serialVersionUID, so the JVM computes one
 * from the class shape, and changing fields breaks older serialized forms.
 */
public class PayTmData implements Serializable
{

	/**
	 * The values here mirror the gateway's request parameters. The checksum covers them, so
	 * changing any value after checksumhash is set leaves the hash stale.
	 */
	private String mid;
	private String order_id;
	private String channel_id;
	private String website;
	private String mobile_no;
	private String email;
	private String cust_id;
	private String callback_url;
	/**
	 * The transaction amount is text and must match the amount that was signed.
	 */
	private String txn_amount;
	/**
	 * These are the endpoints used to produce and to check the checksum for this transaction.
	 */
	private String generate_checksum_url;
	private String verify_checksum_url;
	private String industry_type_id;
	/**
	 * Set after the other parameters are final, and sent along with them.
	 */
	private String checksumhash;

	/**
	 * 
	 * @return The mid
	 */
	public String getMid() {
		return mid;
	}

	/**
	 * 
	 * @param mid
	 *            The mid
	 */
	public void setMid(String mid) {
		this.mid = mid;
	}

	/**
	 * 
	 * @return The orderId
	 */
	public String getOrder_id() {
		return order_id;
	}

	/**
	 * 
	 * @param order_id
	 *            The order_id
	 */
	public void setOrder_id(String order_id) {
		this.order_id = order_id;
	}

	/**
	 * 
	 * @return The channelId
	 */
	public String getChannel_id() {
		return channel_id;
	}

	/**
	 * 
	 * @param channel_id
	 *            The channel_id
	 */
	public void setChannel_id(String channel_id) {
		this.channel_id = channel_id;
	}

	/**
	 * 
	 * @return The website
	 */
	public String getWebsite() {
		return website;
	}

	/**
	 * 
	 * @param website
	 *            The website
	 */
	public void setWebsite(String website) {
		this.website = website;
	}

	/**
	 * 
	 * @return The mobileNo
	 */
	public String getMobile_no() {
		return mobile_no;
	}

	/**
	 * 
	 * @param mobile_no
	 *            The mobile_no
	 */
	public void setMobile_no(String mobile_no) {
		this.mobile_no = mobile_no;
	}

	/**
	 * 
	 * @return The email
	 */
	public String getEmail() {
		return email;
	}

	/**
	 * 
	 * @param email
	 *            The email
	 */
	public void setEmail(String email) {
		this.email = email;
	}

	/**
	 * 
	 * @return The custId
	 */
	public String getCust_id() {
		return cust_id;
	}

	/**
	 * 
	 * @param cust_id
	 *            The cust_id
	 */
	public void setCust_id(String cust_id) {
		this.cust_id = cust_id;
	}

	/**
	 * 
	 * @return The callbackUrl
	 */
	public String getCallback_url() {
		return callback_url;
	}

	/**
	 * 
	 * @param callback_url
	 *            The callback_url
	 */
	public void setCallback_url(String callback_url) {
		this.callback_url = callback_url;
	}

	/**
	 * 
	 * @return The txnAmount
	 */
	public String getTxn_amount() {
		return txn_amount;
	}

	/**
	 * 
	 * @param txn_amount
	 *            The txn_amount
	 */
	public void setTxn_amount(String txn_amount) {
		this.txn_amount = txn_amount;
	}

	/**
	 * 
	 * @return The generateChecksumUrl
	 */
	public String getGenerate_checksum_url() {
		return generate_checksum_url;
	}

	/**
	 * 
	 * @param generate_checksum_url
	 *            The generate_checksum_url
	 */
	public void setGenerate_checksum_url(String generate_checksum_url) {
		this.generate_checksum_url = generate_checksum_url;
	}

	/**
	 * 
	 * @return The verifyChecksumUrl
	 */
	public String getVerify_checksum_url() {
		return verify_checksum_url;
	}

	/**
	 * 
	 * @param verify_checksum_url
	 *            The verify_checksum_url
	 */
	public void setVerify_checksum_url(String verify_checksum_url) {
		this.verify_checksum_url = verify_checksum_url;
	}

	/**
	 * 
	 * @return The industryTypeId
	 */
	public String getIndustry_type_id() {
		return industry_type_id;
	}

	/**
	 * 
	 * @param industry_type_id
	 *            The industry_type_id
	 */
	public void setIndustry_type_id(String industry_type_id) {
		this.industry_type_id = industry_type_id;
	}

	/**
	 * 
	 * @return The checksumhash
	 */
	public String getChecksumhash() {
		return checksumhash;
	}

	/**
	 * 
	 * @param checksumhash
	 *            The checksumhash
	 */
	public void setChecksumhash(String checksumhash) {
		this.checksumhash = checksumhash;
	}

}
