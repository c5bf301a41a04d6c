// Stand-in for the permission helper library the code names (com.permission.helper): asks the
// system for the permissions and reports onGranted / onDenied / onDeniedForever from the result.
package com.permission.helper;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

public class PermissionHelper {

    public interface PermissionListener {

        void onGranted();

        void onDenied();

        void onDeniedForever();
    }

    private final Activity activity;
    private final String[] permissions;
    private final int requestCode;
    private PermissionListener listener;

    public PermissionHelper(Activity activity, String[] permissions, int requestCode) {
        this.activity = activity;
        this.permissions = permissions;
        this.requestCode = requestCode;
    }

    public void request(PermissionListener listener) {
        this.listener = listener;
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(activity, permissions, requestCode);
                return;
            }
        }
        listener.onGranted();
    }

    /** Empty results mean the request was cancelled, which counts as denied. */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != this.requestCode) {
            return;
        }
        boolean denied = grantResults.length == 0;
        boolean deniedForever = false;
        for (int i = 0; i < grantResults.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                denied = true;
                deniedForever |= !ActivityCompat.shouldShowRequestPermissionRationale(activity, permissions[i]);
            }
        }
        if (!denied) {
            listener.onGranted();
        } else if (deniedForever) {
            listener.onDeniedForever();
        } else {
            listener.onDenied();
        }
    }
}
