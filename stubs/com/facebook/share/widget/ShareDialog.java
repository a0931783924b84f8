// Stands for Facebook's ShareDialog: records the content shown for sharing.
package com.facebook.share.widget;

import android.app.Activity;

import com.facebook.share.model.ShareLinkContent;

public final class ShareDialog {
  public static volatile ShareLinkContent shown;

  public ShareDialog(Activity activity) {
  }

  public void show(ShareLinkContent content) {
    shown = content;
  }
}
