package com.bramerel.bomb.ui.views.legacy.text;

import android.widget.BaseAdapter;

import java.util.List;

/**
 * Adapter over a list that subclasses fill; each row's item is the list element itself.
 */
public abstract class GenericAdapter<T> extends BaseAdapter {

    protected List<T> items;

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
