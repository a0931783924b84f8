/*
 * Wraps the reply to placing an order: a PaymentDetails body plus message, error, status_code and
 * status_payment strings, all plain fields with getters and setters.
 */
package com.telrirex.gorb.entities.placeorder;

import java.io.Serializable;

public class PlaceOrderResponse implements Serializable {
	
	private PaymentDetails body;
	
	private String message;
	private String error;
	private String status_code;
	private String status_payment;
	
	public PaymentDetails getBody() {
		return body;
	}
	
	public String getError() {
		return error;
	}
	
	public String getMessage() {
		return message;
	}
	
	public String getStatus_code() {
		return status_code;
	}
	
	public String getStatus_payment(){
		return status_payment;
	}
	
	public void setBody(PaymentDetails body) {
		this.body = body;
	}
	
	public void setError(String error) {
		this.error = error;
	}
	
	public void setMessage(String message) {
		this.message = message;
	}
	
	public void setStatus_code(String status_code) {
		this.status_code = status_code;
	}
	
	public void setStatus_payment(String status_payment){
		this.status_payment = status_payment;
	}
	
	@Override
	public String toString() {
		// PaymentDetails has no toString override, so a set body prints as its class name and hash
		// code rather than its fields. A null body prints as "null".
		return "PlaceOrderResponse [body=" + body + ", message=" + message
				+ ", error=" + error + ", status_code=" + status_code
				+ " , status_payment = "+ status_payment + " ]";
	}
}
