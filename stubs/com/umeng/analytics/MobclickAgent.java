/*
 * Stand-in for Umeng's analytics agent. There is no analytics service here: each event is recorded
 * by writing its id, and its map when one is given, to Android's log under the tag TAG.
 */
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public class MobclickAgent {
    public static final String TAG = "MobclickAgent";

    public enum PageMode {
        AUTO
    }

    public static void onEvent(Context context, String eventId) {
        Log.d(TAG, "onEvent " + eventId);
    }

    public static void onEventObject(Context context, String eventId, Map<String, Object> map) {
        Log.d(TAG, "onEventObject " + eventId + " " + map);
    }

    public static void setPageCollectionMode(PageMode mode) {
    }
}
