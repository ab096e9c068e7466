/*
 * The TapTap jobs through the bridge: login, auto-login, logout, anti-addiction and the
 * getPlatDataThird answers of the login handle.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;

import com.tapsdk.antiaddictionui.AntiAddictionUICallback;
import com.tapsdk.antiaddictionui.AntiAddictionUIKit;
import com.taptap.sdk.Profile;
import com.taptap.sdk.TapLoginHelper;

import java.util.Arrays;

import org.elbetia.activity.ZhylActivity;
import org.elbetia.third.ThirdEvent;
import org.json.JSONObject;
import org.junit.Test;

public class TaptapHandleTest extends AppTestCase {

    @Test
    public void loginAnswersThePayloadBuiltFromTheProfile() throws Exception {
        // No looper idle is needed, because the login stub calls back at once, so the answer is
        // already in the log.
        ZhylActivity.gameToPlatThird(ThirdEvent.G2P_LOGIN, "");

        // The profile is read after the login, so the expected openid, unionid and name are the
        // ones this login produced.
        Profile profile = TapLoginHelper.getCurrentProfile();
        // thirdAnswers has already Base64-decoded the data; index 0 is the first P2G_LOGIN answer.
        JSONObject answer = new JSONObject(thirdAnswers(ThirdEvent.P2G_LOGIN).get(0));
        assertEquals(0, answer.getInt("result"));
        JSONObject login = answer.getJSONObject("param");
        assertEquals("taptap", login.getString("sdkName"));
        assertEquals("login_by_device_id", login.getString("route"));
        assertEquals(2, login.getInt("accountType"));
        assertEquals(profile.getName(), login.getJSONObject("userInfo").getString("nickName"));
        JSONObject account = login.getJSONObject("accountData");
        assertEquals(TapLoginHelper.getCurrentAccessToken().access_token, account.getString("token"));
        assertEquals(profile.getOpenid(), account.getString("openid"));
        assertEquals(profile.getUnionid(), account.getString("unionid"));
        // reqParam's deviceid is expected to equal the openid.
        assertEquals(profile.getOpenid(), login.getJSONObject("reqParam").getString("deviceid"));

        // Without a client id the SDK reports an error, and the game gets a failed login.
        TapLoginHelper.init(activity, "");
        ZhylActivity.gameToPlatThird(ThirdEvent.G2P_LOGIN, "");
        // The failed attempt adds a second answer holding only result -1, while the earlier
        // success stays at index 0.
        assertEquals("{\"result\":-1}", thirdAnswers(ThirdEvent.P2G_LOGIN).get(1));
    }

    @Test
    public void autoLoginFollowsLoginAndLogout() throws Exception {
        // logout clears the stub's token and profile, so this auto-login has no signed-in account
        // and must answer P2G_AUTO__FAIL with empty data.
        TapLoginHelper.logout();
        ZhylActivity.gameToPlatThird(ThirdEvent.G2P_AUTO_LOGIN, "");
        assertEquals(Arrays.asList(""), thirdAnswers(ThirdEvent.P2G_AUTO__FAIL));

        ZhylActivity.gameToPlatThird(ThirdEvent.G2P_LOGIN, "");
        // After a login, auto-login answers with P2G_LOGIN again rather than with a separate
        // event.
        ZhylActivity.gameToPlatThird(ThirdEvent.G2P_AUTO_LOGIN, "");
        String loginOpenid = new JSONObject(thirdAnswers(ThirdEvent.P2G_LOGIN).get(0))
                .getJSONObject("param").getJSONObject("accountData").getString("openid");
        String autoOpenid = new JSONObject(thirdAnswers(ThirdEvent.P2G_LOGIN).get(1))
                .getJSONObject("param").getJSONObject("accountData").getString("openid");
        // The stub derives the openid from the client id and a fixed account name, so both answers
        // agree, even though each login makes a new access token.
        assertEquals(loginOpenid, autoOpenid);

        // G2P_LOGOUT must clear the signed-in state: the next auto-login adds a second fail and no
        // third login answer.
        ZhylActivity.gameToPlatThird(ThirdEvent.G2P_LOGOUT, "");
        ZhylActivity.gameToPlatThird(ThirdEvent.G2P_AUTO_LOGIN, "");
        assertEquals(2, thirdAnswers(ThirdEvent.P2G_AUTO__FAIL).size());
        assertEquals(2, thirdAnswers(ThirdEvent.P2G_LOGIN).size());
    }

    @Test
    public void antiAddictionAnswersAsTheCallbackCodesSay() throws Exception {
        // The startup stub reports 500 at once, which must turn into result 0.
        ZhylActivity.gameToPlatThird(ThirdEvent.G2P_ANTI_ADDICTION, "{\"uin\":12345,\"accountType\":2}");
        assertEquals(Arrays.asList("{\"result\":0}"), thirdAnswers(ThirdEvent.P2G_ANTI_ADDICTION));

        // The stub keeps the handle's callback in a private static field, and calling it directly
        // feeds codes the stub never sends.
        AntiAddictionUICallback callback = (AntiAddictionUICallback) field(AntiAddictionUIKit.class, null, "sCallback");
        // Of these five codes, only two add answers, both -1, which leaves three answers in all.
        for (int code : new int[] {9002, 1001, 1095, 1030, 1000}) {
            callback.onCallback(code, null);
        }
        assertEquals(Arrays.asList("{\"result\":0}", "{\"result\":-1}", "{\"result\":-1}"),
                thirdAnswers(ThirdEvent.P2G_ANTI_ADDICTION));
    }

    @Test
    public void platDataThirdAnswersForTheLoginHandle() throws Exception {
        // G_LOGIN_INFO is compared as an exact JSON string, so key order and spacing matter.
        assertEquals("{\"btn\":{\"taptap\":{\"sdkName\":\"taptap\",\"btn\":\"taptap\"}}}",
                ZhylActivity.getPlatDataThird(ThirdEvent.G_LOGIN_INFO));
        // Auto-login and anti-addiction are reported as enabled by the string "1".
        assertEquals("1", ZhylActivity.getPlatDataThird(ThirdEvent.G_AUTO_LOGIN));
        assertEquals("1", ZhylActivity.getPlatDataThird(ThirdEvent.G_ANTI_ADDICTION));
        // appid matches the G_APPID value checked in AppStartTest.
        assertEquals("10001", new JSONObject(ZhylActivity.getPlatDataThird(ThirdEvent.G_APP_CONFIG)).getString("appid"));
        // G_AUTH_USER_INFO is expected to give an empty string.
        assertEquals("", ZhylActivity.getPlatDataThird(ThirdEvent.G_AUTH_USER_INFO));
    }
}
