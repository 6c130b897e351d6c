/*
 * Binds a list of UserBean search results into rows. Each row shows the name and description
 * (passed to PartColorTextView with the search word), content and follower counts, a Glide-loaded
 * avatar and a subscription button. setWord stores the term that every bind reads, so set it
 * before notifying the adapter or rows keep the old word. Row taps and subscription-button taps go
 * to optional listeners with the row's layout position. Each listener field is read at tap time,
 * so listeners can be set or replaced after rows exist.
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
import com.calrelio.small_bee.view.PartColorTextView;
import com.mabeijianxi.jianxiexpression.widget.ExpressionTextView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

/**
 * 搜索结果第二个界面数据源
 */
public class SearchResultSecondAdapter extends RecyclerView.Adapter<SearchResultSecondAdapter.MyHolder> {
    private List<UserBean> userBeans;
    private Context context;
    /**
     * Starts empty rather than null, so a bind before setWord still hands setPartText a string.
     */
    private String word="";
    private MyItemClickListener myItemClickListener;
    private MySubClickListener mySubClickListener;
    public SearchResultSecondAdapter(List<UserBean> userBeans , Context context) {
        this.userBeans = userBeans;
        this.context = context;
    }

    public void setItemClickListener(MyItemClickListener myItemClickListener) {
        this.myItemClickListener = myItemClickListener;
    }

    public void setSubClickListener(MySubClickListener mySubClickListener) {
        this.mySubClickListener = mySubClickListener;
    }

    public void setWord(String word) {
        this.word = word;
    }

    @Override
    public SearchResultSecondAdapter.MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_result_second, parent, false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(final SearchResultSecondAdapter.MyHolder holder, final int position) {
        // Each PartColorTextView receives the text, the search word, a base color and the theme
        // color; the description uses the c9B9B9B resource as base while the title uses c595959.
        holder.tvContent.setPartText(userBeans.get(position).getDesc(), word, context.getResources().getColor(R.color.c9B9B9B), context.getResources().getColor(R.color.colorTheme));
        holder.tvTitle.setPartText(userBeans.get(position).getName(), word, context.getResources().getColor(R.color.c595959), context.getResources().getColor(R.color.colorTheme));
        // Counts are joined to fixed suffixes, e.g. a class count of 12 gives "12篇内容" and a fan
        // count of 30 gives "30人关注".
        holder.tvLike.setText(userBeans.get(position).getClass_count() + "篇内容");
        holder.tvSub.setText(userBeans.get(position).getFans_count() + "人关注");
        Glide.with(context).load(userBeans.get(position).getAvatar()).into(holder.civIcon);
        // Visibility is set in both branches because holders are recycled: a subscribed user hides
        // the button, and without the else a reused row could keep it hidden for an unsubscribed
        // user.
        if (userBeans.get(position).isIssub()) {
            holder.tvSubscription.setVisibility(View.GONE);
        } else {
            holder.tvSubscription.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public int getItemCount() {
        return userBeans.size();
    }

    class MyHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private PartColorTextView tvTitle;
        private PartColorTextView tvContent;
        private TextView tvLike, tvSub;
        private CircleImageView civIcon;
        private ExpressionTextView tvSubscription;

        public MyHolder(View itemView) {
            super(itemView);
            // The holder itself is the row's click listener, registered once per holder rather
            // than on every bind.
            itemView.setOnClickListener(this);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvContent = itemView.findViewById(R.id.tv_content);
            tvLike = itemView.findViewById(R.id.tv_like);
            tvSub = itemView.findViewById(R.id.tv_sub);
            civIcon = itemView.findViewById(R.id.civ_icon);
            tvSubscription = itemView.findViewById(R.id.tv_subscription);
            tvSubscription.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mySubClickListener != null) {
                        // getLayoutPosition is read at tap time, so the index reflects the row's
                        // current place in the layout, not the position it was first bound at.
                        mySubClickListener.onSubClick(v, getLayoutPosition());
                    }
                }
            });
        }

        @Override
        public void onClick(View v) {
            if (myItemClickListener != null) {
                myItemClickListener.onItemClick(v, getLayoutPosition());
            }
        }

    }

    public interface MySubClickListener {
        void onSubClick(View view, int position);
    }
}
