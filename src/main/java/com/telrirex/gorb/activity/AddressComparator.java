package com.telrirex.gorb.activity;

import com.telrirex.gorb.entities.user.UserChooseAddress;

import java.util.Comparator;

/**
 * Orders the checkout addresses: the default one first, then those the kitchen delivers to.
 */
final class AddressComparator implements Comparator<UserChooseAddress> {

    @Override
    public int compare(UserChooseAddress first, UserChooseAddress second) {
        return rank(first) - rank(second);
    }

    private static int rank(UserChooseAddress choice) {
        return ("YES".equalsIgnoreCase(choice.getAddress().getDefault_checkout_add()) ? 0 : 2)
                + ("YES".equalsIgnoreCase(choice.getAddress().getIs_available_for_delivery()) ? 0 : 1);
    }
}
