/*
 * Base class for every third-party handle. It gives no-op defaults for all ThirdInterface
 * lifecycle and platform methods and returns false for each capability query, so a subclass
 * overrides only what its SDK supports. It holds the attached activity, reads asset config files
 * for subclasses, and offers callback helpers that wrap a result in JSON and send it to the game
 * through the ThirdManager singleton.
 */
package org.elbetia.third;

import android.app.Activity;
import android.content.Intent;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.os.Bundle;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

import org.json.JSONObject;

public abstract class ThirdHandle implements ThirdInterface {

    private static final String TAG = "ThirdDelegate";
    /**
     * Set by each subclass's onActivity. getSdkConfig needs it, so config cannot be read before
     * the activity is attached.
     */
    protected Activity mMainActive = null;

    public String getSdkConfig(String name)
    {
        // Lines are appended without separators, so a multi-line JSON file becomes one line, which
        // JSONObject still parses.
        StringBuilder content = new StringBuilder();
        AssetManager am = mMainActive.getAssets();
        try (BufferedReader bf = new BufferedReader(new InputStreamReader(am.open(name)))) {
            String s = null;
            while((s = bf.readLine())!=null) {
                content.append(s);
            }
        } catch (IOException e){
            e.printStackTrace();
            // On a read failure any partial text is discarded and an empty string is returned; the
            // method never returns null.
            content.delete(0,content.length());
        }
        return content.toString().trim();
    }

    @Override
    public String getLoginBtn() {return "";}

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void onBackPressed() {

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void onNewIntent(Intent intent) {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onRestart() {

    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {

    }

    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void init(JSONObject param) {

    }

    @Override
    public void report(JSONObject param) {

    }

    /**
     * These capability flags are read once by ThirdManager.registerHandles to decide which
     * dispatch lists the handle joins.
     */
    @Override
    public boolean isLogin() {return false;}

    @Override
    public void login(JSONObject param) {

    }

    @Override
    public boolean isAutoLogin() {return false;}

    @Override
    public void autoLogin(JSONObject param) {

    }

    @Override
    public void logout() {

    }

    @Override
    public boolean isAntiAddiction() {return false;}

    @Override
    public void antiAddiction(JSONObject param) {

    }

    @Override
    public boolean isAd() {return false;}

    @Override
    public void showVideoAd(JSONObject param) {

    }

    @Override
    public boolean isReport() {return false;}


    /**
     * Builds {"result": result, "param": user}, leaving out "param" when user is null, and posts
     * it as P2G_LOGIN.
     */
    public void onLogin(int result, JSONObject user){
        try {
            JSONObject param = new JSONObject();
            param.put(ThirdEvent.JsonKey.RESULT, result);
            if (user != null) {
                param.put(ThirdEvent.JsonKey.PARAM, user);
            }
            ThirdManager.getInstance().platToGame(ThirdEvent.P2G_LOGIN, param);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onAutoLoginFail(){
        try {
            // Sends no payload; platToGame turns the null into an empty string.
            ThirdManager.getInstance().platToGame(ThirdEvent.P2G_AUTO__FAIL, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onAntiAddiction(int result) {
        try {
            JSONObject param = new JSONObject();
            param.put(ThirdEvent.JsonKey.RESULT, result);
            ThirdManager.getInstance().platToGame(ThirdEvent.P2G_ANTI_ADDICTION, param);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onVideoAdResult(int result) {
        try {
            JSONObject param = new JSONObject();
            param.put(ThirdEvent.JsonKey.RESULT, result);
            ThirdManager.getInstance().platToGame(ThirdEvent.P2G_VIDEO_AD_RESULT, param);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
