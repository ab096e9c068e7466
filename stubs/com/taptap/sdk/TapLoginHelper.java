/*
 * Stand-in for the TapTap login SDK, a sign-in service that can't be had here. Once init has given
 * it a client id, startTapLogin signs in one local account: it makes a new access token and the
 * account's profile for that client id, holds them as current and reports success to the
 * registered callback. Without a client id it reports an error.
 */
package com.taptap.sdk;

import android.app.Activity;
import android.content.Context;

import java.util.UUID;

public class TapLoginHelper {
    private static final String LOCAL_ACCOUNT = "local";

    private static String sClientId = null;
    private static TapLoginResultCallback sCallback = null;
    private static AccessToken sAccessToken = null;
    private static Profile sProfile = null;

    public interface TapLoginResultCallback {
        void onLoginSuccess(AccessToken accessToken);
        void onLoginCancel();
        void onLoginError(AccountGlobalError accountGlobalError);
    }

    public static void init(Context context, String clientId) {
        sClientId = clientId;
    }

    public static void registerLoginCallback(TapLoginResultCallback callback) {
        sCallback = callback;
    }

    public static void startTapLogin(Activity activity, String... permissions) {
        if (sClientId == null || sClientId.isEmpty()) {
            sCallback.onLoginError(new AccountGlobalError("no client id: init was not called with one"));
            return;
        }
        // The openid is the account's id within this client, the unionid its id across clients.
        String openid = UUID.nameUUIDFromBytes((sClientId + "/" + LOCAL_ACCOUNT).getBytes()).toString();
        String unionid = UUID.nameUUIDFromBytes(LOCAL_ACCOUNT.getBytes()).toString();
        sAccessToken = new AccessToken(UUID.randomUUID().toString());
        sProfile = new Profile(openid, unionid, LOCAL_ACCOUNT, "");
        sCallback.onLoginSuccess(sAccessToken);
    }

    public static AccessToken getCurrentAccessToken() {
        return sAccessToken;
    }

    public static Profile getCurrentProfile() {
        return sProfile;
    }

    public static void logout() {
        sAccessToken = null;
        sProfile = null;
    }
}
