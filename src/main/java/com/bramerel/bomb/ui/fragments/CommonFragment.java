/*
 * Base for fragments that build their view in code. onCreateView passes the inflater's context to
 * createContent, and helpers create full-size FrameLayouts and centre a view inside one. A
 * position can be carried in the arguments bundle.
 */
package com.bramerel.bomb.ui.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public abstract class CommonFragment extends BaseFragment {

    public static final String POSITION_TAG = "position_tag";

    public CommonFragment() {
    }

    public CommonFragment(int position) {
        Bundle bundle = new Bundle();
        bundle.putInt(POSITION_TAG, position);
        setArguments(bundle);
    }

    public CommonFragment(Bundle bundle) {
        setArguments(bundle);
    }

    public int getPosition() {
        Bundle args = getArguments();
        // Yields 0 both when there are no arguments and when the bundle lacks POSITION_TAG.
        return args != null ? args.getInt(POSITION_TAG) : 0;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return createContent(inflater.getContext(), savedInstanceState);
    }//end onCreateView

    protected abstract View createContent(Context context, Bundle savedInstanceState);

    public FrameLayout createContainer(Context context) {
        FrameLayout container = new FrameLayout(context);
        container.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return container;
    }

    public View wrap(View v) {
        // v must not already have a parent, because addView throws IllegalStateException in that
        // case.
        FrameLayout fl = createContainer(v.getContext());
        fl.addView(v);
        ((FrameLayout.LayoutParams) v.getLayoutParams()).gravity = Gravity.CENTER;
        return fl;
    }//end wrap
}
