/*
 * Shows post search results (SubBean) in two layouts chosen by whether the post's author is
 * subscribed. Subscribed authors get a row with a like checkbox, reply count, share icon and image
 * grid; the rest get a hot-style row with a visible subscription button. getItemViewType picks 0
 * or 1, onCreateViewHolder inflates the matching holder, and onBindViewHolder recomputes the type
 * to cast the holder, so all three must agree. Holders attach listeners once and read the row
 * index when tapped: avatar and name open AuthorInfoActivity, content opens SubAndHotInfoActivity,
 * and like toggles update the item then call doFavo or unLike through HttpUtil.
 */
package com.calrelio.small_bee.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import com.calrelio.small_bee.view.GridSpacingItemDecoration;
import com.calrelio.small_bee.view.PartColorTextView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

/**
 * 搜索结果的第三个界面数据源
 */
public class SearchResultThirdAdapter extends RecyclerView.Adapter {
    private List<SubBean> subBeanList;
    private Context mContext;
    /**
     * Search term handed to every setPartText call during binding; replace it through setWord
     * before refreshing.
     */
    private String word = "";
    /**
     * Holds only the most recently created image adapter; each bind of a post with pictures builds
     * a fresh ImagesListAdapter for that row's grid.
     */
    private ImagesListAdapter imagesListAdapter;
    private MyItemClickListener myItemClickListener;
    /**
     * Receives subscription, share and reply-count taps from the holders, each with the row's
     * position.
     */
    private MySubClickListener mySubClickListener;

    public SearchResultThirdAdapter(List<SubBean> subBeanList, Context mContext) {
        this.subBeanList = subBeanList;
        this.mContext = mContext;
    }

    public void setSubClickListener(MySubClickListener mySubClickListener) {
        this.mySubClickListener = mySubClickListener;
    }

    public void setItemClickListener(MyItemClickListener myItemClickListener){
        this.myItemClickListener = myItemClickListener;
    }


    public void setWord(String word) {
        this.word = word;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type 0 comes from getItemViewType for subscribed authors; any other value, which
        // getItemViewType gives as 1, gets the hot layout and its holder.
        if (viewType == 0) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_main_subscription, parent, false);
            return new MyHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_main_hot, parent, false);
            return new MyHolderSecond(view);
        }
    }

    @Override
    public int getItemCount() {
        return subBeanList.size();
    }


    @Override
    public int getItemViewType(int position) {
        // The author's subscription flag decides the row: subscribed gives 0 (subscription
        // layout), not subscribed gives 1 (hot layout).
        if (subBeanList.get(position).getUser().isIssub()) {
            return 0;
        } else {
            return 1;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final SubBean bean = subBeanList.get(position);
        // The type is recomputed here rather than tested with instanceof, so it must match what
        // onCreateViewHolder built for this position or the cast throws.
        if (getItemViewType(position) == 0) {
            MyHolder myHolder = (MyHolder) holder;
            myHolder.tvTime.setText(bean.getCreated());
            myHolder.tvMessage.setText(bean.getReply_count());
            // The checked state is restored from the model on every bind so a recycled row does
            // not show the previous post's like; the checkbox listener writes taps back to the
            // same field.
            myHolder.cbZan.setChecked(bean.isLike());
            myHolder.cbZan.setText(bean.getFavorite_count());
            myHolder.tvContent.setPartText(bean.getText(), word, mContext.getResources().getColor(R.color.c595959), mContext.getResources().getColor(R.color.colorTheme));
            if (bean.getUser() != null) {
                myHolder.tvName.setPartText(bean.getUser().getName(), word, mContext.getResources().getColor(R.color.c595959), mContext.getResources().getColor(R.color.colorTheme));
                Glide.with(mContext).load(bean.getUser().getAvatar()).into(myHolder.civ);
            }
            // Visibility is set in both branches because holders are reused; a post without
            // pictures must hide a grid a previous post may have shown.
            if (bean.getPics() != null) {
                myHolder.recyclerView.setVisibility(View.VISIBLE);
                imagesListAdapter = new ImagesListAdapter(bean.getPics(), mContext);
                myHolder.recyclerView.setAdapter(imagesListAdapter);
            } else {
                myHolder.recyclerView.setVisibility(View.GONE);
            }
            // A new share listener is attached on each bind because it captures this bind's
            // position; the other listeners are set once in the holder and use getLayoutPosition
            // instead.
            myHolder.img_share.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mySubClickListener.shareClick(position);
                }
            });
        } else {
            MyHolderSecond myHolderSecond = (MyHolderSecond) holder;
            myHolderSecond.tvContent.setPartText(bean.getText(), word, mContext.getResources().getColor(R.color.c595959), mContext.getResources().getColor(R.color.colorTheme));
            myHolderSecond.tvTime.setText(bean.getCreated());
            if (bean.getUser() != null) {
                myHolderSecond.tvName.setPartText(bean.getUser().getName(), word, mContext.getResources().getColor(R.color.c595959), mContext.getResources().getColor(R.color.colorTheme));
                Glide.with(mContext).load(bean.getUser().getAvatar()).into(myHolderSecond.civ);
            }
            if (bean.getPics() != null) {
                myHolderSecond.recyclerView.setVisibility(View.VISIBLE);
                imagesListAdapter = new ImagesListAdapter(bean.getPics(), mContext);
                // The hot layout turns transform off on its image adapter, while the subscription
                // layout keeps ImagesListAdapter's default setting.
                imagesListAdapter.setTransform(false);
                myHolderSecond.recyclerView.setAdapter(imagesListAdapter);
            } else {
                myHolderSecond.recyclerView.setVisibility(View.GONE);
            }
        }
    }

    public class MyHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private CircleImageView civ;
        private PartColorTextView tvName;
        private TextView tvMessage, tvTime;
        private PartColorTextView tvContent;
        private RecyclerView recyclerView;
        private ImageView img_share;
        private CheckBox cbZan;

        public MyHolder(final View itemView) {
            super(itemView);
            // The whole row forwards to the item listener; child views given their own listeners
            // below take their own taps instead.
            itemView.setOnClickListener(this);
            civ = itemView.findViewById(R.id.civ);
            img_share = itemView.findViewById(R.id.img_share);
            tvName = itemView.findViewById(R.id.tv_name);
            tvTime = itemView.findViewById(R.id.tv_time);
            tvContent = itemView.findViewById(R.id.tv_content);
            tvMessage = itemView.findViewById(R.id.tv_message);
            recyclerView = itemView.findViewById(R.id.recyclerView);
            // The layout manager and spacing decoration are added once per holder; adding the
            // decoration on every bind would stack another 8dp spacing each time, since
            // RecyclerView keeps all added decorations.
            recyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));
            recyclerView.addItemDecoration(new GridSpacingItemDecoration(3, DisplayUtil.dp2px(8f, mContext), false));
            cbZan = itemView.findViewById(R.id.cb_zan);
            // Reads the current position when tapped (not when bind sets the state). Checked sends
            // doFavo with the post id and author id; unchecked sends unLike with the post id only.
            cbZan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    boolean isChecked = cbZan.isChecked();
                    // The model is updated before the request is sent, so a later rebind shows the
                    // tapped state whatever the server replies.
                    subBeanList.get(getLayoutPosition()).setLike(isChecked);
                    // The R.anim.dianzan animation plays on every tap, whether the box was checked
                    // or unchecked.
                    cbZan.startAnimation(AnimationUtils.loadAnimation(mContext,R.anim.dianzan));
                    if (isChecked) {
                        doFavo(subBeanList.get(getLayoutPosition()).getId(), subBeanList.get(getLayoutPosition()).getUser().getId());
                    } else {
                        unLike(subBeanList.get(getLayoutPosition()).getId());
                    }
                }
            });

            civ.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the author object as the "userBean" extra; avatar and name taps lead
                    // to the same screen with the same extra.
                    mContext.startActivity(new Intent(mContext, AuthorInfoActivity.class)
                            .putExtra("userBean", subBeanList.get(getLayoutPosition()).getUser()));
                }
            });

            tvName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mContext.startActivity(new Intent(mContext, AuthorInfoActivity.class)
                            .putExtra("userBean", subBeanList.get(getLayoutPosition()).getUser()));
                }
            });

            tvContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Sends only the post id; the hot holder's content tap adds a "form" extra as
                    // well.
                    mContext.startActivity(new Intent(mContext, SubAndHotInfoActivity.class)
                            .putExtra("id", subBeanList.get(getLayoutPosition()).getId())
                    );
                }
            });

            tvMessage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mySubClickListener != null) {
                        // Reply-count taps are handed to the outer listener instead of opening a
                        // screen here.
                        mySubClickListener.messClick(getLayoutPosition());
                    }
                }
            });
        }

        @Override
        public void onClick(View view) {
            if (myItemClickListener!=null){
                myItemClickListener.onItemClick(view,getLayoutPosition());
            }
        }
    }

    public class MyHolderSecond extends RecyclerView.ViewHolder {
        private CircleImageView civ;
        private PartColorTextView tvName;
        private TextView tvTime;
        private PartColorTextView tvContent;
        private RecyclerView recyclerView;
        private TextView tvSubscription;

        public MyHolderSecond(View itemView) {
            super(itemView);
            civ = itemView.findViewById(R.id.civ);
            tvName = itemView.findViewById(R.id.tv_name);
            tvTime = itemView.findViewById(R.id.tv_time);
            tvContent = itemView.findViewById(R.id.tv_content);
            recyclerView = itemView.findViewById(R.id.recyclerView);
            recyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));
            recyclerView.addItemDecoration(new GridSpacingItemDecoration(3, DisplayUtil.dp2px(8f, mContext), false));
            tvSubscription = itemView.findViewById(R.id.tv_subscription);
            // Forced visible because this holder is only created for authors the user is not
            // subscribed to.
            tvSubscription.setVisibility(View.VISIBLE);
            civ.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mContext.startActivity(new Intent(mContext, AuthorInfoActivity.class)
                            .putExtra("userBean", subBeanList.get(getLayoutPosition()).getUser()));
                }
            });
            tvSubscription.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mySubClickListener!=null){
                        mySubClickListener.onSubClick(v,getLayoutPosition());
                    }
                }
            });

            tvName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mContext.startActivity(new Intent(mContext, AuthorInfoActivity.class)
                            .putExtra("userBean", subBeanList.get(getLayoutPosition()).getUser()));
                }
            });

            tvContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mContext.startActivity(new Intent(mContext, SubAndHotInfoActivity.class)
                            .putExtra("id", subBeanList.get(getLayoutPosition()).getId())
                            .putExtra("form", "MainHotFragment")
                    );
                }
            });
        }
    }

    /**
     * 收藏
     */
    public void doFavo(String id, String user_id) {
        // Sends the post id, its author's id and a fixed type "2". The response is ignored and
        // errors are only printed, so the checkbox and the model keep the new state even if the
        // request fails.
        Map<String, String> map = new HashMap<>();
        map.put("id", id);
        map.put("user_id", user_id);
        map.put("type", "2");
        HttpUtil.getInstance().setParameters(map).doFavo(new ResultCallback<BaseResult<String>>(mContext) {
            @Override
            public void onError(Request request, Exception e) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(BaseResult<String> response) {
            }
        });
    }


    /**
     * 取消收藏
     */
    public void unLike(String id) {
        // Only the post id is sent to undo the like. As in doFavo, the result is discarded and a
        // failure leaves the local like flag as it was tapped.
        Map<String, String> map = new HashMap<>();
        map.put("id", id);
        HttpUtil.getInstance().setParameters(map).unLike(new ResultCallback<BaseResult<String>>(mContext) {
            @Override
            public void onError(Request request, Exception e) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(BaseResult<String> response) {
            }
        });
    }


    /**
     * Implemented by the hosting screen: onSubClick comes from the hot row's subscription button,
     * shareClick from the share icon and messClick from the reply count, each with the row
     * position.
     */
    public interface MySubClickListener {
        void onSubClick(View view, int position);

        void shareClick(int position);

        void messClick(int position);
    }
}
