/*
 * Shows the current user's subscription list in a paged RecyclerView backed by one shared list,
 * subscribes, which the adapter reads directly. initData wires the adapter and the refresh and
 * load-more listeners, then fetches page 1. A refresh resets page to 1 and a load-more increments
 * it; both then go through getSubList, which clears the list only when the answered request was
 * for page 1 and otherwise appends. A row click either cancels a subscription through unSub, which
 * then reloads from page 1, or opens the author page for that user.
 */
package com.calrelio.small_bee.activitys.mine.mysubscription;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.calrelio.api.ResultCallback;
import com.calrelio.small_bee.R;
import com.calrelio.small_bee.activitys.home.AuthorInfoActivity;
import com.calrelio.small_bee.adapter.MyItemClickListener;
import com.calrelio.small_bee.adapter.MySubscriptionAdapter;
import com.calrelio.small_bee.base.BaseActivity;
import com.calrelio.small_bee.bean.BaseResult;
import com.calrelio.small_bee.bean.MySubBean;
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
 * 我的关注
 *
 */

public class MySubActivity extends BaseActivity implements OnLoadMoreListener,OnRefreshListener,MyItemClickListener{


    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;

    private MySubscriptionAdapter adapter;
    /**
     * The adapter is given this same list object, so getSubList changes it in place and only needs
     * notifyDataSetChanged for the screen to follow.
     */
    private List<UserBean> subscribes=new ArrayList<>();
    /**
     * page is the next page to request and starts at 1; pagesize stays 10 and is sent with each
     * request.
     */
    private int page=1,pagesize=10;

    @Override
    public int initLayout() {
        return R.layout.activity_my_sub;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {

        tvTitle.setText("我的关注");
    }

    @Override
    public void initData() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter=new MySubscriptionAdapter(subscribes,this);
        adapter.setItemClickListener(this);
        recyclerView.setAdapter(adapter);

        smartRefreshLayout.setOnRefreshListener(this);
        smartRefreshLayout.setOnLoadMoreListener(this);
        getSubList();
    }

    @OnClick({R.id.iv_back})
    public void onViewClicked(){
        finish();
    }

    @Override//加载更多
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        page++;
        getSubList();
        refreshLayout.finishLoadMore();
    }

    @Override//下拉刷新
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        page=1;
        getSubList();
        refreshLayout.finishRefresh();
    }

    //当前用户的关注列表
    private void getSubList(){
        Map<String,String> parameters = new HashMap<>();
        parameters.put("page", page+"");
        parameters.put("pagesize", pagesize+"");
        // Captures which page this request is for, because page can change before the response
        // arrives (another refresh or load-more, or the error rollback below); e.g. a page-1
        // answer clears the list before adding, while a page-3 answer appends.
        final int requested = page;
        HttpUtil.getInstance().setParameters(parameters).subList(new ResultCallback<BaseResult<MySubBean>>(this) {
            @Override
            public void onError(Request request, Exception e) {
                e.printStackTrace();
                L.e("======error:"+e.toString());
                // A failed load-more moves page back so the next load-more asks for the same page
                // again; e.g. a failed page 3 leaves page at 2. page is never moved below 1.
                if(page>1) page--;
            }

            @Override
            public void onResponse(BaseResult<MySubBean> result) {
                L.e("======result:"+result.toString());
                // A response without a data payload leaves the list as it was.
                if(result.getData()==null) return;
                if(requested==1) subscribes.clear();
                subscribes.addAll(result.getData().getSubscribes());
                adapter.notifyDataSetChanged();
            }
        });
    }

    //取消关注
    private void unSub(String user_id) {
        Map<String,String> parameters = new HashMap<>();
        parameters.put("user_id",user_id);
        HttpUtil.getInstance().setParameters(parameters).unSub(new ResultCallback<String>(this) {
            @Override
            public void onError(Request request, Exception e) {
                e.printStackTrace();
                L.e("======error:"+e.toString());
            }

            @Override
            public void onResponse(String result) {
                L.e("======result:"+result);
                // After a successful cancel, loading restarts from page 1 so the list is rebuilt
                // from the server's current state.
                page=1;
                getSubList();
            }
        });
    }


    @Override
    public void onItemClick(View view, int position) {
        // A TextView click inside a row is treated as the cancel action; any other view opens
        // AuthorInfoActivity with that row's UserBean under "userBean". position indexes
        // subscribes directly, so it must match the adapter's rows.
        if(view instanceof TextView)    unSub(subscribes.get(position).getId());
        else  startActivity(new Intent(mContext, AuthorInfoActivity.class).putExtra("userBean",subscribes.get(position)));
    }
}
