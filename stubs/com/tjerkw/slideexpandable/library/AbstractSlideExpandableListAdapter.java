// Stand-in for AbstractSlideExpandableListAdapter of the outside "slideexpandable" list library
// (com.tjerkw.slideexpandable.library), which no registry serves. Written from the app's calls: it
// wraps a ListAdapter and gives each row an expandable part that a toggle view opens and closes,
// one row open at a time, without animation.
package com.tjerkw.slideexpandable.library;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;

public abstract class AbstractSlideExpandableListAdapter extends BaseAdapter {

    public interface OnItemExpandCollapseListener {
        void onExpand(View itemView, int position);

        void onCollapse(View itemView, int position);
    }

    private final ListAdapter wrapped;
    private OnItemExpandCollapseListener listener;
    /** Position of the open row, -1 when all rows are closed. */
    private int openPosition = -1;
    /** The row view showing openPosition, null while that row has no view (recycled). */
    private View openView;

    public AbstractSlideExpandableListAdapter(ListAdapter wrapped) {
        this.wrapped = wrapped;
    }

    /** The view in the row that opens and closes it. */
    protected abstract View getExpandToggleButton(View parent);

    /** The view in the row that is shown when the row is open. */
    protected abstract View getExpandableView(View parent);

    public void setItemExpandCollapseListener(OnItemExpandCollapseListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return wrapped.getCount();
    }

    @Override
    public Object getItem(int position) {
        return wrapped.getItem(position);
    }

    @Override
    public long getItemId(int position) {
        return wrapped.getItemId(position);
    }

    @Override
    public int getViewTypeCount() {
        return wrapped.getViewTypeCount();
    }

    @Override
    public int getItemViewType(int position) {
        return wrapped.getItemViewType(position);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final View view = wrapped.getView(position, convertView, parent);
        // A recycled view takes the state of the position it now shows.
        if (position == openPosition) {
            openView = view;
        } else if (view == openView) {
            openView = null;
        }
        getExpandableView(view).setVisibility(position == openPosition ? View.VISIBLE : View.GONE);
        getExpandToggleButton(view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggle(view, position);
            }
        });
        return view;
    }

    private void toggle(View view, int position) {
        if (position == openPosition) {
            collapseOpen();
            return;
        }
        collapseOpen();
        getExpandableView(view).setVisibility(View.VISIBLE);
        openPosition = position;
        openView = view;
        if (listener != null) {
            listener.onExpand(view, position);
        }
    }

    /** Closes the open row, if any; the listener gets a null view when that row has no view now. */
    private void collapseOpen() {
        if (openPosition == -1) {
            return;
        }
        View view = openView;
        int position = openPosition;
        if (view != null) {
            getExpandableView(view).setVisibility(View.GONE);
        }
        openPosition = -1;
        openView = null;
        if (listener != null) {
            listener.onCollapse(view, position);
        }
    }
}
