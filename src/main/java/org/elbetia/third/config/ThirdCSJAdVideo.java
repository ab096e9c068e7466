/*
 * Loads and shows rewarded video ads per game event key, and reports a result code to
 * ThirdCSJAdHandle when an ad closes or fails. init registers each config object under its "ev"
 * string and preloads the ones flagged "preload". loadAd requests an ad for one key; when it
 * loads, the ad is shown at once or, for preload keys, kept in rewardVideoMap until showAd plays
 * it. All keys share activity, mAdHandle and the single mResult, so the reported result reflects
 * whichever ad last changed it.
 */
package org.elbetia.third.config;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdLoadType;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;
import org.elbetia.third.ThirdCSJAdHandle;

public class ThirdCSJAdVideo {
    private static final String TAG = "ThirdCSJAdHandle";
    public ThirdCSJAdHandle mAdHandle;

    public Activity activity;
    private boolean sInit;//是否初始化
    private boolean mIsExpress = false; //are express rendered？
    private boolean mIsLoaded = false; //视频是否加载完成

    private HashMap<String, TTAdNative> adMap = new HashMap<>();
    /**
     * Config objects keyed by their "ev" value; a later entry with the same "ev" replaces the
     * earlier one.
     */
    private HashMap<String, JSONObject> adDataMap = new HashMap<>();
    /**
     * Loaded but not yet shown ads for preload keys, keyed by ev.
     */
    private HashMap<String, TTRewardVideoAd> rewardVideoMap = new HashMap<>();

    /**
     * Must run before loadAd or showAd, since both read activity and adDataMap. Preload requests
     * start here, so those keys already have a load in flight when init returns.
     */
    public void init(Activity context, ThirdCSJAdHandle callback, JSONArray adjs) {
        activity = context;
        mAdHandle = callback;
        for (int i = 0; i < adjs.length(); i++){
            JSONObject data = adjs.optJSONObject(i);
            String ev = data.optString("ev");
            adDataMap.put(ev,data);
            if (data.optBoolean("preload")){//是否预加载
                loadAd(ev);
            }
        }
    }

    public void loadAd(String ev) {
        // ev must already be registered by init; an unknown key gives null data, and the optString
        // call below throws NullPointerException.
        JSONObject data = adDataMap.get(ev);
        String codeId = data.optString("codeID");

        TTAdNative mTTAdNative = adMap.get(ev);
        TTAdManager ttAdManager = TTAdManagerHolder.get();
        if (mTTAdNative == null) {
            //step4:创建 TTAdNative 对象,用于调用广告请求接口
            mTTAdNative = ttAdManager.createAdNative(activity);
        }

        //step5:创建广告请求参数 AdSlot,具体参数含义参考文档
        AdSlot adSlot = mIsExpress ? new AdSlot.Builder()
                .setCodeId(codeId)
                .setAdLoadType(TTAdLoadType.LOAD)
                //模板广告需要设置期望个性化模板广告的大小,单位dp,激励视频场景，只要设置的值大于0即可
                .setExpressViewAcceptedSize(500,500)
                .build() : new AdSlot.Builder()
                .setAdLoadType(TTAdLoadType.LOAD)
                .setCodeId(codeId)
                .build();

        //step6:调用loadRewardVideoAd,请求广告，进行回调
        mTTAdNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            // Failures are only logged: nothing is cached and mAdHandle is not told, so a later
            // showAd for this key requests a new ad.
            @Override
            public void onError(int code, String message) {
                Log.e(TAG, "Callback --> onError: " + code + ", " + message);
            }

            @Override
            public void onRewardVideoCached() {
                Log.d(TAG, "Callback --> onRewardVideoCached");
                mIsLoaded = true;
            }

            @Override
            public void onRewardVideoCached(TTRewardVideoAd rewardVideoAd) {
                Log.d(TAG, "Callback --> onRewardVideoCached");
                mIsLoaded = true;
            }

            //视频广告素材加载到内存的回调
            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                Log.d(TAG, "Callback --> onRewardVideoAdLoad");
                // Drops any older cached ad for this key before deciding whether to show or store
                // the new one.
                rewardVideoMap.remove(ev);
                mIsLoaded = false;
                //非预加载的广告直接播放，预加载的广告先保存
                if(!data.optBoolean("preload")){
                    ad.showRewardVideoAd(activity);
                    rewardVideoMap.remove(ev);
                }else {
                    rewardVideoMap.put(ev,ad);
                }

                Log.d(TAG, "ev = " + ev);
                //step6:设置rewardVideoAd的互动监听回调
                ad.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                        Log.d(TAG, "视频广告播放");
                        mResult = 1;
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        Log.d(TAG, "Callback --> rewardVideoAd bar click");
                    }

                    @Override
                    public void onAdClose() {
                        Log.d(TAG, "Callback --> rewardVideoAd close");
                        // For preload keys, closing the ad immediately requests the next one, so
                        // the next showAd finds a cached ad.
                        if(data.optBoolean("preload")){
                            loadAd(ev);
                        }
                        if (mAdHandle != null) {
                            mAdHandle.sendReward(mResult);
                        }
                        // Reset so that a later close without a fresh onAdShow reports -1.
                        mResult = -1;
                    }

                    @Override
                    public void onVideoComplete() {
                        Log.d(TAG, "Callback --> rewardVideoAd complete");
                    }

                    @Override
                    public void onVideoError() {
                        Log.e(TAG, "Callback --> rewardVideoAd error");
                        if (mAdHandle != null) {
                            // Reports -1 at once without touching mResult, so a close reported
                            // later still sends the current value.
                            mAdHandle.sendReward(-1);
                        }
                    }

                    @Override
                    public void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo) {
                        Log.d(TAG, "onRewardArrived");
                        mResult = 0;
                    }

                    @Override
                    public void onSkippedVideo() {
                        Log.d(TAG, "跳过部分广告");
                    }

                    @Override
                    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String error) {

                    }
                });
            }
        });
    }

    /**
     * Plays the ad cached for ev, falling back to the one cached under "COMMON". If neither exists
     * it calls loadAd, which shows the ad on load for keys not marked preload and otherwise stores
     * it for the next showAd.
     */
    public void showAd(String ev) {
        Log.d(TAG, "播放广告 ev = " + ev);
        TTRewardVideoAd mttRewardVideoAd = rewardVideoMap.get(ev);
        if(mttRewardVideoAd == null){
            mttRewardVideoAd = rewardVideoMap.get("COMMON");
        }
        //step6:在获取到广告后展示
        if (mttRewardVideoAd != null) {
            Log.d(TAG, "有当前广告，直接播放");
            mttRewardVideoAd.showRewardVideoAd(activity);
            rewardVideoMap.values().remove(mttRewardVideoAd);
        } else {
            Log.d(TAG, "显示广告时，没有当前广告，初始化");
            loadAd(ev);
        }
    }

    /**
     * Result sent on close: -1 by default, 1 after onAdShow, 0 after onRewardArrived. For example,
     * an ad shown and closed before its reward sends 1, and one watched to the reward sends 0;
     * either way the value then returns to -1.
     */
    private int mResult = -1;
}
