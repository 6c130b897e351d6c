/*
 * Shows a paged list of an author's messages in a pull-to-refresh RecyclerView, fetched ten at a
 * time by user_id, and lets the viewer subscribe through payment or share an entry. initView reads
 * the author id and the isIssub flag from the arguments. It then picks the subscription or hot
 * adapter over the single shared subBeanList, registers a payment-result receiver and loads page
 * one. subscribe obtains a pay_id and starts payment. On a success broadcast, the receiver starts
 * a three-second polling loop through updatePayState, switches to the subscription adapter and
 * reloads. The host activity must implement PayListener, and a PingLunListener must be set before
 * message clicks arrive.
 */
package com.calrelio.small_bee.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.calrelio.api.ResultCallback;
import com.calrelio.small_bee.R;
import com.calrelio.small_bee.activitys.release.ReleaseActivity;
import com.calrelio.small_bee.adapter.HotAdapterSecond;
import com.calrelio.small_bee.adapter.MyItemClickListener;
import com.calrelio.small_bee.adapter.SubscriptionAdapter;
import com.calrelio.small_bee.base.BaseFragment;
import com.calrelio.small_bee.bean.BaseResult;
import com.calrelio.small_bee.bean.PayStatusBean;
import com.calrelio.small_bee.bean.SubBean;
import com.calrelio.small_bee.bean.SubScribeBean;
import com.calrelio.small_bee.bean.SubsBean;
import com.calrelio.small_bee.bean.UserBean;
import com.calrelio.small_bee.http.HttpUtil;
import com.calrelio.small_bee.utils.DisplayUtil;
import com.calrelio.small_bee.utils.L;
import com.calrelio.small_bee.utils.SpUtils;
import com.calrelio.small_bee.wxapi.WeiXinPay;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

public class AuthorInfoSecondFragment extends BaseFragment implements OnRefreshListener, OnLoadMoreListener,
        SubscriptionAdapter.MessageOnclickListener, MyItemClickListener, PopupWindow.OnDismissListener {

    /**
     * Author whose messages are listed, read from the "userId" argument; when it is empty,
     * initView returns early, so no receiver, handler or adapter is set up.
     */
    private String userId;
    @BindView(R.id.re_empty)
    RelativeLayout reEmpty;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.img)
    ImageView img;
    @BindView(R.id.tv_nodata1)
    TextView tvNodata1;
    @BindView(R.id.tv_nodata2)
    TextView tvNodata2;
    @BindView(R.id.tv_gonext)
    TextView tvGonext;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    /**
     * Found in initView under the same view id as smartRefreshLayout; it carries the refresh and
     * load-more listeners, while smartRefreshLayout is the one hidden or shown for the empty
     * state.
     */
    private SmartRefreshLayout refreshLayout;
    private HotAdapterSecond hotAdapter;
    private List<SubBean> subBeanList;
    private SubscriptionAdapter subscriptionAdapter;
    /**
     * 1-based page number sent with each request; refresh resets it to 1, load-more increments it,
     * and a failed request past page 1 steps it back.
     */
    private int page = 1;
    /**
     * Chooses the adapter that shows the list: true for SubscriptionAdapter, false for
     * HotAdapterSecond; setSubscribed flips it at runtime.
     */
    private boolean isIssub;
    private PayListener payListener;
    /**
     * Static, so every instance shares them and each initView replaces both; runnable polls the
     * payment state every three seconds until updatePayState reports paid.
     */
    private static Handler handler;
    private static Runnable runnable;
    /**
     * Set from the subscribe response and sent by updatePayState; null until a subscription order
     * has been created.
     */
    private String pay_id;
    /**
     * Holds the subscribe sheet built by myPop; the payment receiver refreshes the list only while
     * this dialog is still showing.
     */
    AlertDialog alertDialog;
    /**
     * 分享的弹出框
     */
    private PopupWindow mPopWindow;
    /**
     * Text of the entry last passed to shareClick, used as the share description; empty until
     * then.
     */
    private String shareContent = "";

    /**
     * Only when this equals 1 does a response toggle the empty-state view; other values leave
     * reEmpty and the refresh layout as they are.
     */
    private int type;

    @BindView(R.id.re_whole_content)
    FrameLayout re_whole_content;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    private PingLunListener listener;

    public PingLunListener getListener() {
        return listener;
    }

    public void setListener(PingLunListener listener) {
        this.listener = listener;
    }

    /**
     * Receives the id of the message whose comment action was clicked.
     */
    public interface PingLunListener {
        void pinglun(String mid);
    }


    /**
     * Implemented by the host activity, which onAttach requires, and notified when a payment
     * success broadcast arrives while the subscribe sheet is open.
     */
    public interface PayListener {
        void paySuccess();
    }

    @Override
    protected int inflateContentView() {
        return R.layout.fragment_author_info_second;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

        // getArguments must be non-null here; both keys are read before the empty-id check, and a
        // missing isIssub reads as false.
        userId = getArguments().getString("userId");
        isIssub = getArguments().getBoolean("isIssub");
        if(TextUtils.isEmpty(userId)){
            return;
        }

        // These lookups replace the ButterKnife-bound recyclerView and fill refreshLayout, which
        // ButterKnife does not bind.
        recyclerView = rootView.findViewById(R.id.recyclerView);
        refreshLayout = rootView.findViewById(R.id.smartRefreshLayout);

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        DividerItemDecoration itemDecoration = new DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL);
        itemDecoration.setDrawable(ContextCompat.getDrawable(mContext, R.drawable.shape_main_custom_divider));
        recyclerView.addItemDecoration(itemDecoration);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);

        // One list instance is shared by both adapters, so getData mutates it in place and then
        // notifies whichever adapter is active.
        subBeanList = new ArrayList<>();

        // 微信支付结果的广播
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("WECHAT_BALANCE_AUTHORINFO_SUCCESS");
        // Registered on the activity; onDestroyView unregisters it under the same non-empty userId
        // condition, so register and unregister stay paired.
        getActivity().registerReceiver(myWechatReceiver, intentFilter);

        handler = new Handler();
        // Reposts itself after 3000 ms while updatePayState returns false; once it returns true,
        // the pending callback is removed and polling ends.
        runnable = new Runnable() {
            @Override
            public void run() {
                if (!updatePayState()) {
                    handler.postDelayed(this, 3*1000);
                } else {
                    handler.removeCallbacks(runnable);
                }
            }
        };

        // Both adapters take this fragment as their click listener: message and share clicks come
        // from the subscription adapter, item taps from the hot adapter.
        if (isIssub) {
            subscriptionAdapter = new SubscriptionAdapter(subBeanList, getActivity());
            subscriptionAdapter.setListener(this);
            recyclerView.setAdapter(subscriptionAdapter);
        } else {
            hotAdapter = new HotAdapterSecond(subBeanList, getActivity());
            hotAdapter.setItemClickListener(this);
            recyclerView.setAdapter(hotAdapter);
        }
        //首次加载数据
        getData();

    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // The indicator is closed before the request is sent; the list changes later, when
        // getData's callback runs.
        refreshLayout.finishLoadMore();
        page = page + 1;
        getData();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        refreshLayout.finishRefresh();
        // Reset to page 1 so the response clears the list before adding its results.
        page = 1;
        getData();
    }


    private void getData() {
        // Captures the page this request asked for, so onResponse decides whether to clear from
        // this value and not from page, which may change before the reply.
        final int requested = page;
        Map<String, String> map = new HashMap<>();
        map.put("user_id", userId);
        map.put("page", page + "");
        map.put("pagesize", "10");
        HttpUtil.getInstance().setParameters(map).messageList(new ResultCallback<BaseResult<SubsBean>>(getActivity()) {
            @Override
            public void onError(Request request, Exception e) {
                e.printStackTrace();
                // Undoes the increment from onLoadMore so the next load-more asks for the same
                // page again: page 3 failing goes back to 2, while page 1 is left alone.
                if (page > 1) page--;
                showToast("加载失败");
            }

            @Override
            public void onResponse(BaseResult<SubsBean> result) {
                L.e("======result:" + result.toString());
                // Only a page-1 response replaces the list; later pages append, so page 2 adds its
                // items after the ten from page 1.
                if (requested == 1) {
                    subBeanList.clear();
                }
                // A response without data appends nothing but still updates the empty state and
                // notifies the adapter.
                if (result.getData() != null) {
                    subBeanList.addAll(result.getData().getMessages());
                }
                Log.e( "type===",type+"" );
                // reEmpty is null once ButterKnife has unbound the views, so a reply arriving
                // after onDestroyView skips the empty-state switch.
                if (reEmpty != null && type == 1 ) {
                    if (subBeanList == null || subBeanList.size() == 0) {
                        reEmpty.setVisibility(View.VISIBLE);
                        smartRefreshLayout.setVisibility( View.GONE);
                        // In the empty state this button opens ReleaseActivity; the listener is
                        // set again on each empty response.
                        tvGonext.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                startActivity(new Intent(getActivity(),ReleaseActivity.class));
                            }
                        });
                    }else {
                        reEmpty.setVisibility( View.GONE);
                        smartRefreshLayout.setVisibility( View.VISIBLE);
                    }

                }


                if (isIssub) {
                    subscriptionAdapter.notifyDataSetChanged();
                } else {
                    hotAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * 留言
     *
     * @param i
     */
    @Override
    public void messageClick(int i) {
        // Position i indexes subBeanList; listener must have been set through setListener before
        // this runs.
        listener.pinglun(subBeanList.get(i).getId());
    }

    /**
     * 分享
     *
     * @param i
     */
    @Override
    public void shareClick(int i) {
        // Stores the entry's text for share to use as the description, then opens the share popup
        // for the entry's author.
        shareContent = subBeanList.get(i).getText();
        showPupop(subBeanList.get(i).getUser());

    }

    Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binds the annotated view fields after BaseFragment has produced the view; unbinder is
        // released in onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding sets the bound view fields to null, which the null check on reEmpty in getData
        // relies on.
        unbinder.unbind();
        // initView registers the receiver and makes the handler only for an author id.
        if (!TextUtils.isEmpty(userId)) {
            getActivity().unregisterReceiver(myWechatReceiver);
            handler.removeCallbacks(runnable);
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        // An empty stored usercode leads to the hint dialog instead of the subscribe sheet.
        if (TextUtils.isEmpty( SpUtils.getValue( "usercode" ) )){
            MyDialogNotVip();
        }else {
            // Passes the fee, name and id of the tapped entry's author to the subscribe sheet.
            myPop(subBeanList.get(position).getUser().getSub_fee(),subBeanList.get(position).getUser().getName(),subBeanList.get(position).getUser().getId());
        }

    }
    // 没有邀请码时的提示弹窗
    public void MyDialogNotVip() {
        final View inflate = LayoutInflater.from( getActivity() ).inflate( R.layout.dialog_notvip, null, false );
        // Uses a local dialog and not the alertDialog field, so the payment receiver never checks
        // this one.
        AlertDialog alertDialog = new AlertDialog.Builder( getActivity() ).setView( inflate ).show();
        WindowManager.LayoutParams attributes = alertDialog.getWindow().getAttributes();
        // Width is the screen width minus 40dp: on a 1080px screen where dp2px returns 120, the
        // dialog is 960px wide.
        attributes.width = DisplayUtil.screenWidthPx-DisplayUtil.dp2px( 40f,getActivity() );

        alertDialog.getWindow().setAttributes(attributes);
    }

    /**
     * Builds a bottom sheet showing the price with a ￥ prefix and the title; its submit button
     * subscribes to useId unless that id is empty.
     */
    public void myPop(String price,String title,final String useId) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.pop_sub, null, false);
        TextView tv_price = view.findViewById(R.id.tv_price);

        tv_price.setText("￥" + price);
        TextView tv_title = view.findViewById(R.id.tv_title);
        tv_title.setText(title);
        TextView tv_submit = view.findViewById(R.id.tv_submit);
        tv_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!TextUtils.isEmpty(useId)) {
                    subscribe(useId);
                }
            }
        });
        // Stored in the field so the payment receiver can check whether this sheet is still open
        // when the result arrives.
        alertDialog = new AlertDialog.Builder(getActivity(), R.style.quick_option_dialog).setView(view).create();
        Window window = alertDialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        alertDialog.show();
        // The layout parameters are changed after show, giving the bottom-placed sheet full width
        // and content height.
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(attributes);
    }

    // 查询支付状态
    private boolean updatePayState() {
        // A one-element array so the anonymous callback can write the status that the method
        // returns.
        final int[] status = new int[1];
        Map<String, String> map = new HashMap<>();
        map.put("pay_id", pay_id);
        HttpUtil.getInstance().setParameters(map).isPaid(new ResultCallback<BaseResult<PayStatusBean>>(getActivity()) {
            @Override
            public void onError(Request request, Exception e) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(BaseResult<PayStatusBean> result) {
                if (result.getData() != null) {
                    status[0] = result.getData().getStatus();
                    // Status 1 means paid: it toasts and removes the pending poll, which also ends
                    // the loop from the callback side.
                    if (status[0] == 1) {
                        showToast("支付成功");
                        handler.removeCallbacks(runnable);
                    }
                }
            }
        });
        // Reads status[0] right after the request is issued, so it is 1 only if the callback has
        // already written it; otherwise the runnable posts another poll.
        return 1 == status[0];
    }

    /**
     * 订阅
     *
     * @param userId
     */
    private void subscribe(String userId) {
        SpUtils.put("Paytype", "authorinfo");

        Map<String, String> map = new HashMap<>();
        map.put("user_id", userId);
        // Fixed request values pay_type 1 and type APP, with the author's user_id as the
        // subscription target.
        map.put("pay_type", 1 + "");
        map.put("type", "APP");
        HttpUtil.getInstance().setParameters(map).sub(new ResultCallback<BaseResult<SubScribeBean>>(getActivity()) {
            @Override
            public void onError(Request request, Exception e) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(BaseResult<SubScribeBean> result) {
                // A retcode of -1 or the no-invite-code message ends here with a toast, so no
                // pay_id is stored and no payment starts.
                if (result.getRetcode() == -1 || result.getRetmsg().contains("没有邀请码")) {
                    showToast("您不是邀请码用户，无法关注");
                    return;
                }
                if (result.getData() != null) {
                    // pay_id must be stored before payment starts, because the poll triggered by
                    // the success broadcast sends it.
                    pay_id = result.getData().getPay_id();
                    new WeiXinPay(result.getData().getPay_params(), getActivity()).toPay();
                }
            }
        });
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement PayListener; any other context makes onAttach throw
        // IllegalArgumentException.
        if (context instanceof PayListener) {
            payListener = (PayListener) context;
        } else {
            throw new IllegalArgumentException("activity must implements FragmentInteraction");
        }
    }

    /**
     * Handles the payment result broadcast; its "type" extra selects success, cancel or error, and
     * any other value is ignored.
     */
    private BroadcastReceiver myWechatReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("WECHAT_BALANCE_AUTHORINFO_SUCCESS")) {
                String type = intent.getStringExtra("type");
                // On "chenggong", polling starts after 3 seconds whether or not the sheet is open;
                // the dismissal, reload, adapter switch and paySuccess run only while the sheet
                // from myPop is still showing.
                if ("chenggong".equals(type)) {
                    //回调以后，去查询调用是否成功
                    handler.postDelayed(runnable, 3 * 1000);

                    if (alertDialog != null && alertDialog.isShowing()) {
                        alertDialog.dismiss();
                        //重新刷新请求
                        page = 1;
                        // Clears the shared list and switches to the subscription adapter before
                        // reloading, so page 1 arrives into an empty list under the new adapter.
                        subBeanList.clear();
                        setSubscribed(true);
                        getData();
                        if (payListener != null) {
                            payListener.paySuccess();
                        }

                    }

                } else if ("quxiao".equals(type)) {
                    showToast("取消支付");
                } else if ("cuowu".equals(type)) {
                    showToast("支付错误");
                }
            }
        }
    };

    /**
     * 分享
     *
     * @param userBean
     * @param position
     */
    private void share(UserBean userBean, int position) {
        // Closes the share popup first, which restores the activity window's alpha through
        // onDismiss; mPopWindow must already exist from showPupop.
        if (mPopWindow.isShowing()) {
            mPopWindow.dismiss();
        }
        UMImage image = new UMImage(getActivity(), userBean.getAvatar());//网络图片
        UMWeb web;
        ShareAction shareAction = new ShareAction(getActivity());
        // Position 1 shares to WEIXIN and 2 to WEIXIN_CIRCLE, both with a link carrying the
        // author's id and name; any other value shares a fixed page to SINA.
        if (position == 1) {
            shareAction.setPlatform(SHARE_MEDIA.WEIXIN);
            web = new UMWeb("https://share.example/leek/page/vhome?id=" + userBean.getId() + "&name=" + userBean.getName());
        } else if (position == 2) {
            shareAction.setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE);
            web = new UMWeb("https://share.example/leek/page/vhome?id=" + userBean.getId() + "&name=" + userBean.getName());
        } else {
            shareAction.setPlatform(SHARE_MEDIA.SINA);
            web = new UMWeb("https://share.example/leek/page/leekshare");
        }

        // Title is the author's name, the thumbnail is the avatar image, and the description is
        // the text stored by shareClick.
        web.setTitle(userBean.getName());//标题
        web.setThumb(image);  //缩略图
        web.setDescription(shareContent);//描述
        shareAction.withMedia(web)
                .setCallback(new UMShareListener() {
                    /**
                     * @descrption 分享开始的回调
                     * @param platform 平台类型
                     */
                    @Override
                    public void onStart(SHARE_MEDIA platform) {
                        L.e("share start", platform.getName());

                    }

                    /**
                     * @descrption 分享成功的回调
                     * @param platform 平台类型
                     */
                    @Override
                    public void onResult(SHARE_MEDIA platform) {

                    }

                    /**
                     * @descrption 分享失败的回调
                     * @param platform 平台类型
                     * @param t 错误原因
                     */
                    @Override
                    public void onError(SHARE_MEDIA platform, Throwable t) {
                        L.e("share error", t.getMessage());
                    }

                    /**
                     * @descrption 分享取消的回调
                     * @param platform 平台类型
                     */
                    @Override
                    public void onCancel(SHARE_MEDIA platform) {
                        toastShort("分享取消！");
                    }
                })
                .share();
    }

    /**
     * Builds the bottom share popup; the three platform buttons pass 1, 2 or 3 to share, and the
     * back button only dismisses.
     */
    private void showPupop(final UserBean userBean) {
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View mView = inflater.inflate(R.layout.layout_share, null);
        TextView tv_weixin = mView.findViewById(R.id.tv_share_wechat);
        tv_weixin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                share(userBean, 1);
            }
        });
        TextView tv_weixin_circle = mView.findViewById(R.id.tv_share_wechatcircle);
        tv_weixin_circle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                share(userBean, 2);
            }
        });
        TextView tv_weibo = mView.findViewById(R.id.tv_share_weibo);
        tv_weibo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                share(userBean, 3);
            }
        });

        TextView tv_back = mView.findViewById(R.id.tv_back);
        tv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPopWindow.dismiss();

            }
        });

        mPopWindow = new PopupWindow(mView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopWindow.setContentView(mView);
        mPopWindow.setAnimationStyle(R.style.pop_bottom);
        // This fragment's onDismiss undoes the dimming applied below.
        mPopWindow.setOnDismissListener(this);
        mPopWindow.setBackgroundDrawable(new ColorDrawable(0x80000000));// 设置半透明背景
        WindowManager.LayoutParams params = getActivity().getWindow().getAttributes();
        // Dims the whole activity window to half opacity while the popup shows; onDismiss sets it
        // back to 1.0.
        params.alpha = 0.5f;
        getActivity().getWindow().setAttributes(params);
        mPopWindow.setFocusable(true);
        mPopWindow.setOutsideTouchable(true);
        mPopWindow.update();
        // Anchored on the bound re_whole_content view at the bottom with no offset.
        mPopWindow.showAtLocation(re_whole_content, Gravity.BOTTOM, 0, 0);
    }

    @Override
    public void onDismiss() {
        // Restores full opacity on any dismissal, whether from the back button, an outside touch
        // or share.
        WindowManager.LayoutParams params = getActivity().getWindow().getAttributes();
        params.alpha = 1.0f;
        getActivity().getWindow().setAttributes(params);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * 设置是否订阅
     *
     * @param isIssub
     */
    public void setSubscribed(boolean isIssub) {
        // Adapters are made lazily and then reused; both wrap subBeanList, so switching keeps the
        // current items.
        this.isIssub = isIssub;
        if (isIssub) {
            if (subscriptionAdapter == null) {
                subscriptionAdapter = new SubscriptionAdapter(subBeanList, getActivity());
                subscriptionAdapter.setListener(this);
            }
            recyclerView.setAdapter(subscriptionAdapter);
        } else {
            if (hotAdapter == null) {
                hotAdapter = new HotAdapterSecond(subBeanList, getActivity());
                hotAdapter.setItemClickListener(this);
            }
            recyclerView.setAdapter(hotAdapter);
        }


    }
}
