/*
 * A timer task that, when fired, only sets the owning AppController's inactive flag to true.
 */
package com.telrirex.gorb.app;

import java.util.TimerTask;

final class InactivityTimerTask extends TimerTask {

    final AppController controller;

    InactivityTimerTask(AppController controller) {
        this.controller = controller;
    }

    @Override
    public final void run() {
        controller.inactive = true;
    }
}
