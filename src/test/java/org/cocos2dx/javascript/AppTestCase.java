/*
 * Base of the tests: each test starts the app as Android does (AppActivity through
 * create/start/resume), after clearing the singletons that an earlier test left, and reads what
 * reached the JS engine from the bridge's log.
 */
package org.cocos2dx.javascript;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.elbetia.third.ThirdManager;
import org.elbetia.utils.PlatUtils;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {
    protected AppActivity activity;

    @Before
    public void startApp() throws Exception {
        setField(ThirdManager.class, null, "mInstance", null);
        setField(PlatUtils.class, null, "mInstance", null);
        activity = Robolectric.buildActivity(AppActivity.class).setup().get();
    }

    /** Every script that reached the JS engine, oldest first. */
    protected static List<String> scripts() {
        return logs(Cocos2dxJavascriptJavaBridge.TAG);
    }

    /** The Base64-decoded data of each platToGameThird script for ev, oldest first. */
    protected static List<String> thirdAnswers(int ev) {
        String prefix = "cc.zhyl.platToGameThird(" + ev + ",\"";
        List<String> answers = new ArrayList<>();
        for (String script : scripts()) {
            if (script.startsWith(prefix)) {
                String data = script.substring(prefix.length(), script.length() - 2);
                answers.add(new String(Base64.getDecoder().decode(data)));
            }
        }
        return answers;
    }

    /** The messages logged under tag, oldest first. */
    protected static List<String> logs(String tag) {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }

    /** Reads a private field; owner null for a static one of type. */
    protected static Object field(Class<?> type, Object owner, String name) throws Exception {
        Field f = type.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(owner);
    }

    private static void setField(Class<?> type, Object owner, String name, Object value) throws Exception {
        Field f = type.getDeclaredField(name);
        f.setAccessible(true);
        f.set(owner, value);
    }
}
