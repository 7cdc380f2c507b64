/*
 * Sends screen views, exceptions and events to Google Analytics through three public static entry
 * points, each passing a fixed tracking id to a private worker. Each worker gets the lazily
 * created singleton and skips the hit below API level 5. Otherwise it builds a Tracker for the
 * given context and sends one hit. Any Exception or ExceptionInInitializerError raised while
 * building or sending is printed and not passed on to the caller.
 */
package pushup.workout.common;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.StandardExceptionParser;
import com.google.android.gms.analytics.Tracker;

/**
 * A singleton class that abstract Google analytics.
 * 
 */
public class AnalyticsTracker
{
    /**
     * Created on the first call to getInstance and reused by every later hit.
     */
    private static AnalyticsTracker instance = null;
    /**
     * Both fields are overwritten by each getTracker call; the workers use the tracker it returns.
     */
    private GoogleAnalytics analytics;
    private Tracker tracker;

    private AnalyticsTracker()
    {
    }

    public static void sendScreenView(Context context, String screen)
    {
        trackScreen("YOUR_GA_TRACKING_ID", context, screen);
    }

    public static void sendException(Context context, String tag, Throwable e,
            boolean fatal)
    {
        trackException("YOUR_GA_TRACKING_ID", context, tag, e, fatal);
    }
    
    public static void sendEvent(Context context, String cat, String act, String lab, Long val)
    {
        trackEvent("YOUR_GA_TRACKING_ID", context, cat, act, lab, val);
    }

    private static void trackScreen(String clientKey, Context context,
            String screenName)
    {
        // Logs the screen under the context's class name; a null context skips only this log line.
        if (context != null && context.getClass() != null)
                Log.i("" + context.getClass().getName(), screenName);
        AnalyticsTracker instance = getInstance();
        // On devices below API level 5, the hit is dropped without any error.
        if (instance != null && instance.isSdkSupported()) {
            try {
                Tracker tracker = instance.getTracker(context, clientKey);
                tracker.setScreenName(screenName);
                tracker.send(new HitBuilders.ScreenViewBuilder().build());
            } catch (Exception e) {
                e.printStackTrace();
            } catch (ExceptionInInitializerError e) {
                e.printStackTrace();
            }
        }
    }

    private static void trackException(String clientKey, Context context,
            String tag, Throwable e, boolean fatal)
    {
        AnalyticsTracker instance = getInstance();
        if (instance != null && instance.isSdkSupported()) {
            try {
                // The parser builds the hit's description text from the tag and the throwable.
                StandardExceptionParser parser = new StandardExceptionParser(
                        context, null);
                Tracker tracker = instance.getTracker(context, clientKey);
                tracker.send(new HitBuilders.ExceptionBuilder()
                        .setDescription(parser.getDescription(tag, e))
                        .setFatal(fatal).build());
            } catch (Exception ex) {
                ex.printStackTrace();
            } catch (ExceptionInInitializerError ex) {
                ex.printStackTrace();
            }
        }
    }
    
    private static void trackEvent(String clientKey, Context context,
            String cat, String act, String lab, Long val)
    {
        AnalyticsTracker instance = getInstance();
        if (instance != null && instance.isSdkSupported()) {
            try {                
                Tracker tracker = instance.getTracker(context, clientKey);
                HitBuilders.EventBuilder event = new HitBuilders.EventBuilder()
                        .setCategory(cat)
                        .setAction(act)
                        .setLabel(lab);
                // The value is optional; a null Long leaves it unset, so the event carries only
                // category, action and label.
                if (val != null)
                        event.setValue(val);
                tracker.send(event.build());
            } catch (Exception ex) {
                ex.printStackTrace();
            } catch (ExceptionInInitializerError ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * A single instance of our analytics tracker.
     * 
     * @return A singleton of this class.
     */
    private static AnalyticsTracker getInstance()
    {
        // Built on the first call, then returned unchanged.
        if (instance == null)
                instance = new AnalyticsTracker();
        return instance;
    }

    /**
     * Check whether the running version of Android is supported.
     * 
     * @return True if the device is supported, false if not.
     */
    private boolean isSdkSupported()
    {
        // ECLAIR is API level 5, so on older devices every public tracking call does nothing.
        return (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ECLAIR);
    }

    /**
     * Get a Tracker, used for logging data to Google Analytics.
     * 
     * @param context
     *            - A context from an activity.
     * @param clientKey
     *            - The key assigned when setting up your Google Analytics
     *            account.
     * @return A Tracker used to track analytic events.
     */
    private Tracker getTracker(Context context, String clientKey)
    {
        // Each call fetches the shared GoogleAnalytics instance and builds a fresh tracker for the
        // key, so no tracker is kept between hits.
        analytics = GoogleAnalytics.getInstance(context);    
        tracker = analytics.newTracker(clientKey);
        return tracker;
    }
}
