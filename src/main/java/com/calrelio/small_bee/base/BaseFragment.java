/*
 * Subclasses supply a layout id and an initView step. onCreateView inflates the layout and keeps
 * both the root view and the host activity in shared fields, and then onViewCreated passes the
 * saved state on to initView. Of the two toast helpers, one uses the host context and the other
 * goes through MyApplication.
 */
package com.calrelio.small_bee.base;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

/**
 * @Description: fragment基类; initView runs once onCreateView has returned, so subclasses that
 * bind views in onCreateView see them bound.
 */
public abstract class BaseFragment extends Fragment {
    protected View rootView;
    protected Context mContext;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // toastShort depends on this field, so it can be used only once onCreateView has run.
        mContext = getActivity();
        // Passing false leaves attaching to the fragment manager, which adds the returned view to
        // the container itself.
        rootView = inflater.inflate(inflateContentView(), container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after super, so the view passed to onViewCreated is already the fragment's view
        // when subclasses set it up.
        initView(savedInstanceState);
    }

    protected abstract int inflateContentView();

    protected abstract void initView(Bundle savedInstanceState);

    public void toastShort(String msg) {
        Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
    }

    public void showToast(String msg) {
        MyApplication.getInstance().showToast(msg);
    }
}
