package com.calrelio.small_bee;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.calrelio.small_bee.base.MyApplication;
import com.calrelio.small_bee.utils.SpUtils;

import org.robolectric.Robolectric;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

import standin.BeeServer;
import standin.WeChatApp;

/** Test helpers that walk the app the way a user and the host do. */
public final class Walk {
    private Walk() {
    }

    /** Logs the app in as the user, with the values WeChat login stores (token, id, invite code). */
    public static void logIn(BeeServer server, String userId) {
        SpUtils.putString("SP_token", server.state.login(userId));
        SpUtils.put("userid", userId);
        SpUtils.put("usercode", server.state.user(userId).code);
    }

    /** A tap, then the main looper runs (ButterKnife takes the next tap only after that). */
    public static void tap(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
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

    /** The comment bar's picture button, and the picker answering with the file. */
    public static void pick(Activity screen, File file) {
        shadowOf(MyApplication.getInstance()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        tap(screen.findViewById(R.id.img_release_pic));
        Intent request = shadowOf(screen).getNextStartedActivityForResult().intent;
        Intent picked = new Intent().putStringArrayListExtra("last_modified_list", new ArrayList<>(Collections.singletonList(file.getPath())));
        shadowOf(screen).receiveResult(request, Activity.RESULT_OK, picked);
    }
}
