/*
 * Backs a pager of kitchen pages, handing each page the dish details of the kitchen at the same
 * index; the page count is read from the list's size whenever the pager asks.
 */
package com.telrirex.gorb.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.telrirex.gorb.entities.mykitchen.KitchenDetails;
import com.telrirex.gorb.fragment.KitchenDishesFragment;

import java.util.List;

/**
 * One KitchenDishesFragment per kitchen, in list order; the list must not be null.
 */
public final class KitchenPagerAdapter extends FragmentPagerAdapter {

    List<KitchenDetails> kitchenDetails;


    public KitchenPagerAdapter(FragmentManager supportFragmentManager, List<KitchenDetails> kitchenDetails) {
        super(supportFragmentManager);
        this.kitchenDetails = kitchenDetails;
    }

    @Override
    public final Fragment getItem(int i) {
        // FragmentPagerAdapter calls this only when it has no fragment cached for the position, so
        // later changes to the list may not reach pages already created.
        return new KitchenDishesFragment(kitchenDetails.get(i).getKitchen_dish_details());
    }

    @Override
    public final int getCount() {
        return kitchenDetails.size();
    }
}
