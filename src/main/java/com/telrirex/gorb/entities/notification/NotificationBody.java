package com.telrirex.gorb.entities.notification;

import java.util.List;

/**
 * Body of the notifications call.
 */
public class NotificationBody {

	private List<NotificationData> notifications;

	public List<NotificationData> getNotifications() {
		return notifications;
	}
}
