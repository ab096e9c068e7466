/*
 * Holds the Agora voice handle. Attaching the activity loads the RTC engine's native libraries,
 * and the game's init request then asks for storage and microphone permission. It keeps no other
 * state, so login, ads and reports stay at the base class no-op defaults.
 */
package org.elbetia.third;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;

import io.agora.rtc.internal.RtcEngineImpl;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class ThirdAgoraHandle extends ThirdHandle {

    private static final String TAG = "ThirdAgoraHandle";
    private JSONObject mSdkConfig = null;
    private boolean mIsInit = false;

    @Override
    public void onActivity(Activity act)
    {
        mMainActive = act;
        // Native libraries are loaded as soon as the activity is attached, before any init event
        // arrives from the game.
        RtcEngineImpl.initializeNativeLibs();
    }


    @Override
    public String getSdkName()
    {
        return "agora";
    }

    @Override
    public void init(JSONObject param)
    {
        initSDK(param);
    }


    private void initSDK(JSONObject param)
    {
        final String[] permission = {
                "android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.RECORD_AUDIO",
        };
        // Android delivers the user's answer to the activity later and asynchronously, tagged with
        // request code 1000.
        checkAndRequestAppPermission(mMainActive, permission, 1000);
    }

    /**
     * 检测权限是否开启
     *
     * @param context
     * @param permissions
     * @param sRequestCode
     */
    @TargetApi(Build.VERSION_CODES.M)
    public boolean checkAndRequestAppPermission(@NonNull Activity context, String[] permissions, int sRequestCode)
    {
        List<String> permissionList = new ArrayList<>();

        // Before Android 6.0 permissions are granted at install time, so nothing is requested.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }

        for (String Permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, Permission) != PackageManager.PERMISSION_GRANTED) {
                permissionList.add(Permission);
            }
        }

        if (permissionList.size() == 0) {
            return true;
        }

        // Only the missing permissions are requested. For example, if microphone access is already
        // granted, only storage is asked for, and false means the answer is still pending.
        context.requestPermissions(permissionList.toArray(new String[permissionList.size()]), sRequestCode);
        return false;
    }

}
