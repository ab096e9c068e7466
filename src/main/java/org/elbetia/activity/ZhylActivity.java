/*
 * Hosts the Cocos2d-x game and bridges it to platform and third-party SDK code. On creation it
 * keeps the screen on with a wake lock. For the task's root instance only, it then registers
 * handles through the onRegister hook and hands the activity to PlatUtils and ThirdManager. Every
 * lifecycle callback is forwarded to ThirdManager. The static methods are the call points for the
 * JavaScript side: getPlat* and gameToPlat* route into PlatUtils or ThirdManager, and platToGame*
 * send data back by evaluating a script in the JS engine.
 */
package org.elbetia.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.PowerManager;

import java.util.Base64;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.elbetia.third.ThirdHandle;
import org.elbetia.third.ThirdManager;
import org.elbetia.third.sdk.R;
import org.elbetia.utils.PlatUtils;

public class ZhylActivity extends Cocos2dxActivity {
	/**
	 * Acquired in onCreate at the screen-bright level, so the display stays on while this activity
	 * runs, and released in onDestroy.
	 */
	PowerManager.WakeLock mWakeLock;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PowerManager pm = (PowerManager) this.getSystemService(Context.POWER_SERVICE);
        mWakeLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, this.getString(R.string.Sylvia));
        mWakeLock.acquire();
        // A non-root instance keeps the wake lock but skips handle registration and SDK setup.
        if (!isTaskRoot()) {
            return;
        }
        // onRegister runs first, so handles a subclass registers there are already registered when
        // ThirdManager.onActivity is called.
        onRegister();
        PlatUtils.getInstance().onActivity(this);
        ThirdManager.getInstance().onActivity(this);
    }

    @Override
    public Cocos2dxGLSurfaceView onCreateView() {
        final Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView(this);
        // Picks RGB 5-6-5 colour with no alpha, a 16-bit depth buffer and an 8-bit stencil buffer.
        glSurfaceView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);
        return glSurfaceView;
    }

    @Override
    protected void onResume() {
        super.onResume();
        ThirdManager.getInstance().onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        ThirdManager.getInstance().onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mWakeLock.release();
        // Mirrors the isTaskRoot check in onCreate, so ThirdManager.onDestroy is skipped by
        // instances that never set it up.
        if (!isTaskRoot()) {
            return;
        }
        ThirdManager.getInstance().onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ThirdManager.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        ThirdManager.getInstance().onNewIntent(intent);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        ThirdManager.getInstance().onRestart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        ThirdManager.getInstance().onStop();
    }

    @Override
    public void onBackPressed() {
        // Back, configuration change, state save/restore and start forward to ThirdManager before
        // the super call; the other callbacks forward after it.
        ThirdManager.getInstance().onBackPressed();
        super.onBackPressed();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        ThirdManager.getInstance().onConfigurationChanged(newConfig);
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        ThirdManager.getInstance().onRestoreInstanceState(savedInstanceState);
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        ThirdManager.getInstance().onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onStart() {
        ThirdManager.getInstance().onStart();
        super.onStart();
    }

    /**
     * 注册handle（一般在onRegister中使用这个方法）
     * @param handle Handle 第三方的handle
     */
    public void registerHandles(ThirdHandle handle) {
        // Adds the handle to ThirdManager; called from onRegister, this registration comes before
        // ThirdManager.onActivity in onCreate.
        ThirdManager.getInstance().registerHandles(handle);
    }

    /**
     * 切换屏幕方向
     * @param v boolean 是否横屏
     */
    public static void changeOrientationH(boolean v) {
        PlatUtils.getInstance().changeOrientationH(v);
    }

    /**
     * 游戏获取平台数据
     * @param type Enum
     * @return v String
     */
    public static String getPlatDataUtils(int type) {
        return PlatUtils.getInstance().getPlatData(type);
    }

    /***
     * 游戏调用给平台
     * @param type Enum
     * @param data String
     */
    public static void gameToPlatUtils(int type, String data) {
        PlatUtils.getInstance().gameToPlat(type, data);
    }

    /**
     * 平台调用游戏
     * @param type Enum
     * @param data String
     */
    public static void platToGameUtils(int type, String data) {
        // escape the data so it stays inside the JS string literal
        String escaped = data == null ? null : data.replace("\\", "\\\\").replace("\"", "\\\"")
                .replace("\n", "\\n").replace("\r", "\\r");
        // Backslashes are escaped before quotes, so the escapes added for quotes are not doubled.
        // For example, type 3 with data a"b gives the script cc.zhyl.platToGameUtils(3,"a\"b").
        // Null data puts the text null between the quotes.
        String script = "cc.zhyl.platToGameUtils(" + type + ",\"" + escaped + "\")";
        Cocos2dxJavascriptJavaBridge.evalString(script);
    }

    /**
     * 游戏获取平台数据
     * @param type Enum
     * @return v String
     */
    public static String getPlatDataThird(int type) {
        return ThirdManager.getInstance().getPlatData(type);
    }

    /***
     * 游戏调用给平台
     * @param type Enum
     * @param data String
     */
    public static void gameToPlatThird(int type, String data) {
        ThirdManager.getInstance().gameToPlat(type, data);
    }

    /**
     * 平台调用游戏
     * @param type Enum
     * @param data String
     */
    public static void platToGameThird(int type, String data) {
        // Base64 keeps any characters from breaking the JS string literal, since its alphabet has
        // no quotes or backslashes. For example, "hi" becomes "aGk=". An empty string skips
        // encoding and is sent as "".
        if(!data.isEmpty()) data = Base64.getEncoder().encodeToString(data.getBytes());
        String script = "cc.zhyl.platToGameThird(" + type + ",\"" + data + "\")";
        Cocos2dxJavascriptJavaBridge.evalString(script);
    }

    /**
     * Empty hook for subclasses; it runs once in the root instance's onCreate, before PlatUtils
     * and ThirdManager receive the activity.
     */
    protected void onRegister() {

    }
}
