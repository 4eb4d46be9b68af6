package com.base;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Inflates viewId(), binds the views, then calls onView(); the views are unbound (set back to
 * null) when the view is destroyed.
 */
public abstract class Basecfragment extends Fragment implements View.OnClickListener {
    private Unbinder mUnbinder;

    protected abstract int viewId();

    protected abstract void onView();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(viewId(), container, false);
        mUnbinder = ButterKnife.bind(this, view);
        onView();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mUnbinder != null && mUnbinder != Unbinder.EMPTY) {
            mUnbinder.unbind();
        }
        mUnbinder = null;
    }
}
