/*
 * Binds the withdrawal list screen's views into WithdrawalsListActivity's fields and sends
 * back-button clicks to its no-argument onViewClicked. The constructor throws if any view is
 * missing. unbind clears every field and the one listener, and throws if called a second time.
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

/**
 * 提现明细
 */
public class WithdrawalsListActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  private WithdrawalsListActivity target;

  /**
   * Holds the back view only so unbind can clear its listener.
   */
  private View view2131230929;

  @UiThread
  public WithdrawalsListActivity_ViewBinding(WithdrawalsListActivity target) {
    // The window's decor view is the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WithdrawalsListActivity_ViewBinding(final WithdrawalsListActivity target, View source) {
    this.target = target;

    View view;
    // Bound as a plain View, without a cast.
    target.view_nodata = Utils.findRequiredView(source, R.id.view_nodata, "field 'view_nodata'");
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    view2131230929 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The handler takes no argument; the back view is the only clickable one bound here.
        target.onViewClicked();
      }
    });
    target.tvTitleLeft = Utils.findRequiredViewAsType(source, R.id.tv_title_left, "field 'tvTitleLeft'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvNodata1 = Utils.findRequiredViewAsType(source, R.id.tv_nodata1, "field 'tvNodata1'", TextView.class);
    target.tvNodata2 = Utils.findRequiredViewAsType(source, R.id.tv_nodata2, "field 'tvNodata2'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WithdrawalsListActivity target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.view_nodata = null;
    target.smartRefreshLayout = null;
    target.recyclerView = null;
    target.ivBack = null;
    target.tvTitleLeft = null;
    target.tvTitle = null;
    target.tvNodata1 = null;
    target.tvNodata2 = null;

    // Removing the listener stops the view from holding a reference to target.
    view2131230929.setOnClickListener(null);
    view2131230929 = null;
  }
}
