package com.telrirex.gorb.activity;

final class LandingActivity$7$6 implements Runnable {
    final LandingActivity$7 owner;

    LandingActivity$7$6(final LandingActivity$7 owner) {
        this.owner = owner;
    }

    /**
     * Closes the drawer after a delay when chef notifications are tapped and tab 6 is already
     * current.
     */
    @Override
    public final void run() {
        LandingActivity.drawerLayout.closeDrawer(LandingActivity.navigationView);
    }
}
