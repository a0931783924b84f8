package com.webengage.sdk.android;

/** One push notification as the SDK hands it to the app's callbacks. */
public class PushNotificationData {
  private final String variationId;
  private final String title;
  private final String contentText;

  public PushNotificationData(String variationId, String title, String contentText) {
    this.variationId = variationId;
    this.title = title;
    this.contentText = contentText;
  }

  public String getVariationId() {
    return variationId;
  }

  public String getTitle() {
    return title;
  }

  public String getContentText() {
    return contentText;
  }
}
