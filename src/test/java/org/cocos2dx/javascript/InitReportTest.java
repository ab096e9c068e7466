/*
 * G2P_INIT and G2P_REPORT through the bridge: analytics is initialised once with the configured key
 * and channel, Agora asks for the voice permissions it lacks, and reports become analytics events.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import java.util.Arrays;

import org.elbetia.activity.ZhylActivity;
import org.elbetia.third.ThirdEvent;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

public class InitReportTest extends AppTestCase {

    @Test
    public void initInitialisesAnalyticsOnceAndAsksForVoicePermissions() {
        // G2P_INIT is sent twice, yet the log below must hold one preInit and one init, so the
        // repeat must not reach UMConfigure.
        ZhylActivity.gameToPlatThird(ThirdEvent.G2P_INIT, "");
        ZhylActivity.gameToPlatThird(ThirdEvent.G2P_INIT, "");

        // The analytics calls are checked as the log text the UMConfigure stub writes, preInit
        // before init.
        assertEquals(Arrays.asList(
                "preInit appKey=werewolf-umeng-key channel=official",
                "init appKey=werewolf-umeng-key channel=official deviceType=" + UMConfigure.DEVICE_TYPE_PHONE),
                logs(UMConfigure.TAG));
        // Nothing was granted, so both permissions are expected in one request, storage first,
        // with request code 1000.
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(1000, request.requestCode);
        assertArrayEquals(new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.RECORD_AUDIO}, request.requestedPermissions);
    }

    @Test
    public void agoraAsksOnlyForTheMissingPermissions() {
        // With RECORD_AUDIO already granted, the request must list only the storage permission.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        ZhylActivity.gameToPlatThird(ThirdEvent.G2P_INIT, "");
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertArrayEquals(new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE}, request.requestedPermissions);

        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ZhylActivity.gameToPlatThird(ThirdEvent.G2P_INIT, "");
        // assertSame: once both are granted, the third init makes no new request, so the last
        // request is still the same object.
        assertSame(request, shadowOf(activity).getLastRequestedPermission());
    }

    @Test
    public void reportsBecomeEventsAndAnEmptyKeyIsIgnored() {
        // The null value in param is dropped and n keeps its number, so the map is logged as
        // {n=3}.
        ZhylActivity.gameToPlatThird(ThirdEvent.G2P_REPORT, "{\"key\":\"lvl\",\"param\":{\"n\":3,\"x\":null}}");
        // A report without param goes to onEvent instead of onEventObject.
        ZhylActivity.gameToPlatThird(ThirdEvent.G2P_REPORT, "{\"key\":\"start\"}");
        // An empty key writes nothing to the log, even when a param is given.
        ZhylActivity.gameToPlatThird(ThirdEvent.G2P_REPORT, "{\"key\":\"\",\"param\":{\"n\":1}}");

        assertEquals(Arrays.asList("onEventObject lvl {n=3}", "onEvent start"), logs(MobclickAgent.TAG));
    }
}
