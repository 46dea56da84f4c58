// Plain stand-in for Alibaba Cloud push (com.alibaba.sdk.android.push): a push client without a
// push server. Registration gives a device id derived from the package name; account, tag and
// alias calls answer success, or onFailed for empty input (target must be 1 device, 2 account or
// 3 alias).
package com.alibaba.sdk.android.push.noonesdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.sdk.android.push.CloudPushService;
import com.alibaba.sdk.android.push.CommonCallback;

import java.util.Arrays;
import java.util.UUID;

class LocalPushService implements CloudPushService {
    private static final String ERROR_PARAM = "PARAM_ERROR";

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final String deviceId;

    LocalPushService(Context context) {
        // A name-based UUID of the package name with its dashes removed, so every install of the
        // app gets the same id, while the real push service gives each device its own.
        deviceId = UUID.nameUUIDFromBytes(context.getPackageName().getBytes()).toString().replace("-", "");
    }

    @Override
    public void register(Context context, CommonCallback callback) {
        // Succeeds without contacting any server, whereas the real client registers the device
        // with the push service.
        succeed(callback, deviceId);
    }

    @Override
    public void bindAccount(String account, CommonCallback callback) {
        if (account == null || account.trim().isEmpty()) {
            fail(callback, "account is empty");
            return;
        }
        succeed(callback, account);
    }

    @Override
    public void unbindAccount(CommonCallback callback) {
        succeed(callback, deviceId);
    }

    @Override
    public void bindTag(int target, String[] tags, String alias, CommonCallback callback) {
        if (!validTags(target, tags)) {
            fail(callback, "target or tags invalid");
            return;
        }
        succeed(callback, Arrays.toString(tags));
    }

    @Override
    public void unbindTag(int target, String[] tags, String alias, CommonCallback callback) {
        if (!validTags(target, tags)) {
            fail(callback, "target or tags invalid");
            return;
        }
        succeed(callback, Arrays.toString(tags));
    }

    @Override
    public void removeAlias(String alias, CommonCallback callback) {
        if (alias == null || alias.trim().isEmpty()) {
            fail(callback, "alias is empty");
            return;
        }
        succeed(callback, alias);
    }

    private static boolean validTags(int target, String[] tags) {
        if (target < 1 || target > 3 || tags == null || tags.length == 0) {
            return false;
        }
        for (String tag : tags) {
            if (tag == null || tag.isEmpty()) {
                return false;
            }
        }
        return true;
    }

    private void succeed(final CommonCallback callback, final String response) {
        if (callback == null) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(response);
            }
        });
    }

    private void fail(final CommonCallback callback, final String message) {
        if (callback == null) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onFailed(ERROR_PARAM, message);
            }
        });
    }
}
