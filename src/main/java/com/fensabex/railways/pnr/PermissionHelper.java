package com.fensabex.railways.pnr;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

import java.util.Arrays;

/** Runtime permission request; the answer arrives in the activity's onRequestPermissionsResult. */
public final class PermissionHelper {
    private PermissionHelper() {
    }

    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        if (Build.VERSION.SDK_INT >= 23) {
            activity.requestPermissions(permissions, requestCode);
        } else {
            // Granted at install time before Android 6.
            int[] results = new int[permissions.length];
            Arrays.fill(results, PackageManager.PERMISSION_GRANTED);
            activity.onRequestPermissionsResult(requestCode, permissions, results);
        }
    }
}
