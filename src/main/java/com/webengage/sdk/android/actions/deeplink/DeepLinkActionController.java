package com.webengage.sdk.android.actions.deeplink;

import android.content.Context;

import com.webengage.sdk.android.ActionListener;
import com.webengage.sdk.android.ActionType;

import java.util.HashMap;
import java.util.Map;

/**
 * Routes non-null action data to DeepLinkStrategist. The action type is never used.
 */
public class DeepLinkActionController implements ActionListener {

    /**
     * Volatile makes a write to this field visible to other threads.
     */
    private static volatile DeepLinkActionController instance = null;
    private Context appContext = null;

    private DeepLinkActionController(Context applicationContext) {
        appContext = applicationContext.getApplicationContext();
    }

    public static DeepLinkActionController getInstance(Context context) {
        if (instance == null) {
            synchronized (DeepLinkActionController.class) {
                if (instance == null) {
                    instance = new DeepLinkActionController(context);
                }
            }
        }
        return instance;
    }

    @Override
    public void onAction(ActionType actionType, Object data) {
        // Null data is ignored, so no strategist is created.
        if (data != null) {
            DeepLinkStrategist deepLinkStrategist = new DeepLinkStrategist(appContext);
            deepLinkStrategist.execute(buildParams(actionType, data));

        }
    }


    public Map<String, Object> buildParams(ActionType actionType, Object data) {
        Map<String, Object> actionParams = new HashMap<String, Object>();
        actionParams.put("action_data", data);
        return actionParams;
    }
}
