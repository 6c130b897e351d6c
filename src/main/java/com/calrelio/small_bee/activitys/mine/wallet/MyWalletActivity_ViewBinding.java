/*
 * Binds MyWalletActivity's annotated views and click handler to a root view and releases them in
 * unbind. The constructor finds each required id, checks its type and assigns it to the target.
 * Six clickable views (back, title right, the two revenue rows, the withdraw button and the detail
 * text) each get a debounced listener. Every one of these listeners forwards the clicked view to
 * onViewClicked(View), which dispatches on id. unbind nulls the fields, detaches those six
 * listeners and can only run once.
 */
package com.calrelio.small_bee.activitys.mine.wallet;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calrelio.small_bee.R;

public class MyWalletActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses it to detect a repeated call.
   */
  private MyWalletActivity target;

  /**
   * Clickable views are kept separately so unbind can remove their listeners after the target's
   * fields are nulled.
   */
  private View ivBackView;
  private View tvTitleRightView;
  private View reZlView;
  private View reMoneyShareView;
  private View btnTixianView;
  private View tvTxmxView;

  @UiThread
  public MyWalletActivity_ViewBinding(MyWalletActivity target) {
    // Uses the window decor view as the search root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyWalletActivity_ViewBinding(final MyWalletActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup: if the id is absent, it throws with a message built from the description
    // string. castView also throws if the view is not the stated class.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // The debounced listener ignores a repeat tap that arrives before the previous one is handled.
    // This keeps navigation taps from opening a screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Views with no click handler get a direct typed lookup, and no reference is kept for unbind.
    target.tvTitleLeft = Utils.findRequiredViewAsType(source, R.id.tv_title_left, "field 'tvTitleLeft'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_title_right, "field 'tvTitleRight' and method 'onViewClicked'");
    target.tvTitleRight = Utils.castView(view, R.id.tv_title_right, "field 'tvTitleRight'", TextView.class);
    tvTitleRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The same handler is shared by all clickable views, so the clicked view is passed along
        // for the id switch.
        target.onViewClicked(v);
      }
    });
    target.tv1 = Utils.findRequiredViewAsType(source, R.id.tv_1, "field 'tv1'", TextView.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    target.linTitleContent = Utils.findRequiredViewAsType(source, R.id.lin_title_content, "field 'linTitleContent'", LinearLayout.class);
    target.tvMoneyZl = Utils.findRequiredViewAsType(source, R.id.tv_money_zl, "field 'tvMoneyZl'", TextView.class);
    view = Utils.findRequiredView(source, R.id.re_zl, "field 'reZl' and method 'onViewClicked'");
    target.reZl = Utils.castView(view, R.id.re_zl, "field 'reZl'", RelativeLayout.class);
    reZlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvMoneyShare = Utils.findRequiredViewAsType(source, R.id.tv_money_share, "field 'tvMoneyShare'", TextView.class);
    view = Utils.findRequiredView(source, R.id.re_money_share, "field 'reMoneyShare' and method 'onViewClicked'");
    target.reMoneyShare = Utils.castView(view, R.id.re_money_share, "field 'reMoneyShare'", RelativeLayout.class);
    reMoneyShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvBottom = Utils.findRequiredViewAsType(source, R.id.tv_bottom, "field 'tvBottom'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_tixian, "field 'btnTixian' and method 'onViewClicked'");
    target.btnTixian = Utils.castView(view, R.id.btn_tixian, "field 'btnTixian'", Button.class);
    btnTixianView = view;
    // Leads to the withdrawal screen, which reads the target's money field at click time.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_txmx, "field 'tvTxmx' and method 'onViewClicked'");
    target.tvTxmx = Utils.castView(view, R.id.tv_txmx, "field 'tvTxmx'", TextView.class);
    tvTxmxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyWalletActivity target = this.target;
    // Calling unbind twice fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields lets the activity's views be released even if the binding object lives
    // on.
    target.ivBack = null;
    target.tvTitleLeft = null;
    target.tvTitle = null;
    target.tvTitleRight = null;
    target.tv1 = null;
    target.tvMoney = null;
    target.linTitleContent = null;
    target.tvMoneyZl = null;
    target.reZl = null;
    target.tvMoneyShare = null;
    target.reMoneyShare = null;
    target.tvBottom = null;
    target.btnTixian = null;
    target.tvTxmx = null;

    // Each kept view loses its listener so a late click cannot reach the unbound target.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvTitleRightView.setOnClickListener(null);
    tvTitleRightView = null;
    reZlView.setOnClickListener(null);
    reZlView = null;
    reMoneyShareView.setOnClickListener(null);
    reMoneyShareView = null;
    btnTixianView.setOnClickListener(null);
    btnTixianView = null;
    tvTxmxView.setOnClickListener(null);
    tvTxmxView = null;
  }
}
