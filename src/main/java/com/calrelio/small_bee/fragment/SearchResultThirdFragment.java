/*
 * Shows paged search results in a pull-to-refresh list and lets the user open, subscribe to,
 * message about or share a result. initView reads the search word from the arguments, links the
 * refresh layout and the adapter to the shared subBeanList, and starts the first Search. Pulling
 * down resets page to 1, and pulling up raises it before Search runs again. Search posts through
 * the HttpUtil singleton and fills subBeanList from the reply, which the adapter then draws.
 * Adapter callbacks look up rows in that same list by position, and showPupop and onDismiss work
 * as a pair to dim the activity window while the share popup is open.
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
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calrelio.api.ResultCallback;
import com.calrelio.small_bee.R;
import com.calrelio.small_bee.activitys.home.SubAndHotInfoActivity;
import com.calrelio.small_bee.adapter.MyItemClickListener;
import com.calrelio.small_bee.adapter.SearchResultThirdAdapter;
import com.calrelio.small_bee.base.BaseFragment;
import com.calrelio.small_bee.bean.BaseResult;
import com.calrelio.small_bee.bean.SubBean;
import com.calrelio.small_bee.bean.SubsBean;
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

/**
 * The fragment is its own listener for item clicks, adapter button clicks, refresh, load-more and
 * popup dismissal, so all of these work on the fields below.
 */
public class SearchResultThirdFragment extends BaseFragment implements MyItemClickListener, SearchResultThirdAdapter.MySubClickListener, OnRefreshListener, OnLoadMoreListener, PopupWindow.OnDismissListener {
    private RecyclerView recyclerView;
    private SearchResultThirdAdapter searchResultThirdAdapter;
    /**
     * Passed to the adapter in initView; click callbacks index into it by position, so it must
     * match the rows the adapter currently shows.
     */
    private List<SubBean> subBeanList;
    private SmartRefreshLayout refreshLayout;
    /**
     * 1-based page number sent with each search; 1 means the reply replaces the list instead of
     * extending it.
     */
    private int page = 1;
    /**
     * Set once in initView from the arguments and also handed to the adapter; it is never empty
     * after initView.
     */
    public String word;
    /**
     * Created again on every showPupop call; share() and the back button dereference it, so
     * showPupop must have run before either is used.
     */
    private PopupWindow mPopWindow;
    /**
     * Anchor view that the share popup is shown against at the bottom.
     */
    private FrameLayout re_whole_content;

    @Override
    protected int inflateContentView() {
        return R.layout.fragment_search_result_third;
    }

    /**
     * Lets the host react when a result's message button is pressed; it receives that result's id.
     */
    public interface MessageOnClickListener {
        void clickMessage(String id);
    }

    /**
     * Set through setListener; messClick calls it without a null check, so it must be set before
     * any message button can be tapped.
     */
    private MessageOnClickListener listener;

    public MessageOnClickListener getListener() {
        return listener;
    }

    public void setListener(MessageOnClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // getArguments() is dereferenced directly, so the fragment must be created with a Bundle;
        // the "word" entry itself may be missing.
        word = getArguments().getString("word");
        // A missing or empty word is replaced by a fixed placeholder word, so every search request
        // carries a non-empty word.
        if (TextUtils.isEmpty(word)) {
            word = "没有";
        }
        refreshLayout = rootView.findViewById(R.id.smartRefreshLayout);
        re_whole_content = rootView.findViewById(R.id.re_whole_content);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);
        recyclerView = rootView.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Vertical divider between rows, drawn with the app's custom divider shape.
        DividerItemDecoration divider = new DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL);
        divider.setDrawable(ContextCompat.getDrawable(mContext, R.drawable.shape_main_custom_divider));
        recyclerView.addItemDecoration(divider);
        // The list is created before the adapter so that the adapter and every callback below
        // share one instance.
        subBeanList = new ArrayList<>();
        searchResultThirdAdapter = new SearchResultThirdAdapter(subBeanList, getActivity());
        searchResultThirdAdapter.setItemClickListener(this);
        searchResultThirdAdapter.setSubClickListener(this);
        searchResultThirdAdapter.setWord(word);
        recyclerView.setAdapter(searchResultThirdAdapter);
        // Loads page 1 as soon as the views are ready.
        Search();
    }


    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
        // The footer spinner is stopped right away, before the request is even sent, so it does
        // not reflect network progress.
        refreshlayout.finishLoadMore();
        // The page number goes up even if the request returns nothing, and it has no upper bound.
        // A failed request steps it back.
        page++;
        Search();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshlayout) {
        // As with load-more, the spinner stops before the request goes out.
        refreshlayout.finishRefresh();
        page = 1;
        // Clearing here empties the screen at once. Search clears again when the page 1 reply
        // arrives, so any rows added between this clear and that reply are dropped.
        subBeanList.clear();
        searchResultThirdAdapter.notifyDataSetChanged();
        Search();
    }

    @Override
    public void onItemClick(View view, int position) {
        // position indexes subBeanList directly; the result's id is passed to the detail screen as
        // the "id" extra.
        startActivity(new Intent(getActivity(), SubAndHotInfoActivity.class)
                .putExtra("id", subBeanList.get(position).getId()));
    }

    @Override
    public void onSubClick(View view, int position) {
        // Price and name come from the row's user, so getUser() must be non-null for that row.
        myPop(subBeanList.get(position).getUser().getSub_fee(), subBeanList.get(position).getUser().getName());
    }

    @Override
    public void messClick(int position) {
        // Passes the tapped result's id up to the host.
        listener.clickMessage(subBeanList.get(position).getId());
    }

    @Override
    public void shareClick(int position) {
        // Every share from this list uses the same fixed title text, whatever row was tapped;
        // position is not used.
        showPupop("搜索分享");
    }

    /**
     * Fetches the current page and appends it to the list; a page 1 reply replaces it. A failure
     * is printed, and a load-more page is rolled back.
     */
    private void Search() {
        // The page is copied at send time because page may change before the reply arrives, for
        // example through another pull-up or a refresh. onResponse decides whether to replace the
        // list by this copy, not by page.
        final int requested = page;
        Map<String, String> map = new HashMap<>();
        map.put("word", word);
        map.put("page", page + "");
        // Page size is fixed at ten rows.
        map.put("pagesize", "10");
        map.put("type", "2");
        // setParameters adds the saved token to this map, and go posts it to the search endpoint.
        HttpUtil.getInstance().setParameters(map).go(new ResultCallback<BaseResult<SubsBean>>(getActivity()) {
            @Override
            public void onError(Request request, Exception e) {
                e.printStackTrace();
                // Undoes the increment made by onLoadMore, so the next pull-up asks for the same
                // page again. For example, if page 3 fails, page returns to 2 and the next pull-up
                // requests 3 again. It reads the live page, so a failure after a refresh has reset
                // page to 1 undoes nothing.
                if (page > 1) page--;
            }

            @Override
            public void onResponse(BaseResult<SubsBean> response) {
                // A reply without data leaves the list unchanged, but the adapter is still
                // notified.
                if (response.getData() != null) {
                    // A page 1 reply replaces the list, and any later page appends its messages
                    // after the rows already there.
                    if (requested == 1) subBeanList.clear();
                    subBeanList.addAll(response.getData().getMessages());
                }
                searchResultThirdAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Shows a dialog built from pop_sub at the bottom of the screen, with the price after a
     * currency sign and the author name as the title.
     */
    public void myPop(String price, String name) {

        View inflate = LayoutInflater.from(getActivity()).inflate(R.layout.pop_sub, null, false);
        TextView tv_price = inflate.findViewById(R.id.tv_price);
        tv_price.setText("￥" + price);
        TextView tv_title = inflate.findViewById(R.id.tv_title);
        tv_title.setText(name);
        TextView tv_submit = inflate.findViewById(R.id.tv_submit);
        tv_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        AlertDialog alertDialog = new AlertDialog.Builder(getActivity(), R.style.quick_option_dialog)
                .setView(inflate).create();
        Window dialogWindow = alertDialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        // The size is set after show() so it is applied to the window of the dialog as it is
        // shown, giving a full-width sheet at the bottom.
        alertDialog.show();
        //获得窗体的属性
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        //设置窗口宽度为充满全屏
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        //设置窗口高度为包裹内容
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
    }

    /**
     * Closes the share popup, then shares a web card whose title starts with the given name and
     * has a fixed thumbnail and description. shareType 1 and 2 select two platforms that use the
     * same link. Any other value, 3 from showPupop, selects a third platform with a different
     * link.
     */
    private void share(String name, int shareType) {
        // mPopWindow must already exist; this method is reached only from the popup's own buttons.
        if (mPopWindow.isShowing()) {
            mPopWindow.dismiss();
        }
        UMImage thumb = new UMImage(getActivity(), R.mipmap.ic_share_logo);
        UMWeb web;
        ShareAction shareAction = new ShareAction(getActivity());
        if (shareType == 1) {
            shareAction.setPlatform(SHARE_MEDIA.WEIXIN);
            web = new UMWeb("https://www.weibo.com/p/1000000000000000/manage?default=87#place");
        } else if (shareType == 2) {
            shareAction.setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE);
            web = new UMWeb("https://www.weibo.com/p/1000000000000000/manage?default=87#place");
        } else {
            shareAction.setPlatform(SHARE_MEDIA.SINA);
            web = new UMWeb("https://app.example/page/share");
        }

        web.setTitle(name + "邀请你加入韭菜");//标题
        web.setThumb(thumb);  //缩略图
        web.setDescription("进入大V的朋友圈，看看大V都在看什么讨论什么");//描述
        // Start and error are only logged, and cancel shows a toast; a successful result triggers
        // nothing.
        shareAction.withMedia(web).setCallback(new UMShareListener() {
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
        }).share();
    }

    /**
     * Builds a new share popup on each call and binds its three platform buttons to share() with
     * types 1, 2 and 3. The back button dismisses the popup. The activity window is dimmed to half
     * opacity until onDismiss restores it.
     */
    private void showPupop(final String name) {
        View contentView = ((LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.layout_share, null);
        TextView tv_share_wechat = contentView.findViewById(R.id.tv_share_wechat);
        tv_share_wechat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                share(name, 1);
            }
        });

        TextView tv_share_wechatcircle = contentView.findViewById(R.id.tv_share_wechatcircle);
        tv_share_wechatcircle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                share(name, 2);
            }
        });

        TextView tv_share_weibo = contentView.findViewById(R.id.tv_share_weibo);
        tv_share_weibo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                share(name, 3);
            }
        });
        TextView tv_back = contentView.findViewById(R.id.tv_back);
        tv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopWindow.dismiss();
            }
        });
        //主要修改PopupWindow 的宽度
        mPopWindow = new PopupWindow(contentView,
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        mPopWindow.setContentView(contentView);
        //设置动画效果
        mPopWindow.setAnimationStyle(R.style.pop_bottom);
        // Because the fragment is the dismiss listener, the dimming is undone however the popup
        // closes, whether by back, an outside touch or share().
        mPopWindow.setOnDismissListener(this);
        // A semi-transparent black background is set so that outside touches, which
        // setOutsideTouchable enables below, can dismiss the popup.
        mPopWindow.setBackgroundDrawable(new ColorDrawable(0x80000000));
        //使用锁定背景屏幕
        WindowManager.LayoutParams params = getActivity().getWindow().getAttributes();
        // Half alpha dims the whole activity behind the popup; onDismiss sets it back to 1.
        params.alpha = 0.5f;
        getActivity().getWindow().setAttributes(params);
        mPopWindow.setFocusable(true);
        mPopWindow.setOutsideTouchable(true);
        mPopWindow.update();
        //设置好参数之后再显示
        mPopWindow.showAtLocation(re_whole_content, Gravity.BOTTOM, 0, 0);
    }

    @Override
    public void onDismiss() {
        // Restores full opacity to the activity window; the fragment must still be attached when
        // the popup closes, or getActivity() is null.
        WindowManager.LayoutParams params = getActivity().getWindow().getAttributes();
        params.alpha = 1f;
        getActivity().getWindow().setAttributes(params);
    }
}
