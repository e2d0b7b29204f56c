package com.bramerel.bomb.ui.views.legacy.photosorter;

import android.view.MotionEvent;

/**
 * Listener for touch events
 */
public interface TouchListener {
    /**
     * Receives raw touch events. It returns nothing, so it cannot mark an event as consumed.
     */
    public void onTouch(MotionEvent event);
}
