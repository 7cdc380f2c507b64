/*
 * A lazily created singleton whose two methods each write one info line under the "promote" tag:
 * "show" or "click", then the label, then the package name.
 */
package com.cc.promote.util;

import android.content.Context;
import android.util.Log;

/**
 * Logs when a promoted app is shown or clicked.
 */
public class EventTracker {

    private static EventTracker instance;

    /**
     * Synchronized so that two threads making the first call together still share one instance.
     */
    public static synchronized EventTracker getInstance() {
        if (instance == null) {
            instance = new EventTracker();
        }
        return instance;
    }

    public void logShow(Context context, String packageName, String label) {
        Log.i("promote", "show " + label + " " + packageName);
    }

    public void logClick(Context context, String packageName, String label) {
        Log.i("promote", "click " + label + " " + packageName);
    }
}
