/*
 * Connects Umeng analytics. Attaching the activity reads UmengConfig.json and pre-initialises
 * Umeng with the channel, the game's init event completes initialisation once, and report requests
 * become Umeng custom events.
 */
package org.elbetia.third;

import android.app.Activity;
import android.util.Log;

import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;
import org.elbetia.utils.PlatUtilsDevice;

public class ThirdUmengHandle extends ThirdHandle {

    private static final String TAG = "ThirdUmengHandle";
    private JSONObject mSdkConfig = null;
    private boolean mIsInit = false;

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
    public boolean isReport()
    {
        // Makes ThirdManager route G2P_REPORT requests to this handle.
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
        // Example: {"key":"lvl","param":{"n":3,"x":null}} becomes onEventObject with key "lvl" and
        // map {n=3}; null values are skipped.
        if (!param.isNull(ThirdEvent.JsonKey.PARAM)) {
            Map<String, Object> map = new HashMap<>();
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
                // If reading fails partway, the entries copied so far are still sent below.
                Log.e(TAG, "report-error-" + param + "/e=" + e.toString());
            }
            MobclickAgent.onEventObject(mMainActive, strKey, map);
        } else {
            // Without "param", only the bare event key is recorded.
            MobclickAgent.onEvent(mMainActive, strKey);
        }
    }

    private void initConfig()
    {
        try {
            String cfg = getSdkConfig("UmengConfig.json");
            if (cfg != null) {
                mSdkConfig = new JSONObject(cfg);
                // Pre-initialisation runs as soon as the config is parsed, before the game's init
                // event triggers the full init.
                UMConfigure.preInit(mMainActive,mSdkConfig.optString("appKey"),
                        PlatUtilsDevice.getChannel());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initSDK(JSONObject param)
    {
        // Until the config is parsed, and after the first successful run, init does nothing.
        if (mSdkConfig == null || mIsInit) {
            return;
        }
        String appKey = mSdkConfig.optString("appKey");
        UMConfigure.init(mMainActive, appKey, PlatUtilsDevice.getChannel(),
                UMConfigure.DEVICE_TYPE_PHONE, null);

        // Page tracking is set to automatic and SDK logging is switched on after init. mIsInit is
        // set last, so an exception thrown above leaves a later init able to run again.
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
        UMConfigure.setLogEnabled(true);
        mIsInit = true;
    }

}
