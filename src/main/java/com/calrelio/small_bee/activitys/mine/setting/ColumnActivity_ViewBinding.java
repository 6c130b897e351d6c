/*
 * Connects ColumnActivity's annotated fields to the views in its window and sends clicks on five
 * of them to onViewClicked through debouncing listeners. The constructor looks up each view, casts
 * it and assigns it to the target. For clickable views it also keeps the view in a local field and
 * attaches a listener. unbind reverses this: it clears the target's fields, detaches each listener
 * and drops the kept views.
 */
package com.calrelio.small_bee.activitys.mine.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calrelio.small_bee.R;

public class ColumnActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind and used as the guard that rejects a second unbind.
   */
  private ColumnActivity target;

  /**
   * Kept separately from the target's fields because unbind clears those fields first and still
   * needs these views to detach their listeners.
   */
  private View ivBackView;
  private View tvSetTimeView;
  private View tvSetTimesView;
  private View llDiscountView;
  private View linSharefcView;

  @UiThread
  public ColumnActivity_ViewBinding(ColumnActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ColumnActivity_ViewBinding(final ColumnActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is not in the layout; the description string names the
    // field and method in that error.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // DebouncingOnClickListener filters out rapid repeat clicks before calling doClick, so a
    // double tap does not open two dialogs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views without a click handler are found and cast in one step, and no reference to them is
    // kept here.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_setTime, "field 'tvSetTime' and method 'onViewClicked'");
    target.tvSetTime = Utils.castView(view, R.id.tv_setTime, "field 'tvSetTime'", TextView.class);
    tvSetTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_setTimes, "field 'tvSetTimes' and method 'onViewClicked'");
    target.tvSetTimes = Utils.castView(view, R.id.tv_setTimes, "field 'tvSetTimes'", TextView.class);
    tvSetTimesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_discount, "field 'llDiscount' and method 'onViewClicked'");
    target.llDiscount = Utils.castView(view, R.id.ll_discount, "field 'llDiscount'", LinearLayout.class);
    llDiscountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvZhekou = Utils.findRequiredViewAsType(source, R.id.tv_zhekou, "field 'tvZhekou'", TextView.class);
    target.tvXufeiPrice = Utils.findRequiredViewAsType(source, R.id.tv_xufeiPrice, "field 'tvXufeiPrice'", TextView.class);
    target.tvTitleLeft = Utils.findRequiredViewAsType(source, R.id.tv_title_left, "field 'tvTitleLeft'", TextView.class);
    target.ivRight = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'ivRight'", ImageView.class);
    target.tvSharefc = Utils.findRequiredViewAsType(source, R.id.tv_sharefc, "field 'tvSharefc'", TextView.class);
    view = Utils.findRequiredView(source, R.id.lin_sharefc, "field 'linSharefc' and method 'onViewClicked'");
    target.linSharefc = Utils.castView(view, R.id.lin_sharefc, "field 'linSharefc'", LinearLayout.class);
    linSharefcView = view;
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
    ColumnActivity target = this.target;
    // A second unbind throws because target was cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.tvSetTime = null;
    target.tvSetTimes = null;
    target.llDiscount = null;
    target.tvZhekou = null;
    target.tvXufeiPrice = null;
    target.tvTitleLeft = null;
    target.ivRight = null;
    target.tvSharefc = null;
    target.linSharefc = null;

    // Detaching the listeners removes the views' references to the anonymous listeners, which hold
    // the activity.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvSetTimeView.setOnClickListener(null);
    tvSetTimeView = null;
    tvSetTimesView.setOnClickListener(null);
    tvSetTimesView = null;
    llDiscountView.setOnClickListener(null);
    llDiscountView = null;
    linSharefcView.setOnClickListener(null);
    linSharefcView = null;
  }
}
