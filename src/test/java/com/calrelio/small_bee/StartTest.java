/*
 * Robolectric tests of how the app starts: the splash screen routes to WeChat login, or straight
 * to the main screen when a token is stored. Walk.weChatAnswers stands in for WeChat's reply,
 * which either completes the login or cancels it. Each test gets its own server, and setUp sets
 * the static WxLoginActivity.isLogin flag to true; the login tap clears the flag and a cancelled
 * answer sets it again.
 */
package com.calrelio.small_bee;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;

import com.calrelio.small_bee.activitys.MainActivity;
import com.calrelio.small_bee.activitys.SplashActivity;
import com.calrelio.small_bee.activitys.login.WxLoginActivity;
import com.calrelio.small_bee.base.MyApplication;
import com.calrelio.small_bee.utils.SpUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.BeeServer;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    private BeeServer server;

    @Before
    public void setUp() throws Exception {
        server = Servers.start();
        WxLoginActivity.isLogin = true;
    }

    @After
    public void tearDown() throws Exception {
        Servers.stop(server);
    }

    @Test
    public void splashThenWeChatLoginThenTheMainScreenWithTheFeed() throws Exception {
        Robolectric.buildActivity(SplashActivity.class).setup();
        WxLoginActivity login = Walk.next(WxLoginActivity.class);
        login.findViewById(R.id.btn_wxlogin).performClick();
        // The tap clears the flag before WeChat has answered.
        assertFalse(WxLoginActivity.isLogin);
        Walk.weChatAnswers(server, true);

        MainActivity main = Walk.next(MainActivity.class);
        assertTrue(login.isFinishing());
        // On success, the id and invite code of the user the server logged in are stored in
        // preferences.
        assertEquals("54000200", SpUtils.getValue("userid"));
        assertEquals("BEE54000200", SpUtils.getValue("usercode"));
        RecyclerView feed = main.findViewById(R.id.fragment_container).findViewById(R.id.recyclerView);
        // The feed adapter is set and filled only after a reply, so both its presence and the 10
        // items are awaited.
        Servers.waitFor(() -> feed.getAdapter() != null && feed.getAdapter().getItemCount() == 10);
    }

    @Test
    public void aStoredTokenGoesStraightToTheMainScreen() throws Exception {
        // A token the server issued for this user, stored before the splash screen runs, makes
        // login unnecessary.
        SpUtils.putString("SP_token", server.state.login("54000200"));
        Robolectric.buildActivity(SplashActivity.class).setup();
        Walk.next(MainActivity.class);
    }

    @Test
    public void aCancelledWeChatLoginLeavesTheLoginScreen() throws Exception {
        WxLoginActivity login = Robolectric.buildActivity(WxLoginActivity.class).setup().get();
        login.findViewById(R.id.btn_wxlogin).performClick();
        Activity entry = Walk.weChatAnswers(server, false);

        assertTrue(entry.isFinishing());
        assertTrue(WxLoginActivity.isLogin);
        assertFalse(login.isFinishing());
        // Nothing further is started after a cancel, so the login screen stays where it is.
        assertNull(shadowOf(MyApplication.getInstance()).getNextStartedActivity());
        assertEquals("", SpUtils.getValue("SP_token"));
    }
}
