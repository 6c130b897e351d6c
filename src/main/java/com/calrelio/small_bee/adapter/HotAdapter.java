/*
 * Binds a list of SubBean items into a RecyclerView feed with post rows and banner rows. The row
 * kind comes from each item's type, which getItemViewType, onCreateViewHolder and onBindViewHolder
 * all branch on, so the holder casts in binding match the holder that was created. Post rows show
 * the author name, avatar, time, text and a nested three-column image grid, plus a subscribe
 * button. Banner rows show a title, their text or introduction, and a background image. For one
 * fixed user id, text that carries an invite link is shown with an inline icon and a themed link
 * colour. The listener from setItemClickListener should be set before rows are bound, because each
 * image grid adapter receives its value at bind time.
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

/**
 * Feed adapter with two row kinds chosen by SubBean.getType(). Type 0 inflates item_main_hot into
 * MyHolder. Any other value inflates item_main_subscription_second into MyHolderSecond.
 */
public class HotAdapter extends RecyclerView.Adapter {

    /**
     * Receives subscribe-button taps, and is handed to each row's image adapter for image taps. It
     * may stay null; the subscribe handler and the holder's onClick check for that before calling.
     */
    private MyItemClickListener myItemClickListener;
    /**
     * The caller's list, kept by reference and read on every bind, count and click. The caller has
     * to call a notify method after changing it so the RecyclerView stays in step.
     */
    private List<SubBean> subBeanList;
    /**
     * Used for resources, Glide loads, the nested grid layout and starting activities from the
     * click handlers.
     */
    private Context mContext;

    public HotAdapter(List<SubBean> subBeanList, Context mContext) {
        this.subBeanList = subBeanList;
        this.mContext = mContext;
    }

    public void setItemClickListener(MyItemClickListener myItemClickListener) {
        this.myItemClickListener = myItemClickListener;
    }

    /**
     * Type 0 gets the post layout. Every other type value, not only 1, gets the banner layout.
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
     * The type is read straight from the bean. Binding calls this again, so a bean's type must not
     * change between creating a holder and binding it.
     */
    @Override
    public int getItemViewType(int position) {
        return subBeanList.get(position).getType();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {//将数据绑定控件上
        // 绑定数据
        final SubBean subBean = subBeanList.get(position);
        // Re-reads the type so that the MyHolder casts in this branch hold; the else branch casts
        // to MyHolderSecond.
        if (getItemViewType(position) == 0) {
            // Invite-link formatting applies only to rows whose user id equals this literal; other
            // rows, and rows without a user or id, show the plain text.
            if (subBean.getUser() != null && subBean.getUser().getId() != null && subBean.getUser().getId().equals("54000143")) {
                // Empty or null text is set as is and skips the span work, because the contains
                // calls below would fail on null.
                if (TextUtils.isEmpty(subBean.getText())) {
                    ((MyHolder) holder).tvContent.setText(subBean.getText());
                } else if (subBean.getText().contains("inviteCode") && subBean.getText().contains("http")) {

                    // Logs, at error level, the substring from the first "http" to the end of the
                    // text; nothing else reads the result.
                    Log.e("word", subBean.getText().substring(subBean.getText().indexOf("http"), subBean.getText().length()));

                    StringBuilder stringBuilder = new StringBuilder(subBean.getText());
                    stringBuilder.insert(4, "image");

                    String word = stringBuilder.toString();
                    // Clears the builder. word is already a separate String, so it keeps the
                    // expanded text.
                    stringBuilder.replace(0, stringBuilder.length(), "");

                    // The span range 4 to 9 below, end exclusive, covers exactly the inserted
                    // "image", so the icon is drawn in its place while the string keeps those
                    // letters. In the example the link now starts at index 10, and the colour runs
                    // from there to the end.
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
                    // The colored run covers the link, from "http" in the displayed word to its end.
                    ss.setSpan(colorSpan, word.indexOf("http"), word.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                    ((MyHolder) holder).tvContent.setText(ss);

                } else {
                    ((MyHolder) holder).tvContent.setText(subBean.getText());
                }
            } else
                ((MyHolder) holder).tvContent.setText(subBean.getText());

            ((MyHolder) holder).tvTime.setText(subBean.getCreated());
            // Name and avatar are only set when the item has a user.
            if (subBean.getUser() != null) {
                ((MyHolder) holder).tvName.setText(subBean.getUser().getName());
                // The avatar is requested at 40dp square, converted to pixels by
                // DisplayUtil.dp2px, before it goes into the circle image.
                Glide.with(mContext).load(subBean.getUser().getAvatar()).override(DisplayUtil.dp2px(40, mContext), DisplayUtil.dp2px(40, mContext)).into(((MyHolder) holder).civ);
            }

            // A null pics list hides the grid. Otherwise a new ImagesListAdapter is built on each
            // bind and given the listener and this row's position, so image taps report the row
            // they belong to. setTransform gets true only when there is a user and that user is
            // subscribed.
            if (subBean.getPics() != null) {
                ((MyHolder) holder).recyclerView.setVisibility(View.VISIBLE);
                imagesListAdapter = new ImagesListAdapter(subBean.getPics(), mContext);
                imagesListAdapter.setItemClickListener(myItemClickListener, position);
                imagesListAdapter.setTransform(subBean.getUser() != null && subBean.getUser().isIssub());
                ((MyHolder) holder).recyclerView.setAdapter(imagesListAdapter);
            } else {
                ((MyHolder) holder).recyclerView.setVisibility(View.GONE);
            }
            // The button is hidden for subscribed users and rows without a user, and shown again for
            // the others, as rows are recycled.
            if (subBean.getUser() == null || subBean.getUser().isIssub()) {
                ((MyHolder) holder).tvSubscription.setVisibility(View.GONE);
            } else {
                ((MyHolder) holder).tvSubscription.setVisibility(View.VISIBLE);
                ((MyHolder) holder).tvSubscription.setText("关注");
                ((MyHolder) holder).tvSubscription.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Reports the button view and the position captured when this row was
                        // bound. The listener is set again on each bind of a visible button.
                        if (myItemClickListener != null) {
                            myItemClickListener.onItemClick(view, position);
                        }
                    }
                });
            }
        } else {
            ((MyHolderSecond) holder).tvTitle.setText(subBean.getTitle());
            // A content tap opens the author page like the rest of the row, as an invite row
            // replaces this listener below.
            ((MyHolderSecond) holder).tvContent.setOnClickListener((MyHolderSecond) holder);
            // Banner rows from the fixed user id show their text, with invite formatting where it
            // applies. All other banner rows show getIntroduce() in place of the text.
            if (subBean.getUser() != null && subBean.getUser().getId() != null && subBean.getUser().getId().equals("54000143")) {
                if (TextUtils.isEmpty(subBean.getText())) {
                    ((MyHolderSecond) holder).tvContent.setText(subBean.getText());
                } else if (subBean.getText().contains("inviteCode") && subBean.getText().contains("http")) {

                    Log.e("word", subBean.getText().substring(subBean.getText().indexOf("http"), subBean.getText().length()));

                    // Uses the same expansion as post rows: "image" is inserted at offset 4 and
                    // the icon span covers indices 4 to 8.
                    StringBuilder stringBuilder = new StringBuilder(subBean.getText());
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
                    ss.setSpan(colorSpan, word.indexOf("http"), word.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                    ((MyHolderSecond) holder).tvContent.setText(ss);
                    ((MyHolderSecond) holder).tvContent.setOnClickListener(new View.OnClickListener() {
                        // Replaces the author-page listener set above, for invite rows only.
                        @Override
                        public void onClick(View view) {
                            // When no "usercode" is stored, the code that follows "inviteCode=" is
                            // passed to YaoQingCodeUtil.httpGetCodeDenified. The +11 skips the 11
                            // characters of "inviteCode=", so "...?inviteCode=Q7" yields "Q7".
                            // When a code is stored, YaoQingCodeUtil.showVipDialog is shown
                            // instead.
                            if (TextUtils.isEmpty(SpUtils.getValue("usercode"))) {
                                // Reads the original text from the bean, not the display string
                                // with the inserted letters.
                                String word = subBean.getText();
                                YaoQingCodeUtil.httpGetCodeDenified(word.substring(word.indexOf("inviteCode=") + 11, word.length()), mContext);
                            } else {
                                YaoQingCodeUtil.showVipDialog(mContext);
                            }
                        }
                    });

                } else {
                    ((MyHolderSecond) holder).tvContent.setText(subBean.getText());
                }
            } else
                ((MyHolderSecond) holder).tvContent.setText(subBean.getIntroduce());
            // Loads the background from the item's getAdv value. Looking it up by position gives
            // the same bean as subBean.
            Glide.with(mContext).load(subBeanList.get(position).getAdv()).into(((MyHolderSecond) holder).ivBg);
        }
    }

    @Override
    public int getItemCount() {
        // Counts every item in the list, whatever its row type.
        return subBeanList.size();
    }

    /**
     * Banner row holder that is its own click listener. The whole row, and the content text once
     * binding attaches it, open the author page.
     */
    public class MyHolderSecond extends RecyclerView.ViewHolder implements View.OnClickListener {
        private ImageView ivBg;
        private TextView tvTitle, tvContent;

        public MyHolderSecond(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            ivBg = itemView.findViewById(R.id.iv_bg);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvContent = itemView.findViewById(R.id.tv_content);
        }

        @Override
        public void onClick(View v) {
            // Resolves the item at click time through getLayoutPosition(), so the single listener
            // stays correct as the holder is recycled. It sends the user and "form" set to
            // "banner".
            Intent intent_AuthorInfoActivity = new Intent(mContext, AuthorInfoActivity.class);
            intent_AuthorInfoActivity.putExtra("userBean", subBeanList.get(getLayoutPosition()).getUser());
            intent_AuthorInfoActivity.putExtra("form", "banner");
            mContext.startActivity(intent_AuthorInfoActivity);
        }
    }

    /**
     * Post row holder. It wires its click listeners once, here, and each one finds its item
     * through getLayoutPosition() when tapped.
     */
    public class MyHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private CircleImageView civ;
        private TextView tvName, tvTime, tvContent;
        private TextView tvSubscription;
        private RecyclerView recyclerView;

        public MyHolder(View itemView) {
            super(itemView);
            civ = itemView.findViewById(R.id.civ);
            tvName = itemView.findViewById(R.id.tv_name);
            tvTime = itemView.findViewById(R.id.tv_time);
            tvContent = itemView.findViewById(R.id.tv_content);
            recyclerView = itemView.findViewById(R.id.recyclerView);
            // The grid is three columns with 8dp spacing. The decoration is added once per holder
            // because adding it on every bind would stack the spacing.
            recyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));
            recyclerView.addItemDecoration(new GridSpacingItemDecoration(3, DisplayUtil.dp2px(8, mContext), false));
            tvSubscription = itemView.findViewById(R.id.tv_subscription);
            // Starts visible; each bind then hides or shows it.
            tvSubscription.setVisibility(View.VISIBLE);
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

            // A content tap opens the detail page. It sends the item id, "form" set to
            // "MainHotFragment", and the user.
            tvContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent_SubAndHotInfoActivity = new Intent(mContext, SubAndHotInfoActivity.class);
                    intent_SubAndHotInfoActivity.putExtra("id", subBeanList.get(getLayoutPosition()).getId());
                    intent_SubAndHotInfoActivity.putExtra("form", "MainHotFragment");
                    intent_SubAndHotInfoActivity.putExtra("userBean", subBeanList.get(getLayoutPosition()).getUser());
                    mContext.startActivity(intent_SubAndHotInfoActivity);
                }
            });
        }

        /**
         * Passes the tapped view and the row's current layout position to the shared listener when
         * one is set.
         */
        @Override
        public void onClick(View v) {
            if (myItemClickListener != null) {
                myItemClickListener.onItemClick(v, getLayoutPosition());
            }
        }
    }


    /**
     * Holds only the most recently built image adapter, replaced on each bind. Each row's grid
     * keeps its own adapter through setAdapter.
     */
    private ImagesListAdapter imagesListAdapter;

}
