/*
 * Robolectric tests of the wallet screens, each run against its own server and, where needed,
 * logged in through wallet(). They check the figures, the column and share revenue lists, expenses
 * repaid through WeChat with polling of the payment status, the withdrawals list and detail, the
 * real-name form, and a withdrawal. Walk.tap pumps the looper after each tap so that the next tap
 * is accepted, and Walk.next builds each screen from the intent it was started with. In the lists,
 * child 0 is a month header and child 1 is the first record.
 */
package com.calrelio.small_bee;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.calrelio.small_bee.activitys.mine.wallet.ColumnRevenueActivity;
import com.calrelio.small_bee.activitys.mine.wallet.DealDetailActivity;
import com.calrelio.small_bee.activitys.mine.wallet.FillInRealNameActivity;
import com.calrelio.small_bee.activitys.mine.wallet.MyWalletActivity;
import com.calrelio.small_bee.activitys.mine.wallet.SharedRevenueActivity;
import com.calrelio.small_bee.activitys.mine.wallet.WithdrawCashBindedWxActivity;
import com.calrelio.small_bee.activitys.mine.wallet.WithdrawCashListActivity;
import com.calrelio.small_bee.activitys.mine.wallet.WithdrawalsListActivity;
import com.calrelio.small_bee.base.MyApplication;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import standin.BeeServer;
import standin.WeChatApp;

@RunWith(RobolectricTestRunner.class)
public class WalletTest {
    private BeeServer server;

    @Before
    public void setUp() throws Exception {
        server = Servers.start();
    }

    @After
    public void tearDown() throws Exception {
        Servers.stop(server);
    }

    /** The wallet of the user, its figures loaded. */
    private ActivityController<MyWalletActivity> wallet(String userId) throws Exception {
        Walk.logIn(server, userId);
        // The controller is returned instead of the activity so that a test can pause and resume
        // the wallet.
        ActivityController<MyWalletActivity> wallet = Robolectric.buildActivity(MyWalletActivity.class).setup();
        // tv_money stays empty until the figures reply arrives, so any text means they have
        // loaded.
        Servers.waitFor(() -> text(wallet.get(), R.id.tv_money).length() > 0);
        return wallet;
    }

    private static String text(Activity activity, int id) {
        return text(activity.findViewById(id));
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    /** The list's rows once loaded, as laid out. */
    private static RecyclerView rows(Activity activity) throws Exception {
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // Waits for laid-out children, not adapter items, since tests read rows with getChildAt.
        Servers.waitFor(() -> list.getChildCount() > 0);
        return list;
    }

    private static void waitForToast(String text) throws Exception {
        // Toasts follow server replies, so the test waits for the expected text instead of reading
        // the latest toast at once.
        Servers.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void walletFiguresComeFromTheUsersIncomeAndWithdrawals() throws Exception {
        MyWalletActivity wallet = wallet("54000101").get();
        // The total is column plus share revenue: 776.10 + 41.50 = 817.60; the withdrawable 235.85
        // is shown separately.
        assertEquals("817.60", text(wallet, R.id.tv_money));
        assertEquals("¥776.10", text(wallet, R.id.tv_money_zl));
        assertEquals("¥41.50", text(wallet, R.id.tv_money_share));
        assertEquals("可提现金 ¥235.85", text(wallet, R.id.tv_bottom));
    }

    @Test
    public void columnAndShareRevenueEachListTheirOwnIncomeByMonth() throws Exception {
        MyWalletActivity wallet = wallet("54000101").get();
        Walk.tap(wallet.findViewById(R.id.re_zl));
        ColumnRevenueActivity column = Walk.next(ColumnRevenueActivity.class);
        RecyclerView rows = rows(column);
        assertEquals("合计：776.10元", text(column, R.id.tv_shole_money));
        // Child 0 is a month header in yyyy-MM form, and the income records start at child 1.
        assertTrue(text(rows.getChildAt(0)).matches("\\d{4}-\\d{2}"));
        assertTrue(text(rows.getChildAt(1).findViewById(R.id.tv_column_name)).startsWith("专栏收入："));
        assertEquals("+199.00", text(rows.getChildAt(1).findViewById(R.id.tv_money_right)));
        assertEquals("可提现金额： 179.10", text(rows.getChildAt(1).findViewById(R.id.tv_money_ktx)));

        Walk.tap(wallet.findViewById(R.id.re_money_share));
        SharedRevenueActivity share = Walk.next(SharedRevenueActivity.class);
        rows = rows(share);
        // The share screen uses the same layout, so only its title and the figures differ.
        assertEquals("分享收益", text(share, R.id.tv_title));
        assertEquals("合计：41.50元", text(share, R.id.tv_shole_money));
        assertTrue(text(rows.getChildAt(1).findViewById(R.id.tv_column_name)).startsWith("分享收益："));
        assertEquals("+14.85", text(rows.getChildAt(1).findViewById(R.id.tv_money_right)));
    }

    @Test
    public void aFailedExpenseIsPaidAgainThroughWeChatAndTheUsersCancelLeavesItUnpaid() throws Exception {
        // Done before any screen opens, because the pay tap below passes the payment to WeChat.
        WeChatApp.install(MyApplication.getInstance());
        MyWalletActivity wallet = wallet("54000200").get();
        Walk.tap(wallet.findViewById(R.id.tv_title_right));
        WithdrawCashListActivity expenses = Walk.next(WithdrawCashListActivity.class);
        RecyclerView rows = rows(expenses);
        assertEquals("合计：298.00元", text(expenses, R.id.tv_shole_money));
        // Row 1 is an expense naming the author it was paid to.
        assertTrue(text(rows.getChildAt(1).findViewById(R.id.tv_column_name)).contains("基金小李"));

        rows.getChildAt(1).findViewById(R.id.tv_pay).performClick();
        // peek leaves the intent in place so that weChatAnswers can take it; the request starts
        // only after a server reply, hence the wait.
        Servers.waitFor(() -> shadowOf(MyApplication.getInstance()).peekNextStartedActivity() != null);
        Walk.weChatAnswers(server, false);
        waitForToast("取消支付");
        // After the cancel, the order on the server still has status 0.
        assertEquals(0, server.state.order("58000009").status);
    }

    @Test
    public void leavingTheExpensesAfterAPaymentStopsPollingItsStatus() throws Exception {
        WeChatApp.install(MyApplication.getInstance());
        Walk.logIn(server, "54000200");
        ActivityController<WithdrawCashListActivity> expenses = Robolectric.buildActivity(WithdrawCashListActivity.class).setup();
        int[] polls = {0};
        // Every status query is counted and refused with code 1, so the payment never shows as
        // paid and the screen keeps a reason to poll again.
        server.on("pay/query.php", call -> {
            polls[0]++;
            throw new BeeServer.Refused(1, "查询失败");
        });
        rows(expenses.get()).getChildAt(1).findViewById(R.id.tv_pay).performClick();
        Servers.waitFor(() -> shadowOf(MyApplication.getInstance()).peekNextStartedActivity() != null);
        // what the WeChat entry screen sends on a payment WeChat reports done; the server still says unpaid
        MyApplication.getInstance().sendBroadcast(new Intent("WECHAT_BALANCE_RECHARGE_SUCCESS").putExtra("type", "chenggong"));
        // Three seconds of looper time let the first status query be scheduled and sent; the wait
        // then confirms exactly one was counted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Servers.waitFor(() -> polls[0] == 1);

        // After the screen is destroyed, 10 s of looper time and 500 ms of real time would let any
        // still-scheduled poll fire, so the count staying at 1 shows polling stopped.
        expenses.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        Thread.sleep(500);
        assertEquals(1, polls[0]);
    }

    @Test
    public void aWithdrawalRecordOpensItsDetail() throws Exception {
        MyWalletActivity wallet = wallet("54000101").get();
        Walk.tap(wallet.findViewById(R.id.tv_txmx));
        WithdrawalsListActivity withdrawals = Walk.next(WithdrawalsListActivity.class);
        RecyclerView rows = rows(withdrawals);
        // Child 1 is the first withdrawal record.
        assertEquals("+200.00", text(rows.getChildAt(1).findViewById(R.id.tv_money_right)));

        rows.getChildAt(1).performClick();
        DealDetailActivity detail = Walk.next(DealDetailActivity.class);
        // The detail fills from its own request, so its amount is awaited.
        Servers.waitFor(() -> text(detail, R.id.tv_money).length() > 0);
        assertEquals("¥200.00", text(detail, R.id.tv_money));
        assertEquals("提现成功", text(detail, R.id.tv_status));
    }

    @Test
    public void noWithdrawalsShowsTheEmptyState() throws Exception {
        MyWalletActivity wallet = wallet("54000200").get();
        Walk.tap(wallet.findViewById(R.id.tv_txmx));
        WithdrawalsListActivity withdrawals = Walk.next(WithdrawalsListActivity.class);
        // The user with no withdrawals gets the no-data view, not an empty list.
        Servers.waitFor(() -> withdrawals.findViewById(R.id.view_nodata).getVisibility() == View.VISIBLE);
        assertEquals("您还没有提现过", text(withdrawals, R.id.tv_nodata1));
    }

    @Test
    public void withdrawingWithoutARealNameAsksForItFirst() throws Exception {
        MyWalletActivity wallet = wallet("54000200").get();
        Walk.tap(wallet.findViewById(R.id.btn_tixian));
        // For a user with no real name, finishing the withdraw screen leads to the real-name form
        // instead of withdrawing.
        Walk.next(WithdrawCashBindedWxActivity.class).findViewById(R.id.btn_finish).performClick();
        FillInRealNameActivity form = Walk.next(FillInRealNameActivity.class);

        // The form checks the name first and then the ID number, showing one toast per missing
        // field.
        Walk.tap(form.findViewById(R.id.btn_finish));
        assertEquals("请输入姓名", ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.edid_name)).setText("周小蜂");
        Walk.tap(form.findViewById(R.id.btn_finish));
        assertEquals("请输入证件号", ShadowToast.getTextOfLatestToast());

        Walk.tap(form.findViewById(R.id.tv_choose_type));
        PopupWindow popup = shadowOf(MyApplication.getInstance()).getLatestPopupWindow();
        // tv_huzhao picks the passport type and tv_position confirms it, which relabels the number
        // field.
        popup.getContentView().findViewById(R.id.tv_huzhao).performClick();
        popup.getContentView().findViewById(R.id.tv_position).performClick();
        assertEquals("护照：", text(form, R.id.tv_notype));
        ((EditText) form.findViewById(R.id.edit_no)).setText("E12345678");
        Walk.tap(form.findViewById(R.id.btn_finish));
        waitForToast("认证成功");
        assertTrue(form.isFinishing());
        assertEquals("周小蜂", server.state.user("54000200").realname);
        // The server stores the chosen type as "2" together with the name.
        assertEquals("2", server.state.user("54000200").id_type);
    }

    @Test
    public void aWithdrawalLowersTheWithdrawableMoneyAndAmountsOutsideItAreRefused() throws Exception {
        ActivityController<MyWalletActivity> controller = wallet("54000101");
        Walk.tap(controller.get().findViewById(R.id.btn_tixian));
        WithdrawCashBindedWxActivity withdraw = Walk.next(WithdrawCashBindedWxActivity.class);
        // Pausing the wallet means the later resume runs its reload, and that reload shows the
        // lowered figure.
        controller.pause();
        assertEquals("可提现金额 ¥235.85", text(withdraw, R.id.tv_money));
        EditText amount = withdraw.findViewById(R.id.edit_rmb);
        // "0" is refused as no amount, and "235.86", one cent above the withdrawable 235.85, is
        // refused as too much.
        amount.setText("0");
        Walk.tap(withdraw.findViewById(R.id.btn_finish));
        waitForToast("请输入提现金额");
        amount.setText("235.86");
        Walk.tap(withdraw.findViewById(R.id.btn_finish));
        waitForToast("提现金额不能大于可提现金额");

        amount.setText("35.85");
        Walk.tap(withdraw.findViewById(R.id.btn_finish));
        waitForToast("提现申请已提交");
        assertTrue(withdraw.isFinishing());
        controller.resume();
        // After withdrawing 35.85 from 235.85, the reloaded wallet shows 200.00.
        Servers.waitFor(() -> text(controller.get(), R.id.tv_bottom).equals("可提现金 ¥200.00"));

        Walk.tap(controller.get().findViewById(R.id.tv_txmx));
        RecyclerView rows = rows(Walk.next(WithdrawalsListActivity.class));
        // The new withdrawal appears as the first record, below the month header.
        assertEquals("+35.85", text(rows.getChildAt(1).findViewById(R.id.tv_money_right)));
    }
}
