/*
 * Stand-in for the CSJ ad SDK's ad loader. loadRewardVideoAd answers later on the main looper, as
 * a network answer would: an error when the SDK was not initialised or the slot has no code id,
 * else a new ad for the slot, loaded and then cached.
 */
package com.bytedance.sdk.openadsdk;

import android.os.Handler;
import android.os.Looper;

public class TTAdNative {

    public interface RewardVideoAdListener {
        void onError(int code, String message);
        void onRewardVideoAdLoad(TTRewardVideoAd ad);
        void onRewardVideoCached();
        void onRewardVideoCached(TTRewardVideoAd ad);
    }

    public void loadRewardVideoAd(final AdSlot adSlot, final RewardVideoAdListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!TTAdSdk.isInitSuccess()) {
                    listener.onError(4001, "the SDK is not initialised");
                } else if (adSlot.codeId == null || adSlot.codeId.isEmpty()) {
                    listener.onError(4002, "the slot has no code id");
                } else {
                    TTRewardVideoAd ad = new TTRewardVideoAd();
                    listener.onRewardVideoAdLoad(ad);
                    listener.onRewardVideoCached(ad);
                }
            }
        });
    }
}
