/*
 * Sends Google Analytics events through one lazily created instance that holds a single Tracker.
 * The tracker is built on the first event from the static tracking id, so setTrackingId must run
 * before any event is sent. Later calls to it don't change a tracker that already exists. Every
 * failure while building or sending is printed and swallowed, so callers never see an exception.
 */
package com.zj.ui.resultpage.util;

import android.content.Context;
import android.os.Build;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

public class AnalyticsTracker {

    private static AnalyticsTracker instance = null;
    /**
     * Static and shared by every caller; read only when the tracker is first created.
     */
    private static String trackingId = null;

    private Tracker tracker;
    private GoogleAnalytics analytics;

    private AnalyticsTracker() {
    }

    private boolean isSupported() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.ECLAIR;
    }

    public static void sendEvent(Context context, String category, String action, String name, Long value) {
        AnalyticsTracker analyticsTracker = getInstance();
        if (analyticsTracker == null || !analyticsTracker.isSupported())
            return;
        try {
            HitBuilders.EventBuilder e = new HitBuilders.EventBuilder();
            e.setCategory(category);
            e.setAction(action);
            e.setLabel(name);
            if (value != null)
                e.setValue(value);
            Tracker t = analyticsTracker.getTracker(context);
            t.send(e.build());
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Error e) {
            e.printStackTrace();
        }
    }


    public static void sendEvent(Context context, String category, String action, String name) {
        sendEvent(context, category, action, name, null);
    }

    private Tracker getTracker(Context context) {
        // Looked up on every call, but the tracker below is created only once and then reused.
        analytics = GoogleAnalytics.getInstance(context.getApplicationContext());
        if (tracker == null) {
            tracker = analytics.newTracker(trackingId);
        }
        return this.tracker;
    }

    private static AnalyticsTracker getInstance() {
        if (instance == null) {
            instance = new AnalyticsTracker();
        }
        return instance;
    }

    public static void setTrackingId(String trackingId) {
        AnalyticsTracker.trackingId = trackingId;
    }
}
