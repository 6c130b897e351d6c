/*
 * Connects the feedback screen's views and clicks. Each view is found by id in the given root,
 * cast, and stored in the activity's field. The six clickable ones get debouncing click listeners,
 * and those views are kept so unbind can detach them. The back and submit buttons call
 * onViewClicked(View), which switches on the id, while the four add slots call the no-argument
 * overload. unbind clears every field and listener, and it can run only once.
 */
package com.calrelio.small_bee.activitys.mine.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calrelio.small_bee.R;

/**
 * 帮助与反馈
 */
 
public class HelpFeedbackActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which marks the bindings as cleared.
   */
  private HelpFeedbackActivity target;

  /**
   * These fields keep the clickable views so unbind can remove their listeners. The fields are
   * named as they stand.
   */
  private View view2131230929;

  private View view2131230777;

  private View view2131230907;

  private View view2131230908;

  private View view2131230909;

  private View view2131230910;

  /**
   * Uses the window's decor view as the root for the lookups.
   */
  @UiThread
  public HelpFeedbackActivity_ViewBinding(HelpFeedbackActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HelpFeedbackActivity_ViewBinding(final HelpFeedbackActivity target, View source) {
    this.target = target;

    View view;
    // Finding a required view fails with this description if the id is missing from the layout.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    view2131230929 = view;
    // The debouncing listener ignores repeat clicks that arrive in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // The clicked view is passed on so that the shared handler can tell back from submit by
        // its id.
        target.onViewClicked(clickedView);
      }
    });
    // Views without a click handler are looked up and cast in a single call.
    target.tvTitleLeft = Utils.findRequiredViewAsType(source, R.id.tv_title_left, "field 'tvTitleLeft'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvBottom = Utils.findRequiredViewAsType(source, R.id.tv_bottom, "field 'tvBottom'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_finish, "field 'btnFinish' and method 'onViewClicked'");
    target.btnFinish = Utils.castView(view, R.id.btn_finish, "field 'btnFinish'", Button.class);
    view2131230777 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.ivRight = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'ivRight'", ImageView.class);
    target.editContent = Utils.findRequiredViewAsType(source, R.id.edit_content, "field 'editContent'", EditText.class);
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.img0, "field 'img0' and method 'onViewClicked'");
    target.img0 = Utils.castView(view, R.id.img0, "field 'img0'", ImageView.class);
    view2131230907 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // All four add slots run the same no-argument handler, so it does not matter which one was
        // tapped.
        target.onViewClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.img1, "field 'img1' and method 'onViewClicked'");
    target.img1 = Utils.castView(view, R.id.img1, "field 'img1'", ImageView.class);
    view2131230908 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.img2, "field 'img2' and method 'onViewClicked'");
    target.img2 = Utils.castView(view, R.id.img2, "field 'img2'", ImageView.class);
    view2131230909 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.img3, "field 'img3' and method 'onViewClicked'");
    target.img3 = Utils.castView(view, R.id.img3, "field 'img3'", ImageView.class);
    view2131230910 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HelpFeedbackActivity target = this.target;
    // A second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so the next unbind call sees null.
    this.target = null;

    target.ivBack = null;
    target.tvTitleLeft = null;
    target.tvTitle = null;
    target.tvBottom = null;
    target.btnFinish = null;
    target.ivRight = null;
    target.editContent = null;
    target.rvList = null;
    target.img0 = null;
    target.img1 = null;
    target.img2 = null;
    target.img3 = null;

    // The anonymous listeners capture the activity, so removing them stops the views from keeping
    // it reachable.
    view2131230929.setOnClickListener(null);
    view2131230929 = null;
    view2131230777.setOnClickListener(null);
    view2131230777 = null;
    view2131230907.setOnClickListener(null);
    view2131230907 = null;
    view2131230908.setOnClickListener(null);
    view2131230908 = null;
    view2131230909.setOnClickListener(null);
    view2131230909 = null;
    view2131230910.setOnClickListener(null);
    view2131230910 = null;
  }
}
