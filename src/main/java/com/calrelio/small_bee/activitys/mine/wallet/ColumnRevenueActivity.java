/*
 * Shows a paged list of income records with a running total, 15 rows a page, for the income type
 * the class returns. A subclass changes only incomeType and title. getIncomeList sends that type
 * with the current page. Refresh resets page to 1, load-more moves it on, and each response either
 * replaces or extends list. The empty view and the list swap visibility depending on whether any
 * record is held.
 */
package com.calrelio.small_bee.activitys.mine.wallet;

import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.calrelio.api.IncomeBean;
import com.calrelio.api.ResultCallback;
import com.calrelio.api.SharedIncomeBean;
import com.calrelio.small_bee.R;
import com.calrelio.small_bee.adapter.SharedRevenueAdapter;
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

/**
 * 专栏收益: the column income records by month, 15 a page
 */
public class ColumnRevenueActivity extends BaseActivity implements OnRefreshListener, OnLoadMoreListener {

    /**
     * Shows the total from the latest response.
     */
    private TextView tvSholeMoney;
    private View viewNodata;
    private RecyclerView recyclerView;
    private SharedRevenueAdapter adapter;
    /**
     * Shared with the adapter and changed in place, never replaced.
     */
    List<IncomeBean> list = new ArrayList<>();
    private int page = 1;
    private int pageSize = 15;

    @Override
    public int initLayout() {
        return R.layout.activity_column_revenue;
    }

    /** The income kind asked for: "1" column income. */
    protected String incomeType() {
        return "1";
    }

    /**
     * The screen title; subclasses override it together with incomeType.
     */
    protected String title() {
        return "专栏收益";
    }

    @Override
    public void initView() {
        ((TextView) findViewById(R.id.tv_title)).setText(title());
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvSholeMoney = findViewById(R.id.tv_shole_money);
        viewNodata = findViewById(R.id.view_nodata);
        recyclerView = findViewById(R.id.recyclerView);
    }

    @Override
    public void initData() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new SharedRevenueAdapter(this, list);
        recyclerView.setAdapter(adapter);
        // The refresh layout is needed only to attach the listeners, so it stays a local.
        SmartRefreshLayout smartRefreshLayout = findViewById(R.id.smartRefreshLayout);
        smartRefreshLayout.setOnRefreshListener(this);
        smartRefreshLayout.setOnLoadMoreListener(this);
        getIncomeList();
    }

    private void getIncomeList() {
        Map<String, String> map = new HashMap<>();
        map.put("type", incomeType());
        map.put("page", "" + page);
        map.put("pagesize", "" + pageSize);
        // Keeps the page this request was sent for, so the response clears the list only for a
        // page-1 request.
        final int requested = page;
        HttpUtil.getInstance().setParameters(map).income(new ResultCallback<SharedIncomeBean>(this) {
            @Override
            public void onError(Request request, Exception e) {
                e.printStackTrace();
                L.e("======error:" + e.toString());
                // A failed later page steps page back so load-more tries it again; page 1 is never
                // lowered.
                if (page > 1) page--;
            }

            @Override
            public void onResponse(SharedIncomeBean result) {
                L.e("======result:" + result);
                // A null result changes nothing, not even the total.
                if (result == null) {
                    return;
                }
                // Every response overwrites the total: a getTotal_fee of 12.5 reads 合计：12.5元.
                tvSholeMoney.setText("合计：" + result.getTotal_fee() + "元");
                if (requested == 1) list.clear();
                // Null incomes add nothing, but a page-1 response has already cleared the list, so
                // the empty view then shows.
                if (result.getIncomes() != null) {
                    list.addAll(result.getIncomes());
                }
                // With no rows, for example after a page 1 with no incomes, the empty view shows
                // and the list hides; otherwise the reverse.
                viewNodata.setVisibility(list.size() == 0 ? View.VISIBLE : View.GONE);
                recyclerView.setVisibility(list.size() == 0 ? View.GONE : View.VISIBLE);
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        page++;
        getIncomeList();
        // The indicator closes at once, before the response comes in.
        refreshLayout.finishLoadMore();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        page = 1;
        getIncomeList();
        refreshLayout.finishRefresh();
    }
}
