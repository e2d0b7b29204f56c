/*
 * Base fragment with one-call helpers that commit a transaction on the activity's fragment
 * manager, tagging the fragment by its class name.
 */
package com.bramerel.bomb.ui.fragments;

import android.app.Fragment;

import com.bramerel.bomb.app.activities.BaseActivity;

public class BaseFragment extends Fragment {

    //replaces the container's content with this fragment
    public void add(BaseActivity activity, int containerId) {
        activity.getFragmentManager()
                .beginTransaction()
                .replace(containerId, this, getFragmentTag())
                .commit();
    }//end add

    //adds this fragment without a container view
    public void add(BaseActivity activity, String tag) {
        // Uses the caller's tag instead of getFragmentTag. No container id is given, so the
        // fragment is placed in no view.
        activity.getFragmentManager()
                .beginTransaction()
                .add(this, tag)
                .commit();
    }//end add

    public void replace(BaseActivity activity, int containerId) {
        activity.getFragmentManager()
                .beginTransaction()
                .replace(containerId, this, getFragmentTag())
                .commit();
    }

    /**
     * Returns the fully qualified class name, so all instances of one class share the same tag.
     */
    public String getFragmentTag() {
        return getClass().getName();
    }
}
