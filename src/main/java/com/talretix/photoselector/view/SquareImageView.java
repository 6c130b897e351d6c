/*
 * Image view whose measured height is forced to equal the width its parent allows, so it always
 * lays out square.
 */
package com.talretix.photoselector.view;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

public class SquareImageView extends AppCompatImageView {
    public SquareImageView(Context context) {
        super(context);
    }

    public SquareImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // getDefaultSize(0, spec) takes the spec's size for EXACTLY or AT_MOST and 0 for
        // UNSPECIFIED, so an unconstrained width gives a 0×0 view.
        this.setMeasuredDimension(getDefaultSize(0, widthMeasureSpec),
                getDefaultSize(0, heightMeasureSpec));
        int childWidth = this.getMeasuredWidth();
        // height follows the measured width to keep the view square
        heightMeasureSpec = widthMeasureSpec = MeasureSpec.makeMeasureSpec(
                childWidth, MeasureSpec.EXACTLY);
        // The image view then measures with EXACTLY specs of that width on both axes, e.g. an
        // AT_MOST 300px width yields 300×300 whatever the image's own size.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
