/*
 * Binds UserBean entries to rows showing the avatar, name and description, the fan count followed
 * by 人关注 and the status count followed by 篇内容. Taps on the whole row and on tv_exit both go to one
 * MyItemClickListener. The receiver has to check the view it gets to tell the two apart. The
 * position comes from getLayoutPosition at tap time, not from the bind.
 */
package com.calrelio.small_bee.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.calrelio.small_bee.R;
import com.calrelio.small_bee.bean.UserBean;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

/**
 * 描述:订阅适配器
 */
public class MySubscriptionAdapter extends RecyclerView.Adapter {
    private List<UserBean> subscribes;
    private Context mContext;
    private MyItemClickListener myItemClickListener;

    public MySubscriptionAdapter(List<UserBean> lists, Context mContext) {
        this.subscribes = lists;
        this.mContext = mContext;
    }

    public void setItemClickListener(MyItemClickListener myItemClickListener) {
        this.myItemClickListener = myItemClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_subscription, parent, false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Glide.with(mContext)
                .load(subscribes.get(position).getAvatar())
                .into(((MyHolder) holder).civ_icon);

        ((MyHolder) holder).tv_name.setText(subscribes.get(position).getName());
        ((MyHolder) holder).tv_desc.setText(subscribes.get(position).getDesc());
        ((MyHolder) holder).tv_sub.setText(subscribes.get(position).getFans_count() +"人关注");
        ((MyHolder) holder).tv_content_num.setText(subscribes.get(position).getStatus_count()+"篇内容");

    }

    @Override
    public int getItemCount() {
        return subscribes.size();
    }

    /**
     * The holder is itself the click listener for both the row and tv_exit.
     */
    public class MyHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private CircleImageView civ_icon;
        private TextView tv_one;
        private TextView tv_name;
        private TextView tv_desc;
        private TextView tv_sub;
        private TextView tv_content_num;
        private TextView tv_exit;


        public MyHolder(View itemView) {
            super(itemView);
            // The row and tv_exit share this listener, and the view passed to onClick shows which
            // one was tapped.
            itemView.setOnClickListener(this);
            civ_icon = itemView.findViewById(R.id.civ_icon);
            tv_one = itemView.findViewById(R.id.tv_one);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_desc = itemView.findViewById(R.id.tv_desc);
            tv_sub = itemView.findViewById(R.id.tv_sub);
            tv_content_num = itemView.findViewById(R.id.tv_content_num);
            tv_exit = itemView.findViewById(R.id.tv_exit);
            tv_exit.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Taps that happen before a listener is set are dropped.
            if (myItemClickListener != null) {
                // getLayoutPosition reads the row's place in the current layout when the tap
                // happens.
                myItemClickListener.onItemClick(v, getLayoutPosition());
            }
        }
    }
}
