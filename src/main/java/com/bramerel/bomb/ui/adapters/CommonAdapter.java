/*
 * Adapter base that answers getItem with null and getItemId with 0 for every position, leaving
 * count and views to subclasses.
 */
package com.bramerel.bomb.ui.adapters;

import android.widget.BaseAdapter;

public abstract class CommonAdapter extends BaseAdapter {
    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }
}
