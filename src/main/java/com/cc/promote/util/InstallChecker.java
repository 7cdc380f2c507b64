/*
 * A lazily created singleton that decides whether a package is installed by asking the
 * PackageManager for that package's info.
 */
package com.cc.promote.util;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Tells whether an app is installed on this device.
 */
public class InstallChecker {

    private static InstallChecker instance;

    public static synchronized InstallChecker getInstance() {
        if (instance == null) {
            instance = new InstallChecker();
        }
        return instance;
    }

    /**
     * Only NameNotFoundException is turned into false; any other exception from the lookup reaches
     * the caller.
     */
    public boolean isInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
