/*
 * Shows a paged "hot" feed: a vertical list of SubBean messages and a horizontal row of UserBean
 * users, both filled from indexHotinfo ten messages per page. Refresh and onResume restart at page
 * 1, and load-more requests the next page until a short page arrives. Clicking an item either
 * shows a not-VIP dialog or opens a bottom subscribe dialog; its confirm button calls subscribe,
 * which stores pay_id and starts WeiXinPay. A broadcast reporting the payment result starts a
 * Handler loop that calls updatePayState every 3000 ms and reloads the feed. handler and runnable
 * are static and are reassigned on each initView.
 */
package com.calrelio.small_bee.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.calrelio.api.ResultCallback;
import com.calrelio.small_bee.R;
import com.calrelio.small_bee.adapter.HotAdapter;
import com.calrelio.small_bee.adapter.HotFirstAdapter;
import com.calrelio.small_bee.adapter.MyItemClickListener;
import com.calrelio.small_bee.base.BaseFragment;
import com.calrelio.small_bee.bean.BaseResult;
import com.calrelio.small_bee.bean.PayStatusBean;
import com.calrelio.small_bee.bean.SubBean;
import com.calrelio.small_bee.bean.SubScribeBean;
import com.calrelio.small_bee.bean.SubsBean;
import com.calrelio.small_bee.bean.UserBean;
import com.calrelio.small_bee.http.HttpUtil;
import com.calrelio.small_bee.utils.DisplayUtil;
import com.calrelio.small_bee.utils.SpUtils;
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

public class MainHotFragment extends BaseFragment implements MyItemClickListener, OnRefreshListener, OnLoadMoreListener {

    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private List<SubBean> subBeanList;
    private HotAdapter hotAdapter;
    private RecyclerView horRecyclerView;
    private List<UserBean> userBeans;
    private HotFirstAdapter hotFirstAdapter;
    /**
     * 1-based number of the page that hot() asks for next. onLoadMore increments it and onError
     * rolls it back.
     */
    private int page = 1;
    private static Handler handler;
    private static Runnable runnable;
    /**
     * Set to false when a page returns fewer than 10 messages; set back to true by a page-1
     * response.
     */
    private boolean isCanLoadMore = true;
    AlertDialog alertDialog;
    /**
     * Filled from the subscribe response and sent as the pay_id parameter when polling the payment
     * status.
     */
    private String pay_id;
    private BroadcastReceiver myWechatReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Only the registered action is handled, and the "type" extra selects the branch.
            // "chenggong" starts polling after 3000 ms and, if the subscribe dialog is still
            // showing, closes it and reloads from page 1. The other two values only show a toast.
            if(action.equals("WECHAT_BALANCE_RECHARGE_SUCCESS_HOT")){
                if("chenggong".equals(intent.getStringExtra("type"))){
                    handler.postDelayed(runnable, 3000);
                    if(alertDialog!=null&&alertDialog.isShowing()){
                        alertDialog.dismiss();
                        page=1;
                        subBeanList.clear();
                        hotAdapter.notifyDataSetChanged();
                        hot();
                    }
                }else if("quxiao".equals(intent.getStringExtra("type"))){
                    showToast("取消支付");
                }else if("cuowu".equals(intent.getStringExtra("type"))){
                    showToast("支付错误");
                }
            }
        }
    };

    @Override
    protected void initView(Bundle savedInstanceState) {
        refreshLayout = rootView.findViewById(R.id.smartRefreshLayout);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);
        recyclerView = rootView.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(mContext, R.drawable.shape_main_custom_divider));
        recyclerView.addItemDecoration(dividerItemDecoration);
        subBeanList = new ArrayList<>();
        hotAdapter = new HotAdapter(subBeanList, getActivity());
        hotAdapter.setItemClickListener(this);
        recyclerView.setAdapter(hotAdapter);
        horRecyclerView = rootView.findViewById(R.id.horRecyclerView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        horRecyclerView.setLayoutManager(linearLayoutManager);
        userBeans = new ArrayList<>();
        hotFirstAdapter = new HotFirstAdapter(userBeans, getActivity());
        horRecyclerView.setAdapter(hotFirstAdapter);
        // onResume also requests page 1, so two page-1 requests can be in flight. Each page-1
        // response clears both lists before adding, so the items are not doubled.
        hot();
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction("WECHAT_BALANCE_RECHARGE_SUCCESS_HOT");
        getActivity().registerReceiver(myWechatReceiver, myIntentFilter);

        handler = new Handler();
        runnable = new Runnable() {
            @Override
            public void run() {
                if(!updatePayState()){
                    handler.postDelayed(this, 3000);
                }else {
                    handler.removeCallbacks(runnable);
                }
            }
        };

    }

    private void hot() {
        // Captures the page number at call time, so a response decides whether to replace or
        // append by the page it asked for. page itself may have changed by the time the response
        // arrives.
        final int requested = page;
        try {
            Map<String, String> parameters = new HashMap<>();
            parameters.put("page", page + "");
            parameters.put("pagesize", "10");
            HttpUtil.getInstance().setParameters(parameters).indexHotinfo(new ResultCallback<BaseResult<SubsBean>>(getActivity()) {
                @Override
                public void onError(Request request, Exception e) {
                    e.printStackTrace();
                    // Undoes the load-more increment so the next load-more retries the same page.
                    // page never drops below 1 here.
                    if (page > 1) page--;
                }
                @Override
                public void onResponse(BaseResult<SubsBean> response) {
                    if (response.getData() != null) {
                        // A page-1 response replaces both lists and re-enables load-more. Later
                        // pages append to both the messages and the users.
                        if (requested == 1) {
                            subBeanList.clear();
                            userBeans.clear();
                            isCanLoadMore = true;
                        }
                        subBeanList.addAll(response.getData().getMessages());
                        // Example: page 3 returns 7 messages, and 7 < 10 stops further load-more
                        // until a page-1 response resets it.
                        if (response.getData().getMessages().size() < 10) {
                            isCanLoadMore = false;
                        }
                        userBeans.addAll(response.getData().getUsers());
                    }
                    // Both adapters are notified even when the response has no data.
                    hotAdapter.notifyDataSetChanged();
                    hotFirstAdapter.notifyDataSetChanged();
                }
            });
        } catch (Exception e) {
            return;
        }
    }

    @Override
    protected int inflateContentView() {
        return R.layout.fragment_main_hot;
    }

    @Override
    public void onItemClick(View view, int position) {
        // With no stored usercode, or an empty one, the not-VIP dialog appears instead of the
        // subscribe dialog.
        if(TextUtils.isEmpty(SpUtils.getValue("usercode"))){
            MyDialogNotVip();
        }else {
            // position indexes subBeanList, the same list that backs hotAdapter. The row's user
            // supplies the fee, name and id.
            myPop(subBeanList.get(position).getUser().getSub_fee(), subBeanList.get(position).getUser().getName(), subBeanList.get(position).getUser().getId());
        }
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // The load-more animation ends at once, not when the response arrives.
        refreshLayout.finishLoadMore();
        if (isCanLoadMore) {
            // Increment before requesting. onError decrements it if the request fails.
            page++;
            hot();
        }
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        refreshLayout.finishRefresh();
        // The list is cleared right away, so the view is empty until the page-1 response arrives.
        page = 1;
        subBeanList.clear();
        hotAdapter.notifyDataSetChanged();
        hot();
    }


    /**
     * Bottom dialog showing the fee, prefixed with "￥", and the name. Confirm calls subscribe only
     * with a non-empty user id. The dialog is kept in alertDialog so the payment broadcast can
     * dismiss it.
     */
    public void myPop(String price, String name, final String useid) {
        View popContent = LayoutInflater.from(getActivity()).inflate(R.layout.pop_sub, null, false);
        TextView tvPrice = popContent.findViewById(R.id.tv_price);
        tvPrice.setText("￥" + price);
        TextView tvName = popContent.findViewById(R.id.tv_title);
        tvName.setText(name);
        TextView tvSure = popContent.findViewById(R.id.tv_submit);
        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!TextUtils.isEmpty(useid))
                    subscribe(useid);
            }
        });

        alertDialog = new AlertDialog.Builder(getActivity(), R.style.quick_option_dialog).setView(popContent).create();
        Window window = alertDialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        // Full width and content height are applied to the window after show().
        alertDialog.show();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);

    }

    private void subscribe(String user_id) {
        SpUtils.put("Paytype", "hot");
        Map<String, String> parameters = new HashMap<>();
        parameters.put("user_id", user_id);
        parameters.put("pay_type", "1");
        parameters.put("type", "APP");
        HttpUtil.getInstance().setParameters(parameters).sub(new ResultCallback<BaseResult<SubScribeBean>>(getActivity()) {
            @Override
            public void onError(Request request, Exception e) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(BaseResult<SubScribeBean> response) {
                // A retcode of -1, or a retmsg containing the checked text, shows a toast and
                // returns before any payment starts.
                if(response.getRetcode()==-1||response.getRetmsg().contains("没有邀请码")){
                    showToast("您不是邀请码用户，无法关注");
                    return;
                }
                if (null != response.getData()) {
                    // Saved for the status polling in updatePayState. WeiXinPay is then built from
                    // the returned pay_params.
                    pay_id=response.getData().getPay_id();
                    WeiXinPay weiXinPay=new WeiXinPay(response.getData().getPay_params(),getActivity());
                    weiXinPay.toPay();
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters the receiver registered in initView and cancels any pending poll of the
        // shared handler.
        getActivity().unregisterReceiver(myWechatReceiver);
        handler.removeCallbacks(runnable);
    }


    private boolean updatePayState() {
        // One-element array so the anonymous callback can write the status. The method returns
        // true when statuses[0] holds 1 at the moment of return; a status of 1 in the callback
        // also shows a toast and cancels the runnable.
        final int[] statuses = new int[1];
        Map<String, String> parameters = new HashMap<>();
        parameters.put("pay_id",pay_id);
        HttpUtil.getInstance().setParameters(parameters).isPaid(new ResultCallback<BaseResult<PayStatusBean>>(getActivity()) {
            @Override
            public void onError(Request request, Exception e) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(BaseResult<PayStatusBean> response) {
                if(response.getData()!=null){
                    statuses[0] =response.getData().getStatus();
                    if(statuses[0]==1){
                        showToast("支付成功");
                        handler.removeCallbacks(runnable);
                    }
                }
            }
        });
       return 1==statuses[0];
    }



    /**
     * Dialog width is DisplayUtil.screenWidthPx minus dp2px(40), set on the window attributes
     * after show().
     */
    public void MyDialogNotVip(){
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_notvip,null,false);
        AlertDialog dialog = new AlertDialog.Builder(getActivity()).setView(view).show();
        WindowManager.LayoutParams params=dialog.getWindow().getAttributes();
        params.width= DisplayUtil.screenWidthPx- DisplayUtil.dp2px(40,getActivity());
        dialog.getWindow().setAttributes(params);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume discards the loaded pages and reloads from page 1.
        page=1;
        subBeanList.clear();
        hotAdapter.notifyDataSetChanged();
        hot();
    }
}
