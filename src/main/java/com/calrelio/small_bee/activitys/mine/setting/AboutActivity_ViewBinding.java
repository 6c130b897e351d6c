/*
 * Binds AboutActivity's views by id into its fields and sends clicks on the back button and on the
 * about-us text to onViewClicked, passing the clicked view; the activity then switches on that
 * view's id. unbind clears every bound field and both listeners, and throws IllegalStateException
 * if it is called a second time.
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
 * 关于
 *
 */

public class AboutActivity_ViewBinding implements Unbinder {
  private AboutActivity target;

  private View view2131230929;

  private View view2131231275;

  @UiThread
  public AboutActivity_ViewBinding(AboutActivity target) {
    // Searching from the decor view means the activity's layout must already be in place.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AboutActivity_ViewBinding(final AboutActivity target, View source) {
    this.target = target;

    View view;
    target.ivBack = Utils.castView(view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'"), R.id.iv_back, "field 'ivBack'", ImageView.class);
    view2131230929 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed through so that one onViewClicked method can tell the back
        // button from tvUs.
        target.onViewClicked(p0);
      }
    });
    target.tvTitleLeft = Utils.findRequiredViewAsType(source, R.id.tv_title_left, "field 'tvTitleLeft'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivRight = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'ivRight'", ImageView.class);
    // tvUs is stored in its field and also kept in view2131231275, so unbind can remove its
    // listener.
    view = Utils.findRequiredView(source, R.id.tv_us, "field 'tvUs' and method 'onViewClicked'");
    target.tvUs = Utils.castView(view, R.id.tv_us, "field 'tvUs'", TextView.class);
    view2131231275 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // tv_checknewversion is only bound here, with no listener; AboutActivity.initData attaches its
    // click handler itself.
    target.tvChecknewversion = Utils.findRequiredViewAsType(source, R.id.tv_checknewversion, "field 'tvChecknewversion'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AboutActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first, so any later unbind call fails at the check above.
    this.target = null;

    target.ivBack = null;
    target.tvTitleLeft = null;
    target.tvTitle = null;
    target.ivRight = null;
    target.tvUs = null;
    target.tvChecknewversion = null;

    view2131230929.setOnClickListener(null);
    view2131230929 = null;
    view2131231275.setOnClickListener(null);
    view2131231275 = null;
  }
}
