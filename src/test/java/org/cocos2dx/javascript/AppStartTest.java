/*
 * The start job: launching AppActivity holds the wake lock, registers the four handles and caches
 * the device and app data that getPlatDataUtils answers; destroying it lets the wake lock go.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.elbetia.activity.ZhylActivity;
import org.elbetia.third.ThirdAgoraHandle;
import org.elbetia.third.ThirdCSJAdHandle;
import org.elbetia.third.ThirdManager;
import org.elbetia.third.ThirdUmengHandle;
import org.elbetia.utils.PlatUtilsEvent;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowPowerManager;

/**
 * Tests here run after startApp, so the singletons were cleared and AppActivity had already been
 * built through setup before each one starts.
 */
public class AppStartTest extends AppTestCase {

    @Test
    public void startHoldsWakeLockRegistersHandlesAndCachesAppData() throws Exception {
        // getLatestWakeLock gives the most recent wake lock Robolectric saw created, here the one
        // made while startApp launched the activity.
        assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());

        List<Class<?>> handles = new ArrayList<>();
        // mHandles is private, so it is read by reflection from the ThirdManager instance made
        // fresh for this test.
        for (Object handle : (List<?>) field(ThirdManager.class, ThirdManager.getInstance(), "mHandles")) {
            handles.add(handle.getClass());
        }
        // The order must match the registerHandles calls in AppActivity.onRegister, so reordering
        // those calls fails this check.
        assertEquals(Arrays.asList(TaptapHandle.class, ThirdUmengHandle.class, ThirdCSJAdHandle.class,
                ThirdAgoraHandle.class), handles);

        assertEquals("1.0.0", ZhylActivity.getPlatDataUtils(PlatUtilsEvent.G_VERSION));
        assertEquals("Werewolf", ZhylActivity.getPlatDataUtils(PlatUtilsEvent.G_APP_NAME));
        assertEquals("com.elbetia.werewolf", ZhylActivity.getPlatDataUtils(PlatUtilsEvent.G_PACKAGE_NAME));
        assertEquals("10001", ZhylActivity.getPlatDataUtils(PlatUtilsEvent.G_APPID));
        assertEquals("official", ZhylActivity.getPlatDataUtils(PlatUtilsEvent.G_CHANNEL));
        // An event key not used above is expected to answer an empty string, not null.
        assertEquals("", ZhylActivity.getPlatDataUtils(99));
    }

    @Test
    public void destroyReleasesTheWakeLock() {
        // The activity goes through pause, stop and destroy in Android's order before the lock is
        // checked.
        Robolectric.buildActivity(AppActivity.class).setup().pause().stop().destroy();
        assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
    }
}
