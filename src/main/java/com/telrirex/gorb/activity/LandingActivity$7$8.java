package com.telrirex.gorb.activity;

final class LandingActivity$7$8 implements Runnable {
    final LandingActivity$7 owner;

    LandingActivity$7$8(final LandingActivity$7 owner) {
        this.owner = owner;
    }

    /**
     * Closes the drawer after a delay when Settlements is tapped and tab 4 is already current.
     */
    @Override
    public final void run() {
        LandingActivity.drawerLayout.closeDrawer(LandingActivity.navigationView);
    }
}
