/*
 * Shows the detail page of one lesson post, which is fetched by the "id" extra, and lets the user
 * like it, comment on it and share it. The post is loaded into the header, the optional video
 * player and two tabs: the comment tab and the like tab swap adapters on the same RecyclerView.
 * setData stores messageId and userId, and the like checkbox later sends them. A comment with a
 * picture is sent in two requests: the picture is uploaded as base64 first, and the returned id is
 * published with the text. The emoji panel, keyboard detection, touch handling and back handling
 * all share isEmogiShow and supportSoftInputHeight to decide which input surface is visible.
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
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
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

import cn.jzvd.Jzvd;

import com.bumptech.glide.Glide;
import com.talretix.photoselector.activity.PhotoSelectorActivity;
import com.talretix.photoselector.models.PhotoSelectorSetting;
import com.calrelio.api.ResultCallback;
import com.calrelio.small_bee.R;
import com.calrelio.small_bee.adapter.CommentAdapter;
import com.calrelio.small_bee.adapter.FavoriteAdapter;
import com.calrelio.small_bee.base.BaseActivity;
import com.calrelio.small_bee.bean.BaseResult;
import com.calrelio.small_bee.bean.CommentBean;
import com.calrelio.small_bee.bean.LessonPlayBean;
import com.calrelio.small_bee.bean.LikeBean;
import com.calrelio.small_bee.bean.UpLoadImageBean;
import com.calrelio.small_bee.http.HttpUtil;
import com.calrelio.small_bee.utils.DisplayUtil;
import com.calrelio.small_bee.utils.L;
import com.calrelio.small_bee.utils.TimeUtil;
import com.calrelio.small_bee.view.VideoView;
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
 * 课详情
 */
@RuntimePermissions
public class LessonContentActivity extends BaseActivity implements TabLayout.OnTabSelectedListener,
        EmojiconGridFragment.OnEmojiconClickedListener,
        EmojiconsFragment.OnEmojiconBackspaceClickedListener, PopupWindow.OnDismissListener {
    @BindView(R.id.iv_bg)
    ImageView ivBg;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title_left)
    TextView tvTitleLeft;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.tablayout)
    TabLayout tablayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.lin_bottom)
    RelativeLayout linBottom;
    @BindView(R.id.img_discuss)
    ImageView imgDiscuss;
    @BindView(R.id.img_release_pic)
    ImageView imgReleasePic;
    @BindView(R.id.img_release_smileface)
    ImageView imgReleaseSmileface;
    @BindView(R.id.tv_content_num)
    TextView tvContentNum;
    @BindView(R.id.tv_fb)
    TextView tvFb;
    /**
     * Comment input; a TextWatcher mirrors its length into tvContentNum, and emoji clicks insert
     * into it through EmojiconsFragment.
     */
    @BindView(R.id.edit_content)
    EmojiconEditText editContent;
    @BindView(R.id.tv_titleSecond)
    TextView tvTitleSecond;
    @BindView(R.id.tv_titleThird)
    TextView tvTitleThird;
    @BindView(R.id.civ_icon)
    CircleImageView civIcon;
    @BindView(R.id.rl_play)
    RelativeLayout rlPlay;
    @BindView(R.id.civ_head)
    CircleImageView civHead;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.tv_message)
    TextView tvMessage;
    @BindView(R.id.cb_zan)
    CheckBox cbZan;
    /**
     * Emoji panel container; the layout listener sets its height to the measured keyboard height
     * so it takes the keyboard's place.
     */
    @BindView(R.id.fl_emogi)
    FrameLayout flEmogi;
    /**
     * Root layout used to measure the visible window frame for keyboard detection, to receive
     * outside touches and to anchor the share popup.
     */
    @BindView(R.id.re_whole)
    RelativeLayout re_whole;
    @BindView(R.id.re_bottom)
    RelativeLayout reBottom;
    @BindView(R.id.scroll)
    NestedScrollView scroll;
    @BindView(R.id.tv_progress)
    TextView tvProgress;
    /**
     * Lesson id from the intent; every request in this screen is keyed by it.
     */
    private String id;
    /**
     * Post id and author id, empty until setData runs; the like checkbox sends them, so a tap
     * before the detail arrives sends nulls.
     */
    private String messageId;
    private String userId;
    /**
     * Owned by commentAdapter: responses clear and refill this same list rather than replacing it,
     * so the adapter keeps seeing the data.
     */
    private List<CommentBean.Replie> replies;
    /**
     * Created lazily the first time the like tab is opened, together with favoriteAdapter.
     */
    private List<LikeBean.Like> likes;
    private CommentAdapter commentAdapter;
    private FavoriteAdapter favoriteAdapter;
    private ExpressionShowFragment expressionShowFragment;
    private String title;
    private final int UPDATE = 0;
    /**
     * Page number sent by getReplies; nothing in this class changes it, so it always asks for page
     * 1.
     */
    int page = 1;
    /**
     * Rebuilt by every showPupop call; share and the cancel button dismiss the current instance.
     */
    private PopupWindow mPopWindow;
    /**
     * Video player looked up by id rather than bound; it is hidden for posts of type "3".
     */
    private VideoView jz_video;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int initLayout() {
        return R.layout.activity_lesson_content;
    }

    @Override
    public void initView() {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Background height is half of the screen width less a 30dp margin; for example, 1080px
        // wide with dp2px(30) = 90 gives (1080 - 90) / 2 = 495px.
        layoutParams.height = (DisplayUtil.screenWidthPx - dp2px(30)) / 2;
        ivBg.setLayoutParams(layoutParams);
        title = getIntent().getStringExtra("title");
        id = getIntent().getStringExtra("id");
        // The top bar shows at most 16 characters: a 20-character title shows its first 16
        // followed by "...". The second title view always gets the full text.
        if (title.length() <= 16) {
            tvTitle.setText(title);
        } else {
            tvTitle.setText(title.substring(0, 16) + "...");
        }
        tvTitleSecond.setText(title);
        // CompoundButton toggles its checked state before calling the click listener, so checked
        // here means the user has just liked the post and unchecked means they have just removed
        // the like.
        cbZan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cbZan.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.dianzan));
                if (cbZan.isChecked()) {
                    doFavo(messageId, userId);
                } else {
                    unLike(messageId);
                }
            }
        });
        tablayout.addOnTabSelectedListener(this);
        editContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only displays the count against 256; nothing here stops longer input.
                tvContentNum.setText("(" + s.length() + "/256" + ")");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        jz_video = findViewById(R.id.jz_video);
    }

    @Override
    public void initData() {
        // Without an id, no adapter is attached, no request is sent and neither the touch listener
        // nor the layout listener is installed.
        if(TextUtils.isEmpty(id)){
            return;
        }
        replies = new ArrayList<>();
        commentAdapter = new CommentAdapter(replies, this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Nested scrolling is turned off so the list scrolls as part of the enclosing
        // NestedScrollView rather than on its own.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setAdapter(commentAdapter);
        // Both requests start at once and do not wait for each other; the detail and the reply
        // list can arrive in either order.
        getData();
        getReplies();
        setRootOnTouchListener();
        setListenerToRootView();
        ivRight.setImageResource(R.mipmap.icon_share_black);
        ivRight.setVisibility(View.VISIBLE);

    }

    /**
     * Fetches the post detail for id; a null data payload leaves the header empty, and a failure
     * is only printed.
     */
    private void getData() {
        Map<String, String> map = new HashMap<>();
        map.put("id", id);
        HttpUtil.getInstance()
                .setParameters(map)
                .detailWithcontent(new ResultCallback<BaseResult<LessonPlayBean>>(this) {
                    @Override
                    public void onError(Request request, Exception e) {
                        e.printStackTrace();

                    }

                    @Override
                    public void onResponse(BaseResult<LessonPlayBean> result) {
                        L.e("======result:" + result.toString());
                        if (result.getData() != null) {
                            setData(result.getData());
                        }
                    }
                });
    }

    /**
     * Fills every header view from the detail, adds the two tabs and wires the share button.
     * Because it adds tabs, a second call would append two more.
     */
    private void setData(final LessonPlayBean bean) {
        if (bean == null) {
            return;
        }
        tvTitleThird.setText(bean.getTitle());
        Glide.with(this).load(bean.getVideo_img()).into(civIcon);
        Glide.with(this).load(bean.getVideo_img()).into(ivBg);
        Glide.with(this).load(bean.getUser().getAvatar()).into(civHead);
        tvName.setText(bean.getUser().getName());
        // The server time is parsed as a long before formatting; non-numeric text throws
        // NumberFormatException here.
        tvTime.setText(TimeUtil.formatTimeS(Long.parseLong(bean.getTime())));
        tvContent.setText(bean.getContent());
        messageId = bean.getId();
        userId = bean.getUser().getId();
        // Tab labels are the literal prefix plus the count. release later parses the count back
        // from character index 3, so the comment prefix must stay exactly three characters long
        // ("评论" plus a space).
        tablayout.addTab(tablayout.newTab().setText("评论 " + bean.getReply_count()));
        tablayout.addTab(tablayout.newTab().setText(" 赞 " + bean.getFavorite_count()));
        setIndicator(tablayout, 10, 10);
        // The checkbox carries both the like state and the like count as its text; doFavo and
        // unLike parse that text to update both.
        cbZan.setChecked(bean.isLike());
        tvMessage.setText(bean.getReply_count());
        cbZan.setText(bean.getFavorite_count());
        // Type "3" means no video; any other type sets up the player with the video url and loads
        // the cover image as its thumbnail.
        if(bean.getType().equals("3")){
            jz_video.setVisibility(View.GONE);
        }else {
            jz_video.setVisibility(View.VISIBLE);
            jz_video.setUp(bean.getVideo_url(), "", Jzvd.SCREEN_WINDOW_NORMAL);
            Glide.with(this).load(bean.getVideo_img()).into(jz_video.thumbImageView);
        }



        //分享
        ivRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPupop(bean.getUser().getName(),bean.getContent(),bean.getUser().getAvatar());
            }
        });

    }

    /**
     * One handler for the bar buttons, the play area and the compose bar.
     */
    @OnClick({R.id.iv_back, 2131230944, R.id.rl_play, R.id.tv_message, R.id.img_release_pic, R.id.img_release_smileface, R.id.lin_bottom, R.id.tv_fb})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            // The play screen gets the same title and id, and this screen closes.
            case R.id.rl_play:
                startActivity(new Intent(this, LessonPlayActivity.class).putExtra("title", title).putExtra("id", id));
                finish();
                break;
            // Tapping the compose bar itself closes it and hides the keyboard.
            case R.id.lin_bottom:
                linBottom.setVisibility(View.GONE);
                hideKeyboard(this);
                break;
            // Opens the compose bar and focuses the input so the keyboard attaches to it.
            case R.id.tv_message:
                linBottom.setVisibility(View.VISIBLE);
                editContent.requestFocus();
                showKeyboard(this, editContent);
                break;
            case R.id.img_release_pic:
                // Goes through the generated permissions dispatcher; ReadStorePermission runs only
                // once the storage permissions are granted.
                LessonContentActivityPermissionsDispatcher.ReadStorePermissionWithPermissionCheck(LessonContentActivity.this);
                break;
            case R.id.img_release_smileface:
                replaceEmogi();
                hideKeyboard(this);
                break;
            // Blank or whitespace-only text is rejected with a toast. With a picked photo, only
            // result.get(0) is uploaded and release is called from the upload callback; otherwise
            // release is called at once with an empty pics value.
            case R.id.tv_fb:
                if (TextUtils.isEmpty(editContent.getText().toString().trim())) {
                    toastShort("请输入评论内容");
                    return;
                }
                if (result.size() != 0) {
                    imgUrl = "";
                    uploadImages(result.get(0));
                } else {
                    release(editContent.getText().toString().trim(), "");
                }
                break;
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Posted so the indicator margins are applied after the TabLayout has laid out its tab
        // views.
        tablayout.post(new Runnable() {
            @Override
            public void run() {
                setIndicator(tablayout, 10, 10);
            }
        });
    }

    /**
     * Position 0 reattaches commentAdapter. Position 1 builds the like list and adapter on first
     * use and fetches likes only while the list is empty, so later visits reuse the loaded data.
     */
    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        switch (tab.getPosition()) {
            case 0:
                recyclerView.setAdapter(commentAdapter);
                break;
            case 1:
                if (likes == null) {
                    likes = new ArrayList<>();
                }
                if (favoriteAdapter == null) {
                    favoriteAdapter = new FavoriteAdapter(likes, this);
                }
                recyclerView.setAdapter(favoriteAdapter);
                if (likes.size() == 0) {
                    getQueryLike();
                }

                break;
        }
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    /**
     * Each tab view gets zero width with weight 1 and the given side margins, so tabs share the
     * width equally with gaps. Margins are converted from dp with the system display metrics, for
     * example 10dp at density 3 gives 30px.
     */
    public void setIndicator(TabLayout tabs, int leftDip, int rightDip) {
        Class<?> tabLayout = tabs.getClass();
        Field tabStrip = null;
        try {
            // This reaches into the private mTabStrip field of the support TabLayout, which holds
            // one child view per tab. Only tabs that exist when this runs are restyled, so setData
            // runs it again once it has added its tabs.
            tabStrip = tabLayout.getDeclaredField("mTabStrip");
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
            return;
        }

        tabStrip.setAccessible(true);
        LinearLayout llTab = null;
        try {
            llTab = (LinearLayout) tabStrip.get(tabs);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
            return;
        }

        int left = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, leftDip, Resources.getSystem().getDisplayMetrics());
        int right = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, rightDip, Resources.getSystem().getDisplayMetrics());

        for (int i = 0; i < llTab.getChildCount(); i++) {
            View child = llTab.getChildAt(i);
            child.setPadding(0, 0, 0, 0);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
            params.leftMargin = left;
            params.rightMargin = right;
            child.setLayoutParams(params);
            child.invalidate();
        }
    }

    /**
     * Refills likes in place and refreshes favoriteAdapter. Every caller runs it only after the
     * like tab has created that adapter, either from onTabSelected or while tab 1 is selected.
     */
    private void getQueryLike() {
        Map<String, String> map = new HashMap<>();
        map.put("id", id);
        HttpUtil.getInstance()
                .setParameters(map)
                .queryLike(new ResultCallback<BaseResult<LikeBean>>(this) {
                    @Override
                    public void onError(Request request, Exception e) {
                        e.printStackTrace();

                    }

                    @Override
                    public void onResponse(BaseResult<LikeBean> data) {
                        if (data.getData() != null && likes != null) {
                            likes.clear();
                            likes.addAll(data.getData().getLike());
                        }
                        favoriteAdapter.notifyDataSetChanged();

                    }
                });
    }

    /**
     * Sends a like with type "1". The checkbox is already checked, and only the count text changes
     * when the request succeeds.
     */
    public void doFavo(String id, String userId) {
        Map<String, String> map = new HashMap<>();
        map.put("id", id);
        map.put("user_id", userId);
        map.put("type", "1");
        HttpUtil.getInstance()
                .setParameters(map)
                .doFavo(new ResultCallback<BaseResult>(mContext) {
                    @Override
                    public void onError(Request request, Exception e) {
                        e.printStackTrace();

                    }

                    @Override
                    public void onResponse(BaseResult data) {
                        TabLayout.Tab tab = tablayout.getTabAt(1);
                        // New count is the checkbox text plus one, with empty text counting as 0;
                        // for example "5" makes the tab " 赞 6".
                        tab.setText(
                                " 赞 " + (1 + Integer.parseInt(TextUtils.isEmpty(cbZan.getText().toString()) ? "0" : cbZan.getText().toString())) + "");
                        if (tablayout.getSelectedTabPosition() == 1) {
                            getQueryLike();
                        }
                        // Reads the same unchanged text again before overwriting it, so the tab
                        // and the checkbox both end at 6 in that example.
                        cbZan.setText((1 + Integer.parseInt(TextUtils.isEmpty(cbZan.getText().toString()) ? "0" : cbZan.getText().toString())) + "");
                    }
                });
    }


    /**
     * Removes the like; on success the count is decremented the same way, for example "6" becomes
     * 5 on both the tab and the checkbox.
     */
    public void unLike(String id) {
        Map<String, String> map = new HashMap<>();
        map.put("id", id);
        HttpUtil.getInstance()
                .setParameters(map)
                .unLike(new ResultCallback<BaseResult>(mContext) {
                    @Override
                    public void onError(Request request, Exception e) {
                        e.printStackTrace();

                    }

                    @Override
                    public void onResponse(BaseResult data) {
                        TabLayout.Tab tab = tablayout.getTabAt(1);
                        tab.setText(
                                " 赞 " + (Integer.parseInt(TextUtils.isEmpty(cbZan.getText().toString()) ? "0" : cbZan.getText().toString()) - 1) + "");
                        if (tablayout.getSelectedTabPosition() == 1) {
                            getQueryLike();
                        }
                        cbZan.setText((Integer.parseInt(TextUtils.isEmpty(cbZan.getText().toString()) ? "0" : cbZan.getText().toString()) - 1) + "");

                    }
                });
    }

    /**
     * Request code that lets onActivityResult pick out the photo selector's reply.
     */
    private static final int REQUEST_SELECT_PHOTO = 100;
    /**
     * Paths picked in the photo selector. tv_fb uploads only the first one, and release clears the
     * list after a successful post.
     */
    private ArrayList<String> result = new ArrayList<>();
    /**
     * Holds the uploaded image id returned by the server; it is reset before each upload and after
     * each post.
     */
    private String imgUrl = "";

    /**
     * 选择图片
     *
     * @param count  最多可选张数
     * @param column 一排显示的图片张数
     */
    private void selectPhotos(int count, int column) {
        // The limits are static fields of the selector library, so they are set just before
        // launching it.
        PhotoSelectorSetting.MAX_PHOTO_SUM = count;
        PhotoSelectorSetting.COLUMN_COUNT = column;
        Intent intent = new Intent(this, PhotoSelectorActivity.class);
        // The current selection goes out under the same key that onActivityResult reads back.
        intent.putExtra("last_modified_list", result);
        startActivityForResult(intent, REQUEST_SELECT_PHOTO);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded to the share SDK first so a share started from the popup can
        // finish its callback.
        UMShareAPI.get(this).onActivityResult(requestCode,resultCode,data);
        if (requestCode == REQUEST_SELECT_PHOTO && resultCode == RESULT_OK) {
            // The returned list replaces the old selection, and its first image appears as the
            // preview in imgDiscuss.
            result = data.getStringArrayListExtra("last_modified_list");
            Glide.with(this).load(result.get(0)).into(imgDiscuss);
        }

    }

    /**
     * Decodes the file downscaled, encodes it as JPEG base64 with a data-URI prefix and uploads
     * it. If a decode throws IOException or returns null, nothing is sent and no comment is
     * posted.
     */
    private void uploadImages(String file) {
        Map map = new HashMap();
        try {
            // A file that cannot be read or decoded sends nothing.
            Bitmap bitmap = decodeFile(file);
            if (bitmap == null) {
                return;
            }
            String image = Bitmap2StrByBase64(bitmap);
            map.put("image", "data:image/jpeg;base64," + image);
            L.e("image base64 length", image.length() + "");
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
        HttpUtil.getInstance()
                .setParameters(map)
                .uploadRepliesimg(new ResultCallback<BaseResult<UpLoadImageBean>>(LessonContentActivity.this) {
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
                        // The returned image id becomes the pics value, and the trimmed text is
                        // read again at this point, so edits made during the upload are included.
                        imgUrl = "" + result.getData().getId();
                        release(editContent.getText().toString().trim(), imgUrl);
                    }
                });
    }


    /**
     * Publishes a reply of type "2" to the lesson; pics is the uploaded image id or empty.
     */
    private void release(String text, String picids) {
        Map<String, String> map = new HashMap<>();
        map.put("text", text);
        map.put("pics", picids);
        map.put("type", "2");
        map.put("id", id);
        HttpUtil.getInstance().setParameters(map)
                .publishReplies(new ResultCallback<BaseResult>(this) {
                    @Override
                    public void onError(Request request, Exception e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onResponse(BaseResult result) {
                        L.e("======result:" + result.toString());
                        // A null data payload counts as failure: the input, picture and compose
                        // bar are left as they were.
                        if (result.getData() == null) {
                            return;
                        }
                        toastShort("评论成功");
                        // On success the text, image id, selected paths and preview are cleared
                        // and the compose bar is closed.
                        editContent.setText("");
                        imgUrl = "";
                        LessonContentActivity.this.result.clear();
                        imgDiscuss.setImageResource(0);
                        linBottom.setVisibility(View.GONE);
                        // The comment count is taken from the tab label after its three-character
                        // prefix; for example "评论 12" gives "12", and the tab and tvMessage then
                        // show 13.
                        String strTitle = tablayout.getTabAt(0).getText().toString();
                        Log.e("num===", "" + (Integer.valueOf(strTitle.substring(3, strTitle.length())) + 1));
                        tablayout.getTabAt(0).setText("评论 " + (Integer.valueOf(strTitle.substring(3, strTitle.length())) + 1));
                        tvMessage.setText((Integer.valueOf(strTitle.substring(3, strTitle.length())) + 1) + "");
                        // Reloads the reply list so the new comment appears.
                        getReplies();
                    }
                });
    }

    /**
     * Requests page `page` with a page size of 50 and replaces the whole reply list with the
     * response, so at most 50 replies are shown.
     */
    private void getReplies() {
        Map map = new HashMap();
        map.put("id", id);
        map.put("page", page + "");
        map.put("pagesize", 50 + "");
        HttpUtil.getInstance()
                .setParameters(map)
                .messageReplylist(new ResultCallback<BaseResult<CommentBean>>(LessonContentActivity.this) {
                    @Override
                    public void onError(Request request, Exception e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onResponse(BaseResult<CommentBean> result) {
                        if (result.getData() != null) {
                            replies.clear();
                            replies.addAll(result.getData().getReplies());
                        }
                        commentAdapter.notifyDataSetChanged();
                    }
                });
    }

    /**
     * Quality 100 keeps full JPEG quality. Base64.DEFAULT inserts line breaks into the encoded
     * text.
     */
    public String Bitmap2StrByBase64(Bitmap bit) {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        bit.compress(Bitmap.CompressFormat.JPEG, 100, bos);// 参数100表示不压缩
        try {
            bos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        byte[] bytes = bos.toByteArray();
        return Base64.encodeToString(bytes, 0, bytes.length, Base64.DEFAULT);
    }

    /**
     * Reads the file twice: first only its bounds, then the pixels with a power-of-two sample size
     * that brings the larger side near 600px.
     */
    public static Bitmap decodeFile(String file) throws IOException {
        // Decode image size
        File f = new File(file);
        if (f == null) {
            return null;
        }
        BitmapFactory.Options o = new BitmapFactory.Options();
        // With inJustDecodeBounds, only outWidth and outHeight are filled; no bitmap is allocated.
        o.inJustDecodeBounds = true;
        FileInputStream fis = new FileInputStream(f);
        BitmapFactory.decodeStream(fis, null, o);
        fis.close();
        // Find the correct scale value. It should be the power of 2.
        int scale = 1;
        // For example, a 2400x1800 image has size 2400, so log(600/2400)/log(0.5) = 2 and scale =
        // 4, and it decodes to 600x450. A 1000px side gives about 0.74, which rounds to 1, so
        // scale = 2.
        int maxSize = 600;
        int size = Math.max(o.outHeight, o.outWidth);
        if (o.outHeight > maxSize || o.outWidth > maxSize) {
            scale = (int) Math.pow(2, (int) Math.round(Math.log(maxSize / (double) size) / Math.log(0.5)));
        }
        // Decode with inSampleSize
        BitmapFactory.Options o2 = new BitmapFactory.Options();
        // BitmapFactory uses inSampleSize as the reduction factor on each side.
        o2.inSampleSize = scale;
        fis = new FileInputStream(f);
        Bitmap b = BitmapFactory.decodeStream(fis, null, o2);
        fis.close();
        return b;
    }

    /**
     * 输入法监听
     */
    private boolean keyboardShown;

    /**
     * Treats the window as covered by a keyboard when the part of the root view below the visible
     * frame is more than 100dp high.
     */
    private boolean isKeyboardShown(View rootView) {
        /* Minimum height in dp treated as a visible soft keyboard */
        final int SOFT_KEY_BOARD_MIN_HEIGHT = 100;
        Rect r = new Rect();
        rootView.getWindowVisibleDisplayFrame(r);
        DisplayMetrics dm = rootView.getResources().getDisplayMetrics();
        /* heightDiff = rootView height - status bar height (r.top) - visible frame height (r.bottom - r.top) */
        int heightDiff = rootView.getBottom() - r.bottom;
        /* Threshold size: dp to pixels, multiply with display density */
        return heightDiff > SOFT_KEY_BOARD_MIN_HEIGHT * dm.density;
    }

    /**
     * Runs on every layout of the root and decides the emoji panel's visibility from the keyboard
     * state and isEmogiShow.
     */
    private void setListenerToRootView() {
        re_whole.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                keyboardShown = isKeyboardShown(re_whole);
                if (flEmogi != null) {
                    if (keyboardShown) {
                        // When the keyboard appears at a height different from the stored one, the
                        // panel is resized to that height and made visible behind the keyboard,
                        // and isEmogiShow is cleared.
                        if (supportSoftInputHeight != getSupportSoftInputHeight()) {
                            isEmogiShow = false;
                            re_whole.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                            supportSoftInputHeight = getSupportSoftInputHeight();
                            flEmogi.getLayoutParams().height = supportSoftInputHeight;
                            flEmogi.requestLayout();
                            flEmogi.setVisibility(View.VISIBLE);
                            re_whole.getViewTreeObserver().addOnGlobalLayoutListener(this);
                        } else {
                            //若已经显示表情，则隐藏
                            if (isEmogiShow) {
                                flEmogi.setVisibility(View.GONE);
                                isEmogiShow = false;
                            } else {
                                flEmogi.setVisibility(View.INVISIBLE);
                            }
                        }
                    } else {
                        // With the keyboard down, the panel is removed unless the user opened it
                        // with the smiley button.
                        if (!isEmogiShow) {
                            flEmogi.setVisibility(View.GONE);
                        }
                    }
                }


            }
        });
    }

    /**
     * Any touch on the root hides the keyboard and the panel. Returning false lets the touch
     * continue to the views below.
     */
    private void setRootOnTouchListener() {
        // 根布局的触摸监听
        re_whole.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // 输入法隐藏
                hideKeyboard(LessonContentActivity.this);
                //表情界面隐藏
                flEmogi.setVisibility(View.GONE);
                // The flag is set after the panel is hidden, so the next time the keyboard shows
                // at the stored height the layout listener takes the hide branch and clears it.
                isEmogiShow = true;
                return false;
            }
        });
    }

    /**
     * supportSoftInputHeight is the last measured keyboard height used to size the panel;
     * isEmogiShow records that the emoji panel was explicitly requested.
     */
    private int supportSoftInputHeight;
    private boolean isEmogiShow;

    /**
     * 替换成输入emogi表情
     */
    private void replaceEmogi() {
        isEmogiShow = true;
        flEmogi.setVisibility(View.VISIBLE);//显示表情
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.fl_emogi, EmojiconsFragment.newInstance(false))
                .commit();
    }

    /**
     * 获取软件盘的高度
     *
     * @return
     */
    private int getSupportSoftInputHeight() {
        Rect r = new Rect();
        /*
         * decorView是window中的最顶层view，可以从window中通过getDecorView获取到decorView。
         *
         * 通过decorView获取到程序显示的区域，包括标题栏，但不包括状态栏。
         */
        getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
        //获取屏幕的高度
        int screenHeight = getWindow().getDecorView().getRootView().getHeight();
        //计算软件盘的高度
        int softInputHeight = screenHeight - r.bottom;

        /*
         * 减去底部虚拟按键的高度
         */
        if (Build.VERSION.SDK_INT >= 20) {
            return softInputHeight - getSoftButtonsBarHeight();
        } else {
            return softInputHeight;
        }
    }

    /**
     * 获取底部导航栏/虚拟按键高度
     * @return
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
        if (realHeight > usableHeight) {
            return realHeight - usableHeight;
        } else {
            return 0;
        }
    }

    /**
     * 隐藏输入法
     *
     * @param activity
     */
    private void hideKeyboard(Activity activity) {
        if (activity == null) {
            return;
        }

        View view = activity.getWindow().peekDecorView();
        if (view != null && view.getWindowToken() != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    //显示键盘
    private void showKeyboard(Activity activity, View v) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(v, 0);
    }


    @Override
    public void onBackPressed() {
        if (Jzvd.backPress()) {
            return;
        }
        if (linBottom.getVisibility() == View.VISIBLE) {
            if (isEmogiShow || isKeyboardShown(re_whole)) {
                flEmogi.setVisibility(View.GONE);
                hideKeyboard(this);
                isEmogiShow = false;
            } else {
                linBottom.setVisibility(View.GONE);
            }
        } else {
            finish();
        }
    }

    @Override
    public void onEmojiconClicked(Emojicon emojicon) {
        EmojiconsFragment.input(editContent, emojicon);
    }

    @Override
    public void onEmojiconBackspaceClicked(View v) {
        EmojiconsFragment.backspace(editContent);
    }

    /**
     * Reached only through the permissions dispatcher; it allows up to 9 photos in a 4-column
     * grid.
     */
    @NeedsPermission({Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void ReadStorePermission() {
        selectPhotos(9, 4);
    }

    /**
     * A denial only leaves the photo picker closed.
     */
    @OnPermissionDenied({Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void PermissionDenied() {
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the result to the generated dispatcher so it can call ReadStorePermission or
        // PermissionDenied.
        LessonContentActivityPermissionsDispatcher.onRequestPermissionsResult(LessonContentActivity.this,
                requestCode, grantResults);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops and releases any playing video whenever the screen leaves the foreground.
        Jzvd.releaseAllVideos();
    }


    /**
     * 分享文字
     */

    private void share(String title, String desc, String imgUrl, int platform) {
        if (mPopWindow.isShowing()) {
            mPopWindow.dismiss();
        }
        UMImage image = new UMImage(LessonContentActivity.this, imgUrl);
        ShareAction action = new ShareAction(LessonContentActivity.this);
        UMWeb web;
        // Values 1 and 2 pick the two SHARE_MEDIA.WEIXIN targets with the same page; any other
        // value uses SHARE_MEDIA.SINA with a different page.
        if (platform == 1) {//微信好友
            action.setPlatform(SHARE_MEDIA.WEIXIN);//传入平台
            web = new UMWeb("https://share.example/page/vhome?" +
                    "flag=share" +
                    "&id=" + "SHARE_ID_PLACEHOLDER");
        } else if (platform == 2) {//朋友圈
            web = new UMWeb("https://share.example/page/vhome?" +
                    "flag=share" +
                    "&id=" + "SHARE_ID_PLACEHOLDER");
            action.setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE);//传入平台
        } else {
            web = new UMWeb("https://share.example/page/share");
            action.setPlatform(SHARE_MEDIA.SINA);//传入平台
        }
        web.setTitle(title);//标题
        web.setThumb(image);  //缩略图
        web.setDescription(desc);//描述
        action.withMedia(web)
                .setCallback(new UMShareListener() {
                    @Override
                    public void onStart(SHARE_MEDIA platform) {
                        L.e("share start", platform.getName());
                    }

                    @Override
                    public void onResult(SHARE_MEDIA share_media) {

                    }

                    @Override
                    public void onError(SHARE_MEDIA platform, Throwable t) {
                        L.e("share error", t.getMessage());
                    }

                    // Of the share callbacks, only cancel shows a toast; start and error are only
                    // logged, and a result does nothing.
                    @Override
                    public void onCancel(SHARE_MEDIA platform) {
                        toastShort("分享取消！");
                    }
                })
                .share();//执行

    }

    /**
     * 分享弹窗
     */
    private void showPupop(final String title, final String desc, final String url) {
        View contentView = ((LayoutInflater) mContext.getSystemService(LAYOUT_INFLATER_SERVICE)).inflate(R.layout.layout_share, null);
        TextView tvShareWechat = contentView.findViewById(R.id.tv_share_wechat);
        tvShareWechat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                share(title, desc, url, 1);
            }
        });
        TextView tvShareWechatCircle = contentView.findViewById(R.id.tv_share_wechatcircle);
        tvShareWechatCircle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                share(title, desc, url, 2);
            }
        });
        TextView tvShareSina = contentView.findViewById(R.id.tv_share_weibo);
        tvShareSina.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                share(title, desc, url, 3);
            }
        });
        TextView tvCancle = contentView.findViewById(R.id.tv_back);
        tvCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPopWindow.dismiss();
            }
        });
        // 设置PopupWindow的视图内容
        mPopWindow = new PopupWindow(contentView,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopWindow.setContentView(contentView);//指定pop的contentview
        mPopWindow.setAnimationStyle(R.style.pop_bottom);
        mPopWindow.setOnDismissListener(this);//指定pop关闭时的透明度动画
        mPopWindow.setBackgroundDrawable(new ColorDrawable(0x80000000));

        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.5f;
        getWindow().setAttributes(lp);
        mPopWindow.setFocusable(true);
        mPopWindow.setOutsideTouchable(true);
        mPopWindow.update();
        mPopWindow.showAtLocation(re_whole, Gravity.BOTTOM, 0, 0);//指定显示的位置

    }

    @Override
    public void onDismiss() {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 1f;
        getWindow().setAttributes(lp);
    }
}
