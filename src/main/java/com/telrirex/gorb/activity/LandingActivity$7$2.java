package com.telrirex.gorb.activity;

final class LandingActivity$7$2 implements Runnable {
    final LandingActivity$7 owner;

    LandingActivity$7$2(final LandingActivity$7 owner) {
        this.owner = owner;
    }

    /**
     * Closes the drawer after a delay when Today's Menu is chosen, on both paths of that case.
     */
    @Override
    public final void run() {
        LandingActivity.drawerLayout.closeDrawer(LandingActivity.navigationView);
    }
}
