// Stands for AppsFlyer's AppsFlyerLib: records tracked events and the user id; the conversion listener hears only what a test hands it.
package com.appsflyer;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public final class AppsFlyerLib {
  private static final AppsFlyerLib INSTANCE = new AppsFlyerLib();

  public final List<String> events = Collections.synchronizedList(new ArrayList<>());
  public volatile String customerUserId;
  public volatile AppsFlyerConversionListener conversionListener;

  private AppsFlyerLib() {
  }

  public static AppsFlyerLib getInstance() {
    return INSTANCE;
  }

  public void setImeiData(String imei) {
  }

  public void setAndroidIdData(String androidId) {
  }

  public void startTracking(Application application, String devKey) {
  }

  public void setGCMProjectNumber(Context context, String projectNumber) {
  }

  public void sendDeepLinkData(Activity activity) {
  }

  public void trackEvent(Context context, String eventName, Map<String, Object> eventValues) {
    events.add(eventName);
  }

  public void registerConversionListener(Context context, AppsFlyerConversionListener listener) {
    conversionListener = listener;
  }

  public void setCustomerUserId(String id) {
    customerUserId = id;
  }
}
