/*
 * Bridges the game engine and the Android activity. It holds the ZhylActivity, answers numeric
 * data queries from PlatUtilsDevice's cached values, and moves events in both directions on the
 * right thread. Game-to-platform events are parsed from JSON text on the UI thread and passed to
 * onGameToPlat. Platform-to-game events are serialized and handed to ZhylActivity.platToGameUtils
 * through the activity's GL-thread queue. onActivity must run first, because every other instance
 * method uses the stored activity.
 */
package org.elbetia.utils;

import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.elbetia.activity.ZhylActivity;

public class PlatUtils {
    private static final String TAG = "PlatUtils";
    private static final int PERMISSION_REQUEST_CODE = 1000;
    private static PlatUtils mInstance = null;

    private ZhylActivity _mainActive = null;

    /**
     * Creates the shared instance on the first call and returns that same instance afterwards.
     */
    public static PlatUtils getInstance() {
        if (mInstance == null) {
            mInstance = new PlatUtils();
        }
        return mInstance;
    }

    public PlatUtils() {
    }

    /**
     * Also fills PlatUtilsDevice's cache, so getPlatData returns empty strings until this has run.
     */
    public void onActivity(ZhylActivity activity) {
        _mainActive = activity;
        PlatUtilsDevice.init(activity);
    }

    /**
     * true requests landscape and false portrait; the change is posted to the activity's UI
     * thread.
     */
    public void changeOrientationH(final boolean transverse) {
        _mainActive.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (transverse) {
                    _mainActive.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                } else {
                    _mainActive.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }
            }
        });
    }

    /**
     * 获取平台数据
     */
    public String getPlatData(int key) {
        // Keys are the G_ constants of PlatUtilsEvent, and any other key returns an empty string;
        // for example, 6 returns the stored MAC text.
        switch (key) {
            case PlatUtilsEvent.G_VERSION: {return PlatUtilsDevice.getVersion();}
            case PlatUtilsEvent.G_CHANNEL: {return PlatUtilsDevice.getChannel();}
            case PlatUtilsEvent.G_APPID: {return PlatUtilsDevice.getAppid();}
            case PlatUtilsEvent.G_OS_TYPE: {return PlatUtilsDevice.getOsType();}
            case PlatUtilsEvent.G_OS_VERSION: {return PlatUtilsDevice.getOsVersion();}
            case PlatUtilsEvent.G_CLIENT_TYPE: {return PlatUtilsDevice.getClientType();}
            case PlatUtilsEvent.G_MAC: {return PlatUtilsDevice.getMacaddress();}
            case PlatUtilsEvent.G_IMEI: {return PlatUtilsDevice.getIMEI();}
            case PlatUtilsEvent.G_ICCID: {return PlatUtilsDevice.getICCID();}
            case PlatUtilsEvent.G_IMSI: {return PlatUtilsDevice.getIMSI();}
            case PlatUtilsEvent.G_MOBILE_NAME: {return PlatUtilsDevice.getMobileName();}
            case PlatUtilsEvent.G_PACKAGE_NAME: {return PlatUtilsDevice.getPackageName();}
            case PlatUtilsEvent.G_APP_NAME: {return PlatUtilsDevice.getAppName();}
            case PlatUtilsEvent.G_APP_CONFIG: {return PlatUtilsDevice.getAppConfig();}
            default: {return "";}
        }
    }

    public void gameToPlat(final int ev, final String param) {
        Log.d(TAG, "gameToPlat ev:" + ev + " param:" + param);
        _mainActive.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // An empty param reaches onGameToPlat as null. Invalid JSON or a null param throws
                // inside the try, is logged, and onGameToPlat is not called.
                JSONObject jsonObject = null;
                try {
                    if (!param.isEmpty()) {
                        jsonObject = new JSONObject(param);
                    }
                    onGameToPlat(ev, jsonObject);
                }
                catch(Exception e)
                {
                    Log.e(TAG, "gameToPlat-error-" + param + "/e=" + e.toString());
                }
            }
        });
    }

    public void onGameToPlat(int ev, JSONObject jsonObject) {
        switch (ev) {
            case PlatUtilsEvent.G2P_INIT_PERMISSION: {
                requestPermissions();
                platToGame(PlatUtilsEvent.P2G_LOAD_START, null);
                break;
            }
            default: {break;}
        }
    }

    /**
     * Asks, on Android M and later, for the permissions that the manifest requests and that are
     * not granted yet.
     */
    private void requestPermissions() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        List<String> permissionList = new ArrayList<>();
        try {
            PackageInfo pi = _mainActive.getPackageManager().getPackageInfo(_mainActive.getPackageName(), PackageManager.GET_PERMISSIONS);
            for (String permission : pi.requestedPermissions) {
                if (ContextCompat.checkSelfPermission(_mainActive, permission) != PackageManager.PERMISSION_GRANTED) {
                    permissionList.add(permission);
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "requestPermissions-error-" + e.toString());
        }
        if (permissionList.size() > 0) {
            _mainActive.requestPermissions(permissionList.toArray(new String[permissionList.size()]), PERMISSION_REQUEST_CODE);
        }
    }

    /**
     * 平台到游戏
     */
    public void platToGame(final int ev, final JSONObject jsonObject) {
        _mainActive.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                // A null jsonObject is sent as an empty string, so the game side always receives
                // text.
                String json = "";
                if(null != jsonObject) {
                    json = jsonObject.toString();
                }
                ZhylActivity.platToGameUtils(ev, json);
            }
        });
    }

}
