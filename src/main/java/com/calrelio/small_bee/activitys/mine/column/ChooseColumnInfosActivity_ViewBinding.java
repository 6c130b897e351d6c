/*
 * Binds ChooseColumnInfosActivity to its layout. The constructor finds each view by id, casts it
 * into the matching activity field and, for the back arrow, the twelve labels and the finish
 * button, installs a debouncing listener that forwards to onViewClicked(View). It keeps its own
 * references to those fourteen clickable views so unbind can still detach their listeners after it
 * has cleared the activity's fields. Create it once after the layout is set, and call unbind at
 * most once, because a second call throws.
 */
package com.calrelio.small_bee.activitys.mine.column;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calrelio.small_bee.R;

public class ChooseColumnInfosActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which then serves as the marker that the bindings are already cleared.
   */
  private ChooseColumnInfosActivity target;

  /**
   * Kept apart from the activity's fields because unbind nulls those fields first; these
   * references still reach the views to remove listeners.
   */
  private View viewIvBack;

  private View viewTv1;

  private View viewTv2;

  private View viewTv3;

  private View viewTv4;

  private View viewTv5;

  private View viewTv6;

  private View viewTv7;

  private View viewTv8;

  private View viewTv9;

  private View viewTv10;

  private View viewTv11;

  private View viewTv12;

  private View viewBtnFinish;

  @UiThread
  public ChooseColumnInfosActivity_ViewBinding(ChooseColumnInfosActivity target) {
    // Uses the window's decor view as the search root, so the content view must already be set or
    // every required lookup will fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChooseColumnInfosActivity_ViewBinding(final ChooseColumnInfosActivity target,
      View source) {
    // The target is stored before the lookups so that unbind has something to clear even though
    // the listeners capture the final parameter.
    this.target = target;

    View view;
    // Fetched as a plain View so the same object can be cast into the ImageView field, saved for
    // unbind and given a listener. The description string names the field and method in the error
    // for a missing view.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    viewIvBack = view;
    // The debouncing listener ignores a click that arrives before the previous click's reset has
    // run. A quick double tap therefore triggers one handler call, not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Passes the clicked view on, because onViewClicked switches on its id.
        target.onViewClicked(v);
      }
    });
    // Views without a click handler are found and type-checked in one step and get no listener or
    // saved reference.
    target.tvTitleLeft = Utils.findRequiredViewAsType(source, R.id.tv_title_left, "field 'tvTitleLeft'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivRight = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'ivRight'", ImageView.class);
    target.tvTitleChoosecolumn = Utils.findRequiredViewAsType(source, R.id.tv_title_choosecolumn, "field 'tvTitleChoosecolumn'", TextView.class);
    // tv1 through tv12 repeat the back-arrow pattern. Each label's listener sends its own view, so
    // the activity's switch can tell which label was tapped.
    view = Utils.findRequiredView(source, R.id.tv1, "field 'tv1' and method 'onViewClicked'");
    target.tv1 = Utils.castView(view, R.id.tv1, "field 'tv1'", TextView.class);
    viewTv1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv2, "field 'tv2' and method 'onViewClicked'");
    target.tv2 = Utils.castView(view, R.id.tv2, "field 'tv2'", TextView.class);
    viewTv2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv3, "field 'tv3' and method 'onViewClicked'");
    target.tv3 = Utils.castView(view, R.id.tv3, "field 'tv3'", TextView.class);
    viewTv3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv4, "field 'tv4' and method 'onViewClicked'");
    target.tv4 = Utils.castView(view, R.id.tv4, "field 'tv4'", TextView.class);
    viewTv4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv5, "field 'tv5' and method 'onViewClicked'");
    target.tv5 = Utils.castView(view, R.id.tv5, "field 'tv5'", TextView.class);
    viewTv5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv6, "field 'tv6' and method 'onViewClicked'");
    target.tv6 = Utils.castView(view, R.id.tv6, "field 'tv6'", TextView.class);
    viewTv6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv7, "field 'tv7' and method 'onViewClicked'");
    target.tv7 = Utils.castView(view, R.id.tv7, "field 'tv7'", TextView.class);
    viewTv7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv8, "field 'tv8' and method 'onViewClicked'");
    target.tv8 = Utils.castView(view, R.id.tv8, "field 'tv8'", TextView.class);
    viewTv8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv9, "field 'tv9' and method 'onViewClicked'");
    target.tv9 = Utils.castView(view, R.id.tv9, "field 'tv9'", TextView.class);
    viewTv9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv10, "field 'tv10' and method 'onViewClicked'");
    target.tv10 = Utils.castView(view, R.id.tv10, "field 'tv10'", TextView.class);
    viewTv10 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv11, "field 'tv11' and method 'onViewClicked'");
    target.tv11 = Utils.castView(view, R.id.tv11, "field 'tv11'", TextView.class);
    viewTv11 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv12, "field 'tv12' and method 'onViewClicked'");
    target.tv12 = Utils.castView(view, R.id.tv12, "field 'tv12'", TextView.class);
    viewTv12 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The bottom text is only stored in the field; nothing here reacts to taps on it.
    target.tvBottom = Utils.findRequiredViewAsType(source, R.id.tv_bottom, "field 'tvBottom'", TextView.class);
    // The finish button uses the same forwarding path; in the activity its id leads to setAuthor.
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
    ChooseColumnInfosActivity target = this.target;
    // Calling unbind a second time fails here instead of running into the null references below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before any other step, so a later call sees it as already unbound.
    this.target = null;

    // Nulls every bound field in the activity so it no longer holds references to its views.
    target.ivBack = null;
    target.tvTitleLeft = null;
    target.tvTitle = null;
    target.ivRight = null;
    target.tvTitleChoosecolumn = null;
    target.tv1 = null;
    target.tv2 = null;
    target.tv3 = null;
    target.tv4 = null;
    target.tv5 = null;
    target.tv6 = null;
    target.tv7 = null;
    target.tv8 = null;
    target.tv9 = null;
    target.tv10 = null;
    target.tv11 = null;
    target.tv12 = null;
    target.tvBottom = null;
    target.btnFinish = null;

    // Each saved clickable view loses its listener, so a view that outlives the screen cannot call
    // back into the activity. Then the saved reference is dropped.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewTv1.setOnClickListener(null);
    viewTv1 = null;
    viewTv2.setOnClickListener(null);
    viewTv2 = null;
    viewTv3.setOnClickListener(null);
    viewTv3 = null;
    viewTv4.setOnClickListener(null);
    viewTv4 = null;
    viewTv5.setOnClickListener(null);
    viewTv5 = null;
    viewTv6.setOnClickListener(null);
    viewTv6 = null;
    viewTv7.setOnClickListener(null);
    viewTv7 = null;
    viewTv8.setOnClickListener(null);
    viewTv8 = null;
    viewTv9.setOnClickListener(null);
    viewTv9 = null;
    viewTv10.setOnClickListener(null);
    viewTv10 = null;
    viewTv11.setOnClickListener(null);
    viewTv11 = null;
    viewTv12.setOnClickListener(null);
    viewTv12 = null;
    viewBtnFinish.setOnClickListener(null);
    viewBtnFinish = null;
  }
}
