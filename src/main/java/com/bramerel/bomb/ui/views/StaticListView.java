/*
 * Scrolling list that builds every adapter row at once into a vertical LinearLayout inside the
 * ScrollView, with an optional header first; rows are never recycled.
 */
package com.bramerel.bomb.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ScrollView;

import java.util.ArrayList;
import java.util.List;

public class StaticListView extends ScrollView {

    /**
     * Adapter rows only, without the header, in adapter order.
     */
    final List<View> children = new ArrayList<View>();

    /**
     * A field initializer runs after the superclass constructor, so getContext is valid here.
     */
    final LinearLayout mListView = new LinearLayout(getContext());
    private View mHeader;

    public StaticListView(Context context) {
        super(context);
        mListView.setOrientation(LinearLayout.VERTICAL);
        addView(mListView);

    }

    public StaticListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mListView.setOrientation(LinearLayout.VERTICAL);
        addView(mListView);

    }

    public StaticListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mListView.setOrientation(LinearLayout.VERTICAL);
        addView(mListView);
    }

    public void addHeader(View header) {
        // Any existing child, including an earlier header, makes this throw, so a header can only
        // be the first child.
        if (mListView.getChildCount() > 0) {
            throw new IllegalArgumentException("can`t add header after adapter was set");
        }
        mHeader = header;
        mListView.addView(header);
    }

    public void setAdapter(ListAdapter adapter) {
        int count = adapter.getCount();
        for (int i = 0; i < count; i++) {
            // A null convert view makes the adapter build a fresh view per row; calling this again
            // appends rows after the existing ones.
            View view = adapter.getView(i, null, mListView);
            children.add(view);
            mListView.addView(view);
        }
    }

    public void scrollToPosition(int position) {
        // Indexes the LinearLayout's children, which include the header: with a header, position 1
        // is adapter row 0, which getChildOn(0) returns. Out-of-range positions do nothing.
        View v = mListView.getChildAt(position);
        if (v != null) {
            smoothScrollTo(0, v.getTop());
        }
    }

    public View getHeader() {
        return mHeader;
    }

    public View getChildOn(int position) {
        return children.get(position);
    }

    public List<View> getChildren() {
        return children;
    }

}
