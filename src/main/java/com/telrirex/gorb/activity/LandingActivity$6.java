package com.telrirex.gorb.activity;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Keeps the three tab indicators in step with the pager, so swipes and tab clicks both end in the
 * same indicator state.
 */
final class LandingActivity$6 implements ViewPager.OnPageChangeListener {
    final LandingActivity activity;

    LandingActivity$6(final LandingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPageScrollStateChanged(final int n) {
    }

    @Override
    public final void onPageScrolled(final int n, final float n2, final int n3) {
    }

    @Override
    public final void onPageSelected(final int n) {
        switch (n) {
            default: {
                break;
            }
            // Page 0 shows the today indicator and hides the other two.
            case 0: {
                this.activity.todayIndicator.setVisibility(View.VISIBLE);
                this.activity.popularIndicator.setVisibility(View.GONE);
                this.activity.starIndicator.setVisibility(View.GONE);
                LandingActivity.updateTabIndicator(this.activity, 0);
                break;
            }
            case 1: {
                this.activity.todayIndicator.setVisibility(View.GONE);
                this.activity.popularIndicator.setVisibility(View.VISIBLE);
                this.activity.starIndicator.setVisibility(View.GONE);
                LandingActivity.updateTabIndicator(this.activity, 1);
                break;
            }
            case 2: {
                this.activity.todayIndicator.setVisibility(View.GONE);
                this.activity.popularIndicator.setVisibility(View.GONE);
                this.activity.starIndicator.setVisibility(View.VISIBLE);
                LandingActivity.updateTabIndicator(this.activity, 2);
                break;
            }
        }
    }
}
