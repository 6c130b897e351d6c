/*
 * Lists the users that match a keyword in a single pull-to-refresh list. It sends the same paged
 * search as the message fragment but with type "1", and reads only the users from the reply.
 * initView reads the "word" argument, connects the adapter and starts the first fetch. A refresh
 * empties the list at once and asks for page 1, and a load more asks for the next page. A tap on a
 * row opens the author screen, and a tap on the subscribe button opens a bottom dialog with that
 * user's fee and name.
 */
package com.calrelio.small_bee.fragment;

import android.content.Intent;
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
import android.widget.TextView;

import com.calrelio.api.ResultCallback;
import com.calrelio.small_bee.R;
import com.calrelio.small_bee.activitys.home.AuthorInfoActivity;
import com.calrelio.small_bee.adapter.MyItemClickListener;
import com.calrelio.small_bee.adapter.SearchResultSecondAdapter;
import com.calrelio.small_bee.base.BaseFragment;
import com.calrelio.small_bee.bean.BaseResult;
import com.calrelio.small_bee.bean.SubsBean;
import com.calrelio.small_bee.bean.UserBean;
import com.calrelio.small_bee.http.HttpUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

public class SearchResultSecondFragment extends BaseFragment implements MyItemClickListener, SearchResultSecondAdapter.MySubClickListener, OnRefreshListener, OnLoadMoreListener {

    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;
    private SearchResultSecondAdapter searchResultSecondAdapter;
    private List<UserBean> userBeans;
    /**
     * 1-based page that Search sends next. A failed load more steps it back, never below 1.
     */
    private int page = 1;
    public String word;

    @Override
    protected void initView(Bundle savedInstanceState) {
        // A missing or empty "word" argument falls back to a fixed word, so every request carries
        // a non-empty keyword.
        word = getArguments().getString("word");
        if (TextUtils.isEmpty(word)) {
            word = "没有";
        }
        refreshLayout = rootView.findViewById(R.id.smartRefreshLayout);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);

        recyclerView = rootView.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        DividerItemDecoration itemDecoration = new DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL);
        itemDecoration.setDrawable(ContextCompat.getDrawable(mContext, R.drawable.shape_main_custom_divider));
        recyclerView.addItemDecoration(itemDecoration);
        userBeans = new ArrayList<>();
        searchResultSecondAdapter = new SearchResultSecondAdapter(userBeans, getActivity());
        searchResultSecondAdapter.setItemClickListener(this);
        searchResultSecondAdapter.setSubClickListener(this);
        searchResultSecondAdapter.setWord(word);
        recyclerView.setAdapter(searchResultSecondAdapter);
        Search();
    }


    @Override
    protected int inflateContentView() {
        // The layout must contain the smartRefreshLayout and recyclerView ids that initView looks
        // up.
        return R.layout.fragment_search_result_second;
    }

    @Override
    public void onItemClick(View view, int position) {
        // The tapped UserBean is passed under the key "userBean", the same key the message
        // fragment uses for its user strip.
        startActivity(new Intent(getActivity(), AuthorInfoActivity.class).putExtra("userBean", userBeans.get(position)));
    }

    @Override
    public void onSubClick(View view, int position) {
        // The fee and name come straight from the listed user, not from a message's user as in the
        // message fragment.
        myPop(userBeans.get(position).getSub_fee(), userBeans.get(position).getName());
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // The indicator stops right away, and the page is advanced before the request; a failed
        // request steps it back.
        refreshLayout.finishLoadMore();
        page++;
        Search();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        refreshLayout.finishRefresh();
        page = 1;
        // Unlike the message fragment, the list is emptied and redrawn at once, so it stays blank
        // until the page 1 reply arrives.
        userBeans.clear();
        searchResultSecondAdapter.notifyDataSetChanged();
        Search();
    }

    private void Search() {
        // Captures the page at call time, so a late reply is handled by the page it asked for. A
        // page 2 reply that arrives after a refresh's page 1 reply appends after the fresh rows.
        final int requested = page;
        Map<String, String> params = new HashMap<>();
        params.put("word", word);
        params.put("page", page + "");
        params.put("pagesize", "10");
        // Ten items per page. Type "1" asks for user results, and only getUsers is read from the
        // reply.
        params.put("type", "1");
        HttpUtil.getInstance().setParameters(params).go(new ResultCallback<BaseResult<SubsBean>>(getActivity()) {
            @Override
            public void onError(Request request, Exception e) {
                e.printStackTrace();
                // The failed page is stepped back so the next load more retries it. Page 1 is
                // never stepped below 1.
                if (page > 1) page--;
            }

            @Override
            public void onResponse(BaseResult<SubsBean> response) {
                // A page 1 response replaces the list, so a late load-more reply after a refresh
                // leaves no rows ahead of it; every other response appends.
                if (response.getData() != null) {
                    if (requested == 1) userBeans.clear();
                    userBeans.addAll(response.getData().getUsers());
                }
                // The adapter is notified even when the reply carries no data, which also redraws
                // the list a refresh has just emptied.
                searchResultSecondAdapter.notifyDataSetChanged();
            }
        });
    }
    /**
     * Opens a bottom dialog with the fee after a currency sign and the name. The width and height
     * are set after show() so they apply to the displayed window.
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
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);

    }
}
