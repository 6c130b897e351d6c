/*
 * Shows an author's profile page and lets the viewer subscribe, share it and post comments from
 * it. The UserBean passed in the intent seeds the page, and loadUser fetches a fresh copy whose
 * callback runs setData, which fills the header, picks which subscription controls are visible and
 * sets isSelf for the tab fragments. Subscribing runs myPop → subscribe → WeiXinPay; the broadcast
 * receiver reacts to the payment outcome and starts the static handler polling updatePayState
 * every 3 seconds with the saved pay_id. Commenting starts when the second fragment calls pinglun
 * with a target id; tv_fb then posts through release, first uploading one picked image through
 * uploadImages when the result list is not empty. The emoji panel flEmogi, the soft keyboard and
 * the bottom bar share the isEmogiShow and keyboardShown state through the layout listener, the
 * touch listener and onBackPressed.
 */
package com.calrelio.small_bee.activitys.home;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.AlertDialog;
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
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.signature.StringSignature;
import com.talretix.photoselector.activity.PhotoSelectorActivity;
import com.talretix.photoselector.models.PhotoSelectorSetting;
import com.calrelio.api.ResultCallback;
import com.calrelio.small_bee.R;
import com.calrelio.small_bee.activitys.mine.message.MessageListActivity;
import com.calrelio.small_bee.activitys.mine.setting.SettingActivity;
import com.calrelio.small_bee.base.BaseActivity;
import com.calrelio.small_bee.bean.BaseResult;
import com.calrelio.small_bee.bean.PayStatusBean;
import com.calrelio.small_bee.bean.SubScribeBean;
import com.calrelio.small_bee.bean.UpLoadImageBean;
import com.calrelio.small_bee.bean.UserBean;
import com.calrelio.small_bee.fragment.AuthorInfoFirstFragment;
import com.calrelio.small_bee.fragment.AuthorInfoSecondFragment;
import com.calrelio.small_bee.http.HttpUtil;
import com.calrelio.small_bee.utils.CodeUtils;
import com.calrelio.small_bee.utils.InstallUtil;
import com.calrelio.small_bee.utils.L;
import com.calrelio.small_bee.utils.SpUtils;
import com.calrelio.small_bee.wxapi.WeiXinPay;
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
import java.util.Map;

import okhttp3.Request;

import org.greenrobot.eventbus.EventBus;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.RuntimePermissions;

@RuntimePermissions
public class AuthorInfoActivity extends BaseActivity implements TabLayout.OnTabSelectedListener, AuthorInfoSecondFragment.PingLunListener, PopupWindow.OnDismissListener, EmojiconGridFragment.OnEmojiconClickedListener, EmojiconsFragment.OnEmojiconBackspaceClickedListener, AuthorInfoSecondFragment.PayListener {


    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tablayout)
    TabLayout tablayout;
    @BindView(R.id.civ_icon)
    CircleImageView civIcon;
    @BindView(R.id.tv_subFirst)
    TextView tvSubFirst;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.tv_shape)
    TextView tvShape;
    @BindView(R.id.tv_myMessage)
    TextView tvMymessage;
    /**
     * Set to true by setData when the page belongs to the viewer, and never set back to false.
     * onTabSelected reads it to give newly made fragments type 1 instead of 0.
     */
    private boolean isSelf;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_xufei)
    TextView tvXufei;
    @BindView(R.id.tv_fans)
    TextView tvFans;
    @BindView(R.id.tv_subSecond)
    TextView tvSubSecond;
    @BindView(R.id.tv_friends)
    TextView tvFriends;
    @BindView(R.id.tv_class)
    TextView tvClass;
    @BindView(R.id.tv_munualsub)
    TextView tvMunualsub;
    @BindView(R.id.tv_yisub)
    TextView tvYisub;
    @BindView(R.id.ll_reallyLike)
    LinearLayout llReallyLike;
    /**
     * Created in initData and reused by onTabSelected; the second fragment is created lazily the
     * first time tab 1 is selected.
     */
    private AuthorInfoFirstFragment authorInfoFirstFragment;
    private AuthorInfoSecondFragment authorInfoSecondFragment;
    /**
     * Intent extra "form". "banner" makes initData select tab 0. "MeFragment" marks the page as
     * the viewer's own and sends the right icon to settings.
     */
    private String form = "";
    @BindView(R.id.ll_include)
    LinearLayout llInclude;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.img_discuss)
    ImageView imgDiscuss;
    @BindView(R.id.tv_content_num)
    TextView tvContentNum;
    /**
     * Holds the uploaded image's id as a string between uploadImages and release. It is emptied
     * before each upload and after a successful post.
     */
    private String imgUrl = "";
    @BindView(R.id.edit_content)
    EmojiconEditText editContent;
    @BindView(R.id.img_release_pic)
    ImageView imgReleasePic;
    @BindView(R.id.img_release_smileface)
    ImageView imgReleaseSmileface;
    @BindView(R.id.tv_fb)
    TextView tvFb;
    @BindView(R.id.re_bottom)
    RelativeLayout reBottom;
    @BindView(R.id.re_whole)
    RelativeLayout reWhole;
    @BindView(R.id.scroll)
    NestedScrollView scroll;
    /**
     * Target id for the next comment. pinglun stores it, and release sends it as the "id"
     * parameter.
     */
    private String id = "";
    @BindView(R.id.fl_emogi)
    FrameLayout flEmogi;
    @BindView(R.id.lin_bottom)
    RelativeLayout linBottom;
    /**
     * Same view as the bound reWhole field, looked up again in initView. The touch and layout
     * listeners and both popups anchor on it.
     */
    private RelativeLayout re_whole;
    String content = "";
    /**
     * Holds whichever popup was shown last, the share popup or the QR popup. share() and the popup
     * buttons dismiss through this field, so it must be set before they run.
     */
    private PopupWindow mPopWindow;
    private UserBean userBean;
    private ExpressionShowFragment expressionShowFragment;
    /**
     * True after the emoji panel is opened by replaceEmogi or the root is touched. The layout
     * listener uses it to choose between INVISIBLE and GONE, and onBackPressed uses it to decide
     * whether to close the bar or only hide the panel.
     */
    private boolean isEmogiShow;
    private boolean keyboardShown;
    /**
     * Last keyboard height used to size flEmogi. It starts at 0, so the first time the keyboard
     * appears the panel is sized to match it.
     */
    private int supportSoftInputHeight;
    /**
     * Payment id from the subscribe response. updatePayState sends it while polling.
     */
    private String pay_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public int initLayout() {
        return R.layout.activity_author_info;
    }

    @Override
    public void initView() {
        // The listener is added before initData selects a tab, so that selection reaches
        // onTabSelected.
        tablayout.addOnTabSelectedListener(this);
        re_whole = findViewById(R.id.re_whole);
        IntentFilter intentFilter = new IntentFilter();
        // The action string must equal the one on the payment-result broadcast. The receiver is
        // unregistered in onDestroy.
        intentFilter.addAction("WECHAT_BALANCE_AUTHORINFOACTIVITY_SUCCESS");
        registerReceiver(myWechatReceiver, intentFilter);

        // Both fields are static, so a newer instance of this activity replaces them. The runnable
        // reposts itself every 3000 ms while updatePayState returns false. updatePayState's
        // callback also removes it once the server reports status 1.
        handler = new Handler();
        runnable = new Runnable() {
            @Override
            public void run() {
                boolean updatePayState = updatePayState();
                if (updatePayState) {
                    handler.removeCallbacks(runnable);
                } else {
                    handler.postDelayed(this, 3000);
                }
            }
        };

        editContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Shows the current length against 256, for example "(12/256)" after typing 12
                // characters. This watcher only updates the counter text.
                tvContentNum.setText("(" + charSequence.length() + "/256)");
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

    }

    @Override
    public void initData() {
        form = getIntent().getStringExtra("form");
        // The intent must carry a non-null UserBean. loadUser starts at once, and its asynchronous
        // result later repaints the header through setData.
        userBean = (UserBean) getIntent().getSerializableExtra("userBean");
        loadUser();
        authorInfoFirstFragment = new AuthorInfoFirstFragment();
        Bundle bundle = new Bundle();
        bundle.putString("userId", userBean.getId());
        bundle.putBoolean("isIssub", userBean.isIssub());
        authorInfoFirstFragment.setArguments(bundle);
        // userBean from the intent must be non-null here and in loadUser. The fragments get the
        // id and isIssub from the intent copy, because the refreshed bean only arrives later in
        // loadUser's callback.
        getSupportFragmentManager().beginTransaction().replace(R.id.ll_include, authorInfoFirstFragment).commit();

        // Both helpers use re_whole, which initView assigns, so initView must already have run.
        setRootOnTouchListener();
        setListenerToRootView();
        // TabLayout starts with tab 0 selected, so selecting it again counts as a reselection and
        // onTabReselected ignores it. That is why the first fragment is committed directly above.
        // Any other form selects tab 1, which goes through onTabSelected.
        if ("banner".equals(form)) {
            tablayout.getTabAt(0).select();
        } else {
            tablayout.getTabAt(1).select();
        }


    }

    /**
     * One handler for every bound click; each case below is keyed by the clicked view's id.
     */
    @OnClick({R.id.iv_back, R.id.iv_right, R.id.img_release_pic, R.id.lin_bottom, R.id.img_release_smileface, R.id.tv_fb, R.id.ll_reallyLike, R.id.tv_subSecond, R.id.tv_subFirst, R.id.tv_xufei, R.id.tv_myMessage, R.id.tv_shape})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_right:
                // Only form decides here. A page recognised as the viewer's own by user id, but
                // opened from another screen, still gets the share popup.
                if ("MeFragment".equals(form)) {
//                    setting设置
                    startActivity(new Intent(this, SettingActivity.class).putExtra("subFee", userBean.getSub_fee()).putExtra("renewFee", userBean.getRenew_fee()).putExtra("type", userBean.getColumn_type()).putExtra("endtime", userBean.getEnd_time()).putExtra("opentime", userBean.getOpen_time()));
                } else {
//                    分享弹窗
                    showSharePupop();
                }
                break;
            case R.id.img_release_pic:
//                选择图片
                AuthorInfoActivityPermissionsDispatcher.AskPermissionWithPermissionCheck(this);
                break;
            case R.id.img_release_smileface:
                // Insert the fragment by replacing any existing fragment
                replaceEmogi();
                // Hiding the keyboard triggers a layout pass. Because replaceEmogi has just set
                // isEmogiShow, the layout listener leaves the panel visible in place of the
                // keyboard.
                hideKeyboard(this);

                break;
            case R.id.tv_fb:
//                发表评论
                if (TextUtils.isEmpty(editContent.getText().toString().trim())) {
                    toastShort("请输入评论内容");
                    return;
                }
                // With no picture, the comment posts straight away with empty pics. Otherwise only
                // the first picked path is uploaded, and release runs from the upload callback
                // with the returned id.
                if (result.size() == 0) {
                    release(editContent.getText().toString().trim(), "");
                } else {
                    imgUrl = "";
                    uploadImages(result.get(0));
                }
                break;
            case R.id.lin_bottom:
                linBottom.setVisibility(View.GONE);
                hideKeyboard(this);
                break;

            // All three open the subscription dialog, but only when a non-empty "usercode" is
            // stored. Otherwise the click does nothing.
            case R.id.tv_xufei:
            case R.id.tv_subFirst:
            case R.id.tv_subSecond:
                if (!TextUtils.isEmpty(SpUtils.getValue("usercode"))) {
                    myPop(userBean.getSub_fee(), userBean.getName());
                }
                break;
            case R.id.tv_myMessage:
                startActivity(new Intent(this, MessageListActivity.class));
                break;
            case R.id.tv_shape:
//                分享
                showSharePupop();
                break;
            case R.id.ll_reallyLike:
//                 想了解更多
                startActivity(new Intent(this, ReallyLikeActivity.class).putExtra("userId", userBean.getId()));
                break;
        }
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Tab 0 reuses the fragment from initData, and its type and arguments are set only when it
        // is created here. Tab 1 gets its listener and arguments again on every selection, so a
        // userBean refreshed by loadUser supplies the id and isIssub from then on.
        switch (tab.getPosition()) {
            case 0:
                if (authorInfoFirstFragment == null) {
                    authorInfoFirstFragment = new AuthorInfoFirstFragment();
                    if (isSelf) {
                        authorInfoFirstFragment.setType(1);
                    } else {
                        authorInfoFirstFragment.setType(0);
                    }
                    Bundle bundle = new Bundle();
                    bundle.putString("userId", userBean.getId());
                    bundle.putBoolean("isIssub", userBean.isIssub());
                    authorInfoFirstFragment.setArguments(bundle);
                }
                getSupportFragmentManager().beginTransaction().replace(R.id.ll_include, authorInfoFirstFragment).commit();
                break;
            case 1:
                if (authorInfoSecondFragment == null) {

                    authorInfoSecondFragment = new AuthorInfoSecondFragment();
                    if (isSelf) {//如果是自己查看
                        authorInfoSecondFragment.setType(1);

                    } else {
                        authorInfoSecondFragment.setType(0);
                    }
                }
                authorInfoSecondFragment.setListener(this);
                Bundle bundle = new Bundle();
                bundle.putString("userId", userBean.getId());
                bundle.putBoolean("isIssub", userBean.isIssub());
                authorInfoSecondFragment.setArguments(bundle);
                getSupportFragmentManager().beginTransaction().replace(R.id.ll_include, authorInfoSecondFragment).commit();

                break;
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    /**
     * Runs after each successful loadUser. The visibility rules apply in order: subscribed or not,
     * then mutual subscription, then own page, and each later rule overrides the earlier ones. For
     * example, a subscribed viewer with a mutual subscription sees tvMunualsub in place of
     * tvYisub, and tvTime and tvXufei stay visible from the subscribed branch.
     */
    private void setData() {
        if (userBean == null) {
            return;
        }
        // A signature built from the current time makes Glide treat each call as a new image, so
        // the avatar is fetched again rather than served from its cache.
        Glide.with(this).load(userBean.getAvatar()).signature(new StringSignature(String.valueOf(System.currentTimeMillis()))).into(civIcon);
        tvName.setText(userBean.getName());
        tvTitle.setText(userBean.getName());

        tvContent.setText(userBean.getDesc());
        tvTime.setText(userBean.getEnd_time());
        tvFans.setText(userBean.getFans_count());
        tvFriends.setText(userBean.getStatus_count());
        tvClass.setText(userBean.getClass_count());

        //        我没有订阅
        if (!userBean.isIssub()) {
            tvYisub.setVisibility(View.GONE);
            tvSubFirst.setVisibility(View.VISIBLE);
            tvSubSecond.setVisibility(View.VISIBLE);
            // Builds the button label from the fee followed by the one-year suffix.
            tvSubSecond.setText(userBean.getSub_fee() + "元  关注一年");
            tvTime.setVisibility(View.GONE);
            tvXufei.setVisibility(View.GONE);
        } else {
//            我有订阅
            tvYisub.setVisibility(View.VISIBLE);
            tvSubFirst.setVisibility(View.GONE);
            tvSubSecond.setVisibility(View.GONE);
            tvTime.setVisibility(View.VISIBLE);
            tvXufei.setVisibility(View.VISIBLE);
        }

//        我们互相订阅
        if (userBean.isMutualsub()) {
            tvYisub.setVisibility(View.GONE);
            tvSubFirst.setVisibility(View.GONE);
            tvMunualsub.setVisibility(View.VISIBLE);
        }

//        如果是我自己的主页
        if ("MeFragment".equals(form) || (userBean != null && userBean.getId() != null && SpUtils.getValue("userid") != null && userBean.getId().equals(SpUtils.getValue("userid")))) {
            isSelf = true;
            tvTime.setVisibility(View.GONE);
            tvXufei.setVisibility(View.GONE);
            tvShape.setVisibility(View.VISIBLE);
            tvMunualsub.setVisibility(View.GONE);
            tvYisub.setVisibility(View.GONE);
            tvSubFirst.setVisibility(View.GONE);
            ivRight.setImageDrawable(getResources().getDrawable(R.mipmap.icon_white_set));
            tvSubSecond.setVisibility(View.GONE);
            tvMymessage.setText(userBean.getIsread());
            if (!"0".equals(userBean.getIsread()) && !TextUtils.isEmpty(userBean.getIsread())) {
                tvMymessage.setVisibility(View.VISIBLE);
            }

        }

//        如果是自己
        if (isSelf) {

            if (authorInfoFirstFragment != null) {
                authorInfoFirstFragment.setType(1);
            }
            if (authorInfoSecondFragment != null) {

                authorInfoSecondFragment.setType(1);
            }


        }


    }

    @Override
    public void onStart() {
        super.onStart();
        // Posting defers the call until the current main-thread work is done, once the tab views
        // have been created.
        tablayout.post(new Runnable() {
            @Override
            public void run() {
                setIndicator(tablayout, 20, 20);
            }
        });
    }

    /**
     * 通过反射给TabLayout的每个标签设置左右外边距。
     *
     * @param tabs         TabLayout控件本身
     * @param leftDip      左外边距，单位dp
     * @param rightDip     右外边距，单位dp
     */
    public
    void setIndicator(TabLayout tabs, int leftDip, int rightDip) {
        // getDeclaredField searches only the runtime class itself, so tabs must be an instance
        // whose own class declares mTabStrip, the LinearLayout that holds the tab views.
        Class<?> tabLayout = tabs.getClass();
        Field tabStrip = null;
        try {
            tabStrip = tabLayout.getDeclaredField("mTabStrip");
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }

        tabStrip.setAccessible(true);
        LinearLayout llTab = null;
        try {
            llTab = (LinearLayout) tabStrip.get(tabs);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        // Converts dp to pixels with the system display metrics. For example, 20 dp at density 3.0
        // gives 60 px.
        int left = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, leftDip, Resources.getSystem().getDisplayMetrics());
        int right = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, rightDip, Resources.getSystem().getDisplayMetrics());

        for (int i = 0; i < llTab.getChildCount(); i++) {
            View child = llTab.getChildAt(i);
            child.setPadding(0, 0, 0, 0);
            // Width 0 with weight 1 gives every tab an equal share of the strip. The margins then
            // inset each tab by the same amount on both sides, and padding is cleared so the
            // margins alone set the spacing.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
            params.leftMargin = left;
            params.rightMargin = right;
            child.setLayoutParams(params);
            child.invalidate();
        }
    }


    /**
     * 订阅弹窗
     */
    public void myPop(String price, String name) {
        // Builds the bottom subscription dialog with the fee prefixed by ￥ and the author name.
        // Submit calls subscribe with the current author id. The dialog is kept in alertDialog so
        // that the receiver and paySuccess can close it.
        LayoutInflater inflater = LayoutInflater.from(this);
        // 引入窗口配置文件
        View view = inflater.inflate(R.layout.pop_sub, null, false);
        TextView tvPrice = view.findViewById(R.id.tv_price);
        tvPrice.setText("￥" + price);
        TextView title = view.findViewById(R.id.tv_title);
        title.setText(name);
        TextView submit = view.findViewById(R.id.tv_submit);
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                subscribe(userBean.getId());
            }
        });
        alertDialog = new AlertDialog.Builder(this, R.style.quick_option_dialog).setView(view).create();

        Window window = alertDialog.getWindow(); // 得到对话框
        window.setGravity(Gravity.BOTTOM); // 设置对话框位置
        // The width and height are set after show(), once the dialog window is set up, so that the
        // dialog spans the full screen width at the bottom.
        alertDialog.show(); // 显示对话框
        WindowManager.LayoutParams lp = window.getAttributes(); // 获取对话框当前的参数值
        lp.width = WindowManager.LayoutParams.MATCH_PARENT; // 宽度
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT; // 高度
        window.setAttributes(lp);

    }

    AlertDialog alertDialog;

    /**
     * Handles the payment outcome broadcast. On the success type it starts polling 3 seconds
     * later, and if the subscription dialog is still open it closes it, hides the subscribe button
     * and reloads the user. The cancel and error types only show a toast.
     */
    private BroadcastReceiver myWechatReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            if (intent.getAction().equals("WECHAT_BALANCE_AUTHORINFOACTIVITY_SUCCESS")) {
                if ("chenggong".equals(intent.getStringExtra
                        ("type"))) {
                    handler.postDelayed(runnable, 3000);// 3秒后开始查询支付状态
                    if (alertDialog != null && alertDialog.isShowing()) {
                        alertDialog.dismiss();
                        tvSubSecond.setVisibility(View.GONE);
                        loadUser();
                    }
                } else if ("quxiao".equals(intent.getStringExtra
                        ("type"))) {
                    //用户点击取消并返回
                    toastShort("取消支付");
                } else if ("cuowu".equals(intent.getStringExtra("type"))) {
                    //支付失败
                    toastShort("支付错误");
                }
            }
        }
    };

    /**
     * Records "Paytype" in shared storage, then asks the server to create a subscription payment
     * with pay_type "1" and type "APP".
     */
    private void subscribe(String userId) {
        SpUtils.put("Paytype", "authorinfoactivity");
        Map<String, String> params = new HashMap<>();
        params.put("user_id", userId);//作者id
        params.put("pay_type", "1");//支付方式
        params.put("type", "APP");
        HttpUtil.getInstance().setParameters(params).sub(new ResultCallback<BaseResult<SubScribeBean>>(this) {
            @Override
            public void onError(Request request, Exception e) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(BaseResult<SubScribeBean> result) {
                // A response whose data's text contains both "code" and "-1" is treated as a
                // refusal: a toast is shown and no payment starts.
                if (result.getData() != null && result.getData().toString().contains("code") && result.getData().toString().contains("-1")) {
                    toastShort("您不是邀请码注册用户，无法关注");
                    return;
                }
                if (result.getData() != null) {
                    // The pay id is kept for updatePayState, and the server's pay parameters go to
                    // WeiXinPay to start the payment.
                    pay_id = result.getData().getPay_id();
                    new WeiXinPay(result.getData().getPay_params(), AuthorInfoActivity.this).toPay();
                }
            }
        });
    }

    private static Handler handler;
    private static Runnable runnable;

    @Override
    public void onDestroy() {
        // Stops any pending poll and unregisters the receiver that initView registered, so no
        // callback reaches this destroyed activity.
        super.onDestroy();
        handler.removeCallbacks(runnable);
        unregisterReceiver(myWechatReceiver);
        EventBus.getDefault().unregister(this);
    }

    /**
     * 查询支付状态；请求是异步的，结果到达后在回调中停止轮询
     */
    private boolean updatePayState() {
        // A one-element array lets the anonymous callback write the status, because captured
        // locals must be effectively final.
        int[] status = new int[1];
        Map<String, String> params = new HashMap<>();
        params.put("pay_id", pay_id);
        HttpUtil.getInstance().setParameters(params).isPaid(new ResultCallback<BaseResult<PayStatusBean>>(this) {
            @Override
            public void onError(Request request, Exception e) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(BaseResult<PayStatusBean> result) {
                if (result.getData() != null) {
                    status[0] = result.getData().getStatus();
                    // Status 1 means paid. The toast is shown and the polling runnable is removed.
                    if (status[0] == 1) {
                        toastShort("支付成功");
                        handler.removeCallbacks(runnable);
                    }
                }
            }
        });
        return status[0] == 1;
    }

    /**
     * Closes the share popup, then shares a web link built from the author id and the viewer's
     * stored user id. The avatar is the thumbnail, the name is the title and the description is
     * the summary. A cancelled share shows a toast, and an error is logged.
     */
    private void share(SHARE_MEDIA share_media) {
        if (mPopWindow.isShowing()) {
            mPopWindow.dismiss();
        }
        UMImage image = new UMImage(this, userBean.getAvatar());
        String shareUrl = "https://share.example/page/vhome?flag=share&id=" + userBean.getId() + "&super_userid=" + SpUtils.getValue("userid");
        UMWeb web = new UMWeb(shareUrl);
        web.setTitle(userBean.getName());//标题
        web.setThumb(image);  //缩略图
        web.setDescription(userBean.getDesc());//描述
        new ShareAction(this).setPlatform(share_media)
                .withMedia(web)
                .setCallback(new UMShareListener() {
                    @Override
                    public void onStart(SHARE_MEDIA share_media) {
                        L.e("share start", share_media.getName());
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
                })
                .share();


    }

    /**
     * Called by the second fragment when a comment is started. It opens the bottom bar, focuses
     * the editor and shows the keyboard. The id is kept for release.
     */
    @Override
    public void pinglun(String id) {

        linBottom.setVisibility(View.VISIBLE);
        editContent.requestFocus();
        showKeyboard(this, editContent);
        this.id = id;
    }

    /**
     * Request code shared by selectPhotos and onActivityResult.
     */
    private static final int REQUEST_SELECT_PHOTO = 100;
    /**
     * Paths chosen in the picker. It is sent back to the picker as the current selection, only
     * index 0 is uploaded, and it is cleared after a successful post.
     */
    private ArrayList<String> result = new ArrayList<>();

    /**
     * The picker settings are static fields, so these values stay in effect for any later use of
     * the picker. AskPermission passes (1, 4), which means one photo shown in four columns.
     */
    private void selectPhotos(final int count, final int mColumnCount) {
        PhotoSelectorSetting.MAX_PHOTO_SUM = count; //设置最大勾选数量
        PhotoSelectorSetting.COLUMN_COUNT = mColumnCount;// 设置列数

        Intent intent = new Intent(this, PhotoSelectorActivity.class);
        intent.putExtra("last_modified_list", result);
        this.startActivityForResult(intent, REQUEST_SELECT_PHOTO);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
//通过UMShareAPI对象的onActivityResult 方法将Activity上相应的回调转发给SDK
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_SELECT_PHOTO && resultCode == RESULT_OK) {

            // The picker's list replaces the previous selection, and the first path is previewed
            // in imgDiscuss.
            result = data.getStringArrayListExtra("last_modified_list");

            Glide.with(this).load(result.get(0)).into(imgDiscuss);
        }

    }

    /**
     * 上传图片
     **/
    private void uploadImages(final String imgPath) {
        Map<String, String> params = new HashMap<>();
        try {
            // The server gets a JPEG data URI. Base64.DEFAULT inserts a line break every 76
            // characters. A file that cannot be read or decoded sends nothing.
            Bitmap bitmap = decodeFile(imgPath);
            if (bitmap == null) {
                return;
            }
            String image = Bitmap2StrByBase64(bitmap);
            params.put("image", "data:image/jpeg;base64," + image);
            L.e("image base64 length", "" + image.length());
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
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
                // The uploaded image id becomes imgUrl. release then reads the editor again, so it
                // posts the text as it is when the upload finishes.
                imgUrl = result.getData().getId() + "";
                release(editContent.getText().toString().trim(), imgUrl);
            }
        });
    }

    /**
     * 评论
     *
     * @param text
     * @param pics
     */
    private void release(String text, String pics) {
        Map<String, String> params = new HashMap<>();
        params.put("text", text);
        params.put("pics", pics);
        params.put("type", "2");
        params.put("id", id);
        HttpUtil.getInstance().setParameters(params).publishReplies(new ResultCallback<BaseResult>(this) {
            @Override
            public void onError(Request request, Exception e) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(BaseResult result) {
                L.e("======result:" + result.toString());
                if (result.getData() == null) {
                    return;
                }
                toastShort("评论成功");
                editContent.setText("");
                imgUrl = "";
                AuthorInfoActivity.this.result.clear();
                imgDiscuss.setImageResource(0);
                linBottom.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Compresses the bitmap to JPEG at quality 100 in memory and encodes the bytes with
     * Base64.DEFAULT. Closing a ByteArrayOutputStream does not affect the later toByteArray call.
     */
    public  String Bitmap2StrByBase64(Bitmap bit) {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        bit.compress(Bitmap.CompressFormat.JPEG, 100, bos);//质量参数100
        try {
            bos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        byte[] bytes = bos.toByteArray();
        return Base64.encodeToString(bytes, 0, bytes.length, Base64.DEFAULT);
    }

    /**
     * Decodes the file in two passes: the first reads only the dimensions, and the second decodes
     * the pixels with the computed sample size. An unreadable file throws IOException, which
     * uploadImages catches; data that cannot be decoded returns null.
     */
    public static Bitmap decodeFile(String sourcePicPath) throws IOException {
        //传入的是图片本地路径
        File file = new File(sourcePicPath);
        if (file == null) {
            return null;
        }
        int maxSide = 600;//最长边压缩到约600
        int scale = 1;
        BitmapFactory.Options options = new BitmapFactory.Options();
        // With inJustDecodeBounds set, decodeStream fills outWidth and outHeight without
        // allocating pixels.
        options.inJustDecodeBounds = true;
        FileInputStream fileInputStream = new FileInputStream(file);
        BitmapFactory.decodeStream(fileInputStream, null, options);
        fileInputStream.close();
        int w = options.outWidth;
        int h = options.outHeight;
        if (h > maxSide || w > maxSide) {
            // Rounds the downscale to a power of two, because inSampleSize is applied as a power
            // of two. For a longest side of 2400, 600/2400 = 0.25 and log(0.25)/log(0.5) = 2, so
            // scale = 4 and the result is 600. For 1000, 0.6 gives 0.74, which rounds to 1, so scale = 2
            // and the result is 500. For 700, 0.857 gives 0.22, which rounds to 0, so scale = 1 and
            // the image stays 700. The long side can therefore end up above 600.
            scale = (int) Math.pow(2.0, (int) Math.round(Math.log(
                    maxSide / (double) Math.max(h, w)) / Math.log(0.5)));
        }
        //缩放比
        BitmapFactory.Options opt = new BitmapFactory.Options();
        opt.inSampleSize = scale;
        // The first stream has already been read, so the second pass opens a new one.
        fileInputStream = new FileInputStream(file);
        Bitmap mBitmap = BitmapFactory.decodeStream(fileInputStream, null, opt);
        fileInputStream.close();
        return mBitmap;

    }

    /**
     * Treats the keyboard as shown when the visible frame ends more than 100 dp above the root
     * view's bottom. At density 3.0 the threshold is 300 px.
     */
    private boolean isKeyboardShown(View rootView) {
        //可见区域底部与视图底部相差超过100dp即认为键盘已弹出
        final int softKeyboardHeight = 100;
        Rect r = new Rect();
        rootView.getWindowVisibleDisplayFrame(r);
        DisplayMetrics dm = rootView.getResources().getDisplayMetrics();
        int heightDiff = rootView.getBottom() - r.bottom;
        return heightDiff > softKeyboardHeight * dm.density;
    }

    //    监听根布局变化，根据软键盘状态调整表情面板
    private void setListenerToRootView() {
        final View activityRootView = re_whole;
        activityRootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                keyboardShown = isKeyboardShown(activityRootView);
                if (flEmogi != null) {
                    if (keyboardShown) {
                        if (supportSoftInputHeight != getSupportSoftInputHeight()) {
                            //键盘高度变化时，让表情面板高度与键盘一致
                            isEmogiShow = false;
                            activityRootView.getViewTreeObserver().removeGlobalOnLayoutListener(this);

                            // For example, a first keyboard of 900 px differs from the starting
                            // value 0, so the panel becomes 900 px tall.
                            supportSoftInputHeight = getSupportSoftInputHeight();
                            flEmogi.getLayoutParams().height = supportSoftInputHeight;
                            flEmogi.requestLayout();
                            flEmogi.setVisibility(View.VISIBLE);
                            re_whole.getViewTreeObserver().addOnGlobalLayoutListener(this);
                        } else {
                            //键盘高度未变，只需隐藏表情面板
                            if (!isEmogiShow) {
                                flEmogi.setVisibility(View.INVISIBLE);
                            } else {
                                flEmogi.setVisibility(View.GONE);
                                isEmogiShow = false;


                            }
                        }
                    } else {
                        if (!isEmogiShow)
                            flEmogi.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    //    点击根布局时收起键盘和表情面板
    private void setRootOnTouchListener() {

        // Any touch on the root hides the keyboard and the panel. Returning false lets the touch
        // continue to the views underneath, including the scroll view.
        re_whole.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                hideKeyboard(AuthorInfoActivity.this);
                flEmogi.setVisibility(View.GONE);
                isEmogiShow = true;
                return false;
            }
        });
    }

    /**
     * 显示表情面板
     */
    private void replaceEmogi() {
        isEmogiShow = true;
        flEmogi.setVisibility(View.VISIBLE);
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_emogi, EmojiconsFragment.newInstance(false)).commit();
    }

    /**
     * 底部呼出键盘时，获取键盘的高度
     */
    private int getSupportSoftInputHeight() {
        Rect r = new Rect();
        getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
        int screenHeight = getWindow().getDecorView().getRootView().getHeight();
        int softInputHeight = screenHeight - r.bottom;


        if (android.os.Build.VERSION.SDK_INT >= 20) {
            // When SDK Level >= 20, subtract the height of the softButtonsBar (if any)
            softInputHeight = softInputHeight - getSoftButtonsBarHeight();
        }

        return softInputHeight;
    }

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
     * 隐藏软键盘
     */
    private void hideKeyboard(Activity aty) {
        if (aty == null) {
            return;
        }
        // peekDecorView returns the decor without creating it. Hiding needs a window token, so
        // nothing happens before the window is attached.
        View view = aty.getWindow().peekDecorView();
        if (view != null && view.getWindowToken() != null) {
            //得到 InputMethodManager 的实例并隐藏输入法
            InputMethodManager inputmanger = (InputMethodManager) aty.getSystemService(Context.INPUT_METHOD_SERVICE);
            inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * 显示软键盘
     */
    private void showKeyboard(Activity aty, View v) {
        //得到 InputMethodManager 的实例
        InputMethodManager inputmanger = (InputMethodManager) aty.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Requests the keyboard for the given view; pinglun focuses that view first.
        inputmanger.showSoftInput(v, 0);
    }


    @Override
    public void onEmojiconClicked(Emojicon emojicon) {
        // Inserts the clicked emoji into the comment editor through the emoji library.
        EmojiconsFragment.input(editContent, emojicon);

    }

    @Override
    public void onEmojiconBackspaceClicked(View v) {
        EmojiconsFragment.backspace(editContent);

    }

    @Override
    public void onBackPressed() {
        // While the comment bar is open, back first hides the emoji panel or keyboard. Only a
        // press with neither showing closes the bar. Otherwise the activity finishes without
        // calling super.
        if (linBottom.getVisibility() == View.VISIBLE) {
            if (!isEmogiShow && !isKeyboardShown(re_whole)) {
                linBottom.setVisibility(View.GONE);
            } else {
                flEmogi.setVisibility(View.GONE);
                hideKeyboard(this);
                isEmogiShow = false;
            }
        } else {
            finish();
        }
    }

    @NeedsPermission(value = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void AskPermission() {

        selectPhotos(1, 4);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the result so the dispatcher can call AskPermission or AskPermissionDenied.
        AuthorInfoActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);

    }

    @OnPermissionDenied(value = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void AskPermissionDenied() {
        toastShort("存储权限被拒绝，请在设置中打开");
    }

    //分享弹窗
    private void showSharePupop() {
        LayoutInflater mLayoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View contentView = mLayoutInflater.inflate(R.layout.layout_share_popup, null);
        // 设置按钮的点击事件
        CircleImageView civ_icon = contentView.findViewById(R.id.iv_usericon);
        Glide.with(this).load(userBean.getAvatar()).into(civ_icon);
        TextView tv_name = contentView.findViewById(R.id.tv_name);
        tv_name.setText(userBean.getName());
        tvTitle.setText(userBean.getName());

        TextView tv_content = contentView.findViewById(R.id.tv_content);
        tv_content.setText(userBean.getDesc());
        TextView tv_zhenaifen = contentView.findViewById(R.id.tv_zhenaifen);
        tv_zhenaifen.setText(userBean.getFans_count());
        TextView tv_friend = contentView.findViewById(R.id.tv_friend);
        tv_friend.setText(userBean.getStatus_count());
        TextView tv_classs = contentView.findViewById(R.id.tv_classs);
        tv_classs.setText(userBean.getClass_count());

//        分享到微信朋友圈
        TextView tv_share_wechatcircle = contentView.findViewById(R.id.tv_share_wechatcircle);
        tv_share_wechatcircle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!InstallUtil.isWeixinAvilible(mContext)) {
                    toastShort("您的手机未安装微信");
                    return;
                }
                share(SHARE_MEDIA.WEIXIN_CIRCLE);


            }
        });
//        分享到微信
        TextView tv_share_wechat = contentView.findViewById(R.id.tv_share_wechat);
        tv_share_wechat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!InstallUtil.isWeixinAvilible(mContext)) {
                    toastShort("您的手机未安装微信");
                    return;
                }

                share(SHARE_MEDIA.WEIXIN);

            }
        });

//        生成二维码
        TextView tv_share_code = contentView.findViewById(R.id.tv_share_code);
        tv_share_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPopWindow.dismiss();
                String shareUrl = "https://share.example/page/vhome?flag=share&id=" + userBean.getId() + "&super_userid=" + SpUtils.getValue("userid");
                showScanPupop(shareUrl);

            }
        });
        TextView tv_back = contentView.findViewById(R.id.tv_back);
        tv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPopWindow.dismiss();
            }
        });


        // The popup is full width and sized to its content, shown at the bottom of re_whole.
        // Focusable and outside-touchable settings let a tap outside it or the back key dismiss
        // it.
        mPopWindow = new PopupWindow(contentView,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopWindow.setContentView(contentView);
        // 设置动画
        mPopWindow.setAnimationStyle(R.style.pop_zoom);
        mPopWindow.setOnDismissListener(this);

        // 设置背景颜色
        mPopWindow.setBackgroundDrawable(new ColorDrawable(0x80000000));

        // Setting the window alpha to 0.5 dims the activity behind the popup. onDismiss sets it
        // back to 1.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.alpha = 0.5f;
        getWindow().setAttributes(params);

        // 设置PopupWindow可获得焦点
        mPopWindow.setFocusable(true);
        // 设置PopupWindow外部可触摸
        mPopWindow.setOutsideTouchable(true);
        // 更新popupwindow状态
        mPopWindow.update();
        mPopWindow.showAtLocation((View) findViewById(R.id.re_whole), Gravity.BOTTOM, 0, 0);

    }
    //获取用户信息
    private void loadUser() {
        Map<String, String> parameters = new HashMap<>();
        parameters.put("id", userBean.getId());
        HttpUtil.getInstance().setParameters(parameters).getUser(new ResultCallback<BaseResult<UserBean>>(this) {
            @Override
            public void onError(Request request, Exception e) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(BaseResult<UserBean> result) {
                L.e("====user:" + String.valueOf(result.getData()));
                if (result.getData() != null) {
                    userBean = result.getData();
                    setData();
                }
            }
        });
    }

    //二维码弹窗
    private void showScanPupop(String shareUrl) {
        Context mContext = AuthorInfoActivity.this;

        LayoutInflater mLayoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View contentView = mLayoutInflater.inflate(R.layout.layout_code_popup, null);
        ImageView img_code = contentView.findViewById(R.id.img_scan);

        Bitmap mBitmap = CodeUtils.createImage(shareUrl, 200, 200, null);
        img_code.setImageBitmap(mBitmap);
        mPopWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mPopWindow.setContentView(contentView);
        // 设置动画
        mPopWindow.setAnimationStyle(R.style.pop_zoom);
        mPopWindow.setOnDismissListener(this);

        // 设置背景颜色
        mPopWindow.setBackgroundDrawable(new ColorDrawable(0x80000000));

        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.alpha = 0.5f;
        getWindow().setAttributes(params);

        // 设置PopupWindow可获得焦点
        mPopWindow.setFocusable(true);
        // 设置PopupWindow外部可触摸
        mPopWindow.setOutsideTouchable(true);
        // 更新popupwindow状态
        mPopWindow.update();
        mPopWindow.showAtLocation((View) findViewById(R.id.re_whole), Gravity.BOTTOM, 0, 0);
    }

    @Override
    public void onDismiss() {
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.alpha = 1f;
        getWindow().setAttributes(params);
    }

    @Override
    public void paySuccess() {
        Log.e("zhifuchenggong", "zhifuchenggong");
        if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.dismiss();
        }
        tvSubSecond.setVisibility(View.GONE);
        loadUser();
    }
}
