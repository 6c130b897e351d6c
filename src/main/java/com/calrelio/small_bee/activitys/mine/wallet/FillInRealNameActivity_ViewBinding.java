/*
 * Connects FillInRealNameActivity's annotated fields and click handlers to views in a given root
 * view, and undoes this in unbind. The constructor looks up each id, checks its type and stores it
 * on the target. For the back image, type label and finish button, it also keeps the view and
 * attaches a debounced click listener. Back and type forward the clicked view to
 * onViewClicked(View); finish calls the no-argument onViewClicked. After unbind clears the target,
 * a second unbind throws IllegalStateException.
 */
package com.calrelio.small_bee.activitys.mine.wallet;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calrelio.small_bee.R;

public class FillInRealNameActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null means unbind has already run.
   */
  private FillInRealNameActivity target;

  /**
   * Views kept only so unbind can remove their click listeners.
   */
  private View ivBackView;
  private View tvChooseTypeView;
  private View btnFinishView;

  @UiThread
  public FillInRealNameActivity_ViewBinding(FillInRealNameActivity target) {
    // Searches the activity's window decor view, so it needs the content view to be set already.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FillInRealNameActivity_ViewBinding(final FillInRealNameActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup: a missing id fails with an exception whose message uses the field/method
    // description string. castView does the same when the view is not an ImageView.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // Debounced listener, so near-simultaneous repeat taps are not handled twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvTitleLeft = Utils.findRequiredViewAsType(source, R.id.tv_title_left, "field 'tvTitleLeft'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tv1 = Utils.findRequiredViewAsType(source, R.id.tv_1, "field 'tv1'", TextView.class);
    target.edidName = Utils.findRequiredViewAsType(source, R.id.edid_name, "field 'edidName'", EditText.class);
    target.linName = Utils.findRequiredViewAsType(source, R.id.lin_name, "field 'linName'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_choose_type, "field 'tvChooseType' and method 'onViewClicked'");
    target.tvChooseType = Utils.castView(view, R.id.tv_choose_type, "field 'tvChooseType'", TextView.class);
    tvChooseTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.linChooseType = Utils.findRequiredViewAsType(source, R.id.lin_choose_type, "field 'linChooseType'", RelativeLayout.class);
    target.tvBottom = Utils.findRequiredViewAsType(source, R.id.tv_bottom, "field 'tvBottom'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_finish, "field 'btnFinish' and method 'onViewClicked'");
    target.btnFinish = Utils.castView(view, R.id.btn_finish, "field 'btnFinish'", Button.class);
    btnFinishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The finish button goes to the no-argument overload, which runs the submit flow.
        target.onViewClicked();
      }
    });
    target.ivRight = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'ivRight'", ImageView.class);
    target.reWhole = Utils.findRequiredViewAsType(source, R.id.re_whole, "field 'reWhole'", RelativeLayout.class);
    target.editNo = Utils.findRequiredViewAsType(source, R.id.edit_no, "field 'editNo'", EditText.class);
    target.tvNotype = Utils.findRequiredViewAsType(source, R.id.tv_notype, "field 'tvNotype'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FillInRealNameActivity target = this.target;
    // Guards against double unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every bound field so the activity no longer holds its views.
    target.ivBack = null;
    target.tvTitleLeft = null;
    target.tvTitle = null;
    target.tv1 = null;
    target.edidName = null;
    target.linName = null;
    target.tvChooseType = null;
    target.linChooseType = null;
    target.tvBottom = null;
    target.btnFinish = null;
    target.ivRight = null;
    target.reWhole = null;
    target.editNo = null;
    target.tvNotype = null;

    // Listeners are cleared last, using the views kept in the constructor.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvChooseTypeView.setOnClickListener(null);
    tvChooseTypeView = null;
    btnFinishView.setOnClickListener(null);
    btnFinishView = null;
  }
}
