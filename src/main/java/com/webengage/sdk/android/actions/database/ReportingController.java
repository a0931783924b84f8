package com.webengage.sdk.android.actions.database;

import android.content.Context;

import com.webengage.sdk.android.ActionData;
import com.webengage.sdk.android.ActionListener;
import com.webengage.sdk.android.ActionType;
import com.webengage.sdk.android.WebEngage;

import java.util.HashMap;
import java.util.Map;

/**
 * Sends each reportable action to ReportingDAO, with a priority and a matching strategy.
 */
public class ReportingController implements ActionListener {

    private Context appContext = null;

    protected static StrategyStore sharedStore = null;

    private ReportingController(Context applicationContext) {

        appContext = applicationContext.getApplicationContext();
        // The first instance creates the shared store and later ones reuse it. This check is not
        // synchronized.
        if (sharedStore == null) {
            StoreWrapper wrapper = new StoreWrapper();
            sharedStore = new StrategyStore(wrapper, appContext);
        }

    }

    public static ActionListener getInstance(Context context) {
        return new ReportingController(context);
    }

    @Override
    public void onAction(ActionType actionType, Object data) {
        if (isReportable(data)) {
            ReportingDAO reportingDAO = new ReportingDAO(appContext);
            reportingDAO.execute(buildActionParams(actionType, data));
        }
    }

    public boolean isReportable(Object data) {
        boolean isReportable = false;
        // Only ActionData is reported. Null or other types are dropped.
        if (data != null && data instanceof ActionData) {
            isReportable = true;
            ActionData eventData = (ActionData) data;
            // With custom-event filtering on, events in the "application" category are not
            // reported.
            if (WebEngage.get().getWebEngageConfig().getFilterCustomEvents() && "application".equals(eventData.getCategory())) {
                isReportable = false;
            }
        }
        return isReportable;
    }

    @SuppressWarnings("SpellCheckingInspection")
    public Map<String, Object> buildActionParams(ActionType actionType, Object data) {
        Map<String, Object> actionParams = new HashMap<String, Object>();
        actionParams.put("action_data", data);
        // The cast assumes isReportable passed first. Other data types throw ClassCastException
        // here.
        ActionData eventData = (ActionData) data;
        String eventName = eventData.getEventName();

        // Background state, push_ system events and geofence transitions get priority 2.
        // Everything else gets priority 1.
        if ("background".equals(AppState.getInstance().getState()) || ("system".equals(eventData.getCategory()) && (eventName.startsWith("push_") || "geofence_transition".equals(eventName)))) {
            actionParams.put("priority", 2);
        } else {
            actionParams.put("priority", 1);
        }
        // The strategy is looked up using the priority just stored, so the two values always
        // agree.
        actionParams.put("strategy", sharedStore.getStrategy((Integer) actionParams.get("priority")));
        return actionParams;
    }
}
