package com.tellanex.dache.camera_custom;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Runtime permission round trip for one screen. {@link #checkPermissions(String[])} tells whether
 * all are granted and remembers the missing ones; {@link #requestPermissions(int)} asks for those;
 * the activity forwards its onRequestPermissionsResult, and the {@link GrantCallback} hears
 * onAgree (all granted), onRefuse (refused, may be asked again) or onFinalRefuse (refused with
 * "don't ask again", only the settings page can grant it).
 */
public class SystemPermissionHelper {

    private final GrantCallback grantCallback;
    private final Activity activity;
    private final List<String> missingPermissions = new ArrayList<>();

    public SystemPermissionHelper(GrantCallback grantCallback, Activity activity) {
        this.grantCallback = grantCallback;
        this.activity = activity;
    }

    /**
     * True when every permission is granted; the missing ones are kept for
     * {@link #requestPermissions(int)}.
     */
    public boolean checkPermissions(String[] permissions) {
        missingPermissions.clear();
        if (permissions != null) {
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                    missingPermissions.add(permission);
                }
            }
        }
        return missingPermissions.isEmpty();
    }

    /**
     * Asks for the permissions the last check found missing; with none missing the callback
     * hears onAgree at once.
     */
    public void requestPermissions(int requestCode) {
        if (missingPermissions.isEmpty()) {
            if (grantCallback != null) {
                grantCallback.onAgree(requestCode);
            }
            return;
        }
        ActivityCompat.requestPermissions(activity,
                missingPermissions.toArray(new String[missingPermissions.size()]), requestCode);
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (grantCallback == null || permissions == null || grantResults == null || permissions.length == 0) {
            return;
        }
        boolean allGranted = true;
        boolean finalRefuse = false;
        for (int i = 0; i < permissions.length && i < grantResults.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                allGranted = false;
                if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, permissions[i])) {
                    finalRefuse = true;
                }
            }
        }
        if (allGranted) {
            missingPermissions.clear();
            grantCallback.onAgree(requestCode);
        } else if (finalRefuse) {
            grantCallback.onFinalRefuse(requestCode);
        } else {
            grantCallback.onRefuse(requestCode);
        }
    }

    /**
     * Tells the user that the feature cannot be used without the permission.
     */
    public void openPermissionUnavailableDialog(String message) {
        if (activity.isFinishing()) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle("权限不可用")
                .setMessage(message)
                .setPositiveButton("知道了", null)
                .show();
    }

    /**
     * Offers to open the app's settings page (started for result with the request code) so the
     * user can grant the permission there.
     */
    public void openSettingPermissionDialog(String message, final int requestCode) {
        if (activity.isFinishing()) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle("权限不可用")
                .setMessage(message)
                .setNegativeButton("取消", null)
                .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.fromParts("package", activity.getPackageName(), null));
                        activity.startActivityForResult(intent, requestCode);
                    }
                })
                .show();
    }

    /**
     * Outcome of a permission request; override the cases the screen handles.
     */
    public abstract static class GrantCallback {
        public void onAgree(int requestCode) {
        }

        public void onRefuse(int requestCode) {
        }

        public void onFinalRefuse(int requestCode) {
        }
    }
}
