/*
 * The launcher activity. It is the game's ZhylActivity, and its onRegister hook registers the
 * app's third-party handles: TapTap login, Umeng analytics, CSJ rewarded video and Agora voice.
 */
package org.cocos2dx.javascript;

import org.elbetia.activity.ZhylActivity;
import org.elbetia.third.ThirdAgoraHandle;
import org.elbetia.third.ThirdCSJAdHandle;
import org.elbetia.third.ThirdUmengHandle;

public class AppActivity extends ZhylActivity {

    @Override
    protected void onRegister() {
        registerHandles(new TaptapHandle());
        registerHandles(new ThirdUmengHandle());
        registerHandles(new ThirdCSJAdHandle());
        registerHandles(new ThirdAgoraHandle());
    }
}
