/*
 * Shows search results for one keyword as a horizontal strip of users above a vertical,
 * pull-to-refresh list of messages, both filled from a single paged request. initView reads the
 * "word" argument, connects both adapters to this fragment's lists and click listeners, and starts
 * the first fetch. A refresh sets page to 1 and a load more advances it, and each then calls
 * Search again. Search sends type "0" with page size 10. On reply it clears both lists when page 1
 * was requested, or appends otherwise, and then notifies both adapters. Taps open author or
 * message screens, a subscription dialog, or a share popup that dims the activity window until
 * onDismiss restores it.
 */
package com.calrelio.small_bee.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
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
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.calrelio.api.ResultCallback;
import com.calrelio.small_bee.R;
import com.calrelio.small_bee.activitys.home.AuthorInfoActivity;
import com.calrelio.small_bee.activitys.home.SubAndHotInfoActivity;
import com.calrelio.small_bee.adapter.HotFirstAdapter;
import com.calrelio.small_bee.adapter.MyItemClickListener;
import com.calrelio.small_bee.adapter.SearchResultThirdAdapter;
import com.calrelio.small_bee.base.BaseFragment;
import com.calrelio.small_bee.bean.BaseResult;
import com.calrelio.small_bee.bean.SubBean;
import com.calrelio.small_bee.bean.SubsBean;
import com.calrelio.small_bee.bean.UserBean;
import com.calrelio.small_bee.http.HttpUtil;
import com.calrelio.small_bee.utils.L;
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

public class SearchResultFirstFragment extends BaseFragment implements MyItemClickListener, SearchResultThirdAdapter.MySubClickListener, OnRefreshListener, OnLoadMoreListener, PopupWindow.OnDismissListener {
    private RecyclerView recyclerView;
    private SearchResultThirdAdapter searchResultThirdAdapter;
    private List<SubBean> subBeanList;
    /**
     * 1-based page that Search sends next. Refresh resets it to 1, load more increments it before
     * the request, and a failed request steps it back, never below 1.
     */
    private int page = 1;
    /**
     * Keyword sent with every request and handed to both adapters. After initView it is never
     * empty.
     */
    public String word;
    private HotFirstAdapter hotFirstAdapter;
    private RecyclerView horRecyclerView;
    private List<UserBean> userBeans;
    private SmartRefreshLayout refreshLayout;
    private LinearLayout linearlayout;
    /**
     * Share popup, built anew on each showPupop. share and the back button dismiss it, so both
     * need showPupop to have run first.
     */
    private PopupWindow mPopWindow;
    /**
     * Receives the id of a message whose message button was tapped. It must be set through
     * setListener before such a tap, because messClick calls it without a check.
     */
    private MessageClickListener listener;

    public MessageClickListener getListener() {
        return listener;
    }

    public void setListener(MessageClickListener listener) {
        this.listener = listener;
    }

    /**
     * Callback that hands a tapped message's id out of this fragment.
     */
    public interface MessageClickListener {
        void messageClick(String id);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // A missing or empty "word" argument falls back to a fixed word, so every request carries
        // a non-empty keyword.
        word = getArguments().getString("word");
        if (TextUtils.isEmpty(word)) {
            word = "没有";
        }
        horRecyclerView = rootView.findViewById(R.id.horRecyclerView);
        linearlayout = rootView.findViewById(R.id.linearlayout);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        horRecyclerView.setLayoutManager(linearLayoutManager);
        // Search only clears and appends to this list and never reassigns it. The same holds for
        // subBeanList.
        userBeans = new ArrayList<>();
        hotFirstAdapter = new HotFirstAdapter(userBeans, getActivity());
        hotFirstAdapter.setItemClickListener(this);
        hotFirstAdapter.setWord(word);
        horRecyclerView.setAdapter(hotFirstAdapter);

        refreshLayout = rootView.findViewById(R.id.smartRefreshLayout);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);


        recyclerView = rootView.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        DividerItemDecoration itemDecoration = new DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL);
        // Replaces the default divider with the app's custom drawable between message rows.
        itemDecoration.setDrawable(ContextCompat.getDrawable(mContext, R.drawable.shape_main_custom_divider));
        recyclerView.addItemDecoration(itemDecoration);
        subBeanList = new ArrayList<>();
        searchResultThirdAdapter = new SearchResultThirdAdapter(subBeanList, getActivity());
        searchResultThirdAdapter.setItemClickListener(this);
        searchResultThirdAdapter.setSubClickListener(this);
        searchResultThirdAdapter.setWord(word);
        recyclerView.setAdapter(searchResultThirdAdapter);

        // The first fetch uses page 1, so its reply takes the replace path in Search.
        Search();
    }


    @Override
    protected int inflateContentView() {
        // The layout must contain the horRecyclerView, linearlayout, smartRefreshLayout and
        // recyclerView ids, because initView looks all of them up.
        return R.layout.fragment_main_hot;
    }


    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // The loading indicator stops before the response arrives. The page is advanced first so
        // that Search asks for the next page; a failed request steps it back.
        refreshLayout.finishLoadMore();
        page++;
        Search();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Old rows stay on screen until the page 1 reply arrives, because Search, not this method,
        // clears the lists.
        refreshLayout.finishRefresh();
        page = 1;
        Search();
    }


    @Override
    public void onItemClick(View view, int position) {
        // A tap in the user strip passes the UserBean at this position under the key "userBean";
        // a tap on a message row opens that message.
        if (view.getParent() == horRecyclerView) {
            startActivity(new Intent(getActivity(), AuthorInfoActivity.class).putExtra("userBean", userBeans.get(position)));
        } else {
            startActivity(new Intent(getActivity(), SubAndHotInfoActivity.class).putExtra("id", subBeanList.get(position).getId()));
        }
    }

    @Override
    public void onSubClick(View view, int position) {
        // The dialog shows the subscription fee and name of the user who posted the message at
        // this position.
        myPop(subBeanList.get(position).getUser().getSub_fee(), subBeanList.get(position).getUser().getName());
    }

    @Override
    public void messClick(int position) {
        listener.messageClick(subBeanList.get(position).getId());
    }

    @Override
    public void shareClick(int position) {
        // Every share uses the same fixed title, whatever row was tapped.
        showPupop("搜索分享");
    }

    private void Search() {
        // Captures the page at call time, so a later refresh or load more cannot change how this
        // reply is handled. For example, a refresh sends page 1 as request A, then a load more
        // sends page 2 as request B. A's reply clears the lists and B's reply appends to them.
        final int requested = page;
        Map<String, String> params = new HashMap<>();
        params.put("word", word);
        params.put("page", page + "");
        // Ten items per page. Type "0" here and "1" in the user-only fragment select which search
        // this request runs.
        params.put("pagesize", "10");
        params.put("type", "0");
        HttpUtil.getInstance().setParameters(params).go(new ResultCallback<BaseResult<SubsBean>>(getActivity()) {
            @Override
            public void onError(Request request, Exception e) {
                e.printStackTrace();
                // The failed page is stepped back so the next load more asks for it again. Page 1
                // is never stepped below 1.
                if (page > 1) page--;
            }

            @Override
            public void onResponse(BaseResult<SubsBean> response) {
                if (response.getData() != null) {
                    // Page 1 replaces the lists instead of appending to them. This covers both the
                    // initial load and a refresh, whatever page a later load more has reached.
                    if (requested == 1) {
                        userBeans.clear();
                        subBeanList.clear();
                    }
                    // Messages and users from the same reply are appended together, so the strip
                    // and the list always come from the same pages.
                    subBeanList.addAll(response.getData().getMessages());
                    userBeans.addAll(response.getData().getUsers());
                    L.e("=====size:" + response.getData().getMessages().size());
                }
                // Both adapters are notified even when the reply carries no data.
                searchResultThirdAdapter.notifyDataSetChanged();
                hotFirstAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Opens a dialog pinned to the bottom of the screen that shows the fee after a currency sign
     * and the name below it.
     */
    public void myPop(String money, String name) {

        View view = LayoutInflater.from(getActivity()).inflate(R.layout.pop_sub, null, false);
        TextView tv_price = view.findViewById(R.id.tv_price);
        tv_price.setText("￥" + money);
        TextView tv_title = view.findViewById(R.id.tv_title);
        tv_title.setText(name);
        TextView tv_submit = view.findViewById(R.id.tv_submit);
        tv_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        AlertDialog dialog = new AlertDialog.Builder(getActivity(), R.style.quick_option_dialog).setView(view).create();
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        dialog.show();
        // The width and height are set after show() so they take effect on the displayed window
        // and the dialog spans the full width.
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);

    }

    /**
     * type 1 shares to WEIXIN and type 2 to WEIXIN_CIRCLE, each with the same page. Any other
     * value shares to SINA with a different page. The title is prefixed to a fixed invitation
     * text, and the logo is used as the thumbnail.
     */
    private void share(String title, int type) {
        // Closing the popup first also fires onDismiss, which restores the window's brightness
        // before the share screen opens.
        if (mPopWindow.isShowing()) {
            mPopWindow.dismiss();
        }
        UMImage image = new UMImage(getActivity(), R.mipmap.ic_share_logo);
        UMWeb web = null;
        ShareAction shareAction = new ShareAction(getActivity());

        if (type == 1) {
            shareAction.setPlatform(SHARE_MEDIA.WEIXIN);
            web = new UMWeb("https://social.example/p/manage");
        } else if (type == 2) {
            shareAction.setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE);
            web = new UMWeb("https://social.example/p/manage");

        } else {
            web = new UMWeb("https://app.example/page/share");
            shareAction.setPlatform(SHARE_MEDIA.SINA);
        }
        web.setTitle(title + "邀请你加入韭菜");//标题
        web.setThumb(image);  //缩略图
        web.setDescription("进入大V的朋友圈，看看大V都在看什么讨论什么");//描述
        shareAction.withMedia(web)
                .setCallback(new UMShareListener() {
                    @Override
                    public void onStart(SHARE_MEDIA share_media) {
                        L.e("share start", share_media.getName());
                    }

                    @Override
                    public void onResult(SHARE_MEDIA share_media) {
                    }

                    @Override
                    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                        L.e("share error", throwable.getMessage());
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA share_media) {
                        toastShort("分享取消！");
                    }
                })
                .share();
    }

    /**
     * Inflates the share layout. Its three buttons call share with types 1, 2 and 3, and its back
     * button closes the popup.
     */
    private void showPupop(String title) {
        View inflate = ((LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.layout_share, null);
        TextView tv_share_wechat = inflate.findViewById(R.id.tv_share_wechat);
        tv_share_wechat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                share(title, 1);
            }
        });
        TextView tv_share_wechatcircle = inflate.findViewById(R.id.tv_share_wechatcircle);
        tv_share_wechatcircle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                share(title, 2);
            }
        });
        TextView tv_share_weibo = inflate.findViewById(R.id.tv_share_weibo);
        tv_share_weibo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                share(title, 3);
            }
        });

        inflate.findViewById(R.id.tv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPopWindow.dismiss();
            }
        });
        mPopWindow = new PopupWindow(inflate, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置PopupWindow的View
        mPopWindow.setContentView(inflate);
        // 设置PopupWindow弹出窗体动画效果
        mPopWindow.setAnimationStyle(R.style.pop_bottom);
        // Every way of closing the popup goes through onDismiss: the back button, a share, or a
        // touch outside it.
        mPopWindow.setOnDismissListener(this);
        // 实例化一个ColorDrawable颜色为半透明
        ColorDrawable dw = new ColorDrawable(0x80000000);
        // 设置PopupWindow弹出窗体的背景
        mPopWindow.setBackgroundDrawable(dw);
        // Dims the whole activity to half opacity while the popup is open. onDismiss sets it back
        // to 1.
        WindowManager.LayoutParams params = getActivity().getWindow().getAttributes();
        params.alpha = 0.5f;
        getActivity().getWindow().setAttributes(params);

        // 设置PopupWindow弹出窗体可点击
        mPopWindow.setFocusable(true);
        // 当弹出popwindow后，点此外部区域，popwindow消失
        mPopWindow.setOutsideTouchable(true);
        mPopWindow.update();
        // Anchors the popup to the bottom of the screen, using linearlayout only to reach the
        // window.
        mPopWindow.showAtLocation(linearlayout, Gravity.BOTTOM, 0, 0);
    }

    @Override
    public void onDismiss() {
        WindowManager.LayoutParams params = getActivity().getWindow().getAttributes();
        params.alpha = 1f;
        getActivity().getWindow().setAttributes(params);
    }
}
