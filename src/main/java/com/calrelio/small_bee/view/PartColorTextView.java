package com.calrelio.small_bee.view;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;

/**
 * TextView that can mark a word: every place it occurs in the text takes another colour, as the
 * search results mark the searched word.
 */
public class PartColorTextView extends AppCompatTextView {

    public PartColorTextView(Context context) {
        super(context);
    }

    public PartColorTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PartColorTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Shows text in normalColor with each match of word in highlightColor; both are colour
     * values, not resource ids. An empty word marks nothing.
     */
    public void setPartText(String text, String word, int normalColor, int highlightColor) {
        if (text == null) {
            text = "";
        }
        setTextColor(normalColor);
        SpannableString spannable = new SpannableString(text);
        if (!TextUtils.isEmpty(word)) {
            int start = text.indexOf(word);
            while (start >= 0) {
                spannable.setSpan(new ForegroundColorSpan(highlightColor), start, start + word.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                start = text.indexOf(word, start + word.length());
            }
        }
        setText(spannable);
    }
}
