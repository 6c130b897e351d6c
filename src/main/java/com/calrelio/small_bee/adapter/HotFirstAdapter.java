/*
 * Shows a list of UserBean entries as rows with an avatar, a name and a description. The current
 * search word is passed to PartColorTextView together with the c595959 and colorTheme colours.
 * setWord only stores the word, so rows pick it up on their next bind. Tapping a row opens the
 * author page for that user.
 */
package com.calrelio.small_bee.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.calrelio.small_bee.R;
import com.calrelio.small_bee.activitys.home.AuthorInfoActivity;
import com.calrelio.small_bee.bean.UserBean;
import com.calrelio.small_bee.view.PartColorTextView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class HotFirstAdapter extends RecyclerView.Adapter<HotFirstAdapter.MyHolder> {

    private Context context;
    private List<UserBean> userBeans;
    private MyItemClickListener myItemClickListener;
    /**
     * Starts empty, so descriptions show as plain text until a non-empty word is set. Names always
     * go through setPartText.
     */
    private String word = "";


    public HotFirstAdapter(List<UserBean> userBeans, Context context) {
        this.userBeans = userBeans;
        this.context = context;
    }

    public void setItemClickListener(MyItemClickListener myItemClickListener) {
        this.myItemClickListener = myItemClickListener;
    }

    /**
     * Stores the word only. Call a notify method afterwards so rows that are already bound redraw
     * with it.
     */
    public void setWord(String word) {
        this.word = word;
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_hot_first, parent, false));
    }

    @Override
    public void onBindViewHolder(MyHolder holder, int position) {
        holder.tvName.setPartText(userBeans.get(position).getName(), word, context.getResources().getColor(R.color.c595959), context.getResources().getColor(R.color.colorTheme));
        // An empty or null word skips setPartText for the description and sets it as plain text.
        if (TextUtils.isEmpty(word)) {
            holder.tvContent.setText(userBeans.get(position).getDesc());
        } else
            holder.tvContent.setPartText(userBeans.get(position).getDesc(), word, context.getResources().getColor(R.color.c595959), context.getResources().getColor(R.color.colorTheme));
        // Loads the avatar of the user at this position into the circle image.
        Glide.with(context).load(userBeans.get(position).getAvatar()).into(holder.circleImageView);
    }

    @Override
    public int getItemCount() {
        return userBeans.size();
    }

    public class MyHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private PartColorTextView tvName, tvContent;
        private CircleImageView circleImageView;

        public MyHolder(View itemView) {
            super(itemView);
            // The whole row is the click target; the holder itself handles the tap.
            itemView.setOnClickListener(this);
            tvName = itemView.findViewById(R.id.tv_name);
            tvContent = itemView.findViewById(R.id.tv_content);
            circleImageView = itemView.findViewById(R.id.iv_icon);
        }

        @Override
        public void onClick(View v) {
            // Sends the UserBean at the row's current layout position as the "userBean" extra.
            context.startActivity(new Intent(context, AuthorInfoActivity.class).putExtra("userBean", userBeans.get(getLayoutPosition())));
        }
    }
}
