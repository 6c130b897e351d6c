/*
 * Shows the users who liked something, one row each with avatar, name and the time of the like.
 * Avatars are loaded by Glide through the context given at construction. Each bind reads
 * everything from the LikeBean.Like at that position. The adapter keeps the likes list without
 * copying it, so the list must not change without notifying the adapter.
 */
package com.calrelio.small_bee.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.calrelio.small_bee.R;
import com.calrelio.small_bee.bean.LikeBean;
import com.calrelio.small_bee.bean.UserBean;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class FavoriteAdapter extends RecyclerView.Adapter<FavoriteAdapter.MyHolder> {
    private List<LikeBean.Like> likes;
    private Context context;

    public FavoriteAdapter(List<LikeBean.Like> likes, Context context) {
        this.likes = likes;
        this.context=context;
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).
                inflate(R.layout.item_favorite, viewGroup, false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(MyHolder myHolder, int position) {
        // getUser must return a non-null user here. That one UserBean supplies both the name and
        // the avatar.
        UserBean user = likes.get(position).getUser();
        myHolder.tvName.setText(user.getName());
        myHolder.tvTime.setText(likes.get(position).getCreated());
        // The avatar loads only for a non-empty URL. Otherwise civ is cleared of the image from
        // its previous binding.
        if (!TextUtils.isEmpty(user.getAvatar())){
            Glide.with(context).load(user.getAvatar()).into(myHolder.civ);
        } else {
            Glide.clear(myHolder.civ);
        }
    }

    @Override
    public int getItemCount() {
        // The count follows the list passed to the constructor.
        return likes.size();
    }

    class MyHolder  extends RecyclerView.ViewHolder{
        private CircleImageView civ;//头像
        private TextView tvName;//名字
        private TextView tvTime;//时间
       public MyHolder(View itemView) {
            super(itemView);
           civ = itemView.findViewById(R.id.civ);
           tvName = itemView.findViewById(R.id.tv_name);
           tvTime = itemView.findViewById(R.id.tv_time);
        }
    }
}
