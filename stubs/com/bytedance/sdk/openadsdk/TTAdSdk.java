/*
 * Stand-in for the CSJ ad SDK's entry point; there is no ad service here. init keeps the config and
 * answers success, or fail when the config has no app id.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdSdk {
    private static TTAdConfig sConfig = null;
    private static final TTAdManager sAdManager = new TTAdManager();

    public interface InitCallback {
        void success();
        void fail(int code, String msg);
    }

    public static void init(Context context, TTAdConfig config, InitCallback callback) {
        if (config.appId == null || config.appId.isEmpty()) {
            callback.fail(4000, "app id is empty");
            return;
        }
        sConfig = config;
        callback.success();
    }

    public static boolean isInitSuccess() {
        return sConfig != null;
    }

    public static TTAdManager getAdManager() {
        return sAdManager;
    }
}
