/*
 * Caches the three text views of a notification row for reuse.
 */
package com.telrirex.gorb.adapters;

import android.widget.TextView;

final class NotificationHolder {
    TextView titleView;
    TextView descriptionView;
    TextView timeView;

    NotificationHolder() {
    }
}
