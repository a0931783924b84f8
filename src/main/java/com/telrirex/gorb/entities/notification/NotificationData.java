/*
 * One notification record with an id, title, description and date, each a plain String that is
 * null until set. The date is kept as text, and this class does no date parsing or format check.
 */
package com.telrirex.gorb.entities.notification;

public class NotificationData {

	private String notification_id;
    private String notification_title;
    private String notification_desc;
    private String notification_date;
	public String getNotification_date() {
		return notification_date;
	}
	public String getNotification_desc() {
		return notification_desc;
	}
	public String getNotification_id() {
		return notification_id;
	}
	public String getNotification_title() {
		return notification_title;
	}
	public void setNotification_date(String notification_date) {
		this.notification_date = notification_date;
	}
	public void setNotification_desc(String notification_desc) {
		this.notification_desc = notification_desc;
	}
	public void setNotification_id(String notification_id) {
		this.notification_id = notification_id;
	}
	public void setNotification_title(String notification_title) {
		this.notification_title = notification_title;
	}

}
