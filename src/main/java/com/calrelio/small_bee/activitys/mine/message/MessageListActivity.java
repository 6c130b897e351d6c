/*
 * Shows two paged lists in one RecyclerView, comments waiting for approval and likes received, and
 * lets the user approve one comment or all of them. choose sets the isComment flag, swaps the
 * adapter and restarts at page 1. load then sends the page request that fits the mode, and
 * refresh, load-more and each approval all go back through load. The unread badges live in
 * messagePoint, which initData takes from the intent or defaults, and showPoints redraws them
 * after each change. initData uses the views found in initView, so those must be bound first.
 */
package com.calrelio.small_bee.activitys.mine.message;

import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.calrelio.api.ResultCallback;
import com.calrelio.small_bee.R;
import com.calrelio.small_bee.adapter.MyMessageFirstAdapter;
import com.calrelio.small_bee.adapter.MyMessageSecondAdapter;
import com.calrelio.small_bee.base.BaseActivity;
import com.calrelio.small_bee.bean.BaseResult;
import com.calrelio.small_bee.bean.MessagePlBeanInfo;
import com.calrelio.small_bee.bean.MessagePoint;
import com.calrelio.small_bee.bean.ZanBean;
import com.calrelio.small_bee.http.HttpUtil;
import com.calrelio.small_bee.utils.L;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

/**
 * 消息: comments on the user's posts waiting for approval, and likes received. The unread counts
 * come with the "messagepoint" extra (absent when opened from the author page).
 */
public class MessageListActivity extends BaseActivity implements View.OnClickListener, OnRefreshListener, OnLoadMoreListener, MyMessageFirstAdapter.showPingLunListener {

    private TextView tvComment, tvLike, tvCommentPoint, tvLikePoint, tvCheckAll;
    private RecyclerView recyclerView;
    private SmartRefreshLayout smartRefreshLayout;
    /**
     * Both adapters are built over these same list objects, so the lists are changed in place and
     * never reassigned; a new list object would leave its adapter showing the old one.
     */
    private List<MessagePlBeanInfo> comments = new ArrayList<>();
    private List<ZanBean> likes = new ArrayList<>();
    private MyMessageFirstAdapter commentAdapter;
    private MyMessageSecondAdapter likeAdapter;
    private MessagePoint messagePoint;
    /**
     * True while the comments tab is shown. load reads it to pick the endpoint, so it must be set
     * before load is called.
     */
    private boolean isComment;
    /**
     * page is 1-based and holds the page last asked for. pagesize is fixed at 10 rows per request.
     */
    private int page = 1, pagesize = 10;

    @Override
    public int initLayout() {
        return R.layout.activity_message_list;
    }

    @Override
    public void initView() {
        ((TextView) findViewById(R.id.tv_title)).setText("消息");
        findViewById(R.id.iv_back).setOnClickListener(this);
        tvComment = findViewById(R.id.tv_comment);
        tvComment.setOnClickListener(this);
        tvLike = findViewById(R.id.tv_like);
        tvLike.setOnClickListener(this);
        tvCheckAll = findViewById(R.id.tv_check_all);
        tvCheckAll.setOnClickListener(this);
        tvCommentPoint = findViewById(R.id.tv_comment_point);
        tvLikePoint = findViewById(R.id.tv_like_point);
        recyclerView = findViewById(R.id.recyclerView);
        smartRefreshLayout = findViewById(R.id.smartRefreshLayout);
    }

    @Override
    public void initData() {
        messagePoint = (MessagePoint) getIntent().getSerializableExtra("messagepoint");
        // A missing extra gives a MessagePoint with default counts, so the badge code always has
        // an object to read.
        if (messagePoint == null) messagePoint = new MessagePoint();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        commentAdapter = new MyMessageFirstAdapter(this, comments);
        commentAdapter.setListener(this);
        likeAdapter = new MyMessageSecondAdapter(this, likes);
        smartRefreshLayout.setOnRefreshListener(this);
        smartRefreshLayout.setOnLoadMoreListener(this);
        // Opening always starts on the comments tab, and that triggers the first load.
        choose(true);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_comment:
                choose(true);
                break;
            case R.id.tv_like:
                choose(false);
                break;
            case R.id.tv_check_all:
                checkAll();
                break;
        }
    }

    //评论 / 点赞
    private void choose(boolean comment) {
        isComment = comment;
        // The current tab is disabled so tapping it again does nothing; only the other tab stays
        // tappable.
        tvComment.setEnabled(!comment);
        tvLike.setEnabled(comment);
        // Approving everything only applies to comments, so the button is hidden on the likes tab.
        tvCheckAll.setVisibility(comment ? View.VISIBLE : View.GONE);
        recyclerView.setAdapter(comment ? commentAdapter : likeAdapter);
        // Reading the likes marks them seen.
        if (!comment) messagePoint.like = 0;
        showPoints();
        // Switching tabs restarts at page 1. That response clears the target list before adding,
        // so rows kept from an earlier visit to the tab are replaced.
        page = 1;
        load();
    }

    private void showPoints() {
        // A badge shows only for a count above zero: comment = 3 shows "3", and comment = 0 hides
        // it.
        tvCommentPoint.setVisibility(messagePoint.comment > 0 ? View.VISIBLE : View.GONE);
        tvCommentPoint.setText(messagePoint.comment + "");
        tvLikePoint.setVisibility(messagePoint.like > 0 ? View.VISIBLE : View.GONE);
        tvLikePoint.setText(messagePoint.like + "");
    }

    @Override//加载更多
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Asks for the next page; if that request fails, onError steps page back.
        page++;
        load();
        // The load-more indicator is closed at once, without waiting for the response.
        refreshLayout.finishLoadMore();
    }

    @Override//下拉刷新
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        page = 1;
        load();
        refreshLayout.finishRefresh();
    }

    private void load() {
        Map<String, String> parameters = new HashMap<>();
        parameters.put("page", page + "");
        parameters.put("pagesize", pagesize + "");
        // Keeps the page number this request was sent for, so the response decides whether to
        // clear by that page even if page has changed since.
        final int requested = page;
        if (isComment) {
            HttpUtil.getInstance().setParameters(parameters).recvReply(new ResultCallback<BaseResult<List<MessagePlBeanInfo>>>(this) {
                @Override
                public void onError(Request request, Exception e) {
                    e.printStackTrace();
                    // After a failed later page the increment from onLoadMore is undone, so the
                    // next load-more asks for the same page; page 1 is never lowered.
                    if (page > 1) page--;
                }

                @Override
                public void onResponse(BaseResult<List<MessagePlBeanInfo>> result) {
                    L.e("======result:" + result.toString());
                    // A null data list leaves the shown rows as they are.
                    if (result.getData() == null) return;
                    // Page 1 replaces the list and later pages append: page 1 with 10 rows, then
                    // page 2 with 4, gives 14 rows.
                    if (requested == 1) comments.clear();
                    comments.addAll(result.getData());
                    commentAdapter.notifyDataSetChanged();
                }
            });
        } else {
            HttpUtil.getInstance().setParameters(parameters).recvFavo(new ResultCallback<BaseResult<List<ZanBean>>>(this) {
                @Override
                public void onError(Request request, Exception e) {
                    e.printStackTrace();
                    if (page > 1) page--;
                }

                @Override
                public void onResponse(BaseResult<List<ZanBean>> result) {
                    L.e("======result:" + result.toString());
                    if (result.getData() == null) return;
                    if (requested == 1) likes.clear();
                    likes.addAll(result.getData());
                    likeAdapter.notifyDataSetChanged();
                }
            });
        }
    }

    //展示一条评论
    @Override
    public void show(int position, String isShow) {
        // Only an isShow of "1" sends an approval; any other value returns with no request.
        if (!"1".equals(isShow)) return;
        Map<String, String> parameters = new HashMap<>();
        // position indexes the comments list that the comment adapter shows.
        parameters.put("id", comments.get(position).getId());
        HttpUtil.getInstance().setParameters(parameters).doAudit(new ResultCallback<BaseResult<String>>(this) {
            @Override
            public void onError(Request request, Exception e) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(BaseResult<String> result) {
                if (result.getData() == null) {
                    toastShort(result.getRetmsg());
                    return;
                }
                // A successful approval lowers the comment badge by one, clamped at zero, so 3
                // becomes 2 and 0 stays 0.
                messagePoint.comment = Math.max(0, messagePoint.comment - 1);
                showPoints();
                // Reloads from page 1 so the list shows the approved comment's new state.
                page = 1;
                load();
            }
        });
    }

    //全部展示
    private void checkAll() {
        // Approves every pending reply in one request with an empty parameter map.
        HttpUtil.getInstance().setParameters(new HashMap<String, String>()).acceptAllmsgreply(new ResultCallback<BaseResult<String>>(this) {
            @Override
            public void onError(Request request, Exception e) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(BaseResult<String> result) {
                if (result.getData() == null) {
                    toastShort(result.getRetmsg());
                    return;
                }
                // Everything is approved, so the comment badge drops to zero and hides.
                messagePoint.comment = 0;
                showPoints();
                page = 1;
                load();
            }
        });
    }
}
