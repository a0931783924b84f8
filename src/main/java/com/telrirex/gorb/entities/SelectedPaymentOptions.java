/*
 * Keeps the single current payment choice in static fields shared across the whole process: a type
 * code, a stored card with its CVV, or net-banking details. updatedPaymentOption keeps these
 * consistent, while the individual setters change one field without touching the others.
 */
package com.telrirex.gorb.entities;

import com.payu.india.Model.PaymentDetails;
import com.payu.india.Model.StoredCard;

public class SelectedPaymentOptions {
	
	private static int mType;	
	
	private static StoredCard mStoredCard;
	private static PaymentDetails mNetBanking;
	
	private static String mCardCvv;
	
	public static String getCardCvv() {
		return mCardCvv;
	}
	public static PaymentDetails getNetBanking() {
		return mNetBanking;
	}
	public static StoredCard getStroedCard() {
		return mStoredCard;
	}
	public static int getType() {
		return mType;
	}
	
	public static void setCardCvv(String mCardCvv) {
		SelectedPaymentOptions.mCardCvv = mCardCvv;
	}
	public static void setNetBanking(PaymentDetails mNetBanking) {
		SelectedPaymentOptions.mNetBanking = mNetBanking;
	}
	public static void setStroedCard(StoredCard mStoredCard) {
		SelectedPaymentOptions.mStoredCard = mStoredCard;
	}
	
	public static void setType(int mType) {
		SelectedPaymentOptions.mType = mType;
	}
	
	/**
	 * Types 0 and 3 clear all three references. Type 1 needs a non-null target and keeps only it.
	 * Type 2 needs a non-null card and keeps it with the CVV, which may be null. Any other type,
	 * or 1 or 2 with a null argument, changes nothing: calling (2, null, "123", x) leaves the
	 * previous selection in place.
	 */
	public static void updatedPaymentOption(int type, StoredCard stoCard, String cardCvv,PaymentDetails target){
		
		if(0 == type){
			setType(type);
			SelectedPaymentOptions.setStroedCard(null);
			SelectedPaymentOptions.setCardCvv(null);
			SelectedPaymentOptions.setNetBanking(null);
		} else if( 3 == type){
			setType(type);
			SelectedPaymentOptions.setStroedCard(null);
			SelectedPaymentOptions.setCardCvv(null);
			SelectedPaymentOptions.setNetBanking(null);
		} else if( 1 == type && null != target){
			setType(type);
			SelectedPaymentOptions.setStroedCard(null);
			SelectedPaymentOptions.setCardCvv(null);
			SelectedPaymentOptions.setNetBanking(target);
		} else if( 2 == type && null != stoCard){
			setType(type);
			SelectedPaymentOptions.setStroedCard(stoCard);
			SelectedPaymentOptions.setCardCvv(cardCvv);
			SelectedPaymentOptions.setNetBanking(null);
		}
		
	}
	

}
