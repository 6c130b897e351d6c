/*
 * Connects WithdrawCashListActivity's fields to views found by ID under a source view and routes
 * back-button clicks to onViewClicked; unbind reverses both. The one-argument constructor uses the
 * activity window's decor view as the source. Views are looked up as required, so a layout missing
 * any of these IDs throws when binding rather than leaving a field null.
 */
package com.calrelio.small_bee.activitys.mine.wallet;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calrelio.small_bee.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class WithdrawCashListActivity_ViewBinding implements Unbinder {
  private WithdrawCashListActivity target;

  /**
   * Kept so unbind can still remove the click listener after target's ivBack field has been
   * nulled.
   */
  private View viewIvBack;

  @UiThread
  public WithdrawCashListActivity_ViewBinding(WithdrawCashListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WithdrawCashListActivity_ViewBinding(final WithdrawCashListActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    viewIvBack = view;
    // The debouncing listener drops a click that arrives straight after another, so a quick double
    // tap calls finish once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.tvTitleLeft = Utils.findRequiredViewAsType(source, R.id.tv_title_left, "field 'tvTitleLeft'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvSholeMoney = Utils.findRequiredViewAsType(source, R.id.tv_shole_money, "field 'tvSholeMoney'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.view_nodata = Utils.findRequiredView(source, R.id.view_nodata, "field 'view_nodata'");
  }

  @Override
  @CallSuper
  public void unbind() {
    WithdrawCashListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind call fail the check above instead of nulling
    // fields twice.
    this.target = null;

    target.ivBack = null;
    target.tvTitleLeft = null;
    target.tvTitle = null;
    target.tvSholeMoney = null;
    target.recyclerView = null;
    target.smartRefreshLayout = null;
    target.view_nodata = null;

    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
  }
}
