/*
 * Shared integer codes and JSON key names for traffic between the game and the platform handles.
 * G2P codes are dispatched by ThirdManager.onGameToPlat, P2G codes travel back through platToGame,
 * and G codes select values in getPlatData. The three sets reuse numbers; for example, 20 is both
 * G2P_AUTO_LOGIN and P2G_LOGIN, so a code only has meaning together with its direction.
 */
package org.elbetia.third;

public class ThirdEvent {

    public static final int G2P_INIT                = 0;
    public static final int G2P_REPORT              = 10;
    public static final int G2P_ANTI_ADDICTION      = 30;
    public static final int G2P_SHOW_VIDEO_AD       = 40;
    public static final int G2P_AUTO_LOGIN          = 20;
    public static final int G2P_LOGIN               = 21;
    public static final int G2P_LOGIN_DATA          = 22;
    public static final int G2P_LOGOUT              = 23;

    public static final int P2G_LOGIN               = 20;
    public static final int P2G_VIDEO_AD_RESULT     = 40;
    public static final int P2G_LOAD_START          = 0;
    public static final int P2G_LOAD_END            = 1;
    public static final int P2G_AUTO__FAIL          = 21;
    public static final int P2G_ANTI_ADDICTION      = 30;


    public static final int G_APP_CONFIG            = 0;
    public static final int G_LOGIN_INFO            = 1;
    public static final int G_ANTI_ADDICTION        = 2;
    public static final int G_AUTH_USER_INFO        = 3;
    public static final int G_AUTO_LOGIN            = 4;

    /**
     * Sent as the "result" field of callbacks. Handles may also pass other integers, since
     * sendReward forwards its value unchanged.
     */
    public static final int RESULT_SUCCEED          = 0;
    public static final int RESULT_FAIL             = -1;


    /**
     * Field names used in the JSON both sides exchange, for example "key" and "param" in report
     * requests and "result" in platform callbacks.
     */
    public interface JsonKey {

        String BTN           = "btn";
        String SDK_NAME       = "sdkName";

    	String KEY           = "key";
    	String RESULT        = "result";
    	String PARAM         = "param";
        String REQ_PARAM     = "reqParam";
        String ACCOUNT_TYPE  = "accountType";
        String ACCOUNT_DATA  = "accountData";
        /* 用户数据*/
        String USERINFO        = "userInfo";
        String NICKNAME        = "nickName";
        String AVATAR_URL      = "avatarUrl";
        String OPENID          = "openid";
        String UNIONID         = "unionid";
        String ROUTE           = "route";
        String TOKEN           = "token";
        String UIN             = "uin";

    }
}
