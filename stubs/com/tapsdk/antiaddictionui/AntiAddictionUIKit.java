/*
 * Stand-in for the TapTap anti-addiction SDK, a real-name service that can't be had here. init
 * keeps the callback; startup reports 500 (the player passed and may play), and logout reports 1000.
 */
package com.tapsdk.antiaddictionui;

import android.app.Activity;

import com.tapsdk.antiaddiction.config.AntiAddictionFunctionConfig;

public class AntiAddictionUIKit {
    private static AntiAddictionUICallback sCallback = null;

    public static void init(Activity activity, String clientId, AntiAddictionFunctionConfig config,
                            AntiAddictionUICallback callback) {
        sCallback = callback;
    }

    public static void startup(Activity activity, boolean useTapLogin, String userIdentifier) {
        sCallback.onCallback(500, null);
    }

    public static void logout() {
        sCallback.onCallback(1000, null);
    }
}
