/*
 * Checks the app's base layer under Robolectric: that a layout inflates under the app theme, and
 * the order in which HttpUtil calls a ResultCallback, against a BeeServer started before each test
 * and stopped after it. Each request is set up with setParameters and then sent with a call such
 * as weixinLogin or payment. Every callback appends one entry to the shared events list, and tests
 * poll that list with Servers.waitFor before asserting. The error cases redirect the client
 * through the bee.base.url system property to a wrong path, a stopped server or an empty file, or
 * make the server refuse the call, and then check the first event's text.
 */
package com.calrelio.small_bee;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;

import com.calrelio.api.ResultCallback;
import com.calrelio.api.WithdraawCashBean;
import com.calrelio.small_bee.base.MyApplication;
import com.calrelio.small_bee.bean.BaseResult;
import com.calrelio.small_bee.bean.WxLoginBean;
import com.calrelio.small_bee.http.HttpUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;
import standin.BeeServer;

@RunWith(RobolectricTestRunner.class)
public class FoundationTest {
    private BeeServer server;
    /**
     * Each callback adds one entry, so the list records the order of calls; JUnit builds a new
     * instance for every test, so it starts empty each time.
     */
    private final List<String> events = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = Servers.start();
    }

    @After
    public void tearDown() throws Exception {
        Servers.stop(server);
    }

    @Test
    public void appLayoutInflatesUnderTheAppTheme() {
        // Inflating through the application context wrapped in AppTheme means every theme
        // attribute dialog_photo refers to must resolve from that theme.
        ContextThemeWrapper themed = new ContextThemeWrapper(MyApplication.getInstance(), R.style.AppTheme);
        View view = LayoutInflater.from(themed).inflate(R.layout.dialog_photo, null);
        assertNotNull(view);
    }

    @Test
    public void weixinLoginDeliversTheParsedReplyThenOnAfter() throws Exception {
        Map<String, String> map = new HashMap<>();
        // The code comes from the server's WeChat authorize step, so the login request carries a
        // code the server knows.
        map.put("code", server.weChat.authorize());
        map.put("type", "app");
        // A one-element array lets the anonymous callback hand the reply back, because the inner
        // class can only capture effectively final locals.
        final BaseResult<WxLoginBean>[] reply = new BaseResult[1];
        HttpUtil.getInstance().setParameters(map).weixinLogin(new ResultCallback<BaseResult<WxLoginBean>>() {
            @Override
            public void onError(Request request, Exception e) {
                events.add("error " + e);
            }

            @Override
            public void onResponse(BaseResult<WxLoginBean> response) {
                reply[0] = response;
                events.add("response");
            }

            @Override
            public void onAfter() {
                events.add("after");
            }
        });
        // Waiting for "after" means the list is complete; the exact-list check then proves
        // onResponse ran before onAfter and onError never ran.
        Servers.waitFor(() -> events.contains("after"));
        assertEquals(List.of("response", "after"), events);
        assertEquals("54000200", reply[0].getData().getUserid());
        // Only the token's length of 32 is checked, not its value.
        assertEquals(32, reply[0].getData().getToken().length());
    }

    @Test
    public void aNon200ReplyOrAClosedPortReachesOnErrorThenOnAfter() throws Exception {
        // Swapping /interface/ for /nothing/ keeps the host and port but makes the server answer
        // 404, which reaches onError as an Exception whose message starts with the status.
        System.setProperty("bee.base.url", server.baseUrl().replace("/interface/", "/nothing/"));
        loginExpectingError();
        assertTrue(events.get(0), events.get(0).startsWith("error java.lang.Exception: 404"));

        events.clear();
        // With the server stopped, the same base URL points at a closed port, so the connection
        // fails before any HTTP reply.
        server.stop();
        loginExpectingError();
        assertTrue(events.get(0), events.get(0).contains("ConnectException"));
    }

    @Test
    public void anEmptyOrUnparsableReplyReachesOnErrorThenOnAfter() throws Exception {
        // A zero-byte upload stored under the login path and served through fileUrl makes the
        // login request get an empty body.
        server.state.uploads.put("login/wxlogin.php", new byte[0]);
        System.setProperty("bee.base.url", server.fileUrl(""));
        loginExpectingError();
        assertTrue(events.get(0), events.get(0).contains("empty body"));

        events.clear();
        // Restores the normal base URL, because the property still holds the file URL from the
        // first half.
        System.setProperty("bee.base.url", server.baseUrl());
        // The refused handler makes the server reject the expendList call, and the payment reply
        // then fails to parse, so onError gets a JSONException.
        server.on("userhome/expendList.php", call -> {
            throw new BeeServer.Refused("请重新登录");
        });
        HttpUtil.getInstance().setParameters(new HashMap<>()).payment(new ResultCallback<WithdraawCashBean>() {
            @Override
            public void onError(Request request, Exception e) {
                events.add("error " + e);
            }

            @Override
            public void onResponse(WithdraawCashBean response) {
                events.add("response");
            }
        });
        // This callback has no onAfter, so the wait ends on the first event instead.
        Servers.waitFor(() -> !events.isEmpty());
        assertTrue(events.get(0), events.get(0).contains("JSONException"));
    }

    /**
     * Logs in with no parameters, waits for onAfter and asserts exactly two events; callers then
     * check that the first one is the error.
     */
    private void loginExpectingError() throws Exception {
        HttpUtil.getInstance().setParameters(new HashMap<>()).weixinLogin(new ResultCallback<BaseResult<WxLoginBean>>() {
            @Override
            public void onError(Request request, Exception e) {
                events.add("error " + e);
            }

            @Override
            public void onResponse(BaseResult<WxLoginBean> response) {
                events.add("response");
            }

            @Override
            public void onAfter() {
                events.add("after");
            }
        });
        Servers.waitFor(() -> events.contains("after"));
        assertEquals(2, events.size());
    }
}
