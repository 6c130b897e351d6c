/*
 * Robolectric tests of following a paid author, binding an invite code, and the user's list of
 * subscriptions, run against a BeeServer started for each test with WeChat installed. A follow
 * runs through `hotFeed`, `row`, `followLi` and `weChatStarted`: find the author's row in the
 * loaded hot feed, tap follow, pay in the price dialog, then check the order the server recorded
 * against the PayReq the app sent to WeChat. `weChatStarted` only peeks at the started intent, so
 * a test can still take it afterwards to build WeChat's reply. Outcomes are checked in the toasts,
 * the `SpUtils` values and `server.state`.
 */
package com.calrelio.small_bee;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calrelio.small_bee.activitys.MainActivity;
import com.calrelio.small_bee.activitys.home.AuthorInfoActivity;
import com.calrelio.small_bee.activitys.home.SubAndHotInfoActivity;
import com.calrelio.small_bee.activitys.mine.mysubscription.MySubActivity;
import com.calrelio.small_bee.base.MyApplication;
import com.calrelio.small_bee.bean.UserBean;
import com.calrelio.small_bee.fragment.MainHotFragment;
import com.calrelio.small_bee.utils.SpUtils;
import com.calrelio.small_bee.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import standin.BeeServer;
import standin.State;
import standin.WeChatApp;

/** Following a paid author, up to the billing stand-in, and my subscriptions. */
@RunWith(RobolectricTestRunner.class)
public class FollowTest {
    /**
     * Logged-in user for the follow and pay tests. Each order is checked to belong to this user.
     */
    private static final String READER = "54000200";
    /**
     * User whose follow attempts end at the invite code gate. This user also opens the invite link
     * post.
     */
    private static final String NO_CODE = "54000300";
    /**
     * Author id of the row named 基金小李. It must match the author of each order those follows
     * create.
     */
    private static final String LI = "54000103";
    private BeeServer server;

    @Before
    public void setUp() throws Exception {
        server = Servers.start();
        // Installed before every test, so a paid follow can start WeChat.
        WeChatApp.install(MyApplication.getInstance());
    }

    @After
    public void tearDown() throws Exception {
        Servers.stop(server);
    }

    /** The hot feed of the main screen, loaded. */
    private RecyclerView hotFeed() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The hot feed is a fragment of the main screen. It is found by type among the attached
        // fragments, and if none is attached an AssertionError is thrown.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MainHotFragment) {
                RecyclerView feed = f.getView().findViewById(R.id.recyclerView);
                Servers.waitFor(() -> feed.getAdapter().getItemCount() == 10);
                return feed;
            }
        }
        throw new AssertionError("no hot feed");
    }

    /** The first row of the list whose view `id` shows `text`. */
    private static View row(RecyclerView list, int id, String text) throws Exception {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // Scrolls each position into view and waits until its holder is bound, since rows that
            // are off screen have no view holder. Matching uses `contains`, so an empty `text`
            // matches the first row.
            list.scrollToPosition(i);
            final int position = i;
            Servers.waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
            View row = list.findViewHolderForAdapterPosition(i).itemView;
            if (((TextView) row.findViewById(id)).getText().toString().contains(text)) {
                return row;
            }
        }
        throw new AssertionError("no row with " + text);
    }

    private static void waitForToast(String text) throws Exception {
        Servers.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Taps "关注" on the hot feed row of 基金小李 and pays in the price dialog. */
    private Dialog followLi(RecyclerView feed) throws Exception {
        row(feed, R.id.tv_name, "基金小李").findViewById(R.id.tv_subscription).performClick();
        Dialog price = ShadowDialog.getLatestDialog();
        // The dialog must show the price "￥59.00", which is the order amount "59.00" that
        // `weChatStarted` later checks.
        assertEquals("￥59.00", ((TextView) price.findViewById(R.id.tv_price)).getText().toString());
        assertEquals("基金小李", ((TextView) price.findViewById(R.id.tv_title)).getText().toString());
        price.findViewById(R.id.tv_submit).performClick();
        return price;
    }

    /** The order the follow made, once the SDK started WeChat with its PayReq. */
    private State.Order weChatStarted() throws Exception {
        // Peeks rather than pops, so the started WeChat intent stays in the queue for a test that
        // needs to answer it.
        Servers.waitFor(() -> shadowOf(MyApplication.getInstance()).peekNextStartedActivity() != null);
        // Takes the newest order on the server, which the follow just created.
        State.Order order = server.state.orders.get(server.state.orders.size() - 1);
        assertEquals(READER, order.user);
        assertEquals(LI, order.author);
        assertEquals("59.00", order.amount);
        PayReq req = new PayReq();
        req.fromBundle(shadowOf(MyApplication.getInstance()).peekNextStartedActivity().getExtras());
        // The PayReq is rebuilt from the started intent's extras. Its prepay id must end with the
        // order id, which ties the WeChat request to that order.
        assertTrue(req.prepayId.endsWith(order.id));
        // "hot" in `Paytype` records where the payment began. The tests check that every WeChat
        // answer clears it to "".
        assertEquals("hot", SpUtils.getValue("Paytype"));
        return order;
    }

    @Test
    public void withoutAnInviteCodeFollowingShowsTheGateDialogAndTheAuthorPageButtonsDoNothing() throws Exception {
        Walk.logIn(server, NO_CODE);
        RecyclerView feed = hotFeed();
        View li = row(feed, R.id.tv_name, "基金小李");
        li.findViewById(R.id.tv_subscription).performClick();
        Dialog gate = ShadowDialog.getLatestDialog();
        assertTrue(gate.isShowing());
        // The gate is a dialog with a custom view. Its message is the first child of the appcompat
        // `custom` container.
        ViewGroup custom = gate.findViewById(android.support.v7.appcompat.R.id.custom);
        assertEquals("您不是邀请码用户，无法关注", ((TextView) custom.getChildAt(0)).getText().toString());
        gate.dismiss();

        li.findViewById(R.id.tv_name).performClick();
        AuthorInfoActivity author = Walk.next(AuthorInfoActivity.class);
        author.findViewById(R.id.tv_subFirst).performClick();
        author.findViewById(R.id.tv_subSecond).performClick();
        // The latest dialog is still the gate that was dismissed above. It is not showing, so
        // neither follow button on the author page opened a new dialog, and no order exists for
        // this user.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(server.state.orders.stream().noneMatch(o -> o.user.equals(NO_CODE)));
    }

    private SubAndHotInfoActivity invitePost() throws Exception {
        Walk.logIn(server, NO_CODE);
        // Opens the hot feed post whose text contains "inviteCode=". The user is the one without a
        // code, so binding the code from the link can be tested.
        row(hotFeed(), R.id.tv_content, "inviteCode=").findViewById(R.id.tv_content).performClick();
        SubAndHotInfoActivity post = Walk.next(SubAndHotInfoActivity.class);
        TextView text = post.findViewById(R.id.tv_content);
        Servers.waitFor(() -> text.getText().toString().contains("inviteCode="));
        return post;
    }

    @Test
    public void theInviteLinkBindsAnExistingUsersCode() throws Exception {
        SubAndHotInfoActivity post = invitePost();
        post.findViewById(R.id.tv_content).performClick();
        waitForToast("邀请码验证成功");
        // A successful bind stores the code both in `usercode` on the device and as the inviter on
        // the server.
        assertEquals("BEE54000143", SpUtils.getValue("usercode"));
        assertEquals("BEE54000143", server.state.user(NO_CODE).inviter);

        post.findViewById(R.id.tv_content).performClick();
        // Once a code is bound, tapping the link again shows a dialog instead of binding again.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void anInviteLinkWithAnUnknownCodeIsRefused() throws Exception {
        // Replaces the text of post 55000001 with an invite link whose code is unknown, before the
        // feed loads. The refused bind must then leave both `usercode` and the server's inviter as
        // "".
        server.state.post("55000001").text = "邀请有礼http://app.example/page/invite?inviteCode=BEE00000000";
        invitePost().findViewById(R.id.tv_content).performClick();
        waitForToast("邀请码无效");
        assertEquals("", SpUtils.getValue("usercode"));
        assertEquals("", server.state.user(NO_CODE).inviter);
    }

    @Test
    public void aUserWhoJoinedWithNoInviteCodeIsRefusedByTheServer() throws Exception {
        Walk.logIn(server, "54000143");
        RecyclerView feed = hotFeed();
        followLi(feed);
        // The price dialog still opens for this user, but the server refuses the follow. No order
        // is created and WeChat is never started.
        waitForToast("您不是邀请码用户，无法关注");
        assertTrue(server.state.orders.stream().noneMatch(o -> o.user.equals("54000143")));
        assertNull(shadowOf(MyApplication.getInstance()).getNextStartedActivity());

        row(feed, R.id.tv_name, "基金小李").findViewById(R.id.tv_name).performClick();
        AuthorInfoActivity author = Walk.next(AuthorInfoActivity.class);
        TextView name = author.findViewById(R.id.tv_name);
        Servers.waitFor(() -> name.getText().toString().equals("基金小李"));
        author.findViewById(R.id.tv_subSecond).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_submit).performClick();
        // Following from the author page shows a refusal message whose wording differs from the
        // feed's, "注册" is added, and the test checks the exact text.
        waitForToast("您不是邀请码注册用户，无法关注");
    }

    @Test
    public void followingThroughWeChatPayEndsCancelledAndTheOrderStaysUnpaid() throws Exception {
        Walk.logIn(server, READER);
        RecyclerView feed = hotFeed();
        Dialog price = followLi(feed);
        State.Order order = weChatStarted();

        // WeChat's stand-in answers with the user's cancel.
        Activity entry = Walk.weChatAnswers(server, false);
        waitForToast("取消支付");
        // The cancel answer finishes the pay entry screen, clears `Paytype` and leaves the price
        // dialog open.
        assertTrue(entry.isFinishing());
        assertEquals("", SpUtils.getValue("Paytype"));
        assertTrue(price.isShowing());

        // After four more seconds of main looper time the latest toast is still the cancel. The
        // order stays at status 0, no follow exists, and the row still offers the follow button.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals("取消支付", ShadowToast.getTextOfLatestToast());
        assertEquals(0, order.status);
        assertFalse(server.state.follows(server.state.user(READER), server.state.user(LI)));
        assertEquals(View.VISIBLE, row(feed, R.id.tv_name, "基金小李").findViewById(R.id.tv_subscription).getVisibility());
    }

    @Test
    public void anOrderMarkedPaidByTheTestIsPolledToSuccessAndTheAuthorIsFollowed() throws Exception {
        Walk.logIn(server, READER);
        RecyclerView feed = hotFeed();
        Dialog price = followLi(feed);
        State.Order order = weChatStarted();

        // Test code only: billing confirms the order and WeChat's answer says paid.
        server.state.markPaid(order.id);
        // Pops the WeChat request that `weChatStarted` only peeked at. The reply built from it
        // carries ERR_OK as its error code.
        Intent request = shadowOf(MyApplication.getInstance()).getNextStartedActivity();
        Intent reply = new WeChatApp(server.weChat).reply(request, false)
                .putExtra("_wxapi_baseresp_errcode", BaseResp.ErrCode.ERR_OK);
        Robolectric.buildActivity(WXPayEntryActivity.class, reply).setup();
        // A paid answer closes the price dialog and clears `Paytype`. The feed then loads its 10
        // rows again, and 基金小李's follow button is hidden.
        Servers.waitFor(() -> !price.isShowing());
        assertEquals("", SpUtils.getValue("Paytype"));
        Servers.waitFor(() -> feed.getAdapter().getItemCount() == 10);
        View li = row(feed, R.id.tv_name, "基金小李");
        assertEquals(View.GONE, li.findViewById(R.id.tv_subscription).getVisibility());

        // Clears the recorded toasts, so the wait below can only match a "支付成功" shown after the
        // main looper has advanced 3 seconds. The server must then record the follow.
        ShadowToast.reset();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        waitForToast("支付成功");
        assertTrue(server.state.follows(server.state.user(READER), server.state.user(LI)));
    }

    @Test
    public void mySubscriptionsListOpenAndUnfollow() throws Exception {
        Walk.logIn(server, READER);
        MySubActivity mine = Robolectric.buildActivity(MySubActivity.class).setup().get();
        RecyclerView list = mine.findViewById(R.id.recyclerView);
        Servers.waitFor(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("我的关注", ((TextView) mine.findViewById(R.id.tv_title)).getText().toString());

        row(list, R.id.tv_name, "读书的阿梅").performClick();
        AuthorInfoActivity author = Walk.next(AuthorInfoActivity.class);
        // The subscriptions list opens an author page by passing a UserBean under "userBean", and
        // its id is that of the tapped author.
        assertEquals("54000102", ((UserBean) author.getIntent().getSerializableExtra("userBean")).getId());

        row(list, R.id.tv_name, "读书的阿梅").findViewById(R.id.tv_exit).performClick();
        // Tapping `tv_exit` unfollows the author. The list drops from 2 rows to 1, and the server
        // no longer records that follow.
        Servers.waitFor(() -> list.getAdapter().getItemCount() == 1);
        // An empty search text matches any row, so this reads the only row left.
        assertEquals("理财老王", ((TextView) row(list, R.id.tv_name, "").findViewById(R.id.tv_name)).getText().toString());
        assertFalse(server.state.follows(server.state.user(READER), server.state.user("54000102")));
    }
}
