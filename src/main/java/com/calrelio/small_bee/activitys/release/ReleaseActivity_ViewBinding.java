/*
 * Wires ReleaseActivity's fields to the views in its layout and sends taps on five of those views
 * to the activity's onViewClicked. The constructor finds each view by id under the source view,
 * casts it to the field's type and stores it on the target. It also keeps its own references to
 * the five clickable views. unbind may run only once, after binding: it nulls every target field,
 * then uses those kept references to detach the five listeners.
 */
package com.calrelio.small_bee.activitys.release;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calrelio.small_bee.R;

import io.github.rockerhieu.emojicon.EmojiconEditText;

public class ReleaseActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. unbind sets it to null, which is how a second unbind call is
   * detected.
   */
  private ReleaseActivity target;

  /**
   * This field and the next four exist only so unbind can remove the click listeners. The same
   * views are also stored on the target, and unbind clears those fields before it gets here.
   */
  private View viewTvTitleLeft;

  private View viewTvTitleRight;

  private View viewImgReleasePic;

  private View viewImgReleaseSmileface;

  private View viewTvDraftbox;

  @UiThread
  public ReleaseActivity_ViewBinding(ReleaseActivity target) {
    // The window's decor view is the search root, so each id is looked up across the whole
    // activity window. Call this only after the content view is set, or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReleaseActivity_ViewBinding(final ReleaseActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing, with the field's description in the message.
    // A layout without any of these ids therefore fails here rather than later through a null
    // field.
    target.view = Utils.findRequiredView(source, R.id.view, "field 'view'");
    view = Utils.findRequiredView(source, R.id.tv_title_left, "field 'tvTitleLeft' and method 'onViewClicked'");
    target.tvTitleLeft = Utils.castView(view, R.id.tv_title_left, "field 'tvTitleLeft'", TextView.class);
    viewTvTitleLeft = view;
    // DebouncingOnClickListener ignores repeat clicks until its posted re-enable runs, so a double
    // tap does not call onViewClicked twice. All five clickable views share that one handler,
    // which receives the tapped view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // findRequiredViewAsType both requires and casts the view in one call. It is used here for
    // views that need no listener.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_title_right, "field 'tvTitleRight' and method 'onViewClicked'");
    target.tvTitleRight = Utils.castView(view, R.id.tv_title_right, "field 'tvTitleRight'", TextView.class);
    viewTvTitleRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.reTitle = Utils.findRequiredViewAsType(source, R.id.re_title, "field 'reTitle'", RelativeLayout.class);
    target.editContent = Utils.findRequiredViewAsType(source, R.id.edit_content, "field 'editContent'", EmojiconEditText.class);
    view = Utils.findRequiredView(source, R.id.img_release_pic, "field 'imgReleasePic' and method 'onViewClicked'");
    target.imgReleasePic = Utils.castView(view, R.id.img_release_pic, "field 'imgReleasePic'", ImageView.class);
    viewImgReleasePic = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_release_smileface, "field 'imgReleaseSmileface' and method 'onViewClicked'");
    target.imgReleaseSmileface = Utils.castView(view, R.id.img_release_smileface, "field 'imgReleaseSmileface'", ImageView.class);
    viewImgReleaseSmileface = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvContentNum = Utils.findRequiredViewAsType(source, R.id.tv_content_num, "field 'tvContentNum'", TextView.class);
    target.reBottom = Utils.findRequiredViewAsType(source, R.id.re_bottom, "field 'reBottom'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_draftbox, "field 'tvDraftbox' and method 'onViewClicked'");
    target.tvDraftbox = Utils.castView(view, R.id.tv_draftbox, "field 'tvDraftbox'", TextView.class);
    viewTvDraftbox = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
    target.re_whole = Utils.findRequiredViewAsType(source, R.id.re_whole, "field 're_whole'", RelativeLayout.class);
    target.fl_emogi = Utils.findRequiredViewAsType(source, R.id.fl_emogi, "field 'fl_emogi'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReleaseActivity target = this.target;
    // A second call finds target already null and throws, instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.view = null;
    target.tvTitleLeft = null;
    target.tvTitle = null;
    target.tvTitleRight = null;
    target.reTitle = null;
    target.editContent = null;
    target.imgReleasePic = null;
    target.imgReleaseSmileface = null;
    target.tvContentNum = null;
    target.reBottom = null;
    target.tvDraftbox = null;
    target.rvList = null;
    target.re_whole = null;
    target.fl_emogi = null;

    // Removing the listeners drops their hold on the activity, because each anonymous listener
    // captured target. These fields are always non-null here because the constructor sets all of
    // them.
    viewTvTitleLeft.setOnClickListener(null);
    viewTvTitleLeft = null;
    viewTvTitleRight.setOnClickListener(null);
    viewTvTitleRight = null;
    viewImgReleasePic.setOnClickListener(null);
    viewImgReleasePic = null;
    viewImgReleaseSmileface.setOnClickListener(null);
    viewImgReleaseSmileface = null;
    viewTvDraftbox.setOnClickListener(null);
    viewTvDraftbox = null;
  }
}
