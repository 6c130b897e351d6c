/*
 * Shows one post in detail and lets the user react to it: the post's author, text and photos, its
 * reply and like lists, a like toggle, a reply box with emoji and one optional photo, and a share
 * sheet. initData fires two independent requests, getData for the post and getReplies for the
 * replies, and setData later fills the header, the tab labels and the fields that the like, share
 * and price dialog handlers read. Both tabs share one RecyclerView and switch it between the
 * comment and like adapters. Posting a reply either uploads the chosen photo first and chains into
 * release with the returned id, or calls release directly. A global layout listener tracks the
 * soft keyboard so the emoji panel can take the keyboard's height.
 */
package com.calrelio.small_bee.activitys.home;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.talretix.photoselector.activity.PhotoSelectorActivity;
import com.talretix.photoselector.models.PhotoSelectorSetting;
import com.calrelio.api.ResultCallback;
import com.calrelio.small_bee.R;
import com.calrelio.small_bee.adapter.CommentAdapter;
import com.calrelio.small_bee.adapter.FavoriteAdapter;
import com.calrelio.small_bee.adapter.ImagesListAdapter;
import com.calrelio.small_bee.adapter.MyItemClickListener;
import com.calrelio.small_bee.base.BaseActivity;
import com.calrelio.small_bee.bean.BaseResult;
import com.calrelio.small_bee.bean.CommentBean;
import com.calrelio.small_bee.bean.LikeBean;
import com.calrelio.small_bee.bean.SubBean;
import com.calrelio.small_bee.bean.SubBeanMessage;
import com.calrelio.small_bee.bean.UpLoadImageBean;
import com.calrelio.small_bee.bean.UserBean;
import com.calrelio.small_bee.http.HttpUtil;
import com.calrelio.small_bee.utils.DisplayUtil;
import com.calrelio.small_bee.utils.L;
import com.calrelio.small_bee.utils.SpUtils;
import com.calrelio.small_bee.utils.YaoQingCodeUtil;
import com.calrelio.small_bee.view.GridSpacingItemDecoration;
import com.calrelio.small_bee.view.PartColorTextView;
import com.mabeijianxi.jianxiexpression.ExpressionShowFragment;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import de.hdodenhof.circleimageview.CircleImageView;

import io.github.rockerhieu.emojicon.EmojiconEditText;
import io.github.rockerhieu.emojicon.EmojiconGridFragment;
import io.github.rockerhieu.emojicon.EmojiconsFragment;
import io.github.rockerhieu.emojicon.emoji.Emojicon;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.RuntimePermissions;

/**
 * 二级界面
 */

@RuntimePermissions
public class SubAndHotInfoActivity extends BaseActivity implements TabLayout.OnTabSelectedListener, MyItemClickListener, PopupWindow.OnDismissListener, EmojiconGridFragment.OnEmojiconClickedListener, EmojiconsFragment.OnEmojiconBackspaceClickedListener {


    @BindView(R.id.img_release_smileface)
    ImageView imgReleaseSmileface;
    @BindView(R.id.tv_fb)
    TextView tvFb;
    @BindView(R.id.img_discuss)
    ImageView imgDiscuss;
    @BindView(R.id.img_release_pic)
    ImageView imgReleasePic;
    @BindView(R.id.lin_bottom)
    RelativeLayout linBottom;
    @BindView(R.id.cb_zan)
    CheckBox cbZan;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.civ)
    CircleImageView civ;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tv_content)
    PartColorTextView tvContent;
    @BindView(R.id.tv_message)
    TextView tvMessage;
    @BindView(R.id.rv_photos)
    RecyclerView rvPhotos;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.edit_content)
    EmojiconEditText editContent;
    @BindView(R.id.scroll)
    NestedScrollView scroll;
    @BindView(R.id.tv_content_num)
    TextView tvContentNum;
    @BindView(R.id.fl_emogi)
    FrameLayout flEmogi;
    @BindView(R.id.re_bottom)
    RelativeLayout reBottom;
    @BindView(R.id.tablayout)
    TabLayout tablayout;
    @BindView(R.id.tv_title_left)
    TextView tvTitleLeft;


    /**
     * Built in setData only when the post has pictures, so it stays null for a post without any.
     */
    private ImagesListAdapter imagesListAdapter;
    /**
     * Created once in initData over the shared replies list, which getReplies refills in place.
     */
    private CommentAdapter commentAdapter;
    /**
     * Created lazily the first time the like tab is selected, and shares the likes list that
     * getQueryLike refills.
     */
    private FavoriteAdapter favoriteAdapter;
    private ExpressionShowFragment expressionShowFragment;
    /**
     * Sent as the page parameter of getReplies; nothing in this class changes it, so every request
     * asks for page 1.
     */
    private int page = 1;

    /**
     * Request code that onActivityResult matches to recognise the photo picker's answer.
     */
    private static final int REQUEST_SELECT_PHOTO = 100;
    /**
     * Reset to "" before each upload, then set to the uploaded image's id, which release sends as
     * pics.
     */
    private String imgUrl = "";

    /**
     * Read from the "from" extra; "message" opens the reply box with the keyboard as soon as the
     * view is set up.
     */
    private String from;
    /**
     * Id of the post, sent with every post, reply, like-list and publish request.
     */
    private String id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    //弹框
    private PopupWindow mPopWindow;

    /**
     * Only sets up views and listeners here; the post data arrives later through initData, so
     * nothing here may depend on messageId, userId or userBean.
     */
    @Override
    public void initView() {
        tvTitle.setText("正文页");
        ivRight.setVisibility(View.VISIBLE);

        tablayout.addOnTabSelectedListener(this);

        // Three-column grid with 8dp gaps; nested scrolling is off so the grid scrolls with the
        // outer NestedScrollView instead of on its own.
        rvPhotos.setLayoutManager(new GridLayoutManager(this, 3));
        rvPhotos.addItemDecoration(new GridSpacingItemDecoration(3, DisplayUtil.dp2px(8, mContext), false));
        rvPhotos.setNestedScrollingEnabled(false);

        // The reply and like lists share this one RecyclerView, and onTabSelected swaps its
        // adapter.
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setNestedScrollingEnabled(false);

        // re_whole is the root used for keyboard detection, the touch-to-dismiss listener and as
        // the anchor of the share popup.
        re_whole = findViewById(R.id.re_whole);

        // The CheckBox has already toggled by the time onClick runs, so isChecked is the new
        // state: checked sends a like, unchecked removes it.
        cbZan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cbZan.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.dianzan));
                // messageId and userId are null until setData has run, so a tap before the post
                // loads sends null ids.
                if (cbZan.isChecked()) {
                    doFavo(messageId, userId);
                } else {
                    unLike(messageId);
                }
            }
        });

        // Note that this reads the "from" extra, while initData reads a separate extra named
        // "form".
        from = getIntent().getStringExtra("from");
        if (from != null && from.equals("message")) {
            linBottom.setVisibility(View.VISIBLE);
            editContent.requestFocus();
            showKeyboard(this, editContent);
        }

        // Only onTextChanged does any work; it shows the current length against 256, so 12
        // characters reads "(12/256)".
        editContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {


            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                tvContentNum.setText("(" + charSequence.length() + "/256)");
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });


    }


    /**
     * Only registered as the image click listener when form is "MainHotFragment", and opens the
     * price dialog with the values setData saved.
     */
    @Override
    public void onItemClick(View view, int postion) {

        myPop(price, title);
    }

    /**
     * Value of the "form" extra; "MainHotFragment" hides the reply count and like box and makes
     * the photos clickable to open the price dialog.
     */
    private String form;

    /**
     * Runs after initView, so the bound views and tab listener already exist when the requests
     * start.
     */
    @Override
    public void initData() {

        id = getIntent().getStringExtra("id");
        form = getIntent().getStringExtra("form");
        // The constant comes first in equals, so a missing extra (null) just skips this branch.
        if ("MainHotFragment".equals(form)) {
            tvMessage.setVisibility(View.GONE);
            cbZan.setVisibility(View.GONE);
        }

        // The list must exist before the adapter is built and before getReplies, whose callback
        // clears and refills this same list.
        replies = new ArrayList<>();
        commentAdapter = new CommentAdapter(replies, this);
        recyclerView.setAdapter(commentAdapter);

        // getData and getReplies run in parallel and either may answer first; neither depends on
        // the other.
        getData();// 获取上级数据

        getReplies();

        // Both listeners attach to re_whole, which initView has already looked up.
        setRootOnTouchListener();
        setListenerToRootView();
    }


    /**
     * Views not listed in the annotation never reach this switch.
     */
    @OnClick({R.id.lin_bottom, R.id.civ, R.id.tv_name, R.id.tv_message, R.id.img_release_smileface, R.id.tv_fb,
            R.id.iv_back, R.id.img_release_pic, R.id.iv_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.civ:
            case R.id.tv_name:
                // userBean is null until setData has run, so an early tap passes a null extra.
                startActivity(new Intent(mContext, AuthorInfoActivity.class)
                        .putExtra("userBean", userBean));
                break;
            case R.id.img_release_smileface:
                // The emoji fragment is shown first and then the keyboard is hidden, so the layout
                // listener sees isEmogiShow already set when the keyboard goes away.
                replaceEmogi();
                hideKeyboard(this);

                break;
            case R.id.tv_fb:

                // Blank or whitespace-only text is rejected even when a photo was picked.
                if (TextUtils.isEmpty(editContent.getText().toString().trim())) {
                    toastShort("请输入评论内容");
                    return;
                }
                // With a picked photo the reply is sent from the upload callback once the image id
                // is known; only the first path in result is used.
                if (result.size() != 0) {
                    imgUrl = "";
                    uploadImages(result.get(0));
                } else
                    release(editContent.getText().toString().trim(), "");
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_message:
                linBottom.setVisibility(View.VISIBLE);
                editContent.requestFocus();
                showKeyboard(this, editContent);
                break;
            case R.id.img_release_pic:

                // Generated PermissionsDispatcher entry point: askPermission runs once storage
                // access is granted, otherwise askPermissionDenied.
                SubAndHotInfoActivityPermissionsDispatcher.askPermissionWithPermissionCheck(this);

                break;
            case R.id.iv_right:
                // showPupop builds a new PopupWindow on every tap and stores it in mPopWindow.
                showPupop();
                break;
            case R.id.lin_bottom:
                // lin_bottom is in the click list, so tapping the reply bar area closes it and
                // hides the keyboard.
                linBottom.setVisibility(View.GONE);
                hideKeyboard(this);
                break;
        }
    }


    @Override
    public int initLayout() {
        return R.layout.activity_sub_and_hot_info;
    }


    /**
     * setIndicator reaches into the tab strip's children, so it is posted to run after the
     * TabLayout has been attached and laid out.
     */
    @Override
    public void onStart() {
        super.onStart();
        tablayout.post(new Runnable() {
            @Override
            public void run() {
                setIndicator(tablayout, 10, 10);
            }
        });
    }

    /**
     * Both tabs show in the same RecyclerView; selecting a tab swaps in its adapter.
     */
    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        switch (tab.getPosition()) {
            case 0:
                recyclerView.setAdapter(commentAdapter);
                break;
            case 1:
                // The like list and its adapter are created on first use only, so later selections
                // reuse them with whatever data they already hold.
                if (likes == null)
                    likes = new ArrayList<>();
                if (favoriteAdapter == null)
                    favoriteAdapter = new FavoriteAdapter(likes, this);
                recyclerView.setAdapter(favoriteAdapter);
                // Fetches only when the list is empty; doFavo and unLike refetch on their own
                // while this tab is selected.
                if (likes.size() == 0) {
                    getQueryLike();
                }
                break;
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    //反射实现tablayout改变宽度
    public void setIndicator(TabLayout tabs, int leftDip, int rightDip) {
        // Widens each tab cell by reflection; if the support TabLayout has no private mTabStrip
        // field it logs the error and returns, leaving the tabs unchanged.
        Class<?> tabLayout = tabs.getClass();
        Field tabStrip = null;
        try {
            // getDeclaredField only sees fields declared on this exact class, so a TabLayout
            // subclass would not find it.
            tabStrip = tabLayout.getDeclaredField("mTabStrip");
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
            return;
        }

        tabStrip.setAccessible(true);
        LinearLayout llTab = null;
        try {
            // mTabStrip holds one child view per tab, which is why the loop below walks its
            // children.
            llTab = (LinearLayout) tabStrip.get(tabs);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
            return;
        }

        // Converts dp to pixels with the system display metrics; 10dp at a density of 3.0 gives
        // 30px of margin on each side.
        int left = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, leftDip, Resources.getSystem().getDisplayMetrics());
        int right = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, rightDip, Resources.getSystem().getDisplayMetrics());

        // With no tabs yet the loop does nothing; setData calls this again after adding the two
        // tabs.
        for (int i = 0; i < llTab.getChildCount(); i++) {
            View child = llTab.getChildAt(i);
            child.setPadding(0, 0, 0, 0);
            // Width 0 with weight 1 gives every tab an equal share of the strip, and the padding
            // is cleared so only the margins separate them.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
            params.leftMargin = left;
            params.rightMargin = right;
            child.setLayoutParams(params);
            child.invalidate();
        }
    }


    /**
     * Id of the loaded post as the server returns it, used by the like and unlike requests.
     */
    private String messageId;

    /**
     * Loads the post itself; only a non-null data payload reaches setData, and errors are only
     * logged.
     */
    private void getData() {
        Map<String, String> param = new HashMap<>();
        param.put("id", id);
        HttpUtil.getInstance().setParameters(param).messageText(new ResultCallback<BaseResult<SubBeanMessage>>(SubAndHotInfoActivity.this) {
            @Override
            public void onError(Request request, Exception e) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(BaseResult<SubBeanMessage> result) {
                System.out.println("====result:" + result.getData());

                // Null data means nothing is filled in, and userBean, messageId and price stay
                // null.
                if (result.getData() != null) {
                    setData(result.getData().getMessages());
                }

            }
        });
    }

    /**
     * userBean and userId are set together from the post's author in setData and read by the
     * author link, the like request and share.
     */
    private UserBean userBean;
    private String userId;

    /**
     * Fills the header from one loaded post and stores the author and post ids that later handlers
     * need; a null post leaves everything untouched.
     */
    private void setData(final SubBean data) {
        if (data == null) {
            return;
        }

        userBean = data.getUser();
        // price and title feed the subscription dialog that onItemClick opens.
        price = data.getUser().getSub_fee();
        title = data.getUser().getName();

        messageId = data.getId();
        userId = data.getUser().getId();

        tvTime.setText(data.getCreated());

        // Called once per successful getData, so the two tabs are added here and not in initView;
        // release and doFavo/unLike parse these labels back later.
        tablayout.addTab(tablayout.newTab().setText("评论 " + data.getReply_count()));
        tablayout.addTab(tablayout.newTab().setText(" 赞 " + data.getFavorite_count()));
        // Called right away, and again from onStart's posted call, since the tabs did not exist
        // when onStart first ran.
        setIndicator(tablayout, 10, 10);

        if (data.getUser() != null) {
            tvName.setText(data.getUser().getName());

            Glide.with(this).load(data.getUser().getAvatar()).into(civ);
        }
        // Without pictures no adapter is built and the photo grid stays empty.
        if (data.getPics() != null) {
            imagesListAdapter = new ImagesListAdapter(data.getPics(), this);
            // Clicks on images only open the price dialog for this origin, and setTransform gets
            // whether the user is subscribed to the author.
            if ("MainHotFragment".equals(form)) {
                imagesListAdapter.setTransform(data.getUser().isIssub());
                imagesListAdapter.setItemClickListener(this, 0);

            }
            rvPhotos.setAdapter(imagesListAdapter);
        }
        // setChecked does not trigger the click listener, so loading a liked post sends no like
        // request.
        cbZan.setChecked(data.isLike());
        tvMessage.setText(data.getReply_count());
        cbZan.setText(data.getFavorite_count());


        // Only posts from this one hard-coded user id get the icon, colour and click handling;
        // every other post shows plain text.
        if (data.getUser().getId().equals("54000143")) {// 此账号的正文中的邀请链接单独处理
            // 其他用户不变
            if (TextUtils.isEmpty(data.getText()))
                return;
            // Both markers must be present; otherwise the text is shown as it is.
            if (data.getText().contains("inviteCode") && data.getText().contains("http")) {
                Log.e("word", data.getText().substring(data.getText().indexOf("http"), data.getText().length()));
                String strOld = data.getText();
                StringBuilder buffer = new StringBuilder(strOld);
                buffer.insert(4, "image");
                String strNew = buffer.toString();


                // strNew is an independent String, so clearing the builder does not change it.
                buffer.replace(0, buffer.length(), "");//将StringBuilder内容清空
                SpannableString spanStr = new SpannableString(strNew);

                // Bounds must be set before the drawable goes into an ImageSpan, which is why they
                // come right after loading it.
                Drawable d = mContext.getResources().getDrawable(R.mipmap.icon_linajie);
                d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());//这一步必须要做,否则不会显示.
                ImageSpan span = new ImageSpan(d, ImageSpan.ALIGN_BASELINE);
                // Range 4 to 9 covers exactly the five inserted characters of "image", so the icon
                // is drawn in their place and the word itself never shows.
                spanStr.setSpan(span, 4, 9, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

                // The colour covers the link, from "http" in the new string to its end.
                spanStr.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.colorTheme)), strNew.indexOf("http"), strNew.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                tvContent.setText(spanStr);
                // The whole text view is clickable, not only the coloured link.
                tvContent.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // With no stored usercode the invite code is taken from the original text:
                        // everything after "inviteCode=" to the end, so "...?inviteCode=AB12"
                        // yields "AB12".
                        if (TextUtils.isEmpty(SpUtils.getValue("usercode"))) {
                            String s = data.getText();
                            YaoQingCodeUtil.httpGetCodeDenified(s.substring(s.indexOf("inviteCode=") + "inviteCode=".length(), s.length()), SubAndHotInfoActivity.this);
                        }
                        else {
                            // A stored usercode shows the VIP dialog instead of checking the code.
                            YaoQingCodeUtil.showVipDialog(SubAndHotInfoActivity.this);
                        }
                    }
                });

            } else {
                // Same special author, but without a link the text is shown as it is.
                tvContent.setText(data.getText());

            }

        } else {
            tvContent.setText(data.getText());
        }


        // Used as the share description; the empty-text return above exits before this line, so
        // content stays "" in that case.
        content = data.getText();

    }

    String content = "";

    /**
     * Shared with commentAdapter; it is cleared and refilled in place so the adapter keeps
     * pointing at the same list.
     */
    private List<CommentBean.Replie> replies;

    /**
     * Loads up to 50 replies of page 1 and replaces the shown list; it is also called after a
     * reply is posted to refresh it.
     */
    private void getReplies() {
        Map<String, String> param = new HashMap<>();
        param.put("id", id);
        param.put("page", page + "");
        param.put("pagesize", "50");
        HttpUtil.getInstance().setParameters(param).messageReplylist(new ResultCallback<BaseResult<CommentBean>>(SubAndHotInfoActivity.this) {
            @Override
            public void onError(Request request, Exception e) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(BaseResult<CommentBean> result) {
                // A null payload keeps the old replies, but the adapter is still told to refresh.
                if (result.getData() != null) {
                    replies.clear();
                    replies.addAll(result.getData().getReplies());
                }

                commentAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Null until the like tab is first selected; onTabSelected creates it together with
     * favoriteAdapter.
     */
    private List<LikeBean.Like> likes;

    /**
     * Fills the like list; only reached from the like tab or while it is selected, so
     * favoriteAdapter already exists when the callback runs.
     */
    private void getQueryLike() {
        Map<String, String> param = new HashMap<>();
        param.put("id", id);
        HttpUtil.getInstance().setParameters(param).queryLike(new ResultCallback<BaseResult<LikeBean>>(SubAndHotInfoActivity.this) {
            @Override
            public void onError(Request request, Exception e) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(BaseResult<LikeBean> result) {
                // The old likes are replaced only when data arrives; a null payload leaves them as
                // they were.
                if (result.getData() != null) {
                    likes.clear();
                    likes.addAll(result.getData().getLike());
                }

                favoriteAdapter.notifyDataSetChanged();
            }
        });
    }

    //点赞
    public void doFavo(String id, String userid) {
        // Sends a like for the post, with the author id and type "2"; the counts change only after
        // the server answers, never on error.
        Map<String, String> param = new HashMap<>();
        param.put("id", id);
        param.put("user_id", userid);
        param.put("type", "2");
        HttpUtil.getInstance().setParameters(param).doFavo(new ResultCallback<BaseResult>(mContext) {
            @Override
            public void onError(Request request, Exception e) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(BaseResult result) {
                // The tab label is computed from cbZan's text before cbZan itself is updated
                // below, so both add one to the same old count: "5" gives " 赞 6" and then "6", and
                // empty text counts as 0.
                tablayout.getTabAt(1).setText(" 赞 " + (Integer.parseInt(TextUtils.isEmpty(cbZan.getText().toString()) ? "0" : cbZan.getText().toString()) + 1) + "");
                // Refetching only matters while the like list is on screen; otherwise
                // onTabSelected fetches it later if it is empty.
                if (tablayout.getSelectedTabPosition() == 1)
                    getQueryLike();
                cbZan.setText((Integer.parseInt(TextUtils.isEmpty(cbZan.getText().toString()) ? "0" : cbZan.getText().toString()) + 1) + "");


            }
        });
    }

    //取消赞
    public void unLike(String id) {
        // Mirror of doFavo: removes the like and, on success, lowers the tab label and cbZan by
        // one from the same old count.
        Map<String, String> param = new HashMap<>();
        param.put("id", id);
        HttpUtil.getInstance().setParameters(param).unLike(new ResultCallback<BaseResult>(mContext) {
            @Override
            public void onError(Request request, Exception e) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(BaseResult result) {
                // Text "5" gives " 赞 4", and empty text counts as 0, so it would show -1.
                tablayout.getTabAt(1).setText(" 赞 " + (Integer.parseInt(TextUtils.isEmpty(cbZan.getText().toString()) ? "0" : cbZan.getText().toString()) - 1) + "");
                if (tablayout.getSelectedTabPosition() == 1)
                    getQueryLike();
                cbZan.setText((Integer.parseInt(TextUtils.isEmpty(cbZan.getText().toString()) ? "0" : cbZan.getText().toString()) - 1) + "");


            }
        });
    }

    private String title;
    /**
     * Author's subscription price from setData, shown after the "￥" sign in the price dialog.
     */
    private String price;// 用户订阅价格

    /**
     * Builds a bottom-anchored full-width dialog from pop_sub showing the given price and title.
     */
    public void myPop(String price, String title) {
        View view = LayoutInflater.from(this).inflate(R.layout.pop_sub, null, false);
        TextView tv_price = view.findViewById(R.id.tv_price);
        tv_price.setText("￥" + price);
        TextView tv_title = view.findViewById(R.id.tv_title);
        tv_title.setText(title);
        TextView tv_submit = view.findViewById(R.id.tv_submit);
        tv_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        // The dialog's window is fetched before show() so its gravity is in place when it first
        // appears.
        AlertDialog alertDialog = new AlertDialog.Builder(this, R.style.quick_option_dialog).setView(view).create();
        Window window = alertDialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        alertDialog.show();
        // Width and height are applied after show(), once the dialog has set up its window, so the
        // full-width size is not overwritten by its defaults.
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
    }


    /**
     * Called when the share popup closes; it undoes the 0.5 window alpha that showPupop sets.
     */
    @Override
    public void onDismiss() {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 1f;
        getWindow().setAttributes(lp);
    }

    /**
     * Paths returned by the photo picker; it is also passed back in so the picker can show the
     * current choice, and it is cleared after a reply is posted.
     */
    private ArrayList<String> result = new ArrayList<>();

    /**
     * PhotoSelectorSetting values are static, so these limits also apply to any later picker
     * launch elsewhere until changed again.
     */
    private void selectPhotos(int maxSum, int column) {
        PhotoSelectorSetting.MAX_PHOTO_SUM = maxSum;
        PhotoSelectorSetting.COLUMN_COUNT = column;
        Intent intent = new Intent(SubAndHotInfoActivity.this, PhotoSelectorActivity.class);
        intent.putExtra("last_modified_list", result);
        startActivityForResult(intent, REQUEST_SELECT_PHOTO);
    }

    /**
     * Every result is first handed to the share SDK so its own requests complete, then checked for
     * the photo picker.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);

        if (requestCode == REQUEST_SELECT_PHOTO && resultCode == Activity.RESULT_OK) {
            // The returned list replaces the old one, and its first path is previewed in
            // imgDiscuss; this is the image tv_fb uploads.
            result = data.getStringArrayListExtra("last_modified_list");
            Glide.with(SubAndHotInfoActivity.this).load(result.get(0)).into(imgDiscuss);
        }

    }

    /**
     * Base64-encodes the downscaled photo, uploads it, and on success sends the reply with the
     * returned image id; a read failure or null bitmap sends neither.
     */
    private void uploadImages(String path) {
        Map<String, String> params = new HashMap<>();
        try {
            // Data-URI prefix that matches the JPEG encoding done in Bitmap2StrByBase64. A file
            // that cannot be read or decoded sends nothing.
            Bitmap bitmap = decodeFile(path);
            if (bitmap == null) {
                return;
            }
            String image = Bitmap2StrByBase64(bitmap);
            params.put("image", "data:image/jpeg;base64," + image);
            L.e("image base64 length", image.length() + "");
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
        // release runs only from this callback, so the reply waits for the image id; an error or
        // null data means the reply is not sent.
        HttpUtil.getInstance().setParameters(params).uploadRepliesimg(new ResultCallback<BaseResult<UpLoadImageBean>>(this) {
            @Override
            public void onError(Request request, Exception e) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(BaseResult<UpLoadImageBean> result) {
                L.e("======result:" + result.toString());
                if (result.getData() == null) {
                    return;
                }
                // The id is turned into a string and used as the pics value of the reply.
                imgUrl = result.getData().getId() + "";
                release(editContent.getText().toString().trim(), imgUrl);

            }
        });
    }

    //发表评论：
    private void release(String content, String imgUrl) {
        // Posts the reply with type "2" for this post; on success it resets the input and bumps
        // the comment count by one.
        Map<String, String> param = new HashMap<>();

        param.put("text", content);
        // Empty string when no photo is attached.
        param.put("pics", imgUrl);
        param.put("type", "2");
        param.put("id", id);

        HttpUtil.getInstance().setParameters(param).publishReplies(new ResultCallback<BaseResult>(this) {
            @Override
            public void onError(Request request, Exception e) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(BaseResult result) {
                L.e("======result:" + result.toString());
                // Null data is treated as a failure and leaves the text, photo and reply box as
                // they were.
                if (result.getData() == null) {
                    return;
                } else {
                    toastShort("评论成功");
                    // Resets the text, picked photo and its preview so the next reply starts
                    // empty.
                    editContent.setText("");
                    SubAndHotInfoActivity.this.imgUrl = "";
                    SubAndHotInfoActivity.this.result.clear();
                    imgDiscuss.setImageResource(0);
                    linBottom.setVisibility(View.GONE);
                    // The label must still start with "评论 ": "评论 12" yields "12", and the tab
                    // becomes "评论 13".
                    String str = tablayout.getTabAt(0).getText().toString();
                    tablayout.getTabAt(0).setText("评论 " + (Integer.valueOf(str.substring("评论 ".length(), str.length())) + 1));
                    // Reloads page 1 so the new reply appears in the list.
                    getReplies();
                }
            }
        });

    }

    /**
     * Decodes an image file scaled down by a power of two so its longest side ends up near 600px;
     * an unreadable file throws IOException.
     */
    public static Bitmap decodeFile(String path) throws IOException {
        File file = new File(path);
        if (file == null)
            return null;
        // Decode image size only
        BitmapFactory.Options o = new BitmapFactory.Options();
        // The first pass reads only the size into outWidth and outHeight and loads no pixels.
        o.inJustDecodeBounds = true;
        final int REQUIRED_SIZE = 600;

        FileInputStream stream = new FileInputStream(file);
        BitmapFactory.decodeStream(stream, null, o);
        stream.close();

        // Find the correct scale value. It should be the power of 2.
        int scale = 1;
        // Images of 600px or less on both sides keep scale 1 and are decoded at full size.
        if (o.outHeight > REQUIRED_SIZE || o.outWidth > REQUIRED_SIZE) {
            // Scale is 2 raised to the rounded log base 2 of (longest side / 600): 2400px gives
            // 600/2400=0.25, two halvings, scale 4; 1000px gives about 0.74, rounded to 1, scale
            // 2.
            scale = (int) Math
                    .pow(2,
                            (int) Math.round(Math
                                    .log(REQUIRED_SIZE
                                            / (double) Math.max(o.outHeight, o.outWidth))
                                    / Math.log(0.5)));
        }

        // Decode with inSampleSize
        BitmapFactory.Options o2 = new BitmapFactory.Options();
        // inSampleSize decodes one pixel out of every scale in each direction, so scale 4 turns
        // 2400px into 600px.
        o2.inSampleSize = scale;
        // A fresh stream is opened because the first pass consumed the first one.
        FileInputStream stream2 = new FileInputStream(file);
        Bitmap bitmap = BitmapFactory.decodeStream(stream2, null, o2);
        stream2.close();

        return bitmap;
    }

    /**
     * JPEG-encodes the bitmap at full quality into memory and returns it as Base64 text.
     */
    public String Bitmap2StrByBase64(Bitmap bit) {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        // Quality 100 is the least JPEG compression, so the upload is as large as the encoder
        // makes it.
        bit.compress(Bitmap.CompressFormat.JPEG, 100, bos);//参数100表示不压缩
        try {
            bos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        byte[] bytes = bos.toByteArray();
        // Base64.DEFAULT breaks the output into lines.
        return Base64.encodeToString(bytes, 0, bytes.length, Base64.DEFAULT);
    }


    /**
     * The generated dispatcher calls this only after both storage permissions are granted.
     */
    @NeedsPermission({Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void askPermission() {

        // One photo, shown in four columns in the picker.
        selectPhotos(1, 4);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Permission answers must be forwarded here, or the dispatcher never calls askPermission
        // or askPermissionDenied.
        SubAndHotInfoActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @OnPermissionDenied({Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void askPermissionDenied() {
        toastShort("存储权限被拒绝，请在设置中打开");
    }


    /**
     * emogi
     */
    private RelativeLayout re_whole;
    /**
     * Set when the emoji panel is requested or the root is touched, and read by the layout
     * listener and back press to decide whether to keep or hide the panel.
     */
    private boolean isEmogiShow = false;
    /**
     * Updated on every global layout with the latest keyboard check.
     */
    private boolean keyboardShown;

    /**
     * Treats the keyboard as open when the visible frame ends more than 100dp above the root's
     * bottom; at density 3.0 that is a gap above 300px.
     */
    private boolean isKeyboardShown(View rootView) {
        final int softKeyboardHeight = 100;
        Rect r = new Rect();
        rootView.getWindowVisibleDisplayFrame(r);
        DisplayMetrics dm = rootView.getResources().getDisplayMetrics();
        int heightDiff = rootView.getBottom() - r.bottom;
        return heightDiff > softKeyboardHeight * dm.density;
    }

    /**
     * Runs on every layout pass of re_whole and keeps the emoji panel in step with the keyboard.
     */
    private void setListenerToRootView() {

        re_whole.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                keyboardShown = isKeyboardShown(re_whole);
                if (flEmogi != null) {
                    if (keyboardShown) {
                        // A keyboard height that differs from the cached one resizes the emoji
                        // panel to match, so switching between the two does not shift the layout.
                        if (supportSoftInputHeight != getSupportSoftInputHeight()) {
                            isEmogiShow = false;
                            // The listener detaches itself while the panel height changes and
                            // reattaches once the new layout is requested.
                            re_whole.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                            supportSoftInputHeight = getSupportSoftInputHeight();
                            ViewGroup.LayoutParams emogiLayoutParams = flEmogi.getLayoutParams();
                            emogiLayoutParams.height = supportSoftInputHeight;
                            flEmogi.requestLayout();
                            flEmogi.setVisibility(View.VISIBLE);
                            re_whole.getViewTreeObserver().addOnGlobalLayoutListener(this);
                        } else {
                            if (!isEmogiShow) {
                                // While the keyboard is open and no emoji panel was asked for, the
                                // panel stays INVISIBLE and keeps its space under the keyboard.
                                flEmogi.setVisibility(View.INVISIBLE);
                            } else {
                                // The keyboard is up while the emoji flag is set, so the panel is
                                // removed and the flag cleared.
                                flEmogi.setVisibility(View.GONE);
                                isEmogiShow = false;
                            }
                        }
                    } else {
                        // Keyboard closed: the panel stays only if it was requested through the
                        // emoji button.
                        if (!isEmogiShow) {
                            flEmogi.setVisibility(View.GONE);
                        }
                    }

                }
            }
        });
    }

    /**
     * Any touch on the root hides the keyboard and emoji panel; returning false lets the touch
     * continue to the views below.
     */
    private void setRootOnTouchListener() {
        re_whole.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                hideKeyboard(SubAndHotInfoActivity.this);

                flEmogi.setVisibility(View.GONE);

                // Setting the flag keeps the layout listener from changing the panel while the
                // keyboard closes.
                isEmogiShow = true;
                return false;
            }
        });
    }

    /**
     * Flags the panel as requested before showing it, so the layout listener keeps it visible
     * while the keyboard goes away.
     */
    private void replaceEmogi() {
        isEmogiShow = true;
        flEmogi.setVisibility(View.VISIBLE);
        // Each call replaces the panel's fragment with a new EmojiconsFragment.
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_emogi, EmojiconsFragment.newInstance(false)).commit();
    }

    /**
     * Last keyboard height used for the emoji panel; starts at 0, so the first open keyboard sizes
     * the panel.
     */
    private int supportSoftInputHeight;

    /**
     * Keyboard height is the root view's height minus the bottom of the visible frame: a 2160px
     * root with the frame ending at 1200 gives 960px.
     */
    private int getSupportSoftInputHeight() {
        Rect r = new Rect();
        /**
         * decorView是window中的最顶层view，可以从window中通过getDecorView获取到decorView。
         * 通过decorView获取到程序显示的区域，包括标题栏，但不包括状态栏。
         */
        getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
        //获取屏幕的高度
        int screenHeight = getWindow().getDecorView().getRootView().getHeight();
        //计算软键盘的高度
        int softInputHeight = screenHeight - r.bottom;

        if (Build.VERSION.SDK_INT >= 20) {
            // When SDK Level >= 20, the softInputHeight will contain the height of softButtonsBar (if has)
            softInputHeight = softInputHeight - getSoftButtonsBarHeight();
        }

        // Example: 960 minus a 144px navigation bar gives 816px; the same number is used for the
        // emoji panel height.
        return softInputHeight;
    }

    /**
     * getRealMetrics needs API 17; the result is the height of the on-screen button bar, or 0
     * without one.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    private int getSoftButtonsBarHeight() {
        DisplayMetrics metrics = new DisplayMetrics();
        //这个方法获取可能不是真实屏幕的高度
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int usableHeight = metrics.heightPixels;
        //获取当前屏幕的真实高度
        getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
        int realHeight = metrics.heightPixels;
        // A real height of 2160 and usable 2016 give 144px; equal values mean there is no bar.
        if (realHeight > usableHeight) {
            return realHeight - usableHeight;
        } else {
            return 0;
        }
    }

    /**
     * Does nothing without an activity or before the decor view has a window token.
     */
    private void hideKeyboard(Activity activity) {
        if (activity == null) return;
        // peekDecorView does not create the decor view, so it returns null if there is none yet.
        View view = activity.getWindow().peekDecorView();
        if (view != null && view.getWindowToken() != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * showSoftInput can be ignored if the view does not yet have focus, which is why callers
     * request focus first.
     */
    private void showKeyboard(Activity activity, View v) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(INPUT_METHOD_SERVICE);
        imm.showSoftInput(v, 0);
    }

    /**
     * First closes the emoji panel or keyboard, then the reply bar, and only then the screen, one
     * step per press.
     */
    @Override
    public void onBackPressed() {
        if (linBottom.getVisibility() == View.VISIBLE) {
            // Either the panel flag or a measured open keyboard counts as something to close.
            if (isEmogiShow || isKeyboardShown(re_whole)) {
                flEmogi.setVisibility(View.GONE);
                hideKeyboard(this);
                isEmogiShow = false;
            } else
                linBottom.setVisibility(View.GONE);
        } else {
            finish();
        }
    }

    /**
     * Inserts the emoji at the cursor in the reply box.
     */
    @Override
    public void onEmojiconClicked(Emojicon emojicon) {
        EmojiconsFragment.input(editContent, emojicon);
    }

    /**
     * Deletes the character before the cursor in the reply box.
     */
    @Override
    public void onEmojiconBackspaceClicked(View v) {
        EmojiconsFragment.backspace(editContent);
    }



    //失败提示弹框
    public void showFailDialog() {
        // Uses the platform AlertDialog, not the support one used by myPop.
        final android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this);

        View view1 = LayoutInflater.from(this).inflate(R.layout.dialog_teyao_fail, null, false);

        ImageView iv_dismiss = view1.findViewById(R.id.iv_dismiss);

        builder.setView(view1);
        final android.app.AlertDialog alertDialog = builder.create();
        alertDialog.show();
        iv_dismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });

        // Sizes come from the screen width in pixels: a 1080px screen gives an 880 by 980 dialog.
        WindowManager.LayoutParams params = alertDialog.getWindow().getAttributes();
        params.width = DisplayUtil.screenWidthPx - 200;
        params.height = DisplayUtil.screenWidthPx - 100;
        alertDialog.getWindow().setAttributes(params);
        // A transparent window background lets the custom layout's own shape show.
        alertDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

    }
    //分享
    private void share(int target) {//1微信 2朋友圈 其他新浪


        // Closes the share sheet before sharing; mPopWindow is set by showPupop, which is the only
        // caller path here.
        if (mPopWindow.isShowing()) {
            mPopWindow.dismiss();
        }


        // userBean comes from setData, so there is nothing to share until the post has loaded.
        if (userBean == null) {
            return;
        }
        // The author's avatar is the thumbnail for each target.
        UMImage thumb = new UMImage(this, userBean.getAvatar());

        UMWeb web;
        ShareAction share;
        share = new ShareAction(this);

        // Target 1 and 2 share the same page built from the author's id and name, and differ only
        // in SHARE_MEDIA platform; any other value uses the SINA platform and a fixed page.
        if (target == 1) {
            share.setPlatform(SHARE_MEDIA.WEIXIN);
            //发分享二维码
            web = new UMWeb("https://app.example/page/scancode?id=" + userBean.getId() + "&name=" + userBean.getName());
        } else if (target == 2) {
            share.setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE);
            //发分享二维码
            web = new UMWeb("https://app.example/page/scancode?id=" + userBean.getId() + "&name=" + userBean.getName());
        } else {
            web = new UMWeb("https://app.example/page/share");
            share.setPlatform(SHARE_MEDIA.SINA);
        }

        web.setTitle(userBean.getName());//标题
        web.setThumb(thumb);  //缩略图
        // content is the post text saved at the end of setData, or "" if it has not loaded.
        web.setDescription(content);//描述


        // Only start, error and cancel are reported; a completed share does nothing here.
        share.withMedia(web)
                .setCallback(new UMShareListener() {
                    @Override
                    public void onStart(SHARE_MEDIA platform) {
                        L.e("share start", platform.getName());
                    }

                    @Override
                    public void onResult(SHARE_MEDIA platform) {
                    }

                    @Override
                    public void onError(SHARE_MEDIA platform, Throwable t) {
                        L.e("share error", t.getMessage());
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA platform) {
                        toastShort("分享取消！");

                    }
                }).share();
    }

    /**
     * Builds a new share sheet each time, anchors it at the bottom of re_whole and dims the window
     * to half alpha until onDismiss restores it.
     */
    private void showPupop() {
        View view = ((LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.layout_share, null);
        view.findViewById(R.id.tv_share_wechat)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        share(1);
                    }
                });
        view.findViewById(R.id.tv_share_wechatcircle)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        share(2);
                    }
                });
        view.findViewById(R.id.tv_share_weibo)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        share(3);
                    }
                });
        view.findViewById(R.id.tv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopWindow.dismiss();
            }
        });
        // Full width, content height, so the sheet spans the bottom of the screen.
        mPopWindow = new PopupWindow(view,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopWindow.setContentView(view);
        mPopWindow.setAnimationStyle(R.style.pop_bottom);
        // The dismiss listener is this activity, whose onDismiss resets the window alpha.
        mPopWindow.setOnDismissListener(this);
        // 0x80000000 is half-transparent black. A background drawable
        // is also what lets outside touches dismiss the popup on older platform versions.
        mPopWindow.setBackgroundDrawable(new ColorDrawable(
                0x80000000));
        // Dims the whole activity window while the popup is open.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.alpha = 0.5f;
        getWindow().setAttributes(params);
        // Focusable and outside-touchable together let the back key and a tap outside close the
        // popup.
        mPopWindow.setFocusable(true);
        mPopWindow.setOutsideTouchable(true);
        mPopWindow.update();
        // Shown from the bottom of the root view with no offset.
        mPopWindow.showAtLocation(re_whole, Gravity.BOTTOM, 0, 0);
    }
}
