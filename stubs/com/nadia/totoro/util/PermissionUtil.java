// Stand-in for the base library's runtime permission helper (com.nadia.totoro.util.PermissionUtil), written from
// its callers.
package com.nadia.totoro.util;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

public class PermissionUtil {

    public static final int REQUEST_CAMERA = 100;

    private final Activity activity;

    public PermissionUtil(Activity activity) {
        this.activity = activity;
    }

    /** Asks for the camera permission unless it is already granted. */
    public void requestCamera() {
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA);
        }
    }
}
