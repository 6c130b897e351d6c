/*
 * Renders an income history where items of type 1 are date header rows and any other type is an
 * entry row. Entry rows show a description, the withdrawable amount, a time and a plus-signed
 * amount. Each item's own getType value becomes its view type, so headers and entries can be
 * interleaved in a single list in whatever order the data arrives.
 */
package com.calrelio.small_bee.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calrelio.api.IncomeBean;
import com.calrelio.small_bee.R;

import java.util.List;

public class SharedRevenueAdapter extends RecyclerView.Adapter {

    private Context mContext;

    private List<IncomeBean> list;

    public SharedRevenueAdapter(Context mContext, List<IncomeBean> list) {
        this.mContext = mContext;
        this.list = list;
    }

    @Override
    public int getItemViewType(int position) {

        // Whatever integer the item carries becomes the view type; only 1 is treated specially
        // when holders are created.
        return list.get(position).getType();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 1) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sharedrevenued_time, parent, false);
            return new MyHolderTime(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sharedrevenued_content, parent, false);
            return new MyHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Binding branches on the holder's class rather than the type number; this stays
        // consistent because onCreateViewHolder picks the class from the same type.
        if (holder instanceof MyHolder) {
            MyHolder myHolder = (MyHolder) holder;
            myHolder.tv_column_name.setText(list.get(position).getDesc());
            //可提现金额：
            myHolder.tv_money_ktx.setText("可提现金额： " + list.get(position).getValid_amount());
            // Entries take their time from getCreated while headers use getTime. The amount below
            // always gets a leading "+", e.g. an amount of 5.00 shows as "+5.00".
            myHolder.tv_time.setText(list.get(position).getCreated());
            //金额
            myHolder.tv_money_right.setText("+" + list.get(position).getAmount());
        } else if (holder instanceof MyHolderTime) {
            MyHolderTime myHolderTime = (MyHolderTime) holder;
            // Header rows show only getTime; no other field of a type-1 item is displayed.
            myHolderTime.tv_time.setText(list.get(position).getTime());
        }

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class MyHolder extends RecyclerView.ViewHolder {

        //专栏名字
        private TextView tv_column_name;
        //时间
        private TextView tv_time;
        //可提现金额
        private TextView tv_money_ktx;
        //金额
        private TextView tv_money_right;


        public MyHolder(View itemView) {
            super(itemView);
            tv_column_name = itemView.findViewById(R.id.tv_column_name);
            tv_time = itemView.findViewById(R.id.tv_time);
            tv_money_ktx = itemView.findViewById(R.id.tv_money_ktx);
            tv_money_right = itemView.findViewById(R.id.tv_money_right);
        }
    }

    public class MyHolderTime extends RecyclerView.ViewHolder {
        //时间
        private TextView tv_time;

        public MyHolderTime(View itemView) {
            super(itemView);
            tv_time = itemView.findViewById(R.id.tv_time);
        }
    }
}
