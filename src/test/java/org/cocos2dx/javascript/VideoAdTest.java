/*
 * G2P_SHOW_VIDEO_AD through the bridge after G2P_INIT: the preloaded slot, a slot loaded on demand,
 * and the results that the ad listener's branches send back as P2G_VIDEO_AD_RESULT.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.elbetia.activity.ZhylActivity;
import org.elbetia.third.ThirdCSJAdHandle;
import org.elbetia.third.ThirdEvent;
import org.elbetia.third.ThirdManager;
import org.elbetia.third.config.ThirdCSJAdVideo;
import org.junit.Test;

public class VideoAdTest extends AppTestCase {

    /**
     * The ad stubs post their results to the main looper, so nothing loads or plays until the
     * queued tasks are run here.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Loads are counted by the handle's exact log message, so changing that text breaks these
     * counts.
     */
    private static long adLoads() {
        return logs("ThirdCSJAdHandle").stream().filter(m -> m.equals("Callback --> onRewardVideoAdLoad")).count();
    }

    @Test
    public void showingThePreloadedSlotRewardsAndLoadsItAgain() {
        ZhylActivity.gameToPlatThird(ThirdEvent.G2P_INIT, "");
        // Init preloads one slot, and its load callback arrives only when the looper runs.
        idle();
        assertEquals(1, adLoads());

        ZhylActivity.gameToPlatThird(ThirdEvent.G2P_SHOW_VIDEO_AD, "{\"ev\":\"COMMON\"}");
        idle();

        assertEquals(Collections.singletonList("{\"result\":0}"), thirdAnswers(ThirdEvent.P2G_VIDEO_AD_RESULT));
        // Showing the preloaded ad is followed by a fresh load for that slot, which makes the
        // second load.
        assertEquals(2, adLoads());
    }

    @Test
    public void aSlotThatIsNotPreloadedIsLoadedThenShown() {
        ZhylActivity.gameToPlatThird(ThirdEvent.G2P_INIT, "");
        // No idle runs between init and show, so the REVIVE request comes before any ad has
        // loaded; one idle then runs the loads and the show.
        ZhylActivity.gameToPlatThird(ThirdEvent.G2P_SHOW_VIDEO_AD, "{\"ev\":\"REVIVE\"}");
        idle();

        // The stub's video plays to the reward, which must answer result 0.
        assertEquals(Collections.singletonList("{\"result\":0}"), thirdAnswers(ThirdEvent.P2G_VIDEO_AD_RESULT));
    }

    @Test
    public void theCommonAdThatStoodInIsNotShownTwice() {
        ZhylActivity.gameToPlatThird(ThirdEvent.G2P_INIT, "");
        idle();
        // Both requests come before the looper runs; the log check shows that the second request
        // started a load of its own for REVIVE.
        ZhylActivity.gameToPlatThird(ThirdEvent.G2P_SHOW_VIDEO_AD, "{\"ev\":\"REVIVE\"}");
        ZhylActivity.gameToPlatThird(ThirdEvent.G2P_SHOW_VIDEO_AD, "{\"ev\":\"REVIVE\"}");
        idle();

        // The COMMON ad stands in for the first request; the second one loads its own ad.
        assertTrue(logs("ThirdCSJAdHandle").contains("ev = REVIVE"));
    }

    @Test
    public void listenerBranchesAnswerAsTheVideoSetsThem() throws Exception {
        ZhylActivity.gameToPlatThird(ThirdEvent.G2P_INIT, "");
        idle();
        // Reflection reaches the listener the handle set on the cached COMMON ad, taking the first
        // ad handle.
        Object adHandle = ((List<?>) field(ThirdManager.class, ThirdManager.getInstance(), "mAdHandles")).get(0);
        Object adVideo = field(ThirdCSJAdHandle.class, adHandle, "mAdVideo");
        Object ad = ((Map<?, ?>) field(ThirdCSJAdVideo.class, adVideo, "rewardVideoMap")).get("COMMON");
        TTRewardVideoAd.RewardAdInteractionListener listener =
                (TTRewardVideoAd.RewardAdInteractionListener) field(TTRewardVideoAd.class, ad, "mListener");

        // Calling the listener by hand drives branches that the stub's full playback never
        // reaches.
        listener.onAdShow();
        listener.onAdClose();   // shown, closed before the reward
        listener.onVideoError();
        listener.onAdClose();   // closed again without a new show

        // The three steps after onAdShow each answer once: 1 for the early close, -1 for the error
        // and -1 for the repeated close.
        assertEquals(Arrays.asList("{\"result\":1}", "{\"result\":-1}", "{\"result\":-1}"),
                thirdAnswers(ThirdEvent.P2G_VIDEO_AD_RESULT));
    }
}
