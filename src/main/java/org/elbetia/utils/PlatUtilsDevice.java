/*
 * Gathers device and app identity once and caches it in static strings that getPlatData reads.
 * These are the package name, a brand_model name, the WiFi MAC, the version name and label from
 * PackageManager, appid and channel from the AppConfig.json asset, and the Android ID. Each source
 * sits in its own try, so one failure leaves only its own fields at their defaults. init must run
 * before any getter or getConfig, since getConfig uses the stored context.
 */
package org.elbetia.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.LineNumberReader;

import org.json.JSONObject;

public class PlatUtilsDevice {
    /**
     * Defaults the getters return until init fills them.
     */
    private static String mVersion = "";
    private static String mAppId = "";
    private static String mChannel = "";
    private static String mOsType = "";
    private static String mOsVersion = "";
    private static String mClientType = "";
    private static String macaddress = "";
    private static String mIMEI = "";
    private static String mICCID = "";
    private static String mIMSI = "";
    private static String mMobileName = "";
    private static String mPackageName = "";
    private static String mAppName = "";
    private static String mAppConfig = "";
    private static Context mContext;

    public static String getVersion() {return mVersion;}
    public static String getAppid() {return mAppId;}
    public static String getChannel() {return mChannel;}
    public static String getOsType() {return mOsType;}
    public static String getOsVersion() {return mOsVersion;}
    public static String getClientType() {return mClientType;}
    public static String getMacaddress() {return macaddress;}
    public static String getIMEI() {return mIMEI;}
    public static String getICCID() {return mICCID;}
    public static String getIMSI() {return mIMSI;}
    public static String getMobileName() {return mMobileName;}
    public static String getPackageName() {return mPackageName;}
    public static String getAppName() {return mAppName;}
    public static String getAppConfig() {return mAppConfig;}

    private static String mAndroidId = "";
    public static String getAndroidId() {return mAndroidId;}

    public static void init(Context context) {
        mContext = context;
        mPackageName = mContext.getPackageName();
        // Spaces are removed, so brand "Foo" and model "A 1" give "Foo_A1".
        mMobileName = (Build.BRAND + "_" + Build.MODEL).replace(" ", "");
        // Cleared first, so a missing or unreadable AppConfig.json leaves the channel empty.
        mChannel = "";
        try {
            String macSerial = null;
            String str = "";
            // Runs cat on the wlan0 address file in a child process and keeps only the first line
            // of its output.
            Process pp = Runtime.getRuntime().exec("cat /sys/class/net/wlan0/address ");
            InputStreamReader ir = new InputStreamReader(pp.getInputStream());
            LineNumberReader input = new LineNumberReader(ir);

            // The loop ends on the first non-null line or at end of stream, so empty output leaves
            // macSerial null and macaddress unchanged.
            for (; null != str; ) {
                str = input.readLine();
                if (str != null) {
                    macSerial = str.trim();// 去空格
                    break;
                }
            }
            input.close();
            pp.destroy();
            if (macSerial != null) {
                // Colons are dropped, so aa:bb:cc:dd:ee:ff becomes aabbccddeeff.
                macaddress = macSerial.trim().replace(":", "");
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            PackageManager pm = mContext.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(mContext.getPackageName(), 0);
            mVersion = pi.versionName;
            mAppName = pi.applicationInfo.loadLabel(pm).toString();
        } catch (Exception e) {
            e.printStackTrace();
        }

        Log.d("PlatUtilsDevice", "version=" + mVersion);

        try {
            String json = getConfig("AppConfig.json");
            // getConfig never returns null; a missing asset yields "", which fails to parse, and
            // the exception is caught below, leaving mAppConfig, mAppId and mChannel as they were.
            if (json != null) {
                JSONObject oJson = new JSONObject(json);
                // Stored only after the text parses as a JSON object, so mAppConfig is either
                // valid JSON or empty.
                mAppConfig = json;
                mAppId = oJson.optString("appid");
                mChannel = oJson.optString("channel");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        mAndroidId = Settings.Secure.getString(context.getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);

        Log.d("PlatUtilsDevice", "appId=" + mAppId);
        Log.d("PlatUtilsDevice", "mChannel=" + mChannel);
        Log.d("PlatUtilsDevice", "mAndroidId=" + mAndroidId);
    }

    /**
     * Reads an asset as text, joining lines with no separator and trimming the result. Any
     * IOException discards partial text and returns "". For example, the lines "{" and " \"a\":1}"
     * give "{ \"a\":1}".
     */
    public static String getConfig(String fileName) {
        StringBuilder result = new StringBuilder();
        AssetManager am = mContext.getAssets();//获得该应用的AssetManager
        try (BufferedReader br = new BufferedReader(new InputStreamReader(am.open(fileName)))) {
            String next = "";
            while (null != (next = br.readLine())) {
                result.append(next);
            }
        } catch (IOException e) {
            e.printStackTrace();
            result.delete(0, result.length());
        }
        return result.toString().trim();
    }

}
