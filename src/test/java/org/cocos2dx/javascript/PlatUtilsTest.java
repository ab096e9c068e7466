/*
 * The utils jobs through the bridge: G2P_INIT_PERMISSION, invalid JSON, the orientation, and the
 * escaping of platToGameUtils's string.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.ActivityInfo;

import java.util.Arrays;
import java.util.Collections;

import org.elbetia.activity.ZhylActivity;
import org.elbetia.utils.PlatUtilsEvent;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

public class PlatUtilsTest extends AppTestCase {

    @Test
    public void initPermissionAsksForMissingPermissionsThenAnswersLoadStart() {
        // RECORD_AUDIO is granted beforehand, and the request expected below leaves it out.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);

        ZhylActivity.gameToPlatUtils(PlatUtilsEvent.G2P_INIT_PERMISSION, "");

        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // The expected order is WAKE_LOCK, storage, then INTERNET.
        assertArrayEquals(new String[] {Manifest.permission.WAKE_LOCK,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.INTERNET},
                request.requestedPermissions);
        // The answer is sent while the request is still open: event 0 with an empty string is the
        // only script that reaches the JS engine.
        assertEquals(Collections.singletonList("cc.zhyl.platToGameUtils(0,\"\")"), scripts());
    }

    @Test
    public void invalidJsonIsOnlyLogged() {
        // Malformed JSON stops the handling before any permission request or script.
        ZhylActivity.gameToPlatUtils(PlatUtilsEvent.G2P_INIT_PERMISSION, "{bad");

        assertTrue(scripts().isEmpty());
        assertNull(shadowOf(activity).getLastRequestedPermission());
        // The error is expected as the second PlatUtils log entry, so another entry logged before
        // it would shift this index.
        assertTrue(logs("PlatUtils").get(1).startsWith("gameToPlat-error-{bad"));
    }

    @Test
    public void changeOrientationBothWays() {
        // true requests landscape and false requests portrait, and Robolectric records each on the
        // activity.
        ZhylActivity.changeOrientationH(true);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
        ZhylActivity.changeOrientationH(false);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
    }

    @Test
    public void platToGameUtilsEscapesQuoteBackslashAndNewline() {
        // The Java string holds a quote, a backslash and a newline; the script must carry them as
        // the JS escapes backslash-quote, double backslash and backslash-n inside the quoted
        // argument.
        ZhylActivity.platToGameUtils(3, "a\"b\\c\nd");

        assertEquals(Arrays.asList("cc.zhyl.platToGameUtils(3,\"a\\\"b\\\\c\\nd\")"), scripts());
    }
}
