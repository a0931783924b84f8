package com.telrirex.gorb.utils;

import com.telrirex.gorb.app.AppController;
import com.telrirex.gorb.entities.Dish;
import com.telrirex.gorb.entities.HCDishes;
import com.telrirex.gorb.entities.applycoupon.Coupon;
import com.telrirex.gorb.entities.refferal.Referral;

/**
 * The offers applied to the cart: coupon, its code and the referral voucher, and the cart's totals
 * in whole rupees. The payable total is the dishes' price less both discounts.
 */
public final class CartUtils {

    private static final CartUtils INSTANCE = new CartUtils();

    private static String cashbackMessage;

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

    public static CartUtils getInstance() {
        return INSTANCE;
    }

    public String getAppliedCoupon() {
        return coupon == null ? null : coupon.getAppliedCoupon();
    }

    public static void setCashbackMessage(String message) {
        cashbackMessage = message;
    }

    public static String getDiscountMessage() {
        return cashbackMessage;
    }

    private static int subtotal() {
        int sum = 0;
        for (HCDishes item : AppController.getInstance().hcDishes.values()) {
            Dish dish = item.getDish_details();
            sum += Math.round(Float.parseFloat(dish.getDish_price())) * dish.getDishQuantity();
        }
        return sum;
    }

    /**
     * The coupon's flat amount, else its percentage of the dishes' price up to its maximum.
     */
    public static String getDiscountAmount() {
        if (coupon == null) {
            return "0";
        }
        if (!AppUtils.isEmpty(coupon.getFlat_discount_amount()) && Float.parseFloat(coupon.getFlat_discount_amount()) > 0) {
            return String.valueOf(Math.round(Float.parseFloat(coupon.getFlat_discount_amount())));
        }
        int discount = Math.round(subtotal() * Float.parseFloat(coupon.getDiscount_percentage()) / 100);
        if (!AppUtils.isEmpty(coupon.getMax_amount())) {
            discount = Math.min(discount, Math.round(Float.parseFloat(coupon.getMax_amount())));
        }
        return String.valueOf(discount);
    }

    public static String getReferralDiscount() {
        return referral == null ? "0" : String.valueOf(Math.round(Float.parseFloat(referral.getDiscount_amount())));
    }

    public static String getCartTotal() {
        return String.valueOf(Math.max(0, subtotal() - Integer.parseInt(getDiscountAmount()) - Integer.parseInt(getReferralDiscount())));
    }
}
