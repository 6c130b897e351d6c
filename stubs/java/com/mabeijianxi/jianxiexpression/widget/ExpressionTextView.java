/*
 * Stand-in for jianxiexpression's ExpressionTextView (not served by any registry): the
 * expressions are emoji characters, which a TextView shows as they are.
 */
package com.mabeijianxi.jianxiexpression.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

public class ExpressionTextView extends AppCompatTextView {
    public ExpressionTextView(Context context) {
        super(context);
    }

    public ExpressionTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ExpressionTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
