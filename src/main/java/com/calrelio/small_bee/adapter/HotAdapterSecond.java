/*
 * Binds SubBean items into a RecyclerView feed of post rows (type 0) and banner rows (any other
 * type). Post rows show the author, time, text and a three-column image grid whose spacing is
 * worked out from the screen width. Banner rows show a title, their text or introduction, and a
 * background image. For one fixed user id, text that carries an invite link gets an inline icon
 * and a themed link colour. In post rows, a tap on that text starts the invite-code flow in place
 * of opening the detail page. Each post-row bind first restores the holder's stored openDetail
 * listener, so a recycled holder drops any invite listener from its last item.
 */
package com.calrelio.small_bee.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.calrelio.small_bee.R;
import com.calrelio.small_bee.activitys.home.AuthorInfoActivity;
import com.calrelio.small_bee.activitys.home.SubAndHotInfoActivity;
import com.calrelio.small_bee.bean.SubBean;
import com.calrelio.small_bee.utils.DisplayUtil;
import com.calrelio.small_bee.utils.SpUtils;
import com.calrelio.small_bee.utils.YaoQingCodeUtil;
import com.calrelio.small_bee.view.GridSpacingItemDecoration;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class HotAdapterSecond extends RecyclerView.Adapter {

    /**
     * Handed to each row's image adapter at bind time. The post holder's onClick also forwards to
     * it when it is not null.
     */
    private MyItemClickListener myItemClickListener;
    /**
     * The caller's list, kept by reference and read for binding, counting and at click time.
     */
    private List<SubBean> subBeanList;
    private Context mContext;

    public HotAdapterSecond(List<SubBean> subBeanList, Context mContext) {
        this.subBeanList = subBeanList;
        this.mContext = mContext;
    }

    public void setItemClickListener(MyItemClickListener myItemClickListener) {
        this.myItemClickListener = myItemClickListener;
    }

    /**
     * Type 0 builds MyHolder from item_main_hot; any other value builds MyHolderSecond from
     * item_main_subscription_second.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // 绑定视图
        if (viewType == 0) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_main_hot, parent, false);
            return new MyHolder(itemView);
        } else {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_main_subscription_second, parent, false);
            return new MyHolderSecond(itemView);
        }
    }

    /**
     * The type comes from the bean, so holder creation and binding take the same branch and the
     * casts match.
     */
    @Override
    public int getItemViewType(int position) {
        return subBeanList.get(position).getType();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {//将数据绑定控件上
        // 绑定数据
        final SubBean subBean = subBeanList.get(position);
        if (getItemViewType(position) == 0) {
            // The detail listener is set on every bind, as an invite row replaces it below.
            ((MyHolder) holder).tvContent.setOnClickListener(((MyHolder) holder).openDetail);
            // Invite formatting applies only to items whose user id equals this literal. A missing
            // user or id falls through to the plain text.
            if (subBean.getUser() != null && subBean.getUser().getId() != null && subBean.getUser().getId().equals("54000143")) {
                if (TextUtils.isEmpty(subBean.getText())) {
                    ((MyHolder) holder).tvContent.setText(subBean.getText());
                } else if (subBean.getText().contains("inviteCode") && subBean.getText().contains("http")) {

                    // Logs the substring from the first "http" to the end; nothing reads the
                    // result.
                    Log.e("word", subBean.getText().substring(subBean.getText().indexOf("http"), subBean.getText().length()));

                    StringBuilder stringBuilder = new StringBuilder(subBean.getText());
                    stringBuilder.insert(4, "image");

                    String word = stringBuilder.toString();
                    // Clears the builder; word already holds its own copy of the expanded text.
                    stringBuilder.replace(0, stringBuilder.length(), "");

                    SpannableString ss = new SpannableString(word);
                    //获取图片
                    Drawable image = mContext.getResources().getDrawable(R.mipmap.icon_linajie);
                    // 获取图片宽高
                    image.setBounds(0, 0, image.getIntrinsicWidth(), image.getIntrinsicHeight());

                    // 创建一个 ImageSpan
                    ImageSpan imageSpan = new ImageSpan(image, ImageSpan.ALIGN_BASELINE);
                    // 使用 ImageSpan 替换掉你指定的文字
                    ss.setSpan(imageSpan, 4, 9, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

                    ForegroundColorSpan colorSpan = new ForegroundColorSpan(mContext.getResources().getColor(R.color.colorTheme));
                    // The colored run covers the link in the expanded word.
                    ss.setSpan(colorSpan, word.indexOf("http"), word.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                    ((MyHolder) holder).tvContent.setText(ss);

                    ((MyHolder) holder).tvContent.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // With no stored "usercode", the code after "inviteCode=" goes to
                            // YaoQingCodeUtil.httpGetCodeDenified; the +11 is the length of that
                            // key, so "...?inviteCode=Q7" gives "Q7". Otherwise the VIP dialog is
                            // shown.
                            if (TextUtils.isEmpty(SpUtils.getValue("usercode"))) {
                                // Takes the original bean text, not the display string with the
                                // inserted letters.
                                String word = subBean.getText();
                                YaoQingCodeUtil.httpGetCodeDenified(word.substring(word.indexOf("inviteCode=") + 11, word.length()), mContext);
                            } else {
                                YaoQingCodeUtil.showVipDialog(mContext);
                            }
                        }
                    });

                } else {
                    ((MyHolder) holder).tvContent.setText(subBean.getText());
                }
            } else
                ((MyHolder) holder).tvContent.setText(subBean.getText());

            ((MyHolder) holder).tvTime.setText(subBean.getCreated());
            // Name and avatar are only set when the item has a user. The avatar is requested at
            // 40dp square.
            if (subBean.getUser() != null) {
                ((MyHolder) holder).tvName.setText(subBean.getUser().getName());
                Glide.with(mContext).load(subBean.getUser().getAvatar()).override(DisplayUtil.dp2px(40, mContext), DisplayUtil.dp2px(40, mContext)).into(((MyHolder) holder).civ);
            }

            // A null pics list hides the grid. Otherwise a new ImagesListAdapter gets the
            // pictures, the listener and this row's position. Its transform flag is true only for
            // a subscribed user.
            if (subBean.getPics() != null) {
                ((MyHolder) holder).recyclerView.setVisibility(View.VISIBLE);
                imagesListAdapter = new ImagesListAdapter(subBean.getPics(), mContext);
                imagesListAdapter.setItemClickListener(myItemClickListener, position);
                imagesListAdapter.setTransform(subBean.getUser() != null && subBean.getUser().isIssub());
                ((MyHolder) holder).recyclerView.setAdapter(imagesListAdapter);
            } else {
                ((MyHolder) holder).recyclerView.setVisibility(View.GONE);
            }
        } else {
            ((MyHolderSecond) holder).tvTitle.setText(subBean.getTitle());
            // Banner rows from the fixed user show their text. Other banner rows show
            // getIntroduce() in its place. Banner rows set no click listeners.
            if (subBean.getUser() != null && subBean.getUser().getId() != null && subBean.getUser().getId().equals("54000143")) {
                if (TextUtils.isEmpty(subBean.getText())) {
                    ((MyHolderSecond) holder).tvContent.setText(subBean.getText());
                } else if (subBean.getText().contains("inviteCode") && subBean.getText().contains("http")) {

                    Log.e("word", subBean.getText().substring(subBean.getText().indexOf("http"), subBean.getText().length()));

                    StringBuilder stringBuilder = new StringBuilder(subBean.getText());
                    // Same expansion as post rows: "image" goes in at offset 4 for the icon span
                    // at indices 4 to 8.
                    stringBuilder.insert(4, "image");

                    String word = stringBuilder.toString();
                    stringBuilder.replace(0, stringBuilder.length(), "");

                    SpannableString ss = new SpannableString(word);
                    //获取图片
                    Drawable image = mContext.getResources().getDrawable(R.mipmap.icon_linajie);
                    // 获取图片宽高
                    image.setBounds(0, 0, image.getIntrinsicWidth(), image.getIntrinsicHeight());

                    // 创建一个 ImageSpan
                    ImageSpan imageSpan = new ImageSpan(image, ImageSpan.ALIGN_BASELINE);
                    // 使用 ImageSpan 替换掉你指定的文字
                    ss.setSpan(imageSpan, 4, 9, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

                    ForegroundColorSpan colorSpan = new ForegroundColorSpan(mContext.getResources().getColor(R.color.colorTheme));
                    // Colours from the first "http" in the expanded word to its end.
                    ss.setSpan(colorSpan, word.indexOf("http"), word.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                    ((MyHolderSecond) holder).tvContent.setText(ss);

                } else {
                    ((MyHolderSecond) holder).tvContent.setText(subBean.getText());
                }
            } else
                ((MyHolderSecond) holder).tvContent.setText(subBean.getIntroduce());
            // Loads the background from the item's getAdv value.
            Glide.with(mContext).load(subBeanList.get(position).getAdv()).into(((MyHolderSecond) holder).ivBg);
        }
    }

    @Override
    public int getItemCount() {
        // Counts all items, of both row types.
        return subBeanList.size();
    }

    /**
     * Only looks up the banner views; this holder handles no clicks.
     */
    public class MyHolderSecond extends RecyclerView.ViewHolder {
        private ImageView ivBg;
        private TextView tvTitle, tvContent;

        public MyHolderSecond(View itemView) {
            super(itemView);
            ivBg = itemView.findViewById(R.id.iv_bg);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvContent = itemView.findViewById(R.id.tv_content);
        }
    }

    /**
     * Post row holder. Its listeners are wired once, here, and each one resolves its item through
     * getLayoutPosition() when tapped.
     */
    public class MyHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private CircleImageView civ;
        private TextView tvName, tvTime, tvContent;
        private TextView tvSubscription;
        private RecyclerView recyclerView;
        /**
         * Keeps the detail listener made in the constructor, so onBindViewHolder can put it back
         * after an invite row has replaced it.
         */
        private View.OnClickListener openDetail;

        public MyHolder(View itemView) {
            super(itemView);
            civ = itemView.findViewById(R.id.civ);
            tvName = itemView.findViewById(R.id.tv_name);
            tvTime = itemView.findViewById(R.id.tv_time);
            tvContent = itemView.findViewById(R.id.tv_content);
            recyclerView = itemView.findViewById(R.id.recyclerView);
            recyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));
            // The spacing is one third of the screen width left over after 350dp. On a 1080px-wide
            // screen where dp2px(350) returns 1050, that is (1080 - 1050) / 3 = 10px.
            recyclerView.addItemDecoration(new GridSpacingItemDecoration(3, (DisplayUtil.screenWidthPx - DisplayUtil.dp2px(350, mContext)) / 3, false));
            // The avatar and the name both open the author page with the tapped item's user.
            civ.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent_AuthorInfoActivity = new Intent(mContext, AuthorInfoActivity.class);
                    intent_AuthorInfoActivity.putExtra("userBean", subBeanList.get(getLayoutPosition()).getUser());
                    mContext.startActivity(intent_AuthorInfoActivity);
                }
            });

            tvName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent_AuthorInfoActivity = new Intent(mContext, AuthorInfoActivity.class);
                    intent_AuthorInfoActivity.putExtra("userBean", subBeanList.get(getLayoutPosition()).getUser());
                    mContext.startActivity(intent_AuthorInfoActivity);
                }
            });

            // Assigns openDetail and registers it in one step. The detail page gets the item id
            // and "form" set to "MainHotFragment".
            tvContent.setOnClickListener(openDetail = new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent_SubAndHotInfoActivity = new Intent(mContext, SubAndHotInfoActivity.class);
                    intent_SubAndHotInfoActivity.putExtra("id", subBeanList.get(getLayoutPosition()).getId());
                    intent_SubAndHotInfoActivity.putExtra("form", "MainHotFragment");
                    mContext.startActivity(intent_SubAndHotInfoActivity);
                }
            });
        }

        /**
         * Passes the tapped view and the current layout position to the shared listener when one
         * is set.
         */
        @Override
        public void onClick(View v) {
            if (myItemClickListener != null) {
                myItemClickListener.onItemClick(v, getLayoutPosition());
            }
        }
    }


    /**
     * Holds only the last image adapter built; each row's grid keeps its own through setAdapter.
     */
    private ImagesListAdapter imagesListAdapter;

}
