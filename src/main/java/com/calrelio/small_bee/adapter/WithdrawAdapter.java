/*
 * Shows WithdrawCashModel rows in two layouts: type 1 is a time header, and any other type is an
 * entry with a description, a time and an amount prefixed with "+". Only entry rows respond to
 * taps. Each entry holder copies the item click listener when it is created, so the listener has
 * to be set before the RecyclerView creates holders, and a later change does not reach existing
 * holders.
 */
package com.calrelio.small_bee.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calrelio.api.WithdrawCashModel;
import com.calrelio.small_bee.R;

import java.util.List;

public class WithdrawAdapter extends RecyclerView.Adapter {

    private Context mContext;
    private List<WithdrawCashModel> list;

    /**
     * Copied into each MyHolder at creation, so a later setClickListener call affects only holders
     * created after it.
     */
    private MyItemClickListener clickListener;


    public MyItemClickListener getClickListener() {
        return clickListener;
    }

    public void setClickListener(MyItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public WithdrawAdapter(Context mContext, List<WithdrawCashModel> list) {
        this.mContext = mContext;
        this.list = list;
    }


    @Override
    public int getItemViewType(int position) {
        return list.get(position).getType();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Type 1 is the time header. Every other value uses the entry layout.
        if (viewType == 1) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sharedrevenued_time, parent, false);
            MyHolderTime viewHolder = new MyHolderTime(view);
            return viewHolder;
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sharedrevenued_content, parent, false);
            MyHolder viewHolder = new MyHolder(view, clickListener);
            return viewHolder;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Branches on the holder's class rather than re-reading the type, so binding always
        // matches the holder that onCreateViewHolder built.
        if (holder instanceof MyHolder) {
            ((MyHolder) holder).tv_column_name.setText(list.get(position).getDesc());
            ((MyHolder) holder).tv_time.setText(list.get(position).getCreated());
            ((MyHolder) holder).tv_money_right.setText("+" + list.get(position).getAmount());
        } else if (holder instanceof MyHolderTime) {
            ((MyHolderTime) holder).tv_time.setText(list.get(position).getTime());
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class MyHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private TextView tv_column_name, tv_time, tv_money_ktx, tv_money_right;

        private MyItemClickListener clickListener;

        public MyHolder(@NonNull View itemView, MyItemClickListener clickListener) {
            super(itemView);
            tv_column_name = itemView.findViewById(R.id.tv_column_name);
            tv_time = itemView.findViewById(R.id.tv_time);
            tv_money_ktx = itemView.findViewById(R.id.tv_money_ktx);
            tv_money_right = itemView.findViewById(R.id.tv_money_right);
            this.clickListener = clickListener;
            itemView.setOnClickListener(this);
        }


        @Override
        public void onClick(View v) {
            // Calls the listener copied at creation without a null check, so entry taps need a
            // listener set before the holders were created.
            clickListener.onItemClick(v, getLayoutPosition());
        }
    }

    public class MyHolderTime extends RecyclerView.ViewHolder {
        private TextView tv_time;

        public MyHolderTime(@NonNull View itemView) {
            super(itemView);
            tv_time = itemView.findViewById(R.id.tv_time);
        }
    }
}
