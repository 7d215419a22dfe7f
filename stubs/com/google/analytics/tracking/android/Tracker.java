/*
 * Stand-in for the Google Analytics SDK v2 Tracker, which no package registry serves.
 * It keeps only the calls that the activities make and sends nothing anywhere.
 */
package com.google.analytics.tracking.android;

public class Tracker {

	public void sendView(String screenName) {
	}

	public void sendEvent(String category, String action, String label, Long value) {
	}
}
