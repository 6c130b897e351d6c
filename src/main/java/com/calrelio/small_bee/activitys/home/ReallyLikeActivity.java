/*
 * Lists a user's fans ten per page: initData binds the adapter to the fans list and loads page 1,
 * pull-to-refresh resets page to 1 and load-more advances it before each fetch. Replies while page
 * is 1 replace the list, later ones append to it, and tapping a row opens AuthorInfoActivity with
 * that fan's UserBean.
 */
package com.calrelio.small_bee.activitys.home;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.calrelio.api.ResultCallback;
import com.calrelio.small_bee.R;
import com.calrelio.small_bee.adapter.MyItemClickListener;
import com.calrelio.small_bee.adapter.ReallyLikeAdapter;
import com.calrelio.small_bee.base.BaseActivity;
import com.calrelio.small_bee.bean.BaseResult;
import com.calrelio.small_bee.bean.ReallyLikeBean;
import com.calrelio.small_bee.bean.UserBean;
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
 * 粉丝：关注某位作者的用户
 */
public class ReallyLikeActivity extends BaseActivity implements OnRefreshListener, OnLoadMoreListener, MyItemClickListener {

    private ReallyLikeAdapter adapter;
    /**
     * The adapter is given this same list, so it is only cleared and appended in place; replacing
     * the list would leave the adapter showing the old one.
     */
    private List<UserBean> fans = new ArrayList<>();
    private String userId;
    /**
     * Page numbers start at 1; refresh resets this and load-more adds one, e.g. two load-mores
     * after the first load ask for page 3.
     */
    private int page = 1;

    @Override
    public int initLayout() {
        return R.layout.activity_really_like;
    }

    @Override
    public void initView() {
        ((TextView) findViewById(R.id.tv_title)).setText("粉丝");
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        SmartRefreshLayout smartRefreshLayout = findViewById(R.id.smartRefreshLayout);
        smartRefreshLayout.setOnRefreshListener(this);
        smartRefreshLayout.setOnLoadMoreListener(this);
    }

    @Override
    public void initData() {
        // Read before getData, since every request sends it as user_id.
        userId = getIntent().getStringExtra("userId");
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ReallyLikeAdapter(fans, this);
        adapter.setItemClickListener(this);
        recyclerView.setAdapter(adapter);
        getData();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // The refresh indicator is closed at once, before the new page arrives.
        refreshLayout.finishRefresh();
        page = 1;
        getData();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        refreshLayout.finishLoadMore();
        page++;
        getData();
    }

    private void getData() {
        Map<String, String> map = new HashMap<>();
        map.put("user_id", userId);
        // Sent as text, so page 2 becomes "2".
        map.put("page", page + "");
        map.put("pagesize", "10");
        HttpUtil.getInstance().setParameters(map).fansList(new ResultCallback<BaseResult<ReallyLikeBean>>(this) {
            @Override
            public void onError(Request request, Exception e) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(BaseResult<ReallyLikeBean> result) {
                L.e("======result:" + result.toString());
                if (result.getData() == null) {
                    return;
                }
                // page is read when the reply arrives, not when the request was sent, so a reply
                // handled while page is 1 replaces the list.
                if (page == 1) {
                    fans.clear();
                }
                fans.addAll(result.getData().getFans());
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * 关注：到该用户的主页去关注
     */
    @Override
    public void onItemClick(View view, int position) {
        // position indexes the same fans list the adapter shows, so the row tapped maps to its
        // UserBean.
        startActivity(new Intent(this, AuthorInfoActivity.class).putExtra("userBean", fans.get(position)));
    }
}
