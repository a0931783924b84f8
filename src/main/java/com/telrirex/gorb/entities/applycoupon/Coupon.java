/*
 * Holds the result of applying a coupon: percentage, cap and flat discount amounts as strings, the
 * applied code, a cashback message and nested coupon and referral data. It only stores values and
 * computes no discount, so how the three amounts combine is decided by callers.
 */
package com.telrirex.gorb.entities.applycoupon;

import com.telrirex.gorb.entities.order.CouponData;
import com.telrirex.gorb.entities.refferal.Referral;

/**
 * It does not implement Serializable. A Serializable object holding a non-null Coupon in a
 * non-transient field therefore fails to serialize.
 */
public class Coupon
{
    
    private String discount_percentage;
    private String max_amount;
    private String flat_discount_amount;
    private String appliedCoupon;
    private String cashback_message;
    /**
     * Both nested objects stay null unless set, so readers must check before use.
     */
    private CouponData coupon_data;
    private Referral referral_voucher;
    public String getAppliedCoupon() {
        return appliedCoupon;
    }
    public String getCashback_message() {
        return cashback_message;
    }
    public CouponData getCoupon_data() {
        return coupon_data;
    }
    public String getDiscount_percentage() {
        return discount_percentage;
    }
    public String getFlat_discount_amount() {
        return flat_discount_amount;
    }
    public String getMax_amount() {
        return max_amount;
    }
    public Referral getReferral_voucher() {
        return referral_voucher;
    }
    public void setAppliedCoupon(String appliedCoupon) {
        this.appliedCoupon = appliedCoupon;
    }
    public void setCashback_message(String cashback_message) {
        this.cashback_message = cashback_message;
    }
    public void setCoupon_data(CouponData coupon_data) {
        this.coupon_data = coupon_data;
    }
    public void setDiscount_percentage(String discount_percentage) {
        this.discount_percentage = discount_percentage;
    }
    public void setFlat_discount_amount(String flat_discount_amount) {
        this.flat_discount_amount = flat_discount_amount;
    }
    public void setMax_amount(String max_amount) {
        this.max_amount = max_amount;
    }
    public void setReferral_voucher(Referral referral_voucher) {
        this.referral_voucher = referral_voucher;
    }
  
}
