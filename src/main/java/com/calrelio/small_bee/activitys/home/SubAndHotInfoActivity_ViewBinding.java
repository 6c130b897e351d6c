/*
 * Binds SubAndHotInfoActivity's views from a given root view. Each required view is looked up by
 * id, cast to its field type and assigned into the activity. Nine of them also get a debounced
 * click listener that routes to the activity's single onViewClicked. Those nine views are also
 * kept in this object, so that unbind can detach their listeners. unbind clears every bound field
 * and listener and can succeed only once; a second call throws.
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
import com.calrelio.small_bee.view.PartColorTextView;

import de.hdodenhof.circleimageview.CircleImageView;
import io.github.rockerhieu.emojicon.EmojiconEditText;

/**
 * 正文页
 */
public class SubAndHotInfoActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null as its already-cleared mark.
   */
  private SubAndHotInfoActivity target;

  /**
   * Each stored view below is kept only so unbind can remove its click listener.
   */
  private View viewImgReleaseSmileface;

  private View viewTvFb;

  private View viewImgReleasePic;

  private View viewLinBottom;

  private View viewTvName;

  private View viewCiv;

  private View viewTvMessage;

  /**
   * Holds the iv_back view, for the same purpose as the fields around it.
   */
  private View view2131230929;

  private View viewIvRight;

  @UiThread
  public SubAndHotInfoActivity_ViewBinding(SubAndHotInfoActivity target) {
    // Uses the window's decor view as the search root, so ids anywhere in the activity's layout
    // resolve.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SubAndHotInfoActivity_ViewBinding(final SubAndHotInfoActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing from the root. The description names both the
    // field and the method, and it appears in that error.
    view = Utils.findRequiredView(source, R.id.img_release_smileface, "field 'imgReleaseSmileface' and method 'onViewClicked'");
    // castView checks that the found view is an ImageView before it is assigned to the field.
    target.imgReleaseSmileface = Utils.castView(view, R.id.img_release_smileface, "field 'imgReleaseSmileface'", ImageView.class);
    viewImgReleaseSmileface = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a double tap does not run
    // onViewClicked twice. Every listener here calls the same handler, which tells the views apart
    // by the view passed in.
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
    // Views without a click handler are found and cast in one call and are not stored here.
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
    view = Utils.findRequiredView(source, R.id.lin_bottom, "field 'linBottom' and method 'onViewClicked'");
    target.linBottom = Utils.castView(view, R.id.lin_bottom, "field 'linBottom'", RelativeLayout.class);
    viewLinBottom = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.cbZan = Utils.findRequiredViewAsType(source, R.id.cb_zan, "field 'cbZan'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.tv_name, "field 'tvName' and method 'onViewClicked'");
    target.tvName = Utils.castView(view, R.id.tv_name, "field 'tvName'", TextView.class);
    viewTvName = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.civ, "field 'civ' and method 'onViewClicked'");
    target.civ = Utils.castView(view, R.id.civ, "field 'civ'", CircleImageView.class);
    viewCiv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", PartColorTextView.class);
    view = Utils.findRequiredView(source, R.id.tv_message, "field 'tvMessage' and method 'onViewClicked'");
    target.tvMessage = Utils.castView(view, R.id.tv_message, "field 'tvMessage'", TextView.class);
    viewTvMessage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rvPhotos = Utils.findRequiredViewAsType(source, R.id.rv_photos, "field 'rvPhotos'", RecyclerView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    // The back arrow also goes to onViewClicked, so leaving the screen is decided in the activity.
    view2131230929 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_right, "field 'ivRight' and method 'onViewClicked'");
    target.ivRight = Utils.castView(view, R.id.iv_right, "field 'ivRight'", ImageView.class);
    viewIvRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.editContent = Utils.findRequiredViewAsType(source, R.id.edit_content, "field 'editContent'", EmojiconEditText.class);
    target.scroll = Utils.findRequiredViewAsType(source, R.id.scroll, "field 'scroll'", NestedScrollView.class);
    target.tvContentNum = Utils.findRequiredViewAsType(source, R.id.tv_content_num, "field 'tvContentNum'", TextView.class);
    target.flEmogi = Utils.findRequiredViewAsType(source, R.id.fl_emogi, "field 'flEmogi'", FrameLayout.class);
    // The remaining views are bound only as fields; none of them takes a click here.
    target.reBottom = Utils.findRequiredViewAsType(source, R.id.re_bottom, "field 'reBottom'", RelativeLayout.class);
    target.tablayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'tablayout'", TabLayout.class);
    target.tvTitleLeft = Utils.findRequiredViewAsType(source, R.id.tv_title_left, "field 'tvTitleLeft'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SubAndHotInfoActivity target = this.target;
    // Guards against a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so any later unbind call hits the guard above.
    this.target = null;

    // After unbind every one of these activity fields is null, so code that runs later must not
    // use them.
    target.imgReleaseSmileface = null;
    target.tvFb = null;
    target.imgDiscuss = null;
    target.imgReleasePic = null;
    target.linBottom = null;
    target.cbZan = null;
    target.tvName = null;
    target.tvTime = null;
    target.civ = null;
    target.recyclerView = null;
    target.tvContent = null;
    target.tvMessage = null;
    target.rvPhotos = null;
    target.tvTitle = null;
    target.ivBack = null;
    target.ivRight = null;
    target.editContent = null;
    target.scroll = null;
    target.tvContentNum = null;
    target.flEmogi = null;
    target.reBottom = null;
    target.tablayout = null;
    target.tvTitleLeft = null;

    // Listeners are removed through the stored views, because the activity fields were just set to
    // null.
    viewImgReleaseSmileface.setOnClickListener(null);
    viewImgReleaseSmileface = null;
    viewTvFb.setOnClickListener(null);
    viewTvFb = null;
    viewImgReleasePic.setOnClickListener(null);
    viewImgReleasePic = null;
    viewLinBottom.setOnClickListener(null);
    viewLinBottom = null;
    viewTvName.setOnClickListener(null);
    viewTvName = null;
    viewCiv.setOnClickListener(null);
    viewCiv = null;
    viewTvMessage.setOnClickListener(null);
    viewTvMessage = null;
    view2131230929.setOnClickListener(null);
    view2131230929 = null;
    viewIvRight.setOnClickListener(null);
    viewIvRight = null;
  }
}
