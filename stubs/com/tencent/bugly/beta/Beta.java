/*
 * Stand-in for the Bugly upgrade SDK's Beta (com.tencent.bugly.beta). There is no upgrade server
 * here, so no version newer than the installed one is known: checkUpgrade() tells the user so,
 * naming the installed version.
 */
package com.tencent.bugly.beta;

import android.app.Application;
import android.content.pm.PackageManager;
import android.widget.Toast;

public class Beta {

    public static void checkUpgrade() {
        Application app = currentApplication();
        if (app == null) {
            return;
        }
        String version = "";
        try {
            version = app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // no version to name
        }
        Toast.makeText(app, "当前已是最新版本 v" + version, Toast.LENGTH_SHORT).show();
    }

    private static Application currentApplication() {
        try {
            return (Application) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }
}
