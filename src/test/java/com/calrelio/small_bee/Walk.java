package com.calrelio.small_bee;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.calrelio.small_bee.base.MyApplication;

import org.robolectric.Robolectric;

import standin.BeeServer;
import standin.WeChatApp;

/** Test helpers that walk the app the way a user and the host do. */
public final class Walk {
    private Walk() {
    }

    /** The next activity the app started, waited for and created from the intent it was given. */
    public static <T extends Activity> T next(Class<T> type) throws InterruptedException {
        final Intent[] started = new Intent[1];
        Servers.waitFor(() -> (started[0] = shadowOf(MyApplication.getInstance()).getNextStartedActivity()) != null);
        assertEquals(type.getName(), started[0].getComponent().getClassName());
        return Robolectric.buildActivity(type, started[0]).setup().get();
    }

    /** WeChat answers the request the SDK just started; the reply is delivered to the app. */
    public static Activity weChatAnswers(BeeServer server, boolean userAgrees) throws Exception {
        Intent request = shadowOf(MyApplication.getInstance()).getNextStartedActivity();
        assertEquals(WeChatApp.PACKAGE, request.getComponent().getPackageName());
        Intent reply = new WeChatApp(server.weChat).reply(request, userAgrees);
        Class<? extends Activity> entry = Class.forName(reply.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(entry, reply).setup().get();
    }
}
