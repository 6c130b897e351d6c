/*
 * Shows a paged list of withdrawal records and opens DealDetailActivity for a tapped record.
 * initData sets up the adapter, item clicks and refresh callbacks, then loads page 1. Each
 * getWithdrawalsList request sends the shared page counter, and its reply clears or appends to the
 * shared list, sets the no-data state and tells the adapter to redraw. Refresh resets the page to
 * 1, load-more advances it, and a failed request steps it back.
 */
package com.calrelio.small_bee.activitys.mine.wallet;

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
import com.calrelio.api.WithdrawCashModel;
import com.calrelio.api.WithdrawcashModelBean;
import com.calrelio.small_bee.R;
import com.calrelio.small_bee.adapter.MyItemClickListener;
import com.calrelio.small_bee.adapter.WithdrawAdapter;
import com.calrelio.small_bee.base.BaseActivity;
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

public class WithdrawalsListActivity extends BaseActivity implements OnRefreshListener, OnLoadMoreListener, MyItemClickListener {


    @BindView(R.id.view_nodata)
    View view_nodata;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    private WithdrawAdapter adapter;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title_left)
    TextView tvTitleLeft;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_nodata1)
    TextView tvNodata1;
    @BindView(R.id.tv_nodata2)
    TextView tvNodata2;

    /**
     * Rows handed to the adapter at construction, and indexed by onItemClick with the adapter's
     * position.
     */
    List<WithdrawCashModel> list = new ArrayList<>();
    /**
     * 1-based page sent as "page": set to 1 by onRefresh, incremented by onLoadMore, decremented
     * on a failed request.
     */
    private int page = 1;
    private int pageSize = 15;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public int initLayout() {
        return R.layout.activity_withdrawals_list;
    }

    @Override
    public void initView() {
        tvTitle.setText("提现明细");

    }

    @Override
    public void initData() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new WithdrawAdapter(this, list);
        // The click listener is set before the first load, so rows from the first reply can
        // already be tapped.
        adapter.setClickListener(this);
        recyclerView.setAdapter(adapter);
        smartRefreshLayout.setOnRefreshListener(this);
        smartRefreshLayout.setOnLoadMoreListener(this);
        getWithdrawalsList();

    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }

    private void getWithdrawalsList() {
        Map<String, String> map = new HashMap<>();
        map.put("page", "" + page);
        map.put("pagesize", "" + pageSize);
        // Captured because page can change before the reply arrives.
        final int requested = page;
        HttpUtil.getInstance().setParameters(map).withdrawlsList(new ResultCallback<WithdrawcashModelBean>(this) {
            @Override
            public void onError(Request request, Exception e) {
                e.printStackTrace();
                L.e("======error:" + e.toString());
                // Returns page to the last one loaded so the next load-more retries it. Example:
                // page 2 fails, page goes back to 1, and the next load-more asks for 2 again.
                if (page > 1) page--;
            }

            @Override
            public void onResponse(WithdrawcashModelBean result) {
                L.e("======result:" + result);
                // A null result leaves the list and the empty view unchanged.
                if (result == null) {
                    return;
                }
                // This reads the page the request was made for.
                if (requested == 1) list.clear();
                // A null pays list adds nothing, and neither does an empty one, because the loop
                // then runs zero times.
                if (result.getPays() != null) {
                    for (int i = 0; i < result.getPays().size(); i++) {
                        // entries without a time get type 2, the rest type 1
                        if (result.getPays().get(i).getTime() == null) {
                            result.getPays().get(i).setType(2);
                        } else {
                            result.getPays().get(i).setType(1);
                        }
                        list.add(result.getPays().get(i));
                    }
                }
                // Visibility follows the whole accumulated list, so an empty load-more page keeps
                // the rows already shown. The no-data message is set only in this branch.
                if (list.size() == 0) {
                    view_nodata.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                    tvNodata1.setText("您还没有提现过");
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
        // Advanced before the request so it carries the next page. The indicator is closed at once
        // rather than when the reply comes.
        page++;
        getWithdrawalsList();
        refreshLayout.finishLoadMore();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Resetting to 1 makes the reply clear the list before appending.
        page = 1;
        getWithdrawalsList();
        refreshLayout.finishRefresh();
    }

    @Override
    public void onItemClick(View view, int position) {
        // Passes the tapped record's id as the "id" extra; position must be within list.
        Intent i = new Intent(this, DealDetailActivity.class);
        i.putExtra("id", list.get(position).getId());
        startActivity(i);
    }


}
