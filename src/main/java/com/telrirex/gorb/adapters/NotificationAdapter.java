/*
 * Shows a list of notifications, each row with a title, description and date, using a holder
 * cached in the row tag. A null list counts as empty, and notificationAt returns null for a
 * position past the end, which getView then treats as nothing to bind.
 */
package com.telrirex.gorb.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telrirex.gorb.R;
import com.telrirex.gorb.entities.notification.NotificationData;
import com.telrirex.gorb.utils.AppUtils;

import java.text.DecimalFormat;
import java.util.List;

public final class NotificationAdapter extends BaseAdapter {

    Activity activity;
    private LayoutInflater inflater;
    private List<NotificationData> notifications;

    int descriptionLimit = 70;
    DecimalFormat priceFormat = new DecimalFormat("#.00");

    public NotificationAdapter(Activity activity, List<NotificationData> notifications) {
        this.activity = activity;
        this.notifications = notifications;

    }

    public final int getCount() {
        return this.notifications != null ? this.notifications.size() : 0;
    }

    public final Object getItem(int position) {
        return this.notificationAt(position);
    }

    public final long getItemId(int position) {
        return 0;
    }

    public final View getView(int position, View view, ViewGroup parent) {
        NotificationHolder holder;

        // A new row is inflated and its three text views cached in a NotificationHolder kept as
        // the tag; recycled rows reuse that holder, and the inflater is fetched on the first
        // inflation only.
        if (view == null) {
            if (this.inflater == null) {
                this.inflater = (LayoutInflater) this.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            }
            view = this.inflater.inflate(R.layout.notification_list_row, parent, false);
            holder = new NotificationHolder();

            holder.titleView = (TextView) view.findViewById(R.id.notification_row_title);
            holder.descriptionView = (TextView) view.findViewById(R.id.notification_row_desc);
            holder.timeView = (TextView) view.findViewById(R.id.notification_row_time);

            view.setTag(holder);
        } else {
            holder = (NotificationHolder) view.getTag();
        }

        NotificationData notification = this.notificationAt(position);
        // Without a notification at this position the row is returned with whatever text it
        // already holds.
        if (notification != null) {

            // Each view is null-checked, so a row layout lacking one of the ids still binds the
            // others.
            if (holder.titleView != null) {
                holder.titleView.setText(notification.getNotification_title());
            }
            if (holder.descriptionView != null) {
                String data = notification.getNotification_desc();
                // An empty description clears the view, so a recycled row does not keep
                // the previous row's text.
                if (!AppUtils.isEmpty(data)) {
                    String value = notification.getNotification_desc();
                    holder.descriptionView.setText(value);
                } else {
                    holder.descriptionView.setText("");
                }
            }
            if (holder.timeView != null) {
                holder.timeView.setText(notification.getNotification_date());
            }

        }
        return view;
    }

    private NotificationData notificationAt(int position) {
        // With three notifications, position 2 returns the third and position 3 or more returns
        // null, as does any position when the list is null.
        if (this.notifications != null && this.notifications.size() > position) {
            return this.notifications.get(position);
        }
        return null;
    }
}
