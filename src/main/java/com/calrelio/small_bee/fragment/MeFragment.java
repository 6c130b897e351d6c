/*
 * Shows the current user's profile page with avatar, counts, name, description and an unread
 * badge, and entries that open settings, subscriptions, messages, wallet, feedback and author
 * screens. Each resume, and each time the fragment is shown again after being hidden, calls
 * getInfo(). Its reply stores userBean, posts a MessagePoint on the EventBus and fills the views
 * through initInfo(). setPoint() receives that event on the main thread and updates the badge.
 * Several taps need userBean and do nothing until a profile reply has arrived. The invite-friends
 * entry goes through MeFragmentPermissionsDispatcher, which leads to ReadPhoneState() or
 * ReadPhoneStateDenied() depending on the READ_PHONE_STATE grant.
 */
package com.calrelio.small_bee.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.signature.StringSignature;
import com.calrelio.api.ResultCallback;
import com.calrelio.small_bee.R;
import com.calrelio.small_bee.activitys.home.AuthorInfoActivity;
import com.calrelio.small_bee.activitys.home.ReallyLikeActivity;
import com.calrelio.small_bee.activitys.mine.column.OpenColumnActivity;
import com.calrelio.small_bee.activitys.mine.message.MessageListActivity;
import com.calrelio.small_bee.activitys.mine.mysubscription.MySubActivity;
import com.calrelio.small_bee.activitys.mine.setting.HelpFeedbackActivity;
import com.calrelio.small_bee.activitys.mine.setting.SettingActivity;
import com.calrelio.small_bee.activitys.mine.wallet.MyWalletActivity;
import com.calrelio.small_bee.base.BaseFragment;
import com.calrelio.small_bee.bean.BaseResult;
import com.calrelio.small_bee.bean.MessagePoint;
import com.calrelio.small_bee.bean.UserBean;
import com.calrelio.small_bee.http.HttpUtil;
import com.calrelio.small_bee.utils.DisplayUtil;
import com.calrelio.small_bee.utils.L;
import com.calrelio.small_bee.utils.SpUtils;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import de.hdodenhof.circleimageview.CircleImageView;

import okhttp3.Request;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.RuntimePermissions;

@RuntimePermissions
public class MeFragment extends BaseFragment implements View.OnClickListener {

    private TextView tvSetting, tvSubscription, tvMessage, tvWallet, tvOpenColumn, tvFriendNum, tvKeChengNum, tvFansNum, tvUserName, tvUserSign, tvPoint;
    private LinearLayout linFeedback, llFriend, llReallyLike, llClass, linMoreFriends;
    private CircleImageView ivUsericon;
    /**
     * Null until the first successful profile reply; after that it keeps the last non-null data,
     * because a reply without data leaves it unchanged.
     */
    private UserBean userBean;
    /**
     * Built from the same reply as userBean and passed to the message list as an extra; it is null
     * there if the profile has not loaded yet.
     */
    private MessagePoint messagePoint;

    @Override
    protected int inflateContentView() {
        return R.layout.fragment_me;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Registration lets setPoint receive MessagePoint events, including the one this fragment
        // posts after loading the profile. onDestroyView unregisters it.
        EventBus.getDefault().register(this);
        tvSetting = rootView.findViewById(R.id.tv_setting);
        tvSetting.setOnClickListener(this);
        tvSubscription = rootView.findViewById(R.id.tv_subscription);
        tvSubscription.setOnClickListener(this);
        tvMessage = rootView.findViewById(R.id.tv_message);
        tvMessage.setOnClickListener(this);
        tvOpenColumn = rootView.findViewById(R.id.tv_open_column);
        tvOpenColumn.setOnClickListener(this);
        tvWallet = rootView.findViewById(R.id.tv_wallet);
        tvWallet.setOnClickListener(this);
        linFeedback = rootView.findViewById(R.id.lin_feedback);
        linFeedback.setOnClickListener(this);
        llFriend = rootView.findViewById(R.id.ll_friend);
        llFriend.setOnClickListener(this);
        linMoreFriends = rootView.findViewById(R.id.lin_more_friends);
        linMoreFriends.setOnClickListener(this);
        llReallyLike = rootView.findViewById(R.id.ll_reallyLike);
        llReallyLike.setOnClickListener(this);
        llClass = rootView.findViewById(R.id.ll_class);
        llClass.setOnClickListener(this);
        ivUsericon = rootView.findViewById(R.id.iv_usericon);
        ivUsericon.setOnClickListener(this);
        tvFriendNum = rootView.findViewById(R.id.tv_friendnum);
        tvKeChengNum = rootView.findViewById(R.id.tv_kechengnum);
        tvFansNum = rootView.findViewById(R.id.tv_fansnum);
        tvUserName = rootView.findViewById(R.id.tv_username);
        tvUserSign = rootView.findViewById(R.id.tv_usersign);
        tvPoint = rootView.findViewById(R.id.tv_point);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        getInfo();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            // Reloads only when the fragment becomes visible, not when it is hidden, so switching
            // back to this tab refreshes the counts.
            getInfo();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setPoint(MessagePoint messagePoint) {
        // The badge shows like plus comment; for example, like 2 and comment 3 show "5". A sum of
        // 0 or less hides the badge.
        if (messagePoint == null) return;
        if (messagePoint.like + messagePoint.comment > 0) {
            tvPoint.setVisibility(View.VISIBLE);
            tvPoint.setText((messagePoint.like + messagePoint.comment) + "");
        } else {
            tvPoint.setVisibility(View.GONE);
        }

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_setting:
                // The settings screen needs five fee and column fields from the profile, so the
                // tap is ignored until userBean exists.
                if (userBean == null) return;
                startActivity(new Intent(getActivity(), SettingActivity.class).putExtra("subFee", userBean.getSub_fee())
                        .putExtra("renewFee", userBean.getRenew_fee())
                        .putExtra("type", userBean.getColumn_type())
                        .putExtra("endtime", userBean.getEnd_time())
                        .putExtra("opentime", userBean.getOpen_time()));
                break;
            case R.id.tv_subscription:
                startActivity(new Intent(getActivity(), MySubActivity.class));
                break;
            case R.id.tv_message:
                startActivity(new Intent(getActivity(), MessageListActivity.class)
                        .putExtra("messagepoint", messagePoint));
                break;
            case R.id.tv_open_column:
                // "isopen" is cached by initInfo from the profile. The value "1" blocks the
                // open-column screen and shows a toast instead.
                if (SpUtils.getValue("isopen").equals("1")) {
                    showToast("您已开过专栏");
                    return;
                }
                startActivity(new Intent(getActivity(), OpenColumnActivity.class));

                break;
            case R.id.tv_wallet:
                startActivity(new Intent(getActivity(), MyWalletActivity.class));
                break;
            case R.id.lin_feedback:
                startActivity(new Intent(getActivity(), HelpFeedbackActivity.class));
                break;
            // ll_friend and ll_class fall through to the same branch, and iv_usericon below
            // repeats it: all three open the author page with the user's own bean and the
            // "MeFragment" marker under "form".
            case R.id.ll_friend:
            case R.id.ll_class:
                if (userBean == null) return;
                startActivity(new Intent(mContext, AuthorInfoActivity.class)
                        .putExtra("userBean", userBean).putExtra("form", "MeFragment"));
                break;
            case R.id.iv_usericon:
                if (userBean == null) return;
                startActivity(new Intent(mContext, AuthorInfoActivity.class)
                        .putExtra("userBean", userBean).putExtra("form", "MeFragment"));
                break;
            case R.id.ll_reallyLike:
                if (userBean == null) return;
                startActivity(new Intent(getActivity(), ReallyLikeActivity.class)
                        .putExtra("userId", userBean.getId()));
                break;
            case R.id.lin_more_friends:
                // Does not share directly; the dispatcher checks or requests READ_PHONE_STATE
                // first and then calls ReadPhoneState or ReadPhoneStateDenied.
                MeFragmentPermissionsDispatcher.ReadPhoneStateWithPermissionCheck(this);
                break;
        }
    }

    @NeedsPermission(Manifest.permission.READ_PHONE_STATE)
    void ReadPhoneState() {
        // The nickname comes from the "username" value in SpUtils, not from userBean, so this
        // works even before the profile has loaded.
        share(SpUtils.getValue("username"));
    }

    @OnPermissionDenied(Manifest.permission.READ_PHONE_STATE)
    void ReadPhoneStateDenied() {
        showToast("权限未打开");
    }

    @SuppressLint("NeedOnRequestPermissionsResult")
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding the result is required; without it, the dispatcher never learns the outcome
        // of its request and neither callback runs.
        MeFragmentPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    private void share(String nickname) {
        // Unlike MainSubFragment's share, open() shows a share board with WeChat, WeChat Moments
        // and Weibo, and the user picks one; the invite text and logo are fixed and only the
        // nickname changes.
        UMImage image = new UMImage(getActivity(), R.mipmap.ic_share_logo);
        UMWeb web = new UMWeb("https://app.example/page/share");
        web.setTitle("我是" + nickname + "，邀请您和我一起在韭菜学习");//标题
        web.setThumb(image);  //缩略图
        web.setDescription("我已经在韭菜学习了很久，忍不住把他推荐给您，快来和我一起学习");
        new ShareAction(getActivity()).withText("")
                .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.SINA)
                .withMedia(web)
                .setCallback(new UMShareListener() {
                    @Override
                    public void onStart(SHARE_MEDIA share_media) {
                        L.e("share start", share_media.getName());
                    }

                    @Override
                    public void onResult(SHARE_MEDIA share_media) {
                    }

                    @Override
                    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                        L.e("share error", throwable.getMessage());
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA share_media) {

                    }
                })
                .open();
    }

    private void getInfo() {

        try {
            HttpUtil.getInstance().profile(new ResultCallback<BaseResult<UserBean>>(getActivity()) {

                @Override
                public void onError(Request request, Exception e) {
                    e.printStackTrace();
                    L.e("======error:" + e.toString());
                }

                @Override
                public void onResponse(BaseResult<UserBean> result) {
                    L.e("======result:" + result.toString());
                    // A reply without data keeps the previous userBean, badge and views.
                    if (result.getData() == null) return;
                    userBean = result.getData();
                    messagePoint = new MessagePoint();
                    messagePoint.comment = userBean.getComment();
                    messagePoint.like = userBean.getLike();
                    // Posted before initInfo; because this fragment registered in initView, its
                    // own setPoint receives the counts along with any other subscribers.
                    EventBus.getDefault().post(messagePoint);
                    initInfo();
                }
            });

        } catch (Exception e) {

        }
    }

    private void initInfo() {
        if (userBean == null) return;
        // These flags are cached for later reads; "isopen" is read back by the open-column tap in
        // onClick.
        SpUtils.put("isauth", userBean.isIsauth());
        SpUtils.put("issub", userBean.isIssub());
        SpUtils.putString("isopen", userBean.getIsopen());
        // A signature from the current time gives each load a new Glide cache key, so the avatar
        // is fetched again instead of coming from the cache.
        Glide.with(getActivity()).load(userBean.getAvatar()).signature(new StringSignature(String.valueOf(System.currentTimeMillis()))).into(ivUsericon);
        tvFriendNum.setText(userBean.getStatus_count());
        tvKeChengNum.setText(userBean.getClass_count());
        tvFansNum.setText(userBean.getFans_count());
        tvUserName.setText(userBean.getName());
        tvUserSign.setText(userBean.getDesc());
    }

    private int getStatusHeight() {
        // Stays -1 when the platform has no "status_bar_height" dimen resource.
        int result = -1;
        //获取状态栏高度的资源id
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }


    private void setUsericonMargin() {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        // Writes the current display metrics into DisplayUtil's static fields before
        // DisplayUtil.px2dp is used below.
        DisplayUtil.density = dm.density;
        DisplayUtil.densityDPI = dm.densityDpi;
        DisplayUtil.screenWidthPx = dm.widthPixels;
        DisplayUtil.screenhightPx = dm.heightPixels;
        RelativeLayout.LayoutParams linearParams = new RelativeLayout.LayoutParams
                (ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The margin is px2dp of 135 minus the status bar height; for example, a 63 px status bar
        // gives px2dp(72). If the height lookup fails (-1), it becomes px2dp(136).
        linearParams.topMargin = (DisplayUtil.px2dp(135 - getStatusHeight()));
        linearParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        ivUsericon.setLayoutParams(linearParams);//把布局参数应用到头像
    }
}
