/*
 * Binds AuthorInfoActivity's views with ButterKnife: the constructor looks up each required view
 * under the given root, casts it to its field type and stores it on the activity, and on twelve of
 * them installs a debouncing click listener that forwards the clicked view to
 * target.onViewClicked. Those twelve views are also kept in this object's own fields so unbind can
 * detach their listeners later. unbind may run only once; it nulls all thirty-one bound fields on
 * the activity and every kept view, and a second call throws.
 */
package com.calrelio.small_bee.activitys.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calrelio.small_bee.R;

import de.hdodenhof.circleimageview.CircleImageView;
import io.github.rockerhieu.emojicon.EmojiconEditText;

/**
 * 作者主页
 */
public class AuthorInfoActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared first in unbind; null here marks the binding as already
   * released.
   */
  private AuthorInfoActivity target;

  /**
   * Holds the iv_back view, kept only so unbind can remove its click listener.
   */
  private View view2131230929;

  /**
   * Like the field above, each of these mirrors one clickable view and exists only so unbind can
   * clear that view's listener.
   */
  private View viewTvSubFirst;

  private View viewTvShape;

  private View viewTvMyMessage;

  private View viewTvXufei;

  private View viewTvSubSecond;

  private View viewLlReallyLike;

  private View viewIvRight;

  private View viewImgReleasePic;

  private View viewImgReleaseSmileface;

  private View viewTvFb;

  private View viewLinBottom;

  @UiThread
  public AuthorInfoActivity_ViewBinding(AuthorInfoActivity target) {
    // Uses the window's decor view as the search root, so every id below must exist somewhere in
    // the activity's whole window.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Any missing id or wrong view type throws partway through, leaving the fields bound before it
   * set and the rest still null.
   */
  @UiThread
  public AuthorInfoActivity_ViewBinding(final AuthorInfoActivity target, View source) {
    this.target = target;

    // Reused for each view that gets a listener, since those need the raw View both for the cast
    // and for the listener.
    View view;
    // findRequiredView throws if the id is absent, and the description string names the field and
    // method in that error.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    // castView throws if the view found is not an ImageView.
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    view2131230929 = view;
    // The debouncing listener ignores a second click that lands before the main thread has
    // re-enabled clicks after the first.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The same handler serves all twelve views, so onViewClicked has to tell them apart by the
        // view it receives.
        target.onViewClicked(p0);
      }
    });
    // Views without a listener are found and cast in one step and are not kept here, since unbind
    // only has to null them on the activity.
    target.tablayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'tablayout'", TabLayout.class);
    target.civIcon = Utils.findRequiredViewAsType(source, R.id.civ_icon, "field 'civIcon'", CircleImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_subFirst, "field 'tvSubFirst' and method 'onViewClicked'");
    target.tvSubFirst = Utils.castView(view, R.id.tv_subFirst, "field 'tvSubFirst'", TextView.class);
    viewTvSubFirst = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_shape, "field 'tvShape' and method 'onViewClicked'");
    target.tvShape = Utils.castView(view, R.id.tv_shape, "field 'tvShape'", TextView.class);
    viewTvShape = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The activity field is tvMymessage while the id is tv_myMessage; a failed lookup reports the
    // field name, not the id.
    view = Utils.findRequiredView(source, R.id.tv_myMessage, "field 'tvMymessage' and method 'onViewClicked'");
    target.tvMymessage = Utils.castView(view, R.id.tv_myMessage, "field 'tvMymessage'", TextView.class);
    viewTvMyMessage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_xufei, "field 'tvXufei' and method 'onViewClicked'");
    target.tvXufei = Utils.castView(view, R.id.tv_xufei, "field 'tvXufei'", TextView.class);
    viewTvXufei = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvFans = Utils.findRequiredViewAsType(source, R.id.tv_fans, "field 'tvFans'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_subSecond, "field 'tvSubSecond' and method 'onViewClicked'");
    target.tvSubSecond = Utils.castView(view, R.id.tv_subSecond, "field 'tvSubSecond'", TextView.class);
    viewTvSubSecond = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvFriends = Utils.findRequiredViewAsType(source, R.id.tv_friends, "field 'tvFriends'", TextView.class);
    target.tvClass = Utils.findRequiredViewAsType(source, R.id.tv_class, "field 'tvClass'", TextView.class);
    target.tvMunualsub = Utils.findRequiredViewAsType(source, R.id.tv_munualsub, "field 'tvMunualsub'", TextView.class);
    target.tvYisub = Utils.findRequiredViewAsType(source, R.id.tv_yisub, "field 'tvYisub'", TextView.class);
    // A LinearLayout takes clicks here, so ll_reallyLike must be a LinearLayout in the layout or
    // castView throws.
    view = Utils.findRequiredView(source, R.id.ll_reallyLike, "field 'llReallyLike' and method 'onViewClicked'");
    target.llReallyLike = Utils.castView(view, R.id.ll_reallyLike, "field 'llReallyLike'", LinearLayout.class);
    viewLlReallyLike = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llInclude = Utils.findRequiredViewAsType(source, R.id.ll_include, "field 'llInclude'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_right, "field 'ivRight' and method 'onViewClicked'");
    target.ivRight = Utils.castView(view, R.id.iv_right, "field 'ivRight'", ImageView.class);
    viewIvRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.imgDiscuss = Utils.findRequiredViewAsType(source, R.id.img_discuss, "field 'imgDiscuss'", ImageView.class);
    target.tvContentNum = Utils.findRequiredViewAsType(source, R.id.tv_content_num, "field 'tvContentNum'", TextView.class);
    // Cast to EmojiconEditText, so the layout must declare edit_content with that class or binding
    // fails.
    target.editContent = Utils.findRequiredViewAsType(source, R.id.edit_content, "field 'editContent'", EmojiconEditText.class);
    view = Utils.findRequiredView(source, R.id.img_release_pic, "field 'imgReleasePic' and method 'onViewClicked'");
    target.imgReleasePic = Utils.castView(view, R.id.img_release_pic, "field 'imgReleasePic'", ImageView.class);
    viewImgReleasePic = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_release_smileface, "field 'imgReleaseSmileface' and method 'onViewClicked'");
    target.imgReleaseSmileface = Utils.castView(view, R.id.img_release_smileface, "field 'imgReleaseSmileface'", ImageView.class);
    viewImgReleaseSmileface = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_fb, "field 'tvFb' and method 'onViewClicked'");
    target.tvFb = Utils.castView(view, R.id.tv_fb, "field 'tvFb'", TextView.class);
    viewTvFb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.reBottom = Utils.findRequiredViewAsType(source, R.id.re_bottom, "field 'reBottom'", RelativeLayout.class);
    target.reWhole = Utils.findRequiredViewAsType(source, R.id.re_whole, "field 'reWhole'", RelativeLayout.class);
    target.scroll = Utils.findRequiredViewAsType(source, R.id.scroll, "field 'scroll'", NestedScrollView.class);
    target.flEmogi = Utils.findRequiredViewAsType(source, R.id.fl_emogi, "field 'flEmogi'", FrameLayout.class);
    // Last lookup and listener; if any earlier lookup throws, none of the later listeners, this
    // one included, is installed.
    view = Utils.findRequiredView(source, R.id.lin_bottom, "field 'linBottom' and method 'onViewClicked'");
    target.linBottom = Utils.castView(view, R.id.lin_bottom, "field 'linBottom'", RelativeLayout.class);
    viewLinBottom = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local so the field can be cleared before the activity's views are nulled.
    AuthorInfoActivity target = this.target;
    // Calling unbind a second time throws, because target was already set to null by the first
    // call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field stops the activity from holding views after unbind; any code that reads
    // them afterwards gets null.
    target.ivBack = null;
    target.tablayout = null;
    target.civIcon = null;
    target.tvSubFirst = null;
    target.tvTitle = null;
    target.tvName = null;
    target.tvContent = null;
    target.tvShape = null;
    target.tvMymessage = null;
    target.tvTime = null;
    target.tvXufei = null;
    target.tvFans = null;
    target.tvSubSecond = null;
    target.tvFriends = null;
    target.tvClass = null;
    target.tvMunualsub = null;
    target.tvYisub = null;
    target.llReallyLike = null;
    target.llInclude = null;
    target.ivRight = null;
    target.imgDiscuss = null;
    target.tvContentNum = null;
    target.editContent = null;
    target.imgReleasePic = null;
    target.imgReleaseSmileface = null;
    target.tvFb = null;
    target.reBottom = null;
    target.reWhole = null;
    target.scroll = null;
    target.flEmogi = null;
    target.linBottom = null;

    // Removing each listener drops the anonymous listener, which holds target, from its view, so
    // the view no longer references the activity.
    view2131230929.setOnClickListener(null);
    view2131230929 = null;
    viewTvSubFirst.setOnClickListener(null);
    viewTvSubFirst = null;
    viewTvShape.setOnClickListener(null);
    viewTvShape = null;
    viewTvMyMessage.setOnClickListener(null);
    viewTvMyMessage = null;
    viewTvXufei.setOnClickListener(null);
    viewTvXufei = null;
    viewTvSubSecond.setOnClickListener(null);
    viewTvSubSecond = null;
    viewLlReallyLike.setOnClickListener(null);
    viewLlReallyLike = null;
    viewIvRight.setOnClickListener(null);
    viewIvRight = null;
    viewImgReleasePic.setOnClickListener(null);
    viewImgReleasePic = null;
    viewImgReleaseSmileface.setOnClickListener(null);
    viewImgReleaseSmileface = null;
    viewTvFb.setOnClickListener(null);
    viewTvFb = null;
    viewLinBottom.setOnClickListener(null);
    viewLinBottom = null;
  }
}
