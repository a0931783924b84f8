/*
 * Wraps a single PayUPaymentHashes reference so it travels as one Serializable object, and the
 * getter hands back that stored reference itself.
 */
package com.telrirex.gorb.entities.cardhashes;

import com.telrirex.gorb.entities.placeorder.PayUPaymentHashes;

import java.io.Serializable;

public class GetCardHashes implements Serializable {

	private static final long serialVersionUID = 1L;

	private PayUPaymentHashes hashes;

	public PayUPaymentHashes getHashes() {
		return hashes;
	}

	public void setHashes(PayUPaymentHashes hashes) {
		this.hashes = hashes;
	}

}
