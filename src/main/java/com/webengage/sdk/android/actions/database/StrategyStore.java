package com.webengage.sdk.android.actions.database;

import android.content.Context;

/** The strategy for each priority: events of priority 1 are synced in batches, those of priority 2 at once. */
class StrategyStore {

    private final StoreWrapper wrapper;

    StrategyStore(StoreWrapper wrapper, Context context) {
        this.wrapper = wrapper;
        wrapper.strategies.put(1, "batch");
        wrapper.strategies.put(2, "immediate");
    }

    Object getStrategy(Integer priority) {
        return wrapper.strategies.get(priority);
    }
}
