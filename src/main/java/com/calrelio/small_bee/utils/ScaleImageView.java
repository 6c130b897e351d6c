package com.calrelio.small_bee.utils;

import android.app.Dialog;
import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.calrelio.small_bee.R;
import com.calrelio.small_bee.adapter.MyItemClickListener;
import com.calrelio.small_bee.bean.ImageBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 查看大图: the pictures of a post full screen in a dialog, one page each, opened at the tapped
 * one. Without a subscription the pictures the list shows blurred (all but the first, or a lone
 * one) stay blurred here, with a control that closes the viewer and calls the listener to
 * subscribe. A tap on a picture closes the viewer.
 */
public class ScaleImageView {
    private Context mContext;
    private List<ImageBean> urls = new ArrayList<>();
    private int position;
    private boolean isSub = true;
    private MyItemClickListener listener;
    private int index;

    public ScaleImageView(Context context) {
        this.mContext = context;
    }

    public void setUrls(List<ImageBean> urls, int position) {
        this.urls = urls;
        this.position = position;
    }

    /**
     * index is handed back to listener.onItemClick when the user asks to subscribe.
     */
    public void setOnItemClicklistener(MyItemClickListener listener, int index) {
        this.listener = listener;
        this.index = index;
    }

    public void setIsSub(boolean isSub) {
        this.isSub = isSub;
    }

    /**
     * Builds the viewer from the values set so far and shows it.
     */
    public void create() {
        final Dialog dialog = new Dialog(mContext, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_scale_image, null);
        ViewPager viewPager = view.findViewById(R.id.viewPager);
        final TextView tvIndex = view.findViewById(R.id.tv_index);
        final TextView tvSub = view.findViewById(R.id.tv_sub);

        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return urls.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView imageView = new ImageView(mContext);
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                ImageBean bean = urls.get(position);
                String url = bean.getOrign_pic() != null ? bean.getOrign_pic() : bean.getThumbnail_pic();
                DrawableRequestBuilder<String> request = Glide.with(mContext).load(url);
                if (isLocked(position)) {
                    request = request.transform(new BlurTransformation(mContext, 100));
                }
                request.into(imageView);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int page) {
                showPage(page, tvIndex, tvSub);
            }
        });
        tvSub.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                listener.onItemClick(v, index);
            }
        });
        viewPager.setCurrentItem(position);
        showPage(position, tvIndex, tvSub);

        dialog.setContentView(view);
        dialog.show();
    }

    /**
     * Mirrors ImagesListAdapter: unsubscribed, only the first of several pictures is sharp.
     */
    private boolean isLocked(int page) {
        return !isSub && (page > 0 || urls.size() == 1);
    }

    private void showPage(int page, TextView tvIndex, TextView tvSub) {
        tvIndex.setText((page + 1) + "/" + urls.size());
        tvSub.setVisibility(isLocked(page) && listener != null ? View.VISIBLE : View.GONE);
    }
}
