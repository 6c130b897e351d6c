/*
 * Binds ZanBean entries to rows showing the user's avatar and name, the creation time and the text
 * of the attached message. When the message has a thumbnail it is shown. A tap on it builds a
 * one-item ImageBean list from the message's thumbnail and original URL and shows it in a
 * ScaleImageView that is created on first use and reused. Without an original URL the tap does
 * nothing. The adapter uses the raw RecyclerView.ViewHolder type, so each bind casts the holder
 * back to MyHolder.
 */
package com.calrelio.small_bee.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.calrelio.small_bee.R;
import com.calrelio.small_bee.bean.ImageBean;
import com.calrelio.small_bee.bean.ZanBean;
import com.calrelio.small_bee.utils.ScaleImageView;
import com.mabeijianxi.jianxiexpression.widget.ExpressionTextView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class MyMessageSecondAdapter extends RecyclerView.Adapter {
    private List<ZanBean> list;
    private Context mContext;

    public MyMessageSecondAdapter(Context mContext, List<ZanBean> list) {
        this.mContext = mContext;
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_message_second, parent, false);
        return new MyHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // onCreateViewHolder only ever returns MyHolder, so each cast in this method matches the
        // real holder type.
        Glide.with(mContext)
                .load(list.get(position).getUser().getAvatar())
                .into(((MyHolder) holder).userIcon);
        ((MyHolder) holder).tv_name.setText(list.get(position).getUser().getName());
        ((MyHolder) holder).tv_time.setText(list.get(position).getCreated());
        ((MyHolder) holder).tv_content.setText(list.get(position).getMessage().getText());

        // Visibility is set in both branches because a recycled holder may come from a row that
        // had the other state.
        if (null != list.get(position).getMessage().getThumbnail_pic()) {        //图片不为空
            ((MyHolder) holder).img.setVisibility(View.VISIBLE);
            Glide.with(mContext)
                    .load(list.get(position).getMessage().getThumbnail_pic())
                    .into(((MyHolder) holder).img);
            ((MyHolder) holder).img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // position is captured at bind time through the final parameter.
                    showBigImg(position);
                }
            });

        } else {
            ((MyHolder) holder).img.setVisibility(View.GONE);
        }
    }

    private void showBigImg(int position) {
        List<ImageBean> imageList = new ArrayList<>();
        ImageBean imageBean = new ImageBean();
        imageBean.setThumbnail_pic(list.get(position).getMessage().getThumbnail_pic());

        // Returning here leaves the viewer untouched when the message has only a thumbnail.
        if (null != list.get(position).getMessage().getOrigin_pic()) {   //origin_pic
            imageBean.setOrign_pic(list.get(position).getMessage().getOrigin_pic());
        } else {
            return;
        }

        imageList.add(imageBean);

        if (scaleImageView == null) {
            scaleImageView = new ScaleImageView(mContext);
        }
        // Index 0 because the list holds just this one image.
        scaleImageView.setUrls(imageList, 0);
        scaleImageView.create();
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private ScaleImageView scaleImageView;

    /**
     * Holds view references only; the ids must exist in item_message_second.
     */
    public class MyHolder extends RecyclerView.ViewHolder {
        private CircleImageView userIcon;
        private TextView tv_name;
        private ExpressionTextView tv_content;
        private TextView tv_time;
        private ImageView img;

        public MyHolder(View itemView) {
            super(itemView);

            userIcon = itemView.findViewById(R.id.civ_icon);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_time = itemView.findViewById(R.id.tv_time);
            tv_content = itemView.findViewById(R.id.tv_content);
            img = itemView.findViewById(R.id.img);
        }
    }
}
