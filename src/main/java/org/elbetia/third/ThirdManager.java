/*
 * Singleton hub between the game and the registered third-party handles. Handles are registered
 * first and sorted into lists by their capability flags. onActivity then loads AppConfig.json,
 * attaches every handle and builds the login-button JSON. Game requests arrive through gameToPlat,
 * are parsed on the UI thread and dispatched by onGameToPlat to the matching list. Handles reply
 * through platToGame, which hands a JSON string to the game on the GL thread. Activity lifecycle
 * calls are forwarded to every handle in registration order.
 */
package org.elbetia.third;

import android.content.Intent;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.elbetia.activity.ZhylActivity;

public class ThirdManager {

    private static final String TAG = "ThirdManager";

    private ZhylActivity mMainActive = null;
    private static ThirdManager mInstance;
    /**
     * Every handle, in registration order. The lists below are subsets chosen by registerHandles,
     * and one handle may sit in several of them.
     */
    private List<ThirdHandle> mHandles = new ArrayList<>();
    private List<ThirdHandle> mReportHandles = new ArrayList<>();

    private List<ThirdHandle> mLoginHandles = new ArrayList<>();
    private List<ThirdHandle> mAdHandles = new ArrayList<>();
    /**
     * Only one anti-addiction handle is kept; if several report the capability, the last one
     * registered wins.
     */
    private ThirdHandle mAntiAddictionHandle = null;

    private String mAppConfig = "";
    private String mLoginInfo = "";

    public ThirdManager() {

    }

    public static ThirdManager getInstance() {
        if (mInstance == null) {
            mInstance = new ThirdManager();
        }
        return mInstance;
    }

    public void onActivity(ZhylActivity act) {
        mMainActive = act;
        // Config is read before the handles attach and the login info after, so it covers every
        // handle registered up to now. Handles registered after this call get no onActivity and
        // are missing from the login info.
        initAppConfig();
        for (ThirdHandle item : mHandles) {
            item.onActivity(act);
        }
        initLoginInfo();
    }

    public void onResume() {
        for(ThirdHandle item : mHandles) {
            item.onResume();
        }
    }

    public void onPause() {
        for(ThirdHandle item : mHandles) {
            item.onPause();
        }
    }

    public void onDestroy() {
        for(ThirdHandle item : mHandles) {
            item.onDestroy();
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        for(ThirdHandle item : mHandles) {
            item.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void onNewIntent(Intent intent) {
        for(ThirdHandle item : mHandles) {
            item.onNewIntent(intent);
        }
    }

    public void onRestart() {
        for(ThirdHandle item : mHandles) {
            item.onRestart();
        }
    }

    public void onStop() {
        for(ThirdHandle item : mHandles) {
            item.onStop();
        }
    }

    public void onBackPressed() {
        for(ThirdHandle item : mHandles) {
            item.onBackPressed();
        }
    }

    public void onConfigurationChanged(Configuration newConfig) {
        for(ThirdHandle item : mHandles) {
            item.onConfigurationChanged(newConfig);
        }
    }

    public void onRestoreInstanceState(Bundle savedInstanceState) {
        for(ThirdHandle item : mHandles) {
            item.onRestoreInstanceState(savedInstanceState);
        }
    }

    public void onSaveInstanceState(Bundle outState) {
        for(ThirdHandle item : mHandles) {
            item.onSaveInstanceState(outState);
        }
    }

    public void onStart() {
        for(ThirdHandle item : mHandles) {
            item.onStart();
        }
    }

    public String getPlatData(int key)
    {
        switch (key) {
            case ThirdEvent.G_APP_CONFIG:
                return mAppConfig;
            case ThirdEvent.G_LOGIN_INFO:
                return mLoginInfo;
            // Returns "1" if any login handle supports auto-login, otherwise an empty string.
            case ThirdEvent.G_AUTO_LOGIN:
                for (ThirdHandle item : mLoginHandles)
                {
                    if (item.isAutoLogin()) {
                        return "1";
                    }
                }
                return "";
            // Unlike auto-login, this answers "0" rather than an empty string when no handle is
            // present.
            case ThirdEvent.G_ANTI_ADDICTION:
                if (mAntiAddictionHandle != null) {
                    return "1";
                }
                return "0";
            // G_AUTH_USER_INFO and unknown keys fall through to an empty string.
            default:
                break;
        }
        return "";
    }

    public void gameToPlat(final int ev, final String param){
        Log.d(TAG, "ev:" + ev + "  param:" + param);
        // Work is moved to the UI thread, so the handles' SDK calls run there and this method
        // returns before dispatch happens.
        mMainActive.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject json = null;
                    // An empty param dispatches with a null JSONObject. Malformed JSON, or an
                    // exception thrown by a handle, is caught and only logged.
                    if (!param.isEmpty()) {
                        json = new JSONObject(param);
                    }
                    onGameToPlat(ev, json);
                } catch (Exception e) {
                    Log.e(TAG,"gameToPlat-error-" + param + "/e=" + e.toString());
                }
            }
        });
    }

    public void platToGame(final int ev, final JSONObject param){
        // Results go back on the game's GL thread through runOnGLThread. A null payload becomes an
        // empty string, so the game always receives a string.
        mMainActive.runOnGLThread(new Runnable() {
            @Override
            public void run() {

                String json = "";
                if (param != null) {
                    json = param.toString();
                }
                Log.d(TAG, json);
                ZhylActivity.platToGameThird(ev, json);
            }
        });
    }

    /**
     * Reads the same way as ThirdHandle.getSdkConfig: lines are joined without separators, and an
     * empty string is returned when the asset cannot be read.
     */
    private String getJson(String name)
    {
        StringBuilder content = new StringBuilder();
        AssetManager am = mMainActive.getAssets();
        try (BufferedReader bf = new BufferedReader(new InputStreamReader(am.open(name)))) {
            String s = null;
            while((s = bf.readLine())!=null) {
                content.append(s);
            }
        } catch (IOException e){
            e.printStackTrace();
            content.delete(0,content.length());
        }
        return content.toString().trim();
    }

    private void initAppConfig()
    {
        try {
            String cfg = getJson("AppConfig.json");
            if (cfg != null) {
                // mAppConfig keeps the raw text; it is not parsed here and is returned as-is for
                // G_APP_CONFIG.
                mAppConfig = cfg;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initLoginInfo()
    {
        try {
            JSONObject loginInfo = new JSONObject();
            JSONObject btn = new JSONObject();
            for (ThirdHandle item : mLoginHandles) {
                JSONObject info = new JSONObject();
                info.put(ThirdEvent.JsonKey.SDK_NAME, item.getSdkName());
                info.put(ThirdEvent.JsonKey.BTN, item.getLoginBtn());
                // The login button string is the map key, so two handles with the same button keep
                // only the later one. For example, a handle named "a" with button "b" yields
                // {"btn":{"b":{"sdkName":"a","btn":"b"}}}.
                btn.put(item.getLoginBtn(), info);
            }
            loginInfo.put(ThirdEvent.JsonKey.BTN, btn);

            mLoginInfo = loginInfo.toString();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void registerHandles(ThirdHandle handle){
        mHandles.add(handle);

        // Capability flags are sampled once here; changing a flag later does not move the handle
        // between lists.
        if (handle.isReport()) {
            mReportHandles.add(handle);
        }

        if (handle.isLogin()) {
            mLoginHandles.add(handle);
        }

        if (handle.isAntiAddiction()) {
            mAntiAddictionHandle = handle;
        }

        if (handle.isAd()) {
            mAdHandles.add(handle);
        }
    }

    public void onGameToPlat(int ev, JSONObject param){
        switch (ev) {
            // Init goes to every handle in registration order, not only to those with a
            // capability.
            case ThirdEvent.G2P_INIT:
                for(ThirdHandle item : mHandles) {
                    item.init(param);
                }
                break;
            case ThirdEvent.G2P_REPORT:
                for(ThirdHandle item : mReportHandles) {
                    item.report(param);
                }
                break;
            case ThirdEvent.G2P_AUTO_LOGIN:
                for(ThirdHandle item : mLoginHandles) {
                    item.autoLogin(param);
                }
                break;
            case ThirdEvent.G2P_LOGIN:
                for(ThirdHandle item : mLoginHandles) {
                    item.login(param);
                }
                break;
            // Login data requests are accepted, but nothing is dispatched for them.
            case ThirdEvent.G2P_LOGIN_DATA:
                break;
            case ThirdEvent.G2P_LOGOUT:
                for(ThirdHandle item : mLoginHandles) {
                    item.logout();
                }
                break;
            case ThirdEvent.G2P_ANTI_ADDICTION:
                if (mAntiAddictionHandle != null) {
                    mAntiAddictionHandle.antiAddiction(param);
                }
                break;
            // Every ad handle receives the same request, so with two ad SDKs registered both would
            // try to show a video.
            case ThirdEvent.G2P_SHOW_VIDEO_AD:
                for(ThirdHandle item : mAdHandles) {
                    item.showVideoAd(param);
                }
                break;
            default:
                break;
        }
    }

}
