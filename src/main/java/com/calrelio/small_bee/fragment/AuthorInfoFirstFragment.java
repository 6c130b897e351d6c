/*
 * Shows one user's lessons in a paged pull-to-refresh list and opens a lesson when a visible row
 * is tapped. initView reads the user id from the arguments, wires the adapter and refresh
 * listeners to one shared list, and requests page 1. Refresh and load-more then change the page
 * counter and call getData again. Each reply adds rows to that same list. When type is 1, each
 * reply also switches between the list and an empty panel, whose button fetches a user and opens
 * that user's page.
 */
package com.calrelio.small_bee.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.calrelio.api.ResultCallback;
import com.calrelio.small_bee.R;
import com.calrelio.small_bee.activitys.home.AuthorInfoActivity;
import com.calrelio.small_bee.activitys.home.LessonContentActivity;
import com.calrelio.small_bee.adapter.AuthorInfoFirstAdapter;
import com.calrelio.small_bee.adapter.MyItemClickListener;
import com.calrelio.small_bee.base.BaseFragment;
import com.calrelio.small_bee.bean.BaseResult;
import com.calrelio.small_bee.bean.LessonsBean;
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

public class AuthorInfoFirstFragment extends BaseFragment implements OnRefreshListener, OnLoadMoreListener,MyItemClickListener {

    /**
     * Built over list; every change to list is followed by notifyDataSetChanged so the rows stay
     * in step.
     */
    private AuthorInfoFirstAdapter adapter;
    /**
     * Looked up from the same view id as the bound smartRefreshLayout; this reference is the one
     * that gets the refresh and load-more listeners.
     */
    private SmartRefreshLayout refreshLayout;
    private List<LessonsBean.Lesson> list;
    /**
     * One-based page number sent with each request, raised by load-more and reset to 1 by refresh.
     */
    private int page = 1;
    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
    /**
     * Only the value 1 turns on the empty-panel switching in getData; it is set from outside
     * through setType.
     */
    private int type;
    private String userId;

    private boolean isIssub;
    Unbinder unbinder;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.img)
    ImageView img;
    @BindView(R.id.tv_nodata1)
    TextView tvNodata1;
    @BindView(R.id.tv_nodata2)
    TextView tvNodata2;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.tv_empty_content)
    TextView tvEmptyContent;
    @BindView(R.id.tv_gonext)
    TextView tvGonext;
    @BindView(R.id.re_empty)
    RelativeLayout reEmpty;

    @Override
    protected void initView(Bundle savedInstanceState) {
        userId = getArguments().getString("userId");
        isIssub = getArguments().getBoolean("isIssub");
        // With an empty or missing userId the method stops here, so no list, adapter or request is
        // set up.
        if (TextUtils.isEmpty(userId)){
            return;
        }
        recyclerView = rootView.findViewById(R.id.recyclerView);
        refreshLayout = rootView.findViewById(R.id.smartRefreshLayout);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);
        list = new ArrayList<>();

        adapter = new AuthorInfoFirstAdapter(list, getActivity());
        adapter.setItemClickListener(this);
        recyclerView.setAdapter(adapter);
        getData();

    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // The spinner is stopped at once and does not wait for the request to finish.
        refreshLayout.finishLoadMore();
        // Results are appended, so after two load-mores page is 3 and the list holds pages 1 to 3.
        // A failed request steps the page back.
        page++;
        getData();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        refreshLayout.finishRefresh();
        page = 1;
        // Clearing and notifying before the request empties the screen while page 1 loads.
        list.clear();
        adapter.notifyDataSetChanged();
        getData();
    }

    @Override
    public void onItemClick(View view, int position) {
        // Only rows whose visible flag is the string "1" react to a tap; their id and title go to
        // the lesson screen as extras.
        if ("1".equals(list.get(position).getVisible())){
            startActivity(new Intent(getActivity(), LessonContentActivity.class).putExtra("id",list.get(position).getId()).putExtra("title",list.get(position).getTitle()));
        }
    }

    private void getData() {
        // Captures the page this request asks for, since page may change again before the reply
        // arrives.
        final int requested = page;
        Map map = new HashMap<>();
        map.put("user_id",userId);
        map.put("page",page+"");
        // Page size is fixed at ten, so page 3 asks for the third block of ten.
        map.put("pagesize","10");

        HttpUtil.getInstance().setParameters(map).lessonList(new ResultCallback<BaseResult<LessonsBean>>(getActivity()) {
            @Override
            public void onError(Request request, Exception e) {
                e.printStackTrace();
                // Only pages above 1 step back, so page never drops below 1.
                if (page > 1) page--;
                showToast("加载失败");
            }
            @Override
            public void onResponse(BaseResult<LessonsBean> result) {
                L.e("======result:"+result.toString());

                // Null data leaves the list as it was, but the empty-state check and notify below
                // still run. A page 1 reply replaces the list, so a late load-more reply after a
                // refresh leaves no rows ahead of it.
                if (result.getData() != null) {
                    if (requested == 1) list.clear();
                    list.addAll(result.getData().getLessons());
                }
                Log.e("type===",type+"");
                // reEmpty is null after onDestroyView unbinds, so a reply that arrives after the
                // view is gone skips this block. Example: with type 1, a page 1 reply with no
                // lessons leaves the list empty, so the empty panel shows and the refresh layout
                // hides.
                if (reEmpty!=null&&type==1){
                    if (list!=null&&list.size()!=0){
                        reEmpty.setVisibility(View.GONE);
                        smartRefreshLayout.setVisibility(View.VISIBLE);
                    }else{
                        reEmpty.setVisibility(View.VISIBLE);
                        smartRefreshLayout.setVisibility(View.GONE);
                        // The listener is set again on every empty reply; each click sends a user
                        // request.
                        tvGonext.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                getUser();
                            }
                        });

                    }
                }
                adapter.notifyDataSetChanged();
            }
        });

    }

    /**
     * Requests the user with the fixed id below; an error only prints the stack trace.
     */
    private void getUser() {
        Map<String, String> map = new HashMap<>();
        map.put("id","54000143");
        HttpUtil.getInstance().setParameters(map).getUser(new ResultCallback<BaseResult<UserBean>>(getActivity()) {

            @Override
            public void onError(Request request, Exception e) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(BaseResult<UserBean> result) {
                L.e("====user:" + result.getData());

                // With null data nothing opens; otherwise the bean travels to AuthorInfoActivity
                // as the userBean extra.
                if(result.getData()!=null){
                    UserBean data = result.getData();
                    startActivity(new Intent(mContext, AuthorInfoActivity.class).putExtra("userBean",data));
                }
            }


        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binds the annotated fields to the view built by the base class; the returned unbinder is
        // released in onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls every bound field, which is what the reEmpty null check in getData relies on.
        unbinder.unbind();
    }

    @Override
    protected int inflateContentView() {
        // Layout for the base class to inflate; it must hold every view id bound above.
        return R.layout.fragment_author_info_first;
    }
}
