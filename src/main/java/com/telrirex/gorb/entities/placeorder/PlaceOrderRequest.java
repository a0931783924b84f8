/*
 * Collects everything sent to place an order in one mutable holder: contact and address, delivery
 * and pickup details, coupon, tax and totals, payment fields, slot identifiers, an Order object
 * and a map of ordered dishes. Almost every value is a String, and the setters assign without
 * parsing or checking, so the code that fills or reads the request must validate formats and
 * required fields. Only the order field takes part in toString.
 */
package com.telrirex.gorb.entities.placeorder;

import java.util.List;
import java.util.Map;

/**
 * No constructor is declared, so the default one leaves every field null. Unlike PaymentDetails
 * and PlaceOrderResponse, this class does not implement Serializable.
 */
public class PlaceOrderRequest {
	private String address;
	private String address_type;
	/**
	 * Values such as amount, discount, tax, vat, total and total_price are kept as text. A value
	 * like "12.50" is stored unchanged, so any sum or comparison needs the caller to parse it
	 * first.
	 */
	private String  amount;
	private String  bankcode;
	/**
	 * ccexpmon and ccexpyr are two independent strings; nothing here checks either one or relates
	 * them to each other.
	 */
	private String  ccexpmon;
	private String  ccexpyr;
	private String  ccname;
	/**
	 * The cc-prefixed values are plain strings like the rest. Since toString prints only order,
	 * none of them appear in the text it builds.
	 */
	private String  ccnum;
	private String  ccvv;
	private String  coupon_amount;
	/**
	 * coupon_amount, coupon_code, coupon_label and coupon_name are set one by one, so nothing
	 * keeps them consistent; a code can be present while the amount is null.
	 */
	private String  coupon_code;	
	private String  coupon_label;
	private String  coupon_name;
	private String  delivery;
	
	private String  delivery_id;
	/**
	 * delivery_status and status are separate strings, and setting one leaves the other unchanged.
	 */
	private String  delivery_status;
	private String  delivery_time;
	private String  discount;
	/**
	 * email, like phone and zipcode, is stored as given with no format check, and both an empty
	 * string and null are accepted.
	 */
	private String  email;
	private String  gateway;
	private String  invoice_from;
	private String  invoice_total;
	private String  location;
	private String  mihpayid;
	private String mode;
	private String  name;
	/**
	 * The only field that toString includes.
	 */
	private Order order;
	/**
	 * order_id is a separate string from order, and the setters never keep the two in step.
	 */
	private String order_id;
	
	/**
	 * Keyed by a String, with each entry holding a list of OrderedDish. The map is stored as
	 * given, not copied.
	 */
	private Map<String, List<OrderedDish>> order_items;
	private String  paid_with;
	private String  payment_method;
	private String  payment_type;
	private String  pg;
	private String  phone;
	
	/**
	 * pickup_time, like delivery_time, is free text; no time format is parsed or enforced here.
	 */
	private String  pickup_time;
	private String  quantity;
	private String  resrv_id;
	/**
	 * Here slot_capacity is a single String, while PaymentDetails holds a List<SlotCapacity> under
	 * the same name, so a value cannot be copied across directly.
	 */
	private String  slot_capacity;
	private String  slot_id;
	
	private String  source;
	private String  status;
	private String  store_card;
	private String  tax;
	
	private String  timebased_id;
	private String  title;
	private String  total;
	private String  total_price;
	private String  txnid;
	/**
	 * uid and user_id are separate fields, and nothing in this class links their values.
	 */
	private String  uid;
	private String  unit_price;
	private String user_id;
	private String  vat;
	private String  zipcode;
	private String  zone;
	
	public String getAddress() {
		return address;
	}
	
	
	public String getAddress_type() {
		return address_type;
	}


	public String getAmount() {
		return amount;
	}


	public String getBankcode() {
		return bankcode;
	}


	public String getCcexpmon() {
		return ccexpmon;
	}


	public String getCcexpyr() {
		return ccexpyr;
	}


	public String getCcname() {
		return ccname;
	}


	public String getCcnum() {
		return ccnum;
	}


	public String getCcvv() {
		return ccvv;
	}


	public String getCoupon_amount() {
		return coupon_amount;
	}


	public String getCoupon_code() {
		return coupon_code;
	}


	public String getCoupon_label() {
		return coupon_label;
	}


	public String getCoupon_name() {
		return coupon_name;
	}


	public String getDelivery() {
		return delivery;
	}


	public String getDelivery_id() {
		return delivery_id;
	}


	public String getDelivery_status() {
		return delivery_status;
	}


	public String getDelivery_time() {
		return delivery_time;
	}


	public String getDiscount() {
		return discount;
	}


	public String getEmail() {
		return email;
	}


	public String getGateway() {
		return gateway;
	}


	public String getInvoice_from() {
		return invoice_from;
	}


	public String getInvoice_total() {
		return invoice_total;
	}


	public String getLocation() {
		return location;
	}


	public String getMihpayid() {
		return mihpayid;
	}


	public String getMode() {
		return mode;
	}


	public String getName() {
		return name;
	}




	public Order getOrder() {
		return order;
	}
	
	


	public String getOrder_id() {
		return order_id;
	}


	/**
	 * Returns the stored map itself, so edits made through it change this request.
	 */
	public Map<String, List<OrderedDish>> getOrder_items() {
		return order_items;
	}


	public String getPaid_with() {
		return paid_with;
	}


	public String getPayment_method() {
		return payment_method;
	}


	public String getPayment_type() {
		return payment_type;
	}


	public String getPg() {
		return pg;
	}


	public String getPhone() {
		return phone;
	}


	public String getPickup_time() {
		return pickup_time;
	}


	public String getQuantity() {
		return quantity;
	}


	public String getResrv_id() {
		return resrv_id;
	}


	public String getSlot_capacity() {
		return slot_capacity;
	}


	public String getSlot_id() {
		return slot_id;
	}


	public String getSource() {
		return source;
	}


	public String getStatus() {
		return status;
	}


	public String getStore_card() {
		return store_card;
	}


	public String getTax() {
		return tax;
	}


	public String getTimebased_id() {
		return timebased_id;
	}


	public String getTitle() {
		return title;
	}


	public String getTotal() {
		return total;
	}


	public String getTotal_price() {
		return total_price;
	}


	public String getTxnid() {
		return txnid;
	}


	public String getUid() {
		return uid;
	}


	public String getUnit_price() {
		return unit_price;
	}


	public String getUser_id() {
		return user_id;
	}


	public String getVat() {
		return vat;
	}


	public String getZipcode() {
		return zipcode;
	}


	public String getZone() {
		return zone;
	}


	public void setAddress(String address) {
		this.address = address;
	}
	
	
	public void setAddress_type(String address_type) {
		this.address_type = address_type;
	}


	public void setAmount(String amount) {
		this.amount = amount;
	}


	public void setBankcode(String bankcode) {
		this.bankcode = bankcode;
	}


	public void setCcexpmon(String ccexpmon) {
		this.ccexpmon = ccexpmon;
	}


	public void setCcexpyr(String ccexpyr) {
		this.ccexpyr = ccexpyr;
	}


	public void setCcname(String ccname) {
		this.ccname = ccname;
	}


	public void setCcnum(String ccnum) {
		this.ccnum = ccnum;
	}


	public void setCcvv(String ccvv) {
		this.ccvv = ccvv;
	}


	public void setCoupon_amount(String coupon_amount) {
		this.coupon_amount = coupon_amount;
	}


	public void setCoupon_code(String coupon_code) {
		this.coupon_code = coupon_code;
	}


	public void setCoupon_label(String coupon_label) {
		this.coupon_label = coupon_label;
	}


	public void setCoupon_name(String coupon_name) {
		this.coupon_name = coupon_name;
	}


	public void setDelivery(String delivery) {
		this.delivery = delivery;
	}


	public void setDelivery_id(String delivery_id) {
		this.delivery_id = delivery_id;
	}


	public void setDelivery_status(String delivery_status) {
		this.delivery_status = delivery_status;
	}


	public void setDelivery_time(String delivery_time) {
		this.delivery_time = delivery_time;
	}


	public void setDiscount(String discount) {
		this.discount = discount;
	}


	public void setEmail(String email) {
		this.email = email;
	}


	public void setGateway(String gateway) {
		this.gateway = gateway;
	}


	public void setInvoice_from(String invoice_from) {
		this.invoice_from = invoice_from;
	}


	public void setInvoice_total(String invoice_total) {
		this.invoice_total = invoice_total;
	}


	public void setLocation(String location) {
		this.location = location;
	}


	public void setMihpayid(String mihpayid) {
		this.mihpayid = mihpayid;
	}


	public void setMode(String mode) {
		this.mode = mode;
	}


	public void setName(String name) {
		this.name = name;
	}


	/**
	 * Replacing order also changes what toString returns.
	 */
	public void setOrder(Order order) {
		this.order = order;
	}
	
	


	public void setOrder_id(String order_id) {
		this.order_id = order_id;
	}


	/**
	 * Keeps the caller's map object, so later changes the caller makes to it are seen by this
	 * request.
	 */
	public void setOrder_items(Map<String, List<OrderedDish>> order_items) {
		this.order_items = order_items;
	}


	public void setPaid_with(String paid_with) {
		this.paid_with = paid_with;
	}


	public void setPayment_method(String payment_method) {
		this.payment_method = payment_method;
	}


	public void setPayment_type(String payment_type) {
		this.payment_type = payment_type;
	}


	public void setPg(String pg) {
		this.pg = pg;
	}


	public void setPhone(String phone) {
		this.phone = phone;
	}


	public void setPickup_time(String pickup_time) {
		this.pickup_time = pickup_time;
	}


	public void setQuantity(String quantity) {
		this.quantity = quantity;
	}


	public void setResrv_id(String resrv_id) {
		this.resrv_id = resrv_id;
	}


	public void setSlot_capacity(String slot_capacity) {
		this.slot_capacity = slot_capacity;
	}


	public void setSlot_id(String slot_id) {
		this.slot_id = slot_id;
	}


	public void setSource(String source) {
		this.source = source;
	}


	public void setStatus(String status) {
		this.status = status;
	}


	public void setStore_card(String store_card) {
		this.store_card = store_card;
	}


	public void setTax(String tax) {
		this.tax = tax;
	}


	public void setTimebased_id(String timebased_id) {
		this.timebased_id = timebased_id;
	}


	public void setTitle(String title) {
		this.title = title;
	}


	public void setTotal(String total) {
		this.total = total;
	}


	public void setTotal_price(String total_price) {
		this.total_price = total_price;
	}


	public void setTxnid(String txnid) {
		this.txnid = txnid;
	}


	public void setUid(String uid) {
		this.uid = uid;
	}


	public void setUnit_price(String unit_price) {
		this.unit_price = unit_price;
	}


	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}


	public void setVat(String vat) {
		this.vat = vat;
	}


	public void setZipcode(String zipcode) {
		this.zipcode = zipcode;
	}


	public void setZone(String zone) {
		this.zone = zone;
	}


	/**
	 * Builds text from order alone. With order unset the result is "PlaceOrderRequest
	 * [order=null]"; otherwise it embeds whatever Order.toString returns.
	 */
	@Override
	public String toString() {
		return "PlaceOrderRequest [order=" + order + "]";
	}
}
