/*
 * Shows a list of keyword strings, one per row in tv_keyword. Each row tap goes to an optional
 * MyItemClickListener along with the row's current layout position.
 */
package com.calrelio.small_bee.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calrelio.small_bee.R;

import java.util.List;

/**
 * 描述:搜索结果流式布局
 */
public class SearchFlexboxAdapter extends RecyclerView.Adapter<SearchFlexboxAdapter.MyHolder> {
    /**
     * Kept by reference, so changes to the caller's list appear only after a notify call.
     */
    private List<String> keyword;
    private MyItemClickListener myItemClickListener;

    public void setItemClickListener(MyItemClickListener myItemClickListener) {
        this.myItemClickListener = myItemClickListener;
    }

    public SearchFlexboxAdapter(List<String> keyword) {
        this.keyword = keyword;
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_flexbox, parent, false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(MyHolder holder, int position) {
        holder.tvKeyword.setText(keyword.get(position));
    }

    @Override
    public int getItemCount() {
        return keyword.size();
    }

    class MyHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView tvKeyword;
        public MyHolder(View itemView) {
            super(itemView);
            // The whole row is the click target, not just the text.
            itemView.setOnClickListener(this);
            tvKeyword = itemView.findViewById(R.id.tv_keyword);
        }

        @Override
        public void onClick(View v) {
            // Without a listener, taps are dropped.
            if (myItemClickListener != null) {
                myItemClickListener.onItemClick(v, getLayoutPosition());
            }
        }
    }
}
