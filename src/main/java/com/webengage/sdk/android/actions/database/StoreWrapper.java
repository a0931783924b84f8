package com.webengage.sdk.android.actions.database;

import java.util.HashMap;
import java.util.Map;

/** Holds the sync strategies by priority. */
class StoreWrapper {
    final Map<Integer, Object> strategies = new HashMap<Integer, Object>();
}
