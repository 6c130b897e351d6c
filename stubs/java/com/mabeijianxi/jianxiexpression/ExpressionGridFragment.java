/*
 * Stand-in for jianxiexpression's ExpressionGridFragment (not served by any registry): only its
 * two listener interfaces, which the host activity of ExpressionShowFragment implements.
 */
package com.mabeijianxi.jianxiexpression;

import android.view.View;

public class ExpressionGridFragment {
    /** Called with the expression the user tapped. */
    public interface ExpressionClickListener {
        void expressionClick(String str);
    }

    /** Called when the user taps the delete key. */
    public interface ExpressionDeleteClickListener {
        void expressionDeleteClick(View v);
    }
}
