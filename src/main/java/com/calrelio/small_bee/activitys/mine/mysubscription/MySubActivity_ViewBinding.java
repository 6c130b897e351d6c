/*
 * Looks up MySubActivity's views by id under a root view and stores them in its fields, and routes
 * back-button clicks to onViewClicked through a debouncing listener. unbind undoes this one time:
 * it nulls the fields and detaches the click listener, and a second call throws
 * IllegalStateException.
 */
package com.calrelio.small_bee.activitys.mine.mysubscription;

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
 * 我的关注
 *
 */

public class MySubActivity_ViewBinding implements Unbinder {
  private MySubActivity target;

  private View view2131230929;

  @UiThread
  public MySubActivity_ViewBinding(MySubActivity target) {
    // The one-argument form searches from the window's decor view, so the activity's layout must
    // already be set when it runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MySubActivity_ViewBinding(final MySubActivity target, View source) {
    this.target = target;

    View view;
    // The back view is stored both in ivBack and in view2131230929, so unbind can still remove its
    // listener after the field is nulled.
    target.ivBack = Utils.castView(view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'"), R.id.iv_back, "field 'ivBack'", ImageView.class);
    view2131230929 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MySubActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first, so a repeated unbind fails at the check above instead of touching
    // views again.
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.recyclerView = null;
    target.smartRefreshLayout = null;

    view2131230929.setOnClickListener(null);
    view2131230929 = null;
  }
}
