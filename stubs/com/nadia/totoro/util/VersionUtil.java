// Stand-in for the base library's version helper (com.nadia.totoro.util.VersionUtil), written from its callers.
package com.nadia.totoro.util;

import android.content.Context;
import android.content.pm.PackageManager;

public class VersionUtil {

    private final Context context;

    public VersionUtil(Context context) {
        this.context = context;
    }

    /** The app's version name, "" if it cannot be read. */
    public String getVerName() {
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
