/*
 * Shows a ranked list of hot search keywords. Each row gets its 1-based rank and the keyword's
 * getNoun text. Row taps go to an optional MyItemClickListener together with the row's current
 * layout position.
 */
package com.calrelio.small_bee.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calrelio.small_bee.R;
import com.calrelio.small_bee.bean.SearchKeyBean;

import java.util.List;

public class SearchAdapter extends RecyclerView.Adapter<SearchAdapter.MyHolder> {
    private List<SearchKeyBean.Kw> hots;
    private MyItemClickListener myItemClickListener;

    public SearchAdapter(List<SearchKeyBean.Kw> hots) {
        this.hots = hots;
    }

    public void setItemClickListener(MyItemClickListener myItemClickListener) {
        this.myItemClickListener = myItemClickListener;
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search, parent, false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(MyHolder holder, int position) {
        // Ranks start at 1. Adding "" turns the int into text, so setText does not treat the
        // number as a resource id.
        holder.tvIndex.setText((position + 1) + "");
        // Odd ranks get shape_search_first and even ranks get shape_search_second, so rank 1 is
        // first, rank 2 second and rank 3 first again.
        holder.tvIndex.setBackgroundResource(((position + 1) % 2 == 0) ? R.drawable.shape_search_second : R.drawable.shape_search_first);
        holder.tvTitle.setText(hots.get(position).getNoun());
    }

    @Override
    public int getItemCount() {
        return hots.size();
    }

    class MyHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView tvIndex;
        private TextView tvTitle;

        public MyHolder(View itemView) {
            super(itemView);
            // The whole row is the click target.
            itemView.setOnClickListener(this);
            tvIndex = itemView.findViewById(R.id.tv_index);
            tvTitle = itemView.findViewById(R.id.tv_title);
        }

        @Override
        public void onClick(View v) {
            // Taps that happen before a listener is set are ignored.
            if (myItemClickListener != null) {
                myItemClickListener.onItemClick(v, getLayoutPosition());
            }
        }
    }
}
