/*
 * The app's start, not a test: Robolectric plays Android's part and launches AppActivity through
 * create/start/resume, with Android's log printed to the console. Left out of the default test
 * run; started alone with: mvn -q test -Dtest=StartApp
 */
package org.cocos2dx.javascript;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() {
        ShadowLog.stream = System.out;
        Robolectric.buildActivity(AppActivity.class).setup();
    }
}
