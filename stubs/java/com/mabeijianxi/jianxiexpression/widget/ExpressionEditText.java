/*
 * Stand-in for jianxiexpression's ExpressionEditText (not served by any registry): the
 * expressions are emoji characters, which an EditText shows as they are.
 */
package com.mabeijianxi.jianxiexpression.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;

public class ExpressionEditText extends AppCompatEditText {
    public ExpressionEditText(Context context) {
        super(context);
    }

    public ExpressionEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ExpressionEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
