/*
 * Wraps the ad SDK's one-time setup and access in static methods. init builds a TTAdConfig from
 * the given app id and starts TTAdSdk once per process, and get returns the SDK's TTAdManager for
 * creating ad loaders. init has to run before get is used to request ads.
 */
package org.elbetia.third.config;

import android.content.Context;
import android.util.Log;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;

/**
 * 可以用一个单例来保存TTAdManager实例，在需要初始化sdk的时候调用
 */
public class TTAdManagerHolder {
    private static final String TAG = "ThirdCSJAdHandle";

    /**
     * Set right after TTAdSdk.init is called rather than in success(), so every later init call is
     * skipped whatever the callback reports.
     */
    private static boolean sInit;

    public static TTAdManager get(){
        return TTAdSdk.getAdManager();
    }

    public static void init(Context context, String id){
        doInit(context, id);
    }

    //只初始化一次SDK
    private static void doInit(Context context, String id){
        if (!sInit) {
            TTAdSdk.init(context, buildConfig(context, id), new TTAdSdk.InitCallback() {
                @Override
                public void success() {
                    Log.i(TAG, "success: " + TTAdSdk.isInitSuccess());
                }

                @Override
                public void fail(int code, String msg) {
                    Log.i(TAG, "fail:  code = " + code + " msg = " + msg);
                }
            });
            sInit = true;
        }
    }

    /**
     * Direct downloads are allowed only on WiFi and 3G, and the SDK runs single-process with debug
     * mode off.
     */
    private static TTAdConfig buildConfig(Context context, String id){

        return new TTAdConfig.Builder()
                .appId(id)
                .useTextureView(true) //使用TextureView控件播放视频
                .allowShowNotify(true) //是否允许sdk展示通知栏提示
                .debug(false) //是否开启调试模式
                .directDownloadNetworkType(TTAdConstant.NETWORK_STATE_WIFI,
                        TTAdConstant.NETWORK_STATE_3G) //允许直接下载的网络状态集合
                .supportMultiProcess(false)//是否支持多进程
                .needClearTaskReset()
                .build();
    }
}
