package com.bramerel.bomb.ui.adapters;

import android.view.View;
import android.view.ViewGroup;

import com.bramerel.bomb.ui.views.legacy.text.GenericAdapter;

import java.util.List;

/**
 * Adapter over a fixed list; subclasses build a row from the item rather than from its position.
 */
public abstract class BaseListAdapter<T> extends GenericAdapter<T> {

    public BaseListAdapter(List<T> items) {
        this.items = items;
    }

    public abstract View getView(T item, View convertView, ViewGroup parent);

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return getView(getItem(position), convertView, parent);
    }
}
