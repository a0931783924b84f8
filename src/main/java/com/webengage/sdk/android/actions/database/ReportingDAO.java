package com.webengage.sdk.android.actions.database;

import android.content.Context;

import com.google.gson.Gson;

import java.util.Map;

/** Queues a reported event (action_data, priority, strategy) for the next sync. */
class ReportingDAO {

    private final Context context;

    ReportingDAO(Context context) {
        this.context = context;
    }

    void execute(Map<String, Object> params) {
        EventParamsDAO.getInstance(context).addEvent(new Gson().toJson(params));
    }
}
