/*
 * Stand-in for the Cocos2d-x JS engine's bridge. There is no JS engine here: evalString writes the
 * script to Android's log under the tag TAG, which is where the game's side of every answer is read.
 */
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxJavascriptJavaBridge {
    public static final String TAG = "Cocos2dxJavascriptJavaBridge";

    public static void evalString(String value) {
        Log.d(TAG, value);
    }
}
