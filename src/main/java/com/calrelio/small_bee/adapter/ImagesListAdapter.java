/*
 * Shows a grid of square image tiles loaded with Glide from each ImageBean's original picture, and
 * opens a full-size viewer on tap. When transform is true every tile is sharp. When it is false, a
 * lone image is blurred, and with several images only the first stays sharp while the rest are
 * blurred and marked with ivPay. A tap calls showBigImg, which creates one ScaleImageView on first
 * use and then reuses it. It hands the viewer the whole list, the tapped position, the stored
 * listener and index, and the current transform flag, then calls create. Tiles already on screen
 * pick up a changed transform flag only when they are bound again.
 */
package com.calrelio.small_bee.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.calrelio.small_bee.R;
import com.calrelio.small_bee.bean.ImageBean;
import com.calrelio.small_bee.utils.BlurTransformation;
import com.calrelio.small_bee.utils.DisplayUtil;
import com.calrelio.small_bee.utils.ScaleImageView;

import java.util.List;

/**
 * 描述:图列表
 */
public class ImagesListAdapter extends RecyclerView.Adapter<ImagesListAdapter.MyHolder> {
    /**
     * Kept by reference, not copied, so changes to the caller's list appear only after a notify
     * call.
     */
    private List<ImageBean> list;
    private Context mContext;
    //为false时部分图片高斯模糊显示
    private boolean transform = true;
    /**
     * Created on the first tap and reused for later taps, so each tap overwrites the URLs and flag
     * set by the previous one.
     */
    private ScaleImageView scaleImageView;
    private MyItemClickListener myItemClickListener;
    /**
     * Forwarded unchanged to the viewer along with the listener; nothing else in this adapter
     * reads it.
     */
    private int index;

    public ImagesListAdapter(List<ImageBean> list, Context mContext) {
        this.list = list;
        this.mContext = mContext;
    }

    public void setTransform(boolean transform) {
        this.transform = transform;
    }

    /**
     * Listener and index reach the viewer only on the next tap, through showBigImg.
     */
    public void setItemClickListener(MyItemClickListener myItemClickListener, int index) {
        this.myItemClickListener = myItemClickListener;
        this.index = index;
    }


    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_image, parent, false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(MyHolder holder, final int position) {
        // The click listener captures the position at bind time, so the tile keeps that index
        // until it is bound again.
        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // transform is read when the tap happens, not when the row was bound, and it
                // becomes the viewer's isSub flag.
                showBigImg(position, transform);
            }
        });
        if (transform) {            //全部原图显示
            // override asks Glide for a 110dp square, for instance about 330 px at a density of 3,
            // and centerCrop fills that square without distortion.
            Glide.with(mContext)
                    .load(list.get(position).getOrign_pic())
                    .centerCrop()
                    .override(DisplayUtil.dp2px(110, mContext), DisplayUtil.dp2px(110, mContext))
                    .into(holder.imageView);
            // ivPay is set in every branch because holders are recycled, and a holder last used
            // for a blurred tile would otherwise keep showing it.
            holder.ivPay.setVisibility(View.GONE);
        } else {    //部分图片高斯模糊显示
            // With one image even position 0 is blurred, unlike the several-image case below.
            if (1 == list.size()) {         //图片只有1张
                Glide.with(mContext)
                        .load(list.get(position).getOrign_pic())
                        .centerCrop()
                        .transform(new BlurTransformation(mContext, 100))
                        .override(DisplayUtil.dp2px(110, mContext), DisplayUtil.dp2px(110, mContext))
                        .into(holder.imageView);
                // Every blurred tile also shows ivPay; sharp tiles hide it.
                holder.ivPay.setVisibility(View.VISIBLE);
            } else {
                // Example: four images with transform false give a sharp tile at 0 and blurred,
                // marked tiles at 1, 2 and 3.
                if (0 == position) {        //多张第一张显示
                    Glide.with(mContext)
                            .load(list.get(position).getOrign_pic())
                            .centerCrop()
                            .override(DisplayUtil.dp2px(110, mContext), DisplayUtil.dp2px(110, mContext))
                            .into(holder.imageView);
                    holder.ivPay.setVisibility(View.GONE);
                } else {                    //多张非第一张显示
                    Glide.with(mContext)
                            .load(list.get(position).getOrign_pic())
                            .centerCrop()
                            .transform(new BlurTransformation(mContext, 100))
                            .override(DisplayUtil.dp2px(110, mContext), DisplayUtil.dp2px(110, mContext))
                            .into(holder.imageView);
                    holder.ivPay.setVisibility(View.VISIBLE);
                }
            }

        }
    }


    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * This is a non-static inner class so that its constructor can read the adapter's mContext for
     * the dp conversion.
     */
    class MyHolder extends RecyclerView.ViewHolder {

        private ImageView imageView;
        private ImageView ivPay;
        private RelativeLayout relativeLayout;

        public MyHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.image);
            ivPay = itemView.findViewById(R.id.iv_pay);
            relativeLayout = itemView.findViewById(R.id.relativeLayout);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Example: on a screen 1080 px wide where 36 dp is 108 px, each side is (1080 - 108) /
            // 3 = 324 px, so three tiles fit in a row; integer division drops any remainder.
            layoutParams.width = (DisplayUtil.screenWidthPx - DisplayUtil.dp2px(36, mContext)) / 3;
            layoutParams.height = (DisplayUtil.screenWidthPx - DisplayUtil.dp2px(36, mContext)) / 3;
            imageView.setLayoutParams(layoutParams);
        }
    }

    /**
     * 显示图片
     *
     * @param position
     */
    private void showBigImg(int position, boolean isSub) {
        // Lazy creation keeps a single viewer per adapter across taps.
        if (scaleImageView == null) {
            scaleImageView = new ScaleImageView(mContext);
        }
        scaleImageView.setUrls(list, position);
        // When no listener is set, setOnItemClicklistener is not called at all for this tap.
        if (myItemClickListener != null) {
            scaleImageView.setOnItemClicklistener(myItemClickListener, index);
        }
        scaleImageView.setIsSub(isSub);
        // create runs after all the setters, so every value for this tap is in place before it
        // starts.
        scaleImageView.create();
    }
}
