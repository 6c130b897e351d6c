/*
 * Shows a paged list of payment records with their total, and lets the user pay for a record
 * through WeChat. initData sets up the adapter and refresh callbacks, loads page 1 and registers a
 * receiver for the payment-result broadcast. Each getExpenseList request sends the shared page
 * counter, and its reply clears or appends to the shared list before the adapter is told to
 * redraw. A pay click sends the record id to the server, stores the returned pay_id and starts
 * WeChat payment. A success broadcast then starts a 3-second status poll on that pay_id and
 * reloads page 1, and onDestroy unregisters the receiver and stops the poll.
 */
package com.calrelio.small_bee.activitys.mine.wallet;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.calrelio.api.PayBean;
import com.calrelio.api.ResultCallback;
import com.calrelio.api.WithdraawCashBean;
import com.calrelio.small_bee.R;
import com.calrelio.small_bee.adapter.WithdrawCashAdapter;
import com.calrelio.small_bee.base.BaseActivity;
import com.calrelio.small_bee.bean.BaseResult;
import com.calrelio.small_bee.bean.PayStatusBean;
import com.calrelio.small_bee.bean.SubScribeBean;
import com.calrelio.small_bee.http.HttpUtil;
import com.calrelio.small_bee.utils.L;
import com.calrelio.small_bee.wxapi.WeiXinPay;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

public class WithdrawCashListActivity extends BaseActivity implements OnRefreshListener, OnLoadMoreListener, WithdrawCashAdapter.PayClickListener {


    @BindView(R.id.tv_shole_money)
    TextView tvSholeMoney;


    @BindView(R.id.view_nodata)
    View view_nodata;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    private WithdrawCashAdapter adapter;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title_left)
    TextView tvTitleLeft;
    @BindView(R.id.tv_title)
    TextView tvTitle;


    /**
     * Rows handed to the adapter at construction; getExpenseList clears it for a page-1 reply and
     * otherwise appends, so load-more pages accumulate in order.
     */
    List<PayBean> list = new ArrayList<>();
    /**
     * 1-based page sent as "page". onLoadMore increments it, onRefresh and the success broadcast
     * reset it to 1, and a failed request steps it back.
     */
    private int page = 1;
    private int pageSize = 15;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public int initLayout() {
        return R.layout.activity_withdraw_cash_list;
    }

    @Override
    public void initView() {
        tvTitle.setText("支出明细");

    }

    @Override
    public void initData() {
        // The adapter and both refresh listeners are set before the first load, because the reply
        // calls adapter.notifyDataSetChanged.
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new WithdrawCashAdapter(this, list);
        recyclerView.setAdapter(adapter);
        adapter.setListener(this);
        smartRefreshLayout.setOnRefreshListener(this);
        smartRefreshLayout.setOnLoadMoreListener(this);
        getExpenseList();

        //订阅广播
        IntentFilter filter = new IntentFilter();
        filter.addAction("WECHAT_BALANCE_RECHARGE_SUCCESS");
        registerReceiver(myWechatReceiver, filter);

        handler = new Handler();
        // The poll reposts itself 3000 ms later while updatePayState reports unpaid, and removes
        // itself once it reports paid. It is first posted only by the success branch of
        // myWechatReceiver, not here.
        runnable = new Runnable() {
            @Override
            public void run() {
                boolean isPaid = updatePayState();
                if (!isPaid) {
                    handler.postDelayed(this, 3000);
                } else {
                    handler.removeCallbacks(runnable);
                }
            }
        };
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }

    private void getExpenseList() {
        Map<String, String> map = new HashMap<>();
        map.put("page", "" + page);
        map.put("pagesize", "" + pageSize);
        final int requested = page;
        HttpUtil.getInstance().setParameters(map).payment(new ResultCallback<WithdraawCashBean>(this) {
            @Override
            public void onError(Request request, Exception e) {
                e.printStackTrace();
                L.e("======error:" + e.toString());
                // Undoes the increment from onLoadMore, so the next load-more asks for the same
                // page again; the guard keeps page at least 1. Example: a request for page 3
                // fails, page returns to 2, and the next load-more requests 3 again.
                if (page > 1) page--;
            }

            @Override
            public void onResponse(WithdraawCashBean result) {
                L.e("======result:" + result);
                // A null result leaves the total, the list and the empty view as they were.
                if (result == null) {
                    return;
                }
                tvSholeMoney.setText("合计：" + result.getTotal_fee() + "元");
                // This checks the page the request was made for, so a late load-more reply after a
                // refresh appends rather than clears, and a refresh reply always clears.
                if (requested == 1) list.clear();
                // A null or empty pays list adds nothing, so after a page-1 request the list stays
                // cleared and the no-data view shows.
                if (result.getPays() != null && result.getPays().size() != 0) {
                    for (int i = 0; i < result.getPays().size(); i++) {

                        // entries without a time get type 2 or 3 by their status, the rest type 1
                        if (result.getPays().get(i).getTime() == null) {
                            // Example: an entry with no time and status 1 becomes type 2, one with
                            // no time and status 0 becomes type 3.
                            if (result.getPays().get(i).getStatus() == 1) {
                                result.getPays().get(i).setType(2);
                            } else {
                                result.getPays().get(i).setType(3);
                            }
                        } else {
                            result.getPays().get(i).setType(1);
                        }
                        list.add(result.getPays().get(i));
                    }
                }
                // Visibility follows the whole accumulated list, so a load-more that returns no
                // rows keeps the rows already shown.
                if (list.size() == 0) {
                    view_nodata.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                } else {
                    view_nodata.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                }
                adapter.notifyDataSetChanged();
            }

        });
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // The page is advanced before the request so the request carries the next page. The
        // loading indicator is closed at once rather than when the reply comes.
        page++;
        getExpenseList();
        refreshLayout.finishLoadMore();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Resetting to 1 makes the reply clear the list before adding rows.
        page = 1;
        getExpenseList();
        refreshLayout.finishRefresh();
    }

    @Override
    public void onPayClick(int position) {
        //   支付
        pay(list.get(position).getId());
    }


    /**
     * Asks the server to create a payment for the record id with pay_type 1 and type APP. On a
     * reply carrying data it keeps the server's pay_id for the status poll and passes the pay
     * params to WeiXinPay. On error the stack trace is printed and pay_id keeps its old value.
     */
    private void pay(String id) {

        Map<String, String> map = new HashMap<>();
        map.put("pay_id", id);
        map.put("pay_type", "1");
        map.put("type", "APP");
        HttpUtil.getInstance().setParameters(map).pay(new ResultCallback<BaseResult<SubScribeBean>>(this) {
            @Override
            public void onError(Request request, Exception e) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(BaseResult<SubScribeBean> result) {
                if (result.getData() != null) {
                    // Must be set before the success broadcast starts the poll, since
                    // updatePayState sends this value.
                    pay_id = result.getData().getPay_id();
                    WeiXinPay weiXinPay = new WeiXinPay(result.getData().getPay_params(), WithdrawCashListActivity.this);
                    weiXinPay.toPay();
                }
            }
        });
    }

    private BroadcastReceiver myWechatReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The "type" extra picks one of three outcomes: the first posts the poll after 3000 ms
            // and reloads page 1, and the other two only show a toast. Any other value does
            // nothing.
            if (intent.getAction().equals("WECHAT_BALANCE_RECHARGE_SUCCESS")) {
                String notificationData = intent.getStringExtra("type");
                if ("chenggong".equals(notificationData)) {
                    //支付成功
                    handler.postDelayed(runnable, 3000);
                    page = 1;
                    getExpenseList();
                } else if ("quxiao".equals(notificationData)) {
                    toastShort("取消支付");
                } else if ("cuowu".equals(notificationData)) {
                    toastShort("支付错误");
                }
            }

        }
    };
    /**
     * Static, so these are shared by every instance of this activity, and each initData call
     * replaces both.
     */
    private static Handler handler;
    private static Runnable runnable;
    /**
     * Written by the pay reply and read by updatePayState; null until a pay reply with data
     * arrives.
     */
    String pay_id;

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(myWechatReceiver);
        // The poll of a payment's status ends with the screen.
        handler.removeCallbacks(runnable);
    }


    private boolean updatePayState() {

        // A one-element array lets the anonymous callback write a value this method can read. It
        // holds 0 until the callback stores the server status.
        final int[] status = new int[1];
        Map<String, String> map = new HashMap<>();
        map.put("pay_id", pay_id);
        HttpUtil.getInstance().setParameters(map).isPaid(new ResultCallback<BaseResult<PayStatusBean>>(this) {
            @Override
            public void onError(Request request, Exception e) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(BaseResult<PayStatusBean> result) {
                if (result.getData() != null) {
                    status[0] = result.getData().getStatus();
                    if (status[0] == 1) {

                        // Stops the poll from the reply side as soon as the server reports status
                        // 1.
                        handler.removeCallbacks(runnable);
                    }
                }
            }
        });

        // The result reflects status[0] as it stands when this line runs.
        if (1 == status[0]) {
            return true;
        }
        return false;
    }
}
