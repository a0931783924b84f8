package com.telrirex.gorb.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.telrirex.gorb.fragment.ImageFragment;

/**
 * The walkthrough's pages: one ImageFragment per image of the activity.
 */
final class RelaunchPagerAdapter extends FragmentPagerAdapter {

    private final RelaunchAppThroughActivity activity;

    RelaunchPagerAdapter(RelaunchAppThroughActivity activity, FragmentManager fragmentManager) {
        super(fragmentManager);
        this.activity = activity;
    }

    @Override
    public Fragment getItem(int position) {
        return ImageFragment.newInstance(position, activity.images);
    }

    @Override
    public int getCount() {
        return activity.images.size();
    }
}
