/*
 * Static helpers used across screens. Toasts always use an application context and move to the
 * main thread when called elsewhere. A single progress dialog lives in a static field:
 * showProgress closes any earlier one before showing its own, so each show needs a matching
 * dismissProgress. The rest are stateless conversions: dp to pixels, MD5 hex, Base64 decoding,
 * week-day labels and joining place names.
 */
package com.tellanex.dache.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Base64;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.services.core.PoiItem;
import com.baidubce.services.bos.BosClientConfiguration;
import com.tellanex.dache.MyApplication;
import com.tellanex.dache.mode.data.Location;

import java.security.MessageDigest;
import java.util.List;
import java.util.UUID;

/**
 * Small helpers shared by all screens: toasts, the one progress dialog, permissions, units,
 * hashes and a few text formats.
 */
public class MyUtils {

    /**
     * Holds the dialog currently shown by showProgress, or null. Through the dialog, it keeps its
     * activity reachable until dismissProgress runs.
     */
    private static Dialog progressDialog;

    public static void showToast(Context context, String msg) {
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        // The application context outlives any screen, so a toast posted from a worker thread
        // holds no finished activity.
        Context ctx = context != null ? context.getApplicationContext() : MyApplication.getInstance();
        if (ctx == null) {
            return;
        }
        if (Looper.myLooper() != Looper.getMainLooper()) {
            // callers on worker threads (e.g. the BOS uploads): the toast is shown on the main thread
            new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(ctx, msg, Toast.LENGTH_SHORT).show());
            return;
        }
        Toast.makeText(ctx, msg, Toast.LENGTH_SHORT).show();
    }

    public static void showProgress(Context context) {
        showProgress(context, null);
    }

    /**
     * Shows the app's single progress dialog over the given activity, with an optional text.
     * A dialog still showing from before is closed first.
     */
    public static void showProgress(Context context, String msg) {
        // findActivity unwraps ContextWrapper layers, so a wrapped activity context still works. A
        // dialog needs an activity window, and none is shown over a finishing activity.
        Activity activity = findActivity(context);
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // Closing the earlier dialog first keeps at most one progress dialog on screen, because
        // the static field can track only one.
        dismissProgress();
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        int padding = dip2px(activity, 16);
        layout.setPadding(padding, padding, padding, padding);
        layout.addView(new ProgressBar(activity));
        if (!TextUtils.isEmpty(msg)) {
            TextView textView = new TextView(activity);
            textView.setText(msg);
            textView.setTextColor(Color.WHITE);
            textView.setPadding(0, padding / 2, 0, 0);
            layout.addView(textView);
        }
        Dialog dialog = new Dialog(activity);
        dialog.setContentView(layout);
        // Back presses and outside touches do not close it, so it stays until dismissProgress
        // closes it.
        dialog.setCancelable(false);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        dialog.show();
        progressDialog = dialog;
    }

    public static void dismissProgress() {
        Dialog dialog = progressDialog;
        // The field is cleared before dismissing, so a dismiss that throws still leaves no stale
        // dialog behind.
        progressDialog = null;
        if (dialog != null && dialog.isShowing()) {
            try {
                dialog.dismiss();
            } catch (Exception e) {
                // the activity behind it is already gone
            }
        }
    }

    private static Activity findActivity(Context context) {
        // Follows getBaseContext links until an Activity appears. An application context ends the
        // loop and yields null.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    public static boolean hasPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public static void requestPermissions(Activity activity, int requestCode, String... permissions) {
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }

    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 rounds to the nearest pixel: 16dp at density 2.75 is 44.0, plus 0.5 gives 44;
        // 3dp at density 1.5 is 4.5, plus 0.5 gives 5.
        return (int) (dpValue * scale + 0.5f);
    }

    /** Lower-case hex MD5 of the UTF-8 text. */
    public static String getMD5Str(String str) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] bytes = digest.digest(str.getBytes("UTF-8"));
            StringBuilder builder = new StringBuilder();
            for (byte b : bytes) {
                // b & 0xff gives a value from 0 to 255, and %02x pads it to two digits, so -1
                // becomes "ff" and 10 becomes "0a"; the 16 digest bytes give 32 characters.
                builder.append(String.format("%02x", b & 0xff));
            }
            return builder.toString();
        } catch (Exception e) {
            // A null argument fails in getBytes with NullPointerException, and this catch turns
            // that into IllegalStateException as well.
            throw new IllegalStateException(e);
        }
    }

    /** Bytes of a Base64 text; a "data:...;base64," prefix is skipped. */
    public static byte[] base64DecodeByte(String str) {
        if (str == null) {
            return new byte[0];
        }
        if (str.startsWith("data:") && str.contains(",")) {
            // For "data:image/png;base64,QUJD" only "QUJD" is decoded. Base64.decode throws
            // IllegalArgumentException on malformed input.
            str = str.substring(str.indexOf(',') + 1);
        }
        return Base64.decode(str, Base64.DEFAULT);
    }

    /** Tells the user the network is unavailable, on the screen in front. */
    public static void showNewWorkDialog() {
        Activity activity = MyApplication.getInstance().currentActivity();
        // The dialog needs a live activity window, so nothing is shown when currentActivity gives
        // null or a finishing activity.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setMessage("网络不可用，请检查网络设置")
                .setPositiveButton("确定", null)
                .show();
    }

    /** The BOS client settings of every upload: the endpoint from the setting "dache.bos", else the SDK's own. */
    public static BosClientConfiguration bosConfiguration() {
        BosClientConfiguration config = new BosClientConfiguration();
        if (!TextUtils.isEmpty(System.getProperty("dache.bos"))) {
            config.setEndpoint(System.getProperty("dache.bos"));
        }
        return config;
    }

    public static String getMyUUID() {
        // Gives 32 lower-case hex characters: the random UUID's 36-character text without its four
        // hyphens.
        return UUID.randomUUID().toString().replace("-", "");
    }

    /** Label of a week-day token: "1" Monday … "7" Sunday ("0" is Sunday too); "" otherwise. */
    public static String displayWeek(String week) {
        if (week == null) {
            return "";
        }
        // Trimming lets " 3 " match. Any other token, such as "8" or an empty string, falls to
        // default.
        switch (week.trim()) {
            case "1":
                return "周一";
            case "2":
                return "周二";
            case "3":
                return "周三";
            case "4":
                return "周四";
            case "5":
                return "周五";
            case "6":
                return "周六";
            case "7":
            case "0":
                return "周日";
            default:
                return "";
        }
    }

    /** Titles of the places, joined with "、". */
    public static String formatPoiitemTitle(List<PoiItem> items) {
        StringBuilder builder = new StringBuilder();
        if (items != null) {
            for (PoiItem item : items) {
                if (item == null || TextUtils.isEmpty(item.getTitle())) {
                    continue;
                }
                // The separator goes only between kept titles, so [A, null, B] gives "A、B", and an
                // empty or null list gives "".
                if (builder.length() > 0) {
                    builder.append("、");
                }
                builder.append(item.getTitle());
            }
        }
        return builder.toString();
    }

    /** Names of the stops, joined with "、". */
    public static String formatLocation(List<Location> locations) {
        StringBuilder builder = new StringBuilder();
        if (locations != null) {
            for (Location location : locations) {
                if (location == null || TextUtils.isEmpty(location.getInfo())) {
                    continue;
                }
                // Joins the same way as formatPoiitemTitle, skipping entries without info.
                if (builder.length() > 0) {
                    builder.append("、");
                }
                builder.append(location.getInfo());
            }
        }
        return builder.toString();
    }
}
