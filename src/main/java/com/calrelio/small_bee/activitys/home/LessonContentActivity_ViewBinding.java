/*
 * Binds LessonContentActivity's views with ButterKnife: each required view under the root is
 * found, cast and stored on the activity, and eight views get a debouncing click listener that
 * calls target.onViewClicked with the clicked view. One of those eight is found by numeric id
 * alone and has no activity field, so this object's field is its only reference here. unbind may
 * run once; it nulls the twenty-nine activity fields, then detaches the eight listeners and drops
 * the kept views.
 */
package com.calrelio.small_bee.activitys.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calrelio.small_bee.R;

import de.hdodenhof.circleimageview.CircleImageView;
import io.github.rockerhieu.emojicon.EmojiconEditText;

/**
 * 课程详情
 */
public class LessonContentActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind; unbind checks it to reject a second call.
   */
  private LessonContentActivity target;

  /**
   * Holds the iv_back view so unbind can detach its listener.
   */
  private View view2131230929;

  private View viewLinBottom;

  private View viewImgReleasePic;

  private View viewImgReleaseSmileface;

  private View viewTvFb;

  private View viewRlPlay;

  private View viewTvMessage;

  /**
   * Holds the view found by numeric id in the constructor, which is bound to no activity field.
   */
  private View view2131230944;

  @UiThread
  public LessonContentActivity_ViewBinding(LessonContentActivity target) {
    // Searches the whole window from its decor view, so every id must exist somewhere in that
    // window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LessonContentActivity_ViewBinding(final LessonContentActivity target, View source) {
    this.target = target;

    View view;
    // Found and cast in one step; throws if iv_bg is missing or is not an ImageView.
    target.ivBg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'ivBg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    view2131230929 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTitleLeft = Utils.findRequiredViewAsType(source, R.id.tv_title_left, "field 'tvTitleLeft'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // Here iv_right is bound without a listener, so clicks on it never reach onViewClicked.
    target.ivRight = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'ivRight'", ImageView.class);
    target.tablayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'tablayout'", TabLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    // lin_bottom must be a RelativeLayout, and its view is kept so unbind can clear the listener
    // set next.
    view = Utils.findRequiredView(source, R.id.lin_bottom, "field 'linBottom' and method 'onViewClicked'");
    target.linBottom = Utils.castView(view, R.id.lin_bottom, "field 'linBottom'", RelativeLayout.class);
    viewLinBottom = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.imgDiscuss = Utils.findRequiredViewAsType(source, R.id.img_discuss, "field 'imgDiscuss'", ImageView.class);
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
    target.tvContentNum = Utils.findRequiredViewAsType(source, R.id.tv_content_num, "field 'tvContentNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_fb, "field 'tvFb' and method 'onViewClicked'");
    target.tvFb = Utils.castView(view, R.id.tv_fb, "field 'tvFb'", TextView.class);
    viewTvFb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.editContent = Utils.findRequiredViewAsType(source, R.id.edit_content, "field 'editContent'", EmojiconEditText.class);
    target.tvTitleSecond = Utils.findRequiredViewAsType(source, R.id.tv_titleSecond, "field 'tvTitleSecond'", TextView.class);
    target.tvTitleThird = Utils.findRequiredViewAsType(source, R.id.tv_titleThird, "field 'tvTitleThird'", TextView.class);
    target.civIcon = Utils.findRequiredViewAsType(source, R.id.civ_icon, "field 'civIcon'", CircleImageView.class);
    // Clicks on rl_play go to the same onViewClicked as the other seven views, which must tell
    // them apart by view id.
    view = Utils.findRequiredView(source, R.id.rl_play, "field 'rlPlay' and method 'onViewClicked'");
    target.rlPlay = Utils.castView(view, R.id.rl_play, "field 'rlPlay'", RelativeLayout.class);
    viewRlPlay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.civHead = Utils.findRequiredViewAsType(source, R.id.civ_head, "field 'civHead'", CircleImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_message, "field 'tvMessage' and method 'onViewClicked'");
    target.tvMessage = Utils.castView(view, R.id.tv_message, "field 'tvMessage'", TextView.class);
    viewTvMessage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // cb_zan is bound without any listener, so this binding adds no handler for its checked state.
    target.cbZan = Utils.findRequiredViewAsType(source, R.id.cb_zan, "field 'cbZan'", CheckBox.class);
    target.flEmogi = Utils.findRequiredViewAsType(source, R.id.fl_emogi, "field 'flEmogi'", FrameLayout.class);
    target.re_whole = Utils.findRequiredViewAsType(source, R.id.re_whole, "field 're_whole'", RelativeLayout.class);
    target.reBottom = Utils.findRequiredViewAsType(source, R.id.re_bottom, "field 'reBottom'", RelativeLayout.class);
    target.scroll = Utils.findRequiredViewAsType(source, R.id.scroll, "field 'scroll'", NestedScrollView.class);
    target.tvProgress = Utils.findRequiredViewAsType(source, R.id.tv_progress, "field 'tvProgress'", TextView.class);
    // Only a listener is wanted for this id, so the view is fetched without a cast and the error
    // text names just the method.
    view = Utils.findRequiredView(source, 2131230944, "method 'onViewClicked'");
    view2131230944 = view;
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
    LessonContentActivity target = this.target;
    // A second unbind throws here, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields stops it from holding views after unbind.
    target.ivBg = null;
    target.ivBack = null;
    target.tvTitleLeft = null;
    target.tvTitle = null;
    target.ivRight = null;
    target.tablayout = null;
    target.recyclerView = null;
    target.linBottom = null;
    target.imgDiscuss = null;
    target.imgReleasePic = null;
    target.imgReleaseSmileface = null;
    target.tvContentNum = null;
    target.tvFb = null;
    target.editContent = null;
    target.tvTitleSecond = null;
    target.tvTitleThird = null;
    target.civIcon = null;
    target.rlPlay = null;
    target.civHead = null;
    target.tvName = null;
    target.tvTime = null;
    target.tvContent = null;
    target.tvMessage = null;
    target.cbZan = null;
    target.flEmogi = null;
    target.re_whole = null;
    target.reBottom = null;
    target.scroll = null;
    target.tvProgress = null;

    // Removing each listener frees the view from the anonymous listener that holds target.
    view2131230929.setOnClickListener(null);
    view2131230929 = null;
    viewLinBottom.setOnClickListener(null);
    viewLinBottom = null;
    viewImgReleasePic.setOnClickListener(null);
    viewImgReleasePic = null;
    viewImgReleaseSmileface.setOnClickListener(null);
    viewImgReleaseSmileface = null;
    viewTvFb.setOnClickListener(null);
    viewTvFb = null;
    viewRlPlay.setOnClickListener(null);
    viewRlPlay = null;
    viewTvMessage.setOnClickListener(null);
    viewTvMessage = null;
    // This view had no activity field, so clearing its listener and this field is all unbind does
    // for it.
    view2131230944.setOnClickListener(null);
    view2131230944 = null;
  }
}
