/*
 * Wraps the CSJ ad SDK for rewarded video. Attaching the activity reads CSJConfig.json from
 * assets. The game's init event then starts the ad manager with the config's applicationId and
 * builds a ThirdCSJAdVideo from the videoAd array, and show-video requests are passed to that
 * object. Reward results come back through sendReward and reach the game as a P2G_VIDEO_AD_RESULT
 * event.
 */
package org.elbetia.third;

import android.app.Activity;
import android.util.Log;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.elbetia.third.config.TTAdManagerHolder;
import org.elbetia.third.config.ThirdCSJAdVideo;

public class ThirdCSJAdHandle extends ThirdHandle{

    private static final String TAG = "ThirdCSJAdHandle";
    private JSONObject mSdkConfig = null;
    private boolean mIsInit = false;

    private ThirdCSJAdVideo mAdVideo = null;

    @Override
    public void onActivity(Activity act)
    {
        mMainActive = act;
        initConfig();
    }


    @Override
    public String getSdkName()
    {
        return "umeng";
    }

    @Override
    public boolean isAd() {
        // Returning true makes ThirdManager put this handle in its ad list, so it receives
        // G2P_SHOW_VIDEO_AD requests.
        return true;
    }

    @Override
    public void init(JSONObject param)
    {
        initSDK(param);
    }

    @Override
    public void report(JSONObject param)
    {
        String strKey = param.optString(ThirdEvent.JsonKey.KEY);
        if (strKey.isEmpty()) {
            return;
        }
        if (!param.isNull(ThirdEvent.JsonKey.PARAM)) {
            Map map = new HashMap();
            try {
                JSONObject json = param.getJSONObject(ThirdEvent.JsonKey.PARAM);
                Iterator<String> it = json.keys();
                while (it.hasNext()) {
                    String key = it.next();
                    if (!json.isNull(key)) {
                        map.put(key, json.get(key));
                    }
                }
            } catch (Exception e) {
                Log.e(TAG, "report-error-" + param + "/e=" + e.toString());
            }
        }
    }

    private void initConfig()
    {
        try {
            String cfg = getSdkConfig("CSJConfig.json");
            if (cfg != null) {
                mSdkConfig = new JSONObject(cfg);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initSDK(JSONObject param)
    {
        // Without a parsed config, or after a first successful run, init does nothing, so repeated
        // init events have no further effect.
        if (mSdkConfig == null || mIsInit) {
            return;
        }
        String appId = mSdkConfig.optString("applicationId");

        TTAdManagerHolder.init(mMainActive, appId);
        JSONArray aryVideoAd = mSdkConfig.optJSONArray("videoAd");
        mAdVideo = new ThirdCSJAdVideo();
        mAdVideo.init(mMainActive, this, aryVideoAd);
        mIsInit = true;
        Log.d(TAG, "初始化当前sdk");
    }

    @Override
    public void showVideoAd(JSONObject param)
    {

        Log.d(TAG, "准备视频显示");
        String event = param.optString("ev");
        // mAdVideo exists only after initSDK has succeeded, so the game must send G2P_INIT before
        // asking for a video. The "ev" string is handed to the ad object unchanged.
        mAdVideo.showAd(event);
    }

    public void sendReward(int result)
    {
        Log.d(TAG, "result" + result);
        // Wraps the value as {"result": result} and posts it to the game thread through
        // ThirdManager.
        onVideoAdResult(result);
    }
}
