/*
 * Binds the fragment's eight annotated view fields to views found by id in the source view, and
 * clears them again. The constructor does all lookups in one pass. unbind may run only once, since
 * a second call finds target null and throws.
 */
package com.calrelio.small_bee.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calrelio.small_bee.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class AuthorInfoFirstFragment_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null marks the bindings as already cleared.
   */
  private AuthorInfoFirstFragment target;

  @UiThread
  public AuthorInfoFirstFragment_ViewBinding(AuthorInfoFirstFragment target, View source) {
    this.target = target;

    // Each lookup fails with the quoted field name if the id is absent or the view has another
    // type, so the layout must contain all eight ids.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", ImageView.class);
    target.tvNodata1 = Utils.findRequiredViewAsType(source, R.id.tv_nodata1, "field 'tvNodata1'", TextView.class);
    target.tvNodata2 = Utils.findRequiredViewAsType(source, R.id.tv_nodata2, "field 'tvNodata2'", TextView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.tvEmptyContent = Utils.findRequiredViewAsType(source, R.id.tv_empty_content, "field 'tvEmptyContent'", TextView.class);
    target.tvGonext = Utils.findRequiredViewAsType(source, R.id.tv_gonext, "field 'tvGonext'", TextView.class);
    target.reEmpty = Utils.findRequiredViewAsType(source, R.id.re_empty, "field 'reEmpty'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AuthorInfoFirstFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the null check above rejects any later call.
    this.target = null;

    target.recyclerView = null;
    target.img = null;
    target.tvNodata1 = null;
    target.tvNodata2 = null;
    target.smartRefreshLayout = null;
    target.tvEmptyContent = null;
    target.tvGonext = null;
    target.reEmpty = null;
  }
}
