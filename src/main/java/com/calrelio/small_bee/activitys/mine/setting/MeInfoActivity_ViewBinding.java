/*
 * Connects MeInfoActivity's annotated fields to the views of its layout and routes clicks on six
 * of them to onViewClicked. The constructor looks each id up in the source view and fails if a
 * required one is missing, keeping the clickable views so unbind can detach them later.
 */
package com.calrelio.small_bee.activitys.mine.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calrelio.small_bee.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class MeInfoActivity_ViewBinding implements Unbinder {
  private MeInfoActivity target;

  private View ivBackView;

  private View civHeadView;

  private View linSexView;

  private View linBirthdayView;

  private View linAddressView;

  private View btnSaveView;

  @UiThread
  public MeInfoActivity_ViewBinding(MeInfoActivity target) {
    // Binding against the window's decor view searches the whole activity content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MeInfoActivity_ViewBinding(final MeInfoActivity target, View source) {
    this.target = target;

    View view;
    // Views that are both a field and clickable are looked up once and then cast; the description
    // text appears in the error if the view is missing or of the wrong type.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // Debouncing listeners ignore clicks that follow one another too closely; each passes the
    // clicked view, whose id selects the case in onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.civ_head, "field 'civHead' and method 'onViewClicked'");
    target.civHead = Utils.castView(view, R.id.civ_head, "field 'civHead'", CircleImageView.class);
    civHeadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvTitleLeft = Utils.findRequiredViewAsType(source, R.id.tv_title_left, "field 'tvTitleLeft'", TextView.class);
    target.ivRight = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'ivRight'", ImageView.class);
    target.editName = Utils.findRequiredViewAsType(source, R.id.edit_name, "field 'editName'", EditText.class);
    target.tvSex = Utils.findRequiredViewAsType(source, R.id.tv_sex, "field 'tvSex'", TextView.class);
    target.tvBorthday = Utils.findRequiredViewAsType(source, R.id.tv_borthday, "field 'tvBorthday'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.editInfo = Utils.findRequiredViewAsType(source, R.id.edit_info, "field 'editInfo'", EditText.class);
    // The row views are bound for clicks only; the activity has no field for them.
    view = Utils.findRequiredView(source, R.id.lin_sex, "method 'onViewClicked'");
    linSexView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.lin_birthday, "method 'onViewClicked'");
    linBirthdayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.lin_address, "method 'onViewClicked'");
    linAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_save, "method 'onViewClicked'");
    btnSaveView = view;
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
    MeInfoActivity target = this.target;
    // A second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the activity fields drops its references to the layout's views.
    target.ivBack = null;
    target.tvTitle = null;
    target.civHead = null;
    target.tvTitleLeft = null;
    target.ivRight = null;
    target.editName = null;
    target.tvSex = null;
    target.tvBorthday = null;
    target.tvAddress = null;
    target.editInfo = null;

    // Each clickable view kept by the constructor loses its listener, so clicks after unbinding no
    // longer reach the activity.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    civHeadView.setOnClickListener(null);
    civHeadView = null;
    linSexView.setOnClickListener(null);
    linSexView = null;
    linBirthdayView.setOnClickListener(null);
    linBirthdayView = null;
    linAddressView.setOnClickListener(null);
    linAddressView = null;
    btnSaveView.setOnClickListener(null);
    btnSaveView = null;
  }
}
