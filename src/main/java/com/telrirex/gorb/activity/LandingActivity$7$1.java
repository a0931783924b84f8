package com.telrirex.gorb.activity;

final class LandingActivity$7$1 implements Runnable {
    final LandingActivity$7 owner;

    LandingActivity$7$1(final LandingActivity$7 owner) {
        this.owner = owner;
    }

    /**
     * Closes the drawer after a delay when Profile is tapped and the profile tab is already
     * current.
     */
    @Override
    public final void run() {
        LandingActivity.drawerLayout.closeDrawer(LandingActivity.navigationView);
    }
}
