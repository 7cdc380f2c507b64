package com.cc.promote.stats;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the promoted-app list (JSON, key "ad_list") and which apps were clicked in which place
 * (0 exit dialog, 2 banner) in the preferences file "promote".
 */
public class PromoteStats {

    private static SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences("promote", Context.MODE_PRIVATE);
    }

    public static String getAdListJson(Context context) {
        return getPrefs(context).getString("ad_list", "");
    }

    public static boolean hasClicked(Context context, String packageName, int place) {
        return getPrefs(context).getBoolean("clicked_" + place + "_" + packageName, false);
    }

    public static void recordClick(Context context, String packageName, int place) {
        getPrefs(context).edit().putBoolean("clicked_" + place + "_" + packageName, true).apply();
    }
}
