package com.telrirex.gorb.entities.notification;

/**
 * Answer of the notifications call: the envelope and the notifications.
 */
public class NotificationResponse {

	private String status;
	private String message;
	private NotificationBody body;

	public String getMessage() {
		return message;
	}

	public NotificationBody getBody() {
		return body;
	}
}
