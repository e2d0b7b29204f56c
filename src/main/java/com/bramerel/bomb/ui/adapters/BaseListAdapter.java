package com.bramerel.bomb.ui.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * Adapter over a fixed list; subclasses build a row from the item rather than from its position.
 */
public abstract class BaseListAdapter<T> extends BaseAdapter {
    private final List<T> items;

    public BaseListAdapter(List<T> items) {
        this.items = items;
    }

    public abstract View getView(T item, View convertView, ViewGroup parent);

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

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return getView(getItem(position), convertView, parent);
    }
}
