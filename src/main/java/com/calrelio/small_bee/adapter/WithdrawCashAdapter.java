/*
 * Shows PayBean rows in three layouts: type 1 is a time header, type 2 is an entry with a
 * description, a time and an amount prefixed with "¥", and any other type shows the same fields
 * plus a pay button. The pay button is the only click path, and it reports the row's bind-time
 * position to PayClickListener. The listener field is read when the button is tapped, so it can be
 * set at any point before that.
 */
package com.calrelio.small_bee.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calrelio.api.PayBean;
import com.calrelio.small_bee.R;

import java.util.List;

public class WithdrawCashAdapter extends RecyclerView.Adapter {

    private Context mContext;
    private List<PayBean> list;

    /**
     * Read at tap time by the pay button handler, not copied into the holders, so setting it after
     * the holders exist still takes effect.
     */
    private PayClickListener listener;


    public PayClickListener getListener() {
        return listener;
    }

    public void setListener(PayClickListener listener) {
        this.listener = listener;
    }

    /**
     * Receives the adapter position of the row whose pay button was tapped.
     */
    public interface PayClickListener {
        void onPayClick(int position);
    }

    public WithdrawCashAdapter(Context mContext, List<PayBean> list) {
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
        // 1 gives the header and 2 gives the entry. Any other value, including 0, gets the layout
        // with the pay button.
        if (viewType == 1) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sharedrevenued_time, parent, false);
            MyHolderTime viewHolder = new MyHolderTime(view);
            return viewHolder;
        } else if (viewType == 2) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sharedrevenued_content, parent, false);
            MyHolder viewHolder = new MyHolder(view);
            return viewHolder;
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_withdrawcash_payfailed, parent, false);
            MyHolderFailed viewHolder = new MyHolderFailed(view);
            return viewHolder;
        }
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        // Branches on the holder's class, so each row type fills only the views its own layout
        // has.
        if (holder instanceof MyHolder) {
            ((MyHolder) holder).tv_column_name.setText(list.get(position).getDesc());
            ((MyHolder) holder).tv_time.setText(list.get(position).getCreated());
            ((MyHolder) holder).tv_money_right.setText("¥" + list.get(position).getAmount());
        } else if (holder instanceof MyHolderTime) {
            ((MyHolderTime) holder).tv_time.setText(list.get(position).getTime());
        } else if (holder instanceof MyHolderFailed) {
            ((MyHolderFailed) holder).tv_column_name.setText(list.get(position).getDesc());
            ((MyHolderFailed) holder).tv_time.setText(list.get(position).getCreated());
            ((MyHolderFailed) holder).tv_money_right.setText("¥" + list.get(position).getAmount());
            ((MyHolderFailed) holder).tv_pay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A new listener is set on each bind, so a recycled pay button reports the
                    // position of the row it was last bound to.
                    listener.onPayClick(position);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class MyHolder extends RecyclerView.ViewHolder {

        private TextView tv_column_name, tv_time, tv_money_ktx, tv_money_right;

        public MyHolder(@NonNull View itemView) {
            super(itemView);
            tv_column_name = itemView.findViewById(R.id.tv_column_name);
            tv_time = itemView.findViewById(R.id.tv_time);
            tv_money_ktx = itemView.findViewById(R.id.tv_money_ktx);
            tv_money_right = itemView.findViewById(R.id.tv_money_right);
        }
    }


    /**
     * Has the same text fields as MyHolder plus tv_pay. Its click listener is attached in
     * onBindViewHolder rather than here, because it needs the bound position.
     */
    public class MyHolderFailed extends RecyclerView.ViewHolder {

        private TextView tv_column_name, tv_time, tv_money_ktx, tv_money_right;
        private TextView tv_pay;

        public MyHolderFailed(@NonNull View itemView) {
            super(itemView);
            tv_column_name = itemView.findViewById(R.id.tv_column_name);
            tv_time = itemView.findViewById(R.id.tv_time);
            tv_money_ktx = itemView.findViewById(R.id.tv_money_ktx);
            tv_money_right = itemView.findViewById(R.id.tv_money_right);
            tv_pay = itemView.findViewById(R.id.tv_pay);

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
