package com.telrirex.gorb.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v7.widget.Toolbar;

/**
 * Adapter class for the view pager
 */
public final class PaymentPagerAdapter extends FragmentPagerAdapter {

    Toolbar toolbar;

    /**
     * Constructor that takes the fragment manager and the toolbar
     * @param fm
     * @param toolbar
     */
    public PaymentPagerAdapter(FragmentManager fm, Toolbar toolbar) {
        super(fm);
        this.toolbar = toolbar;
    }

    /**
     * Method that returns the number of pages
     * @return
     */
    @Override
    public int getCount() {
        // Only one page is shown, so position 0 is the only one ever requested. The cases for 1
        // and 2 are reachable only if this count grows.
        return 1;
    }

    /**
     * Method that return the fragment class of the corresponding page position
     * @param position
     * @return
     */
    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return new PopularDishesFragment();
            case 1:
                return new PopularChefsFragment();
            case 2:
                return new StarChefsFragment();
        }
        // Returns null for any position without a matching case.
        return null;
    }
}
