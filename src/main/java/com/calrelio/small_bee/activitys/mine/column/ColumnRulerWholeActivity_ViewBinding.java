/*
 * Binds ColumnRulerWholeActivity to its layout. The constructor looks up the back arrow, saves it
 * and gives it a debouncing listener that calls onViewClicked(), then fills the three title text
 * fields. unbind clears those fields, detaches the listener through the saved reference and can
 * run only once.
 */
package com.calrelio.small_bee.activitys.mine.column;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calrelio.small_bee.R;

public class ColumnRulerWholeActivity_ViewBinding implements Unbinder {
    private ColumnRulerWholeActivity target;

    /**
     * Lets unbind reach the back arrow after the activity's ivBack field has already been nulled.
     */
    private View viewIvBack;

    @UiThread
    public ColumnRulerWholeActivity_ViewBinding(ColumnRulerWholeActivity target) {
        // Uses the window's decor view as the root, so setContentView must have run first.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ColumnRulerWholeActivity_ViewBinding(final ColumnRulerWholeActivity target, View source) {
        this.target = target;

        View view;
        // Fetched as a plain View so one object serves as the cast field value, the saved
        // reference and the listener host.
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
        target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
        viewIvBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // A double tap calls this once, because the debouncing listener drops the second
                // click.
                target.onViewClicked();
            }
        });
        target.tvTitleLeft = Utils.findRequiredViewAsType(source, R.id.tv_title_left, "field 'tvTitleLeft'", TextView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvTitleChoosecolumn = Utils.findRequiredViewAsType(source, R.id.tv_title_choosecolumn, "field 'tvTitleChoosecolumn'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ColumnRulerWholeActivity target = this.target;
        // Guards against a repeated unbind: target is null after the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivBack = null;
        target.tvTitleLeft = null;
        target.tvTitle = null;
        target.tvTitleChoosecolumn = null;

        // Removes the listener before dropping the reference, so the view stops calling back into
        // the activity.
        viewIvBack.setOnClickListener(null);
        viewIvBack = null;
    }
}
