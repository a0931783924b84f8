package com.webengage.sdk.android;

import android.content.Context;

import com.webengage.sdk.android.actions.database.ReportingController;
import com.webengage.sdk.android.actions.database.SyncActionController;

import java.util.Collections;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/** Tracks the app's events and screens: each is reported (queued) at once, then the queue is synced off the caller's thread. */
public final class Analytics {
    static final ExecutorService worker = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override public Thread newThread(Runnable runnable) {
            Thread thread = new Thread(runnable, "webengage");
            thread.setDaemon(true);
            return thread;
        }
    });

    Analytics() {
    }

    public void track(String eventName, Map<String, ?> attributes) {
        report(new ActionData("application", eventName, attributes));
    }

    public void screenNavigated(String screenName) {
        report(new ActionData("system", "screen_navigated", Collections.singletonMap("screen_name", screenName)));
    }

    /** Before the app has registered WebEngageActivityLifeCycleCallbacks there is no context, and nothing is reported. */
    private void report(final ActionData data) {
        final Context context = WebEngage.get().context;
        if (context == null) {
            return;
        }
        ReportingController.getInstance(context).onAction(ActionType.REPORT, data);
        worker.execute(new Runnable() {
            @Override public void run() {
                SyncActionController.getInstance(context).onAction(ActionType.SYNC, null);
            }
        });
    }
}
