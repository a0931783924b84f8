package com.telrirex.gorb.utils;

import com.telrirex.gorb.entities.applycoupon.Coupon;
import com.telrirex.gorb.entities.refferal.Referral;

/**
 * The offers applied to the cart: coupon, its code and the referral voucher.
 */
public final class CartUtils {

    private static Coupon coupon;

    private static Referral referral;

    private static String couponCode;

    private CartUtils() {
    }

    public static Coupon getCoupon() {
        return coupon;
    }

    public static void setCoupon(Coupon appliedCoupon) {
        coupon = appliedCoupon;
    }

    public static Referral getReferral() {
        return referral;
    }

    public static void setReferral(Referral appliedReferral) {
        referral = appliedReferral;
    }

    public static void setCouponCode(String code) {
        couponCode = code;
    }
}
