package com.bramerel.bomb.ui.views.menu;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;

/**
 * WebView that tells one optional listener when scrolling comes near the bottom or the top.
 */
public class PhotoWebView extends WebView {
    /**
     * Listener that will be called when the WebView is scrolled to the bottom or top (listener is optional)
     */
    public OnBottomReachedListener mOnBottomReachedListener = null;

    /* The minimum distance (difference) between the WebView bottom and the HTML bottom at which (including closer HTML bottoms,
     * meaning the HTML might be shorter than the WebView, in case of small pages without the need to scroll) we call onBottomReached */
    private int mMinDistance = 20;

    public PhotoWebView(Context context) {
        this(context, null);
    }

    public PhotoWebView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PhotoWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Sets a listener that will be called when the bottom (or close to bottom) of the WebView has been reached.
     * @param bottomReachedListener The listener to call.
     * @param allowedDifference The minimum distance (value) between the bottom of HTML and the bottom of WebView at which
     * the listener is called (including closer HTML bottoms, meaning smaller pages that don't need scrolling at all).
     */
    public void setOnBottomReachedListener(OnBottomReachedListener bottomReachedListener, int allowedDifference) {
        mOnBottomReachedListener = bottomReachedListener;
        mMinDistance = allowedDifference;
    }

    /** Called when the scroll changes */
    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt)
    {
        // If a listener is set and the bottom of the HTML content is at most mMinDistance
        // pixels below the bottom of the WebView (also when the content is shorter than
        // the WebView), call onBottomReached; otherwise, if the top is within
        // mMinDistance, call onTopReached:
        if (mOnBottomReachedListener != null)
        {
            // Content height is multiplied by the scale to get screen pixels, then the visible
            // bottom (height + t) is subtracted. For example, content 2000, view 800, t 1190
            // leaves 10, which is within 20, so bottom fires. Bottom is checked first, so a page
            // shorter than the view reports bottom, never top.
            if (((int)Math.floor(getContentHeight() * getScale()) - (getHeight() + t))
                    <= mMinDistance)
            {
                Log.d("", "-----onBottomReached");
                mOnBottomReachedListener.onBottomReached(this);
            } else if (t <= mMinDistance)  {
                mOnBottomReachedListener.onTopReached(this);
            }
        }

        // The listener is notified before the superclass handles the scroll change.
        super.onScrollChanged(l, t, oldl, oldt);

        Log.d("", "----" + getContentHeight() * getScale() + " " + t + " " + getHeight() + " "+getScrollY());
    }

    /** Listener interface to implement when we want to get notified if the bottom (or close to the bottom) or the top has been reached */
    public interface OnBottomReachedListener
    {
        /**
         * Called on every scroll change inside the threshold, not once per arrival, so
         * implementations should tolerate repeat calls.
         */
        void onBottomReached(View v);
        void onTopReached(View v);
    }
}
