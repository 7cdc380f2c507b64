// Stand-in for the promote library's store of the promoted-app list, which the maker's promotion
// server (an ad service, not rebuilt) fills. While nothing has stored a list, it gives a fixed one.
package com.cc.promote.stats;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the promoted-app list (JSON, key "ad_list") and which apps were clicked in which place
 * (0 exit dialog, 2 banner) in the preferences file "promote".
 */
public class PromoteStats {

    private static final String AD_LIST = "["
            + "{\"ad_name\":\"Sit Ups\",\"package\":\"situps.workout.situps\","
            + "\"marketurl\":\"market://details?id=situps.workout.situps\"},"
            + "{\"ad_name\":\"Squats\",\"package\":\"squats.workout.squats\","
            + "\"marketurl\":\"market://details?id=squats.workout.squats\"}]";

    private static SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences("promote", Context.MODE_PRIVATE);
    }

    public static String getAdListJson(Context context) {
        return getPrefs(context).getString("ad_list", AD_LIST);
    }

    public static boolean hasClicked(Context context, String packageName, int place) {
        return getPrefs(context).getBoolean("clicked_" + place + "_" + packageName, false);
    }

    public static void recordClick(Context context, String packageName, int place) {
        getPrefs(context).edit().putBoolean("clicked_" + place + "_" + packageName, true).apply();
    }
}
