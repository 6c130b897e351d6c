/*
 * Stand-in for jianxiexpression's ExpressionShowFragment (not served by any registry): a grid of
 * emoji expressions with a delete key, reporting taps to the host activity's
 * ExpressionGridFragment listeners, and the static helpers that put an expression in an EditText
 * at the cursor or take the one before the cursor out.
 */
package com.mabeijianxi.jianxiexpression;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ExpressionShowFragment extends Fragment {
    private static final String[] EXPRESSIONS = {
            "😀", "😁", "😂", "😊", "😍", "😘", "😎", "😉", "🤔", "😏", "😴", "😭", "😡", "😱", "😓",
            "👍", "👎", "👏", "🙏", "💪", "🌹", "❤", "🎉", "☕"};
    private static final String DELETE = "⌫";

    public static ExpressionShowFragment newInstance() {
        return new ExpressionShowFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final List<String> keys = new ArrayList<>(Arrays.asList(EXPRESSIONS));
        keys.add(DELETE);
        GridView grid = new GridView(getContext());
        grid.setNumColumns(8);
        grid.setAdapter(new ArrayAdapter<String>(getContext(), android.R.layout.simple_list_item_1, keys) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView cell = (TextView) super.getView(position, convertView, parent);
                cell.setGravity(Gravity.CENTER);
                cell.setTextSize(22);
                return cell;
            }
        });
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (position == keys.size() - 1) {
                    if (getActivity() instanceof ExpressionGridFragment.ExpressionDeleteClickListener) {
                        ((ExpressionGridFragment.ExpressionDeleteClickListener) getActivity()).expressionDeleteClick(view);
                    }
                } else if (getActivity() instanceof ExpressionGridFragment.ExpressionClickListener) {
                    ((ExpressionGridFragment.ExpressionClickListener) getActivity()).expressionClick(keys.get(position));
                }
            }
        });
        return grid;
    }

    /** Puts the expression at the cursor, in place of any selected text. */
    public static void input(EditText editText, String str) {
        if (editText == null || str == null) {
            return;
        }
        int start = Math.max(editText.getSelectionStart(), 0);
        int end = Math.max(editText.getSelectionEnd(), 0);
        editText.getText().replace(Math.min(start, end), Math.max(start, end), str);
    }

    /** Removes the selection, else what stands before the cursor: a whole expression or one character. */
    public static void delete(EditText editText) {
        if (editText == null) {
            return;
        }
        Editable text = editText.getText();
        int start = editText.getSelectionStart();
        int end = editText.getSelectionEnd();
        if (start != end) {
            text.delete(Math.min(start, end), Math.max(start, end));
            return;
        }
        if (start <= 0) {
            return;
        }
        // each expression is one code point, so one code point is one character or a whole expression
        text.delete(Character.offsetByCodePoints(text, start, -1), start);
    }
}
