/*
 * Binds comment replies to rows that show the replier's avatar, name, the reply text, the time and
 * an optional attached picture. Images load through Glide using the context given at construction.
 * Each bind either loads a URL into an image view or clears it, so a recycled row never keeps
 * pictures from an earlier reply. The adapter holds the replies list as passed, so changes to it
 * need the usual adapter notifications.
 */
package com.calrelio.small_bee.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.calrelio.small_bee.R;
import com.calrelio.small_bee.bean.CommentBean;
import com.calrelio.small_bee.view.PartColorTextView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class CommentAdapter extends RecyclerView.Adapter<CommentAdapter.MyHolder> {
    private List<CommentBean.Replie> replies;
    private Context context;
    /**
     * The context is used only for Glide.with, which ties the image requests to that context's
     * lifecycle.
     */
    public CommentAdapter(List<CommentBean.Replie> replies, Context context) {
        this.replies = replies;
        this.context=context;
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).
                inflate(R.layout.item_comment, parent, false);
        return new MyHolder(view);
    }


    @Override
    public void onBindViewHolder(MyHolder holder, int position) {
        // Each replie must have a non-null user, because both name and avatar are read through
        // getUser.
        CommentBean.Replie replie = replies.get(position);
        holder.tvName.setText(replie.getUser().getName());
        holder.tvContent.setText(replie.getText());
        holder.tvTime.setText(replie.getCreated());
        // A null or empty avatar URL skips the load, and the image view is cleared of whatever it
        // showed from its previous binding.
        if (!TextUtils.isEmpty(replie.getUser().getAvatar())){
            Glide.with(context).load(replie.getUser().getAvatar()).into(holder.civ);

        } else {
            Glide.clear(holder.civ);
        }
        // The attached picture: a non-empty URL is loaded, and a reply without one shows none.
        if (!TextUtils.isEmpty(replie.getOrigin_pic())){
            Glide.with(context).load(replie.getOrigin_pic()).into(holder.ivPhoto);

        } else {
            Glide.clear(holder.ivPhoto);
        }
    }

    @Override
    public int getItemCount() {
        // The count follows the list passed in at construction.
        return replies.size();
    }

    class MyHolder extends RecyclerView.ViewHolder {
        private CircleImageView civ;//头像
        private TextView tvName;//名字
        private PartColorTextView tvContent;//内容
        private TextView tvTime;//时间
        private ImageView ivPhoto;//配图

        public MyHolder(View itemView) {
            super(itemView);
            civ = itemView.findViewById(R.id.civ);
            tvName = itemView.findViewById(R.id.tv_name);
            tvContent = itemView.findViewById(R.id.tv_content);
            tvTime = itemView.findViewById(R.id.tv_time);
            ivPhoto = itemView.findViewById(R.id.iv_photo);
        }

    }
}
