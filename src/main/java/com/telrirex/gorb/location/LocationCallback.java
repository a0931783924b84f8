/*
 * Receives LocationTracker's outcomes: connected, connection failed, or connection suspended.
 */
package com.telrirex.gorb.location;

/**
 * Location event listener
 */
public interface LocationCallback {

	public void onConnected();
	
	public void onConnectionFailed();
	
	public void onConnectionSuspended();
}
