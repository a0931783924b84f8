package com.telrirex.gorb.activity;

final class LandingActivity$7$4 implements Runnable {
    final LandingActivity$7 owner;

    LandingActivity$7$4(final LandingActivity$7 owner) {
        this.owner = owner;
    }

    /**
     * Closes the drawer after a delay when Referrals is tapped and tab 7 is already current.
     */
    @Override
    public final void run() {
        LandingActivity.drawerLayout.closeDrawer(LandingActivity.navigationView);
    }
}
