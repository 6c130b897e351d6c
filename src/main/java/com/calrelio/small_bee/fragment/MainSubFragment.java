/*
 * Shows a paged list of subscription posts in a pull-to-refresh RecyclerView and lets the user
 * open, comment on or share each post. Refresh, first display and resume all set page to 1 and
 * call sub(), while load-more increments page first. sub() sends that page, and the reply either
 * replaces subBeanList (page 1) or appends to it; the adapter reads that list directly. Item,
 * comment and share taps come back through the adapter's listener interfaces and index the same
 * list by position. Sharing goes through a bottom popup whose buttons call share() with a platform
 * number, and dismissing the popup undoes the window dimming.
 */
package com.calrelio.small_bee.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calrelio.api.ResultCallback;
import com.calrelio.small_bee.R;
import com.calrelio.small_bee.activitys.home.SubAndHotInfoActivity;
import com.calrelio.small_bee.adapter.MyItemClickListener;
import com.calrelio.small_bee.adapter.SubscriptionAdapter;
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

public class MainSubFragment extends BaseFragment implements OnRefreshListener, OnLoadMoreListener, MyItemClickListener, SubscriptionAdapter.MessageOnclickListener, PopupWindow.OnDismissListener {

    private SmartRefreshLayout refreshLayout;
    /**
     * A 1-based page number shared by onRefresh, onLoadMore, onResume and sub(); it is read when a
     * request is built, not when its reply arrives.
     */
    private int page = 1;
    private RecyclerView recyclerView;
    private SubscriptionAdapter subscriptionAdapter;
    /**
     * The adapter is given this same instance, so it is only ever mutated in place (clear/addAll)
     * and then announced with notifyDataSetChanged; tap positions index it directly.
     */
    private List<SubBean> subBeanList;
    private RelativeLayout re_nodate;
    private TextView tv_find;
    /**
     * Replaced by a new PopupWindow on every showPupop call; share() and the back button dismiss
     * the current one.
     */
    private PopupWindow mPopWindow;
    private FrameLayout re_whole_content;
    /**
     * Must be set by the host before a comment tap reaches messageClick(), which calls it
     * directly.
     */
    private MessageClick messageClick;

    public MessageClick getMessageClick() {
        return messageClick;
    }

    public void setMessageClick(MessageClick messageClick) {
        this.messageClick = messageClick;
    }

    /**
     * Receives the id of the post whose comment button was tapped, so the host can open its
     * comment input.
     */
    public interface MessageClick {
        public void pingLun(String id);
    }

    @Override
    protected int inflateContentView() {
        return R.layout.fragment_main_sub;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        re_nodate = rootView.findViewById(R.id.re_nodate);
        tv_find = rootView.findViewById(R.id.tv_find);
        recyclerView = rootView.findViewById(R.id.recyclerView);
        re_whole_content = rootView.findViewById(R.id.re_whole_content);
        refreshLayout = rootView.findViewById(R.id.smartRefreshLayout);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(mContext, R.drawable.shape_main_custom_divider));
        recyclerView.addItemDecoration(dividerItemDecoration);
        subBeanList = new ArrayList<>();
        // Because the adapter holds subBeanList itself and not a copy, every later change to the
        // list has to be followed by a notify call.
        subscriptionAdapter = new SubscriptionAdapter(subBeanList, getActivity());
        subscriptionAdapter.setItemClickListener(this);
        subscriptionAdapter.setListener(this);
        recyclerView.setAdapter(subscriptionAdapter);
        sub();
        tv_find.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Switches MainFragment's shared tab bar to its second tab (index 1), from the
                // empty-state view.
                MainFragment.tabLayout.getTabAt(1).select();
            }
        });
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // The indicator closes at once, before the reply arrives, so a slow request shows no
        // spinner.
        refreshLayout.finishRefresh();
        page = 1;
        sub();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        refreshLayout.finishLoadMore();
        // The page advances before the request is sent, and the response appends the returned
        // items; a failed request steps it back.
        page++;
        sub();
    }

    @Override
    public void onItemClick(View view, int position) {
        // Passes the post id of the tapped row to the detail screen under the "id" extra.
        startActivity(new Intent(getActivity(), SubAndHotInfoActivity.class).putExtra("id", subBeanList.get(position).getId()));
    }

    /**
     * Requests page number `page` with a page size of 10. Null data leaves the list unchanged.
     * Errors are printed and step a load-more page back, and exceptions thrown while building the
     * request are dropped.
     */
    private void sub() {
        final int requested = page;
        try {
            Map<String, String> map = new HashMap<>();
            map.put("page", page + "");
            map.put("pagesize", "10");
            HttpUtil.getInstance()
                    .setParameters(map)
                    .indexSubinfo(new ResultCallback<BaseResult<SubsBean>>(getActivity()) {
                        @Override
                        public void onError(Request request, Exception e) {
                            e.printStackTrace();
                            // The guard keeps page at 1 or above; for example, a load-more that
                            // moved page from 2 to 3 and then failed returns it to 2, so the next
                            // load-more asks for 3 again.
                            if (page > 1) page--;
                        }

                        @Override
                        public void onResponse(BaseResult<SubsBean> result) {
                            if (result.getData() != null) {
                                // The page the request was sent for, so a load-more reply that
                                // arrives after a refresh does not clear the list.
                                if (requested == 1) {
                                    subBeanList.clear();
                                }
                                subBeanList.addAll(result.getData().getMessages());
                            }
                            // Decided after every reply, so the empty view also appears when data
                            // is null and the list was already empty.
                            if (subBeanList.size() == 0) {
                                re_nodate.setVisibility(View.VISIBLE);
                            } else {
                                re_nodate.setVisibility(View.GONE);
                            }
                            subscriptionAdapter.notifyDataSetChanged();
                        }
                    });

        } catch (Exception e) {

        }
    }

    @Override
    public void messageClick(int position) {
        messageClick.pingLun(subBeanList.get(position).getId());
    }

    @Override
    public void shareClick(int position) {
        // Sends the author's name, the post text and the author's avatar URL, which become the
        // share title, description and thumbnail.
        showPupop(subBeanList.get(position).getUser().getName(), subBeanList.get(position).getText(), subBeanList.get(position).getUser().getAvatar());
    }

    private void share(String name, String text, String imgurl, int plat) {
        // Closes the picker before the share UI opens; the dismissal also runs onDismiss and
        // restores the window alpha.
        if (mPopWindow.isShowing()) {
            mPopWindow.dismiss();
        }
        UMImage image = new UMImage(getActivity(), imgurl);
        ShareAction shareAction = new ShareAction(getActivity());
        UMWeb web;
        // showPupop passes 1 for WeChat, 2 for WeChat Moments and 3 for Weibo; any value other
        // than 1 or 2 falls into the Weibo branch, which also uses a different link.
        if (plat == 1) {
            shareAction.setPlatform(SHARE_MEDIA.WEIXIN);
            web = new UMWeb("https://social.example/p/manage");
        } else if (plat == 2) {
            shareAction.setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE);
            web = new UMWeb("https://social.example/p/manage");
        } else {
            web = new UMWeb("https://app.example/page/share");
            shareAction.setPlatform(SHARE_MEDIA.SINA);
        }
        // The same three values go to every platform; only the platform and the link change
        // between branches.
        web.setTitle(name);
        web.setThumb(image);
        web.setDescription(text);
        //生成分享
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
                        // Only cancellation gives the user feedback; start and error are only
                        // logged, and a finished share does nothing.
                        toastShort("分享取消！");
                    }
                }).share();
    }


    /**
     * Resuming always reloads from page 1, so pages gathered by load-more are replaced when the
     * user comes back. On first display both initView and this method request page 1; each reply
     * clears the list first, so it is not filled twice.
     */
    @Override
    public void onResume() {
        super.onResume();
        page = 1;
        sub();
    }

    /**
     * Builds a fresh popup for one post. Each button captures that post's name, text and image,
     * and the window behind is dimmed to alpha 0.5 until onDismiss sets it back.
     */
    private void showPupop(String name, String text, String imgurl) {
        // 设置contentView
        LayoutInflater mLayoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View contentView = mLayoutInflater.inflate(R.layout.layout_share, null);
        TextView tv_share_wechat = contentView.findViewById(R.id.tv_share_wechat);
        tv_share_wechat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                share(name, text, imgurl, 1);
            }
        });
        TextView tv_share_wechatcircle = contentView.findViewById(R.id.tv_share_wechatcircle);
        tv_share_wechatcircle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                share(name, text, imgurl, 2);
            }
        });
        TextView tv_share_weibo = contentView.findViewById(R.id.tv_share_weibo);
        tv_share_weibo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                share(name, text, imgurl, 3);
            }
        });

        TextView tv_back = contentView.findViewById(R.id.tv_back);
        tv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopWindow.dismiss();
            }
        });
        mPopWindow = new PopupWindow(contentView,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopWindow.setContentView(contentView);
        /**设置加载动画*/
        mPopWindow.setAnimationStyle(R.style.pop_bottom);
        mPopWindow.setOnDismissListener(this);
        // The semi-transparent background, together with the focusable and outside-touchable flags
        // below, lets a tap outside the popup or the back key close it.
        mPopWindow.setBackgroundDrawable(new ColorDrawable(0x80000000));
        //设置屏幕透明度
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = 0.5f;
        getActivity().getWindow().setAttributes(lp);
        // 设置外部可点击
        mPopWindow.setFocusable(true);
        mPopWindow.setOutsideTouchable(true);
        mPopWindow.update();
        // 在底部显示popupwindow
        mPopWindow.showAtLocation(re_whole_content, Gravity.BOTTOM, 0, 0);
    }

    @Override
    public void onDismiss() {
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = 1f;
        getActivity().getWindow().setAttributes(lp);
    }
}
