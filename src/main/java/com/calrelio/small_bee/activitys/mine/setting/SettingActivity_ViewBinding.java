/*
 * Binds the settings screen's views into SettingActivity's fields. Clicks on the back, profile,
 * about, column and logout views all go to one onViewClicked handler, which gets the clicked view
 * and must tell them apart by id. The constructor looks up each view under the source root and
 * throws if one is missing. unbind undoes every binding, once only. Each clickable view is also
 * kept here so unbind can remove its listener.
 */
package com.calrelio.small_bee.activitys.mine.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calrelio.small_bee.R;

/**
 * 设置
 */
public class SettingActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a second unbind detects the null and throws.
   */
  private SettingActivity target;

  /**
   * Holds the back view only so that unbind can clear its listener.
   */
  private View view2131230929;

  private View viewTvMeInfo;

  private View viewTvAbout;

  private View viewTvColumn;

  private View viewTvLogout;

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target) {
    // Uses the window's decor view as the root, so any view in the activity's layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if iv_back is absent; the text names the field and method for that
    // error.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    view2131230929 = view;
    // DebouncingOnClickListener filters rapid repeat clicks and forwards the rest through doClick;
    // all five views forward themselves to the same handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_meInfo, "field 'tvMeInfo' and method 'onViewClicked'");
    target.tvMeInfo = Utils.castView(view, R.id.tv_meInfo, "field 'tvMeInfo'", TextView.class);
    viewTvMeInfo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_about, "field 'tvAbout' and method 'onViewClicked'");
    target.tvAbout = Utils.castView(view, R.id.tv_about, "field 'tvAbout'", TextView.class);
    viewTvAbout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_column, "field 'tvColumn' and method 'onViewClicked'");
    target.tvColumn = Utils.castView(view, R.id.tv_column, "field 'tvColumn'", TextView.class);
    viewTvColumn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_logout, "field 'tvLogout' and method 'onViewClicked'");
    target.tvLogout = Utils.castView(view, R.id.tv_logout, "field 'tvLogout'", TextView.class);
    viewTvLogout = view;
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
    SettingActivity target = this.target;
    // Calling unbind a second time throws IllegalStateException instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views.
    target.ivBack = null;
    target.tvTitle = null;
    target.tvMeInfo = null;
    target.tvAbout = null;
    target.tvColumn = null;
    target.tvLogout = null;

    // Each listener refers to target, so it is removed before the view reference is dropped.
    view2131230929.setOnClickListener(null);
    view2131230929 = null;
    viewTvMeInfo.setOnClickListener(null);
    viewTvMeInfo = null;
    viewTvAbout.setOnClickListener(null);
    viewTvAbout = null;
    viewTvColumn.setOnClickListener(null);
    viewTvColumn = null;
    viewTvLogout.setOnClickListener(null);
    viewTvLogout = null;
  }
}
