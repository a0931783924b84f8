/*
 * Wraps a list of Referral coupons under the single property referral_coupons; the list is stored
 * and returned as given.
 */
package com.telrirex.gorb.entities.refferal;

import java.util.List;

public class ReferralList {
	private List<Referral> referral_coupons;

	public List<Referral> getReferral_coupons() {
		return referral_coupons;
	}

	public void setReferral_coupons(List<Referral> referral_coupons) {
		this.referral_coupons = referral_coupons;
	}
	
}
