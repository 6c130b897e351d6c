/*
 * Fills the fragment's view fields from a root view and clears them again. The constructor looks
 * up each view by id and expected type, and unbind sets every one of those fields back to null, so
 * code reading them afterwards sees null.
 */
package com.calrelio.small_bee.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calrelio.small_bee.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class AuthorInfoSecondFragment_ViewBinding implements Unbinder {
  /**
   * Fragment being bound; unbind sets this to null, which marks the bindings as cleared.
   */
  private AuthorInfoSecondFragment target;

  @UiThread
  public AuthorInfoSecondFragment_ViewBinding(AuthorInfoSecondFragment target, View source) {
    this.target = target;

    // Each lookup needs a view with this id and type under source; the quoted field name is used
    // in the error when it is missing.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", ImageView.class);
    target.tvNodata1 = Utils.findRequiredViewAsType(source, R.id.tv_nodata1, "field 'tvNodata1'", TextView.class);
    target.tvNodata2 = Utils.findRequiredViewAsType(source, R.id.tv_nodata2, "field 'tvNodata2'", TextView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.tvGonext = Utils.findRequiredViewAsType(source, R.id.tv_gonext, "field 'tvGonext'", TextView.class);
    target.reEmpty = Utils.findRequiredViewAsType(source, R.id.re_empty, "field 'reEmpty'", RelativeLayout.class);
    target.re_whole_content = Utils.findRequiredViewAsType(source, R.id.re_whole_content, "field 're_whole_content'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AuthorInfoSecondFragment target = this.target;
    // A second unbind throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.img = null;
    target.tvNodata1 = null;
    target.tvNodata2 = null;
    target.smartRefreshLayout = null;
    target.tvGonext = null;
    target.reEmpty = null;
    target.re_whole_content = null;
  }
}
