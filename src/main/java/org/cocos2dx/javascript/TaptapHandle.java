/*
 * Connects the game to the TapTap login SDK and the TapTap anti-addiction SDK as one ThirdHandle.
 * onActivity stores the activity, reads TaptapConfig.json and initializes both SDKs with its
 * clientID. login and autoLogin then turn the SDK's current token and profile into one login
 * payload, which is reported through onLogin. antiAddiction starts the anti-addiction flow, whose
 * result comes back later in the callback registered in initSDK and is reported through
 * onAntiAddiction. The two boolean flags record which SDK sessions were opened, so logout closes
 * only those.
 */
package org.cocos2dx.javascript;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;

import com.tapsdk.antiaddiction.config.AntiAddictionFunctionConfig;
import com.tapsdk.antiaddictionui.AntiAddictionUICallback;
import com.tapsdk.antiaddictionui.AntiAddictionUIKit;
import com.taptap.sdk.AccessToken;
import com.taptap.sdk.AccountGlobalError;
import com.taptap.sdk.Profile;
import com.taptap.sdk.TapLoginHelper;

import java.util.Map;

import org.json.JSONObject;
import org.elbetia.third.ThirdEvent;
import org.elbetia.third.ThirdHandle;

public class TaptapHandle extends ThirdHandle {
    private static final String TAG = "TaptapHandle";
    private static final String LOGIN_ROUTE = "";
    /**
     * Sent as accountType both at the top level and inside reqParam of the login payload.
     */
    private static final int ACCOUNT_TYPE = 2;
    /**
     * Parsed TaptapConfig.json; it stays null when the file is missing or can't be parsed, and
     * initSDK then initializes nothing.
     */
    private JSONObject mSdkConfig = null;
    /**
     * Set only after a login payload has been reported; logout checks it before calling the login
     * SDK's logout.
     */
    private boolean mIsLogin = false;
    /**
     * Set by the anti-addiction callback on code 500 and cleared on code 1000 or by logout.
     */
    private boolean mIsAntiAddictionLogin = false;

    @Override
    public void onActivity(Activity mainActivity) {
        // mMainActive must be set first, because both SDK init calls in initSDK pass it.
        mMainActive = mainActivity;
        initConfig();
        initSDK();
    }

    @Override
    public void autoLogin(JSONObject data) {
        // Uses any token and profile the SDK already holds, with no UI; if there are none, the
        // failure is reported through onAutoLoginFail.
        if (!onSdkLogin()) {
            onAutoLoginFail();
        }
    }

    @Override
    public void login(JSONObject data) {
        // A fresh callback is registered on every call before the login screen starts, so each
        // attempt reports through this handle.
        TapLoginHelper.registerLoginCallback(new TapLoginHelper.TapLoginResultCallback() {
            @Override
            public void onLoginSuccess(AccessToken accessToken) {
                Log.d(TAG, "TapTap authorization succeed");
                // After authorization the current token and profile are read back; if either is
                // missing or the payload can't be built, the login is reported as failed with code
                // -1.
                if (!onSdkLogin()) {
                    onLogin(ThirdEvent.RESULT_FAIL, null);
                }
            }

            @Override
            public void onLoginCancel() {
                Log.d(TAG, "TapTap authorization cancelled");
                onLogin(ThirdEvent.RESULT_FAIL, null);
            }

            @Override
            public void onLoginError(AccountGlobalError accountGlobalError) {
                Log.d(TAG, "TapTap authorization failed. cause: " + accountGlobalError.getMessage());
                onLogin(ThirdEvent.RESULT_FAIL, null);
            }
        });
        // Opens TapTap authorization for the public_profile scope; the result arrives in the
        // callback registered above.
        TapLoginHelper.startTapLogin(mMainActive, "public_profile");
    }

    @Override
    public void logout() {
        // Each SDK is logged out only if this handle opened a session in it, and each flag is
        // cleared before its logout call.
        if (mIsLogin) {
            mIsLogin = false;
            TapLoginHelper.logout();
        }

        if (mIsAntiAddictionLogin) {
            mIsAntiAddictionLogin = false;
            AntiAddictionUIKit.logout();
        }
    }

    @Override
    public void antiAddiction(JSONObject data) {
        // optInt gives 0 for a missing key; the uin becomes the user id as text, e.g. 12345
        // becomes "12345".
        int gameUID = data.optInt("uin");
        int accountType = data.optInt("accountType");
        String userId = String.valueOf(gameUID);
        // The third argument is true only when accountType is ACCOUNT_TYPE, the TapTap account type;
        // the outcome arrives later in the callback set in initSDK.
        AntiAddictionUIKit.startup(mMainActive, accountType == ACCOUNT_TYPE, userId);
    }

    private boolean onSdkLogin() {
        AccessToken token = TapLoginHelper.getCurrentAccessToken();
        Profile profile = TapLoginHelper.getCurrentProfile();

        // Both token and profile are required; returning false lets each caller report its own
        // kind of failure.
        if (token == null || profile == null) {
            return false;
        }

        try {
            JSONObject loginData = new JSONObject();
            JSONObject userInfo = new JSONObject();
            userInfo.put("nickName", profile.getName());
            userInfo.put("avatarUrl", profile.getAvatar());

            JSONObject accountData = new JSONObject();
            accountData.put("token", token.access_token);
            accountData.put("unionid", profile.getUnionid());
            accountData.put("openid", profile.getOpenid());
            
            JSONObject reqParam = new JSONObject();
            reqParam.put("accountType", ACCOUNT_TYPE);
            // The openid doubles as the device id for the login_by_device_id route.
            reqParam.put("deviceid", profile.getOpenid());

            // For a profile with openid o1 the payload is {sdkName: taptap, route:
            // login_by_device_id, accountType: 2, userInfo: {nickName, avatarUrl}, accountData:
            // {token, unionid, openid: o1}, reqParam: {accountType: 2, deviceid: o1}}.
            loginData.put("sdkName", getSdkName());
            loginData.put("route", "login_by_device_id");
            loginData.put("accountType", ACCOUNT_TYPE);
            loginData.put("userInfo", userInfo);
            loginData.put("accountData", accountData);
            loginData.put("reqParam", reqParam);

            onLogin(ThirdEvent.RESULT_SUCCEED, loginData);
            // The flag is set only after success has been reported, so a failed build leaves it
            // false and logout skips the login SDK.
            mIsLogin = true;
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        } 
        
        return false;
    }

    private void initConfig() {
        try {
            String config = getSdkConfig("TaptapConfig.json");
            if (config != null) {
                mSdkConfig = new JSONObject(config);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initSDK() {
        // Without a parsed config, neither SDK is initialized.
        if (mSdkConfig == null) {
            return;
        }
        String clientId = mSdkConfig.optString("clientID");
        // 1.登陆sdk初始化
        TapLoginHelper.init(mMainActive, clientId);
        // 2.防沉迷sdk初始化
        AntiAddictionFunctionConfig config = new AntiAddictionFunctionConfig.Builder()
            .enablePaymentLimit(false)
            .enableOnLineTimeLimit(false)
            .showSwitchAccount(true)
            .build();

        // Payment and online-time limits are turned off and the switch-account button is shown;
        // the callback below maps result codes to reports to the game.
        AntiAddictionUIKit.init(mMainActive, clientId, config, new AntiAddictionUICallback() {
            @Override
            public void onCallback(int code, Map<String, Object> map) {
                if (map != null) {
                    Log.d(TAG, map.toString());
                    Log.d(TAG, String.valueOf(code));
                }
                Log.d(TAG, String.valueOf(code));

                // Per the log texts, 500 is anti-addiction login success and reports 0. 1000 is a
                // logout and only clears the flag. 9002 (real-name window closed) and 1001
                // (switch-account pressed) report -1. 1095 and 1030 are only logged, so no report
                // is sent for them.
                switch (code) {
                    case 500:
                        // 防沉迷登陆成功可以进入游戏了
                        Log.d(TAG, "防沉迷登陆成功");
                        mIsAntiAddictionLogin = true;
                        onAntiAddiction(ThirdEvent.RESULT_SUCCEED);
                        break;
                    case 1000:
                        mIsAntiAddictionLogin = false;
                        Log.d(TAG, "防沉迷的登出");
                        break;
                    case 9002:
                        Log.d(TAG, "防沉迷实名认证过程中点击了关闭实名窗");
                        onAntiAddiction(ThirdEvent.RESULT_FAIL);
                        break;
                    case 1001:
                        Log.d(TAG, "防沉迷实名认证过程中点击了切换账号按钮");
                        onAntiAddiction(ThirdEvent.RESULT_FAIL);
                        break;
                    case 1095:
                        Log.d(TAG, "防沉迷未成年允许游戏弹窗");
                        break;
                    case 1030:
                        Log.d(TAG, "防沉迷未成年玩家无法进行游戏");
                        break;
                }
            }
        });
    }

    /**
     * Empty; setup happens in onActivity instead.
     */
    @Override
    public void init(JSONObject data) {
    }

    @Override
    public String getLoginBtn() {
        return "taptap";
    }

    @Override
    public String getSdkName() {
        return "taptap";
    }

    /**
     * Always true, like isAutoLogin and isAntiAddiction below; it does not reflect mIsLogin.
     */
    @Override
    public boolean isLogin() {
        return true;
    }

    @Override
    public boolean isAutoLogin() {
        return true;
    }

    @Override
    public boolean isAntiAddiction() {
        return true;
    }

    /**
     * The lifecycle callbacks from here to the end are empty, so forwarding them to this handle
     * does nothing.
     */
    @Override
    public void onStart() {
    }

    @Override
    public void onRestart() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onNewIntent(Intent intent) {
    }

    @Override
    public void onBackPressed() {
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
    }
}
