/*
 * Contract between ThirdManager and each handle. It covers lifecycle forwarding from the main
 * activity, platform events driven by the game's JSON requests, and capability queries that decide
 * which events a handle receives. It is package-private, so other packages reach it only through
 * ThirdHandle.
 */
package org.elbetia.third;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import org.json.JSONObject;

interface ThirdInterface {

    String getSdkName();
    // activity
    void onActivity(Activity act);
    void onActivityResult(int requestCode, int resultCode, Intent data);
    void onBackPressed();
    void onConfigurationChanged(Configuration newConfig);
    void onDestroy();
    void onNewIntent(Intent intent);
    void onPause();
    void onRestart();
    void onRestoreInstanceState(Bundle savedInstanceState);
    void onResume();
    void onSaveInstanceState(Bundle outState);
    void onStart();
    void onStop();

    //平台事件
    void init(JSONObject param);
    void report(JSONObject param);
    boolean isLogin();
    String getLoginBtn();
    void login(JSONObject param);
    boolean isAutoLogin();
    void autoLogin(JSONObject param);
    void logout();
    boolean isAntiAddiction();
    void antiAddiction(JSONObject param);
    boolean isAd();
    void showVideoAd(JSONObject param);
    boolean isReport();
}
