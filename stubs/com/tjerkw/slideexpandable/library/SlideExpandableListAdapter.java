// Stand-in for SlideExpandableListAdapter of the outside "slideexpandable" list library
// (com.tjerkw.slideexpandable.library), which no registry serves: finds the toggle and the
// expandable view of each row by the ids it is given.
package com.tjerkw.slideexpandable.library;

import android.view.View;
import android.widget.ListAdapter;

public class SlideExpandableListAdapter extends AbstractSlideExpandableListAdapter {

    private final int toggleButtonId;
    private final int expandableViewId;

    public SlideExpandableListAdapter(ListAdapter wrapped, int toggleButtonId, int expandableViewId) {
        super(wrapped);
        this.toggleButtonId = toggleButtonId;
        this.expandableViewId = expandableViewId;
    }

    @Override
    protected View getExpandToggleButton(View parent) {
        return parent.findViewById(toggleButtonId);
    }

    @Override
    protected View getExpandableView(View parent) {
        return parent.findViewById(expandableViewId);
    }
}
