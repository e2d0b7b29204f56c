/*
 * Feeds the photo items of one pack into an adapter-backed list or grid, leaving how each cell is
 * drawn and what a tap does to subclasses. getView picks the item at the position and asks
 * createView for the cell. It then attaches a click listener that passes that same item to
 * onItemClick. The item list and count are read once, in the constructor.
 */
package com.bramerel.bomb.ui.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.bramerel.bomb.model.ItemsPack;
import com.bramerel.bomb.model.PhotoItem;

import java.util.List;

public abstract class AbstractPhotoPackAdapter extends BaseAdapter {
    private final ItemsPack pack;
    /**
     * Captured once from the size of the pack's list; getCount returns this value and never
     * re-reads the list.
     */
    private final int count;
    private final List<PhotoItem> items;

    public AbstractPhotoPackAdapter(ItemsPack pack) {
        this.pack = pack;
        items = pack.getItems();
        this.count = pack.getItems().size();
    }

    @Override
    public int getCount() {
        return count;
    }

    @Override
    public Object getItem(int position) {
        // Returns null for every position, so an item is reached only through getView, which hands
        // it to createView and onItemClick.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final PhotoItem item = items.get(position);
        View result = createView(item, convertView, parent);
        // A new listener is set on every call, so a recycled convertView has its old listener
        // replaced by one bound to the current item.
        result.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClick(item);
            }
        });
        return result;
    }

    protected abstract View createView(PhotoItem item, View convertView, ViewGroup parent);

    protected abstract void onItemClick(PhotoItem item);

    public ItemsPack getPack() {
        return pack;
    }
}
