/*
 * Binds UserBean entries to rows with the avatar, name and description, and shows tv_subscription
 * only for users whose isIssub is false. A tap on tv_subscription goes to the MyItemClickListener
 * from setItemClickListener. A tap elsewhere on the row starts AuthorInfoActivity with that row's
 * UserBean as an extra. Both paths take the index from getLayoutPosition at tap time.
 */
package com.calrelio.small_bee.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.calrelio.small_bee.R;
import com.calrelio.small_bee.activitys.home.AuthorInfoActivity;
import com.calrelio.small_bee.bean.UserBean;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class ReallyLikeAdapter extends RecyclerView.Adapter<ReallyLikeAdapter.MyHolder> {
    private List<UserBean> list;
    private Context context;
    private MyItemClickListener myItemClickListener;

    public ReallyLikeAdapter(List<UserBean> list, Context context) {
        this.list = list;
        this.context = context;
    }

    public void setItemClickListener(MyItemClickListener myItemClickListener) {
        this.myItemClickListener = myItemClickListener;
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_really_like, parent, false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(MyHolder holder, int position) {
        holder.tvName.setText(list.get(position).getName());
        holder.tvContent.setText(list.get(position).getDesc());
        // Visibility is set both ways because a recycled holder may carry the other state.
        if (list.get(position).isIssub()){
            holder.tvSubscription.setVisibility(View.GONE);
        }else {
            holder.tvSubscription.setVisibility(View.VISIBLE);
        }

        // The avatar loads asynchronously, after the text fields are already filled.
        Glide.with(context).load(list.get(position).getAvatar()).into(holder.civ);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class MyHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private CircleImageView civ;
        private TextView tvName;
        private TextView tvContent;
        private TextView tvSubscription;

        public MyHolder(View itemView) {
            super(itemView);
            civ = itemView.findViewById(R.id.civ_icon);
            tvName = itemView.findViewById(R.id.tv_name);
            tvContent = itemView.findViewById(R.id.tv_content);
            tvSubscription = itemView.findViewById(R.id.tv_subscription);
            // tv_subscription uses the holder's own onClick, so its taps go to the item listener
            // and do not also start AuthorInfoActivity.
            tvSubscription.setOnClickListener(this);

            // An anonymous listener is used here because the holder's onClick already serves
            // tv_subscription; it reads context and list from the enclosing adapter, and putExtra
            // needs UserBean to be Serializable or Parcelable.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The "userBean" key must match what AuthorInfoActivity reads.
                    context.startActivity(new Intent(context, AuthorInfoActivity.class)
                            .putExtra("userBean", list.get(getLayoutPosition())));
                }
            });
        }

        @Override
        public void onClick(View v) {
            // Subscription taps that happen before a listener is set are ignored.
            if (myItemClickListener != null) {
                myItemClickListener.onItemClick(v, getLayoutPosition());
            }
        }
    }
}
