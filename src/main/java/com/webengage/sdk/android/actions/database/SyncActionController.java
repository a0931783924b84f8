package com.webengage.sdk.android.actions.database;

import android.content.Context;

import com.webengage.sdk.android.ActionListener;
import com.webengage.sdk.android.ActionType;
import com.webengage.sdk.android.utils.WebEngageConstant;

import java.util.HashMap;
import java.util.Map;

/**
 * Starts a sync to the upload-events URL for every action, null data included.
 */
public class SyncActionController implements ActionListener {

    private Context appContext = null;

    private SyncActionController(Context applicationContext) {

        appContext = applicationContext.getApplicationContext();

    }

    public static ActionListener getInstance(Context context) {
        return new SyncActionController(context);
    }

    @Override
    public void onAction(ActionType actionType, Object data) {
        SyncFactory syncFactory = new SyncFactory(appContext);
        syncFactory.execute(buildParams(actionType, data));
    }

    public Map<String, Object> buildParams(ActionType actionType, Object data) {
        Map<String, Object> actionParams = new HashMap<String, Object>();
        // Every sync uses the same upload-events URL whatever the action type.
        actionParams.put("server_url", WebEngageConstant.Urls.UPLOAD_EVENTS_URL.toString());
        // Null data means pull queued events from the database, five per call, instead of sending
        // the given data.
        if (data == null) {
            EventParamsDAO eventParamsDAO = EventParamsDAO.getInstance(appContext);
            actionParams.put("action_data", eventParamsDAO.getEvents(5));
        } else {
            actionParams.put("action_data", data);
        }
        return actionParams;
    }

}
