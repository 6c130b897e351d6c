/*
 * Connects WithdrawCashUnBindWxActivity's eleven view fields to views found by ID under a source
 * view. Four of them (back, bind-WeChat text, clear icon and finish button) each get a debouncing
 * click listener that calls the same onViewClicked with the clicked view. unbind nulls all eleven
 * fields, then detaches the four listeners through the saved view references. Any missing ID
 * throws during construction, and a second unbind throws IllegalStateException.
 */
package com.calrelio.small_bee.activitys.mine.wallet;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calrelio.small_bee.R;

public class WithdrawCashUnBindWxActivity_ViewBinding implements Unbinder {
  private WithdrawCashUnBindWxActivity target;

  /**
   * The four saved views let unbind detach their listeners after target's fields are already null.
   */
  private View viewIvBack;

  private View viewTvBindwx;

  private View viewImgRemoveEdit;

  private View viewBtnFinish;

  @UiThread
  public WithdrawCashUnBindWxActivity_ViewBinding(WithdrawCashUnBindWxActivity target) {
    // Uses the activity window's decor view as the root for every ID lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WithdrawCashUnBindWxActivity_ViewBinding(final WithdrawCashUnBindWxActivity target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Passing v lets the single handler tell the four sources apart by getId.
        target.onViewClicked(v);
      }
    });
    target.tvTitleLeft = Utils.findRequiredViewAsType(source, R.id.tv_title_left, "field 'tvTitleLeft'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // The local view is reused for each clickable lookup, so each result is stored in its own
    // field before the next lookup overwrites it.
    view = Utils.findRequiredView(source, R.id.tv_bindwx, "field 'tvBindwx' and method 'onViewClicked'");
    target.tvBindwx = Utils.castView(view, R.id.tv_bindwx, "field 'tvBindwx'", TextView.class);
    viewTvBindwx = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.reWx = Utils.findRequiredViewAsType(source, R.id.re_wx, "field 'reWx'", RelativeLayout.class);
    target.tv1 = Utils.findRequiredViewAsType(source, R.id.tv1, "field 'tv1'", TextView.class);
    target.tvRmb = Utils.findRequiredViewAsType(source, R.id.tv_rmb, "field 'tvRmb'", TextView.class);
    target.editRmb = Utils.findRequiredViewAsType(source, R.id.edit_rmb, "field 'editRmb'", EditText.class);
    view = Utils.findRequiredView(source, R.id.img_remove_edit, "field 'imgRemoveEdit' and method 'onViewClicked'");
    target.imgRemoveEdit = Utils.castView(view, R.id.img_remove_edit, "field 'imgRemoveEdit'", ImageView.class);
    viewImgRemoveEdit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Bound as a plain View, so no cast is needed.
    target.vLine = Utils.findRequiredView(source, R.id.v_line, "field 'vLine'");
    view = Utils.findRequiredView(source, R.id.btn_finish, "field 'btnFinish' and method 'onViewClicked'");
    target.btnFinish = Utils.castView(view, R.id.btn_finish, "field 'btnFinish'", Button.class);
    viewBtnFinish = view;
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
    WithdrawCashUnBindWxActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind call fail the check above.
    this.target = null;

    target.ivBack = null;
    target.tvTitleLeft = null;
    target.tvTitle = null;
    target.tvBindwx = null;
    target.reWx = null;
    target.tv1 = null;
    target.tvRmb = null;
    target.editRmb = null;
    target.imgRemoveEdit = null;
    target.vLine = null;
    target.btnFinish = null;

    // Uses the saved views rather than target's fields, which were nulled just above.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewTvBindwx.setOnClickListener(null);
    viewTvBindwx = null;
    viewImgRemoveEdit.setOnClickListener(null);
    viewImgRemoveEdit = null;
    viewBtnFinish.setOnClickListener(null);
    viewBtnFinish = null;
  }
}
