/*
 * Binds MessagePlBeanInfo entries to rows showing the sender's avatar and name, the entry's text,
 * the text of its linked message, the creation time, an optional thumbnail and a 展示 label. A tap
 * on the thumbnail builds a one-image list from the entry's thumbnail and original URL and opens
 * it in a ScaleImageView that is created once and reused. A tap on the label passes the position
 * and the entry's isshow string to the showPingLunListener given to setListener. The label is
 * visible only when isshow equals "1".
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
import com.calrelio.small_bee.bean.MessagePlBeanInfo;
import com.calrelio.small_bee.utils.ScaleImageView;
import com.calrelio.small_bee.view.PartColorTextView;
import com.mabeijianxi.jianxiexpression.widget.ExpressionTextView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class MyMessageFirstAdapter extends RecyclerView.Adapter<MyMessageFirstAdapter.MyHolder> {
    private List<MessagePlBeanInfo> list;

    private Context mContext;
    /**
     * This must be set through setListener before a label is tapped, because the label's click
     * handler calls it without a check.
     */
    private showPingLunListener listener;

    public showPingLunListener getListener() {
        return listener;
    }

    public void setListener(showPingLunListener listener) {
        this.listener = listener;
    }

    public MyMessageFirstAdapter(Context mContext, List<MessagePlBeanInfo> list) {

        this.mContext = mContext;
        this.list = list;
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_message_first, parent, false);

        return new MyHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyHolder holder, final int position) {
        Glide.with(mContext)
                .load(list.get(position).getUser().getAvatar())
                .into(holder.userIcon);
        holder.tv_name.setText(list.get(position).getUser().getName());
        holder.tv_content.setText(list.get(position).getText());
        // getMessages() supplies the linked message whose text goes into the right-hand view.
        holder.tv_content_right.setText(list.get(position).getMessages().getText());
        holder.tv_time.setText(list.get(position).getCreated());
        // Visibility is set in both branches because a recycled holder may come from a row that
        // had the other state.
        if (null != list.get(position).getThumbnail_pic()) {        //图片不为空
            holder.img.setVisibility(View.VISIBLE);
            Glide.with(mContext)
                    .load(list.get(position).getThumbnail_pic())
                    .into(holder.img);
            holder.img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showBigImg(position);
                }
            });

        } else {
            holder.img.setVisibility(View.GONE);
        }

        // isshow is compared as a string, and any value other than "1" hides the label; the click
        // listener below is attached in both cases.
        if (list.get(position).getIsshow().equals("1")) {        //显示
            holder.tv_show.setVisibility(View.VISIBLE);
            holder.tv_show.setText("展示");
        } else {
            holder.tv_show.setVisibility(View.GONE);

        }
        holder.tv_show.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is the bind-time value captured through the final parameter.
                listener.show(position, list.get(position).getIsshow());
            }
        });

    }

    /**
     * Wraps the single entry's picture in a one-item ImageBean list so the shared viewer can show
     * it at index 0.
     */
    private void showBigImg(int position) {
        List<ImageBean> imageList = new ArrayList<>();
        ImageBean imageBean = new ImageBean();
        imageBean.setThumbnail_pic(list.get(position).getThumbnail_pic());

        // With no original picture the method returns before touching the viewer, so the tap does
        // nothing.
        if (null != list.get(position).getOrigin_pic()) {   //origin_pic
            imageBean.setOrign_pic(list.get(position).getOrigin_pic());
        } else {
            return;
        }

        imageList.add(imageBean);
        // The viewer is created on the first tap that has an original picture and is reused
        // afterwards.
        if (scaleImageView == null) {
            scaleImageView = new ScaleImageView(mContext);
        }
        scaleImageView.setUrls(imageList, 0);
        scaleImageView.create();
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private ScaleImageView scaleImageView;

    /**
     * Only looks up the views; all data and listeners are attached in onBindViewHolder.
     */
    public class MyHolder extends RecyclerView.ViewHolder {
        private CircleImageView userIcon;
        private TextView tv_name;
        private PartColorTextView tv_content;
        private TextView tv_show;
        private TextView tv_time;
        private ExpressionTextView tv_content_right;

        private ImageView img;

        public MyHolder(View itemView) {
            super(itemView);

            userIcon = itemView.findViewById(R.id.civ_icon);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_content = itemView.findViewById(R.id.tv_content);
            tv_time = itemView.findViewById(R.id.tv_time);
            tv_content_right = itemView.findViewById(R.id.tv_content_right);
            tv_show = itemView.findViewById(R.id.tv_show);
            img = itemView.findViewById(R.id.img);
        }
    }

    /**
     * Receives the row position and that row's isshow string when the label is tapped.
     */
    public interface showPingLunListener {
        public void show(int position, String isShow);
    }
}
