/*
 * Binds SubBean items into one of two card layouts and wires card taps to other screens, a
 * favorite request and listeners supplied by the caller. onBindViewHolder fills the views on each
 * bind. The listeners set in the holder constructors look up their item with getLayoutPosition()
 * only when tapped. Text from one fixed user id that contains both "inviteCode" and "http" is
 * shown with an inserted icon and a theme-colored link. A tap on that text either sends the code
 * found after "inviteCode=" to YaoQingCodeUtil or shows its dialog, depending on whether a
 * "usercode" value is stored. A favorite toggle sends a request, and on success adjusts the item's
 * count and like flag in dataList and redraws that row.
 */
package com.calrelio.small_bee.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.calrelio.api.ResultCallback;
import com.calrelio.small_bee.R;
import com.calrelio.small_bee.activitys.home.AuthorInfoActivity;
import com.calrelio.small_bee.activitys.home.SubAndHotInfoActivity;
import com.calrelio.small_bee.bean.BaseResult;
import com.calrelio.small_bee.bean.SubBean;
import com.calrelio.small_bee.http.HttpUtil;
import com.calrelio.small_bee.utils.DisplayUtil;
import com.calrelio.small_bee.utils.SpUtils;
import com.calrelio.small_bee.utils.YaoQingCodeUtil;
import com.calrelio.small_bee.view.GridSpacingItemDecoration;
import com.calrelio.small_bee.view.PartColorTextView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

/**
 * Feed adapter over SubBean items. getType() picks the layout: 0 gives a post card (MyHolder) and
 * any other value gives a titled card with a background image (MyHolderSecond). dataList is held
 * by reference, so changes to it need a notify call.
 */
public class SubscriptionAdapter extends RecyclerView.Adapter {
    /**
     * The favorite callbacks write counts and like flags back into the items of this list by
     * position, so the caller's list sees those changes.
     */
    private List<SubBean> dataList;
    private Context mContext;

    /**
     * This is reassigned on every bind of a row that has pictures, so it refers only to the most
     * recent row's adapter. Each row's inner RecyclerView keeps its own.
     */
    private ImagesListAdapter imagesListAdapter;
    /**
     * Receives share taps from type-0 rows. The share handler calls it without a null check, so it
     * has to be set before any share tap.
     */
    private MessageOnclickListener listener;
    /**
     * Receives text taps on type-0 rows through MyHolder.onClick, which skips the call when this
     * is null.
     */
    private MyItemClickListener myItemClickListener;

    public SubscriptionAdapter(List<SubBean> dataList, Context mContext) {
        this.dataList = dataList;
        this.mContext = mContext;
    }

    public SubscriptionAdapter.MessageOnclickListener getListener() {
        return listener;
    }

    public void setListener(SubscriptionAdapter.MessageOnclickListener listener) {
        this.listener = listener;
    }

    /**
     * Both callbacks take the adapter position; of the two, only shareClick is invoked in this
     * adapter.
     */
    public interface MessageOnclickListener {
        void messageClick(int position);

        void shareClick(int position);
    }


    public void setItemClickListener(MyItemClickListener itemClickListener) {
        this.myItemClickListener = itemClickListener;
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Type 0 gets the post layout. Every other value, including an unexpected one, gets the
        // second layout, which matches the else branch in onBindViewHolder.
        if (viewType == 0) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_main_subscription, parent, false);
            MyHolder viewHolder = new MyHolder(view);
            return viewHolder;
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_main_subscription_second, parent, false);
            MyHolderSecond viewHolder = new MyHolderSecond(view);
            return viewHolder;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The item's own type decides both the layout built in onCreateViewHolder and the branch
        // taken in onBindViewHolder.
        return dataList.get(position).getType();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        // Row content is read from the bind-time position. The holders' own listeners re-read the
        // item by layout position when they are tapped.
        SubBean subBean = dataList.get(position);

        if (getItemViewType(position) == 0) {
            // A text tap forwards to myItemClickListener, set again on every bind as invite-link
            // rows replace it below.
            ((MyHolder) holder).tvContent.setOnClickListener((MyHolder) holder);
            // Only items whose user id equals "54000143" go through invite-link rendering. All
            // other items, and items without a user or id, show their text as it is.
            if (subBean.getUser() != null && subBean.getUser().getId() != null && subBean.getUser().getId().equals("54000143")) {
                // Empty or null text is set as it is and skips the span work.
                if (TextUtils.isEmpty(subBean.getText())) {
                    ((MyHolder) holder).tvContent.setText(subBean.getText());
                } else if (subBean.getText().contains("inviteCode") && subBean.getText().contains("http")) {

                    Log.e("word", subBean.getText().substring(subBean.getText().indexOf("http"), subBean.getText().length()));
                    String content = subBean.getText();
                    // Text that holds both "inviteCode" and "http" has at least 14 characters, so
                    // inserting at index 4 is always within range.
                    StringBuilder stringBuilder = new StringBuilder(content);

                    // Placeholder text at index 4 that the link icon is drawn over
                    stringBuilder.insert(4, "image");
                    String newContent = stringBuilder.toString();

                    // Clearing the builder does not change newContent, because toString already
                    // made the string.
                    stringBuilder.replace(0, stringBuilder.length(), "");

                    SpannableString spannableString = new SpannableString(newContent);

                    Drawable drawable = mContext.getResources().getDrawable(R.mipmap.icon_linajie);
                    drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                    ImageSpan imageSpan = new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE);

                    // The span covers indices 4 to 9, which are exactly the five inserted
                    // characters, so the icon is drawn in their place on screen.
                    spannableString.setSpan(imageSpan, 4, 9, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);


                    // The theme-colored range covers the link, from "http" in newContent to its end.
                    int linkStart = newContent.indexOf("http");

                    // linkStart is searched in newContent rather than the original text, so it
                    // already includes the five-character shift from the insert.
                    spannableString.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.colorTheme)),
                            linkStart, newContent.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                    MyHolder myHolder = (MyHolder) holder;
                    myHolder.tvContent.setText(spannableString);
                    // Replaces the forwarding listener set above, so a text tap on these rows does
                    // not reach myItemClickListener.
                    myHolder.tvContent.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            // With no stored "usercode", the invite code is cut from the original
                            // text rather than from newContent and passed on. Otherwise the dialog
                            // is shown and nothing is sent.
                            if (TextUtils.isEmpty(SpUtils.getValue("usercode"))) {
                                String content = subBean.getText();
                                int startIndex = content.indexOf("inviteCode=");
                                // The offset 11 is the length of "inviteCode=", so the code runs
                                // from just after it to the end of the text. For example,
                                // "...?inviteCode=AB12" yields "AB12".
                                String inviteCode = content.substring(startIndex + 11, content.length());

                                YaoQingCodeUtil.httpGetCodeDenified(inviteCode, mContext);
                            } else {
                                YaoQingCodeUtil.showVipDialog(mContext);
                            }

                        }
                    });


                } else {
                    ((MyHolder) holder).tvContent.setText(subBean.getText());
                }

            } else {
                ((MyHolder) holder).tvContent.setText(subBean.getText());
            }


            ((MyHolder) holder).tvTime.setText(subBean.getCreated());
            ((MyHolder) holder).tvMessage.setText(subBean.getReply_count());
            ((MyHolder) holder).cbZan.setText(subBean.getFavorite_count());
            ((MyHolder) holder).cbZan.setChecked(subBean.isLike());
            // Without a user, the name and avatar views are not touched on this bind.
            if (subBean.getUser() != null) {
                ((MyHolder) holder).tvName.setText(subBean.getUser().getName());
                Log.e("name+id==", subBean.getUser().getName() + "--" + subBean.getUser().getId());
                Glide.with(mContext).load(subBean.getUser().getAvatar()).into(((MyHolder) holder).civ);
            }
            // A new ImagesListAdapter is built on each bind. Its transform flag is true only when
            // the item has a user whose isIssub() returns true.
            if (subBean.getPics() != null) {
                ((MyHolder) holder).recyclerView.setVisibility(View.VISIBLE);
                imagesListAdapter = new ImagesListAdapter(subBean.getPics(), mContext);
                imagesListAdapter.setTransform(subBean.getUser() != null && subBean.getUser().isIssub());
                ((MyHolder) holder).recyclerView.setAdapter(imagesListAdapter);
            } else {
                ((MyHolder) holder).recyclerView.setVisibility(View.GONE);
            }
            ((MyHolder) holder).img_share.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // This handler uses the position captured at bind time, unlike the holder's
                    // constructor listeners, which read getLayoutPosition() when tapped.
                    listener.shareClick(position);
                }
            });

        } else {
            ((MyHolderSecond) holder).tvTitle.setText(dataList.get(position).getTitle());
            // A text tap opens the author page like the rest of the card, as invite-link cards
            // replace this listener below.
            ((MyHolderSecond) holder).tvContent.setOnClickListener((MyHolderSecond) holder);
            // Handles invite links the same way as the type-0 branch. The difference is that items
            // from any other user show getIntroduce() instead of getText().
            if (subBean.getUser() != null && subBean.getUser().getId() != null && subBean.getUser().getId().equals("54000143")) {
                if (TextUtils.isEmpty(subBean.getText())) {
                    ((MyHolderSecond) holder).tvContent.setText(subBean.getText());
                } else if (subBean.getText().contains("inviteCode") && subBean.getText().contains("http")) {

                    Log.e("word", subBean.getText().substring(subBean.getText().indexOf("http"), subBean.getText().length()));
                    String content = subBean.getText();
                    StringBuilder stringBuilder = new StringBuilder(content);

                    // Placeholder text at index 4 that the link icon is drawn over
                    stringBuilder.insert(4, "image");
                    String newContent = stringBuilder.toString();
                    stringBuilder.replace(0, stringBuilder.length(), "");

                    SpannableString spannableString = new SpannableString(newContent);

                    Drawable drawable = mContext.getResources().getDrawable(R.mipmap.icon_linajie);
                    drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                    ImageSpan imageSpan = new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE);

                    spannableString.setSpan(imageSpan, 4, 9, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);


                    int linkStart = newContent.indexOf("http");

                    spannableString.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.colorTheme)),
                            linkStart, newContent.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);


                    ((MyHolderSecond) holder).tvContent.setText(spannableString);
                    ((MyHolderSecond) holder).tvContent.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            if (TextUtils.isEmpty(SpUtils.getValue("usercode"))) {
                                String content = subBean.getText();
                                int startIndex = content.indexOf("inviteCode=");
                                String inviteCode = content.substring(startIndex + 11, content.length());

                                YaoQingCodeUtil.httpGetCodeDenified(inviteCode, mContext);
                            } else {
                                YaoQingCodeUtil.showVipDialog(mContext);
                            }
                        }
                    });


                } else {
                    ((MyHolderSecond) holder).tvContent.setText(subBean.getText());
                }

            } else {
                ((MyHolderSecond) holder).tvContent.setText(dataList.get(position).getIntroduce());
            }
            // The background image is reloaded from getAdv() on every bind of this layout.
            Glide.with(mContext).load(dataList.get(position).getAdv()).into(((MyHolderSecond) holder).ivBg);
        }

    }


    @Override
    public int getItemCount() {
        return dataList.size();
    }


    /**
     * Post card views. The constructor attaches the listeners once, and they resolve their row
     * from getLayoutPosition(), so they follow the row when it moves.
     */
    public class MyHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView tvTime;
        private CircleImageView civ;
        private PartColorTextView tvName, tvContent;
        private TextView tvMessage;

        private CheckBox cbZan;
        private RecyclerView recyclerView;
        private ImageView img_share;

        public MyHolder(View itemView) {
            super(itemView);
            civ = itemView.findViewById(R.id.civ);
            tvName = itemView.findViewById(R.id.tv_name);
            tvTime = itemView.findViewById(R.id.tv_time);
            tvContent = itemView.findViewById(R.id.tv_content);
            tvMessage = itemView.findViewById(R.id.tv_message);
            cbZan = itemView.findViewById(R.id.cb_zan);
            img_share = itemView.findViewById(R.id.img_share);
            // By default a text tap forwards to myItemClickListener. Invite-link rows replace this
            // listener in onBindViewHolder, which sets it back for the other rows.
            tvContent.setOnClickListener(this);
            cbZan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // By the time onClick runs, the CheckBox has already toggled. Checked
                    // therefore means the user just favorited the item, and unchecked means they
                    // removed the favorite.
                    cbZan.startAnimation(AnimationUtils.loadAnimation(SubscriptionAdapter.this.mContext, R.anim.dianzan));
                    boolean isFavo = cbZan.isChecked();
                    if (isFavo) {
                        // This path passes the item's user id as user_id, so it needs the item to
                        // have a user.
                        doFavo(dataList.get(getLayoutPosition()).getId(), dataList.get(getLayoutPosition()).getUser().getId(), getLayoutPosition());
                    } else {
                        unLike(dataList.get(getLayoutPosition()).getId(), getLayoutPosition());
                    }
                }
            });

            recyclerView = itemView.findViewById(R.id.recyclerView);
            // The three-column grid with 8dp spacing is set up once per holder. Holders are
            // reused, so adding the decoration on each bind would stack the spacing.
            recyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));
            recyclerView.addItemDecoration(new GridSpacingItemDecoration(3, DisplayUtil.dp2px(8f, mContext), false));


            // The avatar and the name both open the author page with the item's user as the
            // "userBean" extra.
            civ.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mContext.startActivity(new Intent(mContext, AuthorInfoActivity.class)
                            .putExtra("userBean", dataList.get(getLayoutPosition()).getUser()));
                }
            });

            tvName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mContext.startActivity(new Intent(mContext, AuthorInfoActivity.class)
                            .putExtra("userBean", dataList.get(getLayoutPosition()).getUser()));
                }
            });
            // Opens the detail screen with the item id and from set to "message".
            tvMessage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, SubAndHotInfoActivity.class);
                    intent.putExtra("id", dataList.get(getLayoutPosition()).getId());
                    intent.putExtra("from", "message");
                    mContext.startActivity(intent);
                }
            });
        }


        @Override
        public void onClick(View v) {
            // Text taps are dropped when no item click listener has been set.
            if (myItemClickListener != null) {
                myItemClickListener.onItemClick(v, getLayoutPosition());
            }
        }

        /**
         * Sends the id, user_id and a fixed type of "2". On success it updates the item and calls
         * notifyItemChanged, so the count and check state are redrawn from the data. The position
         * is the layout position at tap time and is reused when the response arrives.
         */
        public void doFavo(String conid, String uid, int position) {

            Map<String, String> params = new HashMap<String, String>();
            params.put("id", conid);
            params.put("user_id", uid);
            params.put("type", "2");

            HttpUtil.getInstance().setParameters(params).doFavo(new ResultCallback<BaseResult>(mContext) {
                @Override
                public void onError(Request request, Exception e) {
                    // A failure only prints the stack trace and leaves the data unchanged, so the
                    // next rebind sets the check state back from isLike.
                    e.printStackTrace();
                }

                @Override
                public void onResponse(BaseResult response) {
                    // The count is kept as a string: "12" is parsed, incremented and stored back
                    // as "13".
                    dataList.get(position).setFavorite_count((Integer.valueOf(dataList.get(position).getFavorite_count()) + 1) + "");
                    dataList.get(position).setLike(true);
                    notifyItemChanged(position);

                }
            });

        }

        /**
         * Sends only the item id. On success it subtracts one from the count string, for example
         * "13" to "12", clears the like flag and redraws the row.
         */
        public void unLike(String conid, int position) {
            Map<String, String> params = new HashMap<String, String>();
            params.put("id", conid);
            HttpUtil.getInstance().setParameters(params).unLike(new ResultCallback<BaseResult>(mContext) {
                @Override
                public void onError(Request request, Exception e) {
                    e.printStackTrace();
                }

                @Override
                public void onResponse(BaseResult response) {
                    dataList.get(position).setFavorite_count((Integer.valueOf(dataList.get(position).getFavorite_count()) - 1) + "");
                    dataList.get(position).setLike(false);
                    notifyItemChanged(position);

                }
            });

        }

    }


    /**
     * The whole card opens the author page through the itemView listener. tvContent gets its own
     * listener in onBindViewHolder.
     */
    public class MyHolderSecond extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView tvTitle, tvContent;
        private ImageView ivBg;

        public MyHolderSecond(View itemView) {
            super(itemView);

            itemView.setOnClickListener(this);
            ivBg = itemView.findViewById(R.id.iv_bg);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvContent = itemView.findViewById(R.id.tv_content);
        }

        @Override
        public void onClick(View v) {
            // The item is looked up by its layout position when tapped, and its user is passed as
            // the "userBean" extra.
            mContext.startActivity(new Intent(mContext, AuthorInfoActivity.class)
                    .putExtra("userBean", dataList.get(getLayoutPosition()).getUser()));

        }
    }

}
