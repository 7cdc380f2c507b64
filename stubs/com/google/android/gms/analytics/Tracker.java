// Stand-in for Google Analytics v4's Tracker: each hit is written to android.util.Log (tag
// "Analytics") with the tracking id and the screen name set on the tracker; nothing is sent over
// the network.
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.Map;
import java.util.TreeMap;

public class Tracker {

	static final String TAG = "Analytics";

	private final String trackingId;
	private String screenName;

	Tracker(String trackingId) {
		this.trackingId = trackingId;
	}

	public void setScreenName(String screenName) {
		this.screenName = screenName;
	}

	public void send(Map<String, String> hit) {
		Map<String, String> fields = new TreeMap<String, String>(hit);
		if (screenName != null)
			fields.put("screen", screenName);
		Log.i(TAG, "hit " + trackingId + " " + fields);
	}
}
