/*
 * Full-screen dialog that shows a local HTML page in a PhotoWebView with up and down arrow
 * buttons. The web view reports scrolling near the bottom or top back to this view, which swaps
 * which arrow is visible. Tapping an arrow jumps the page to the top or bottom, and the resulting
 * scroll in turn triggers those callbacks.
 */
package com.bramerel.bomb.ui.views.menu;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bramerel.bomb.R;
import com.bramerel.bomb.ui.views.FullScreenDialogView;

public class InfoView extends FullScreenDialogView implements PhotoWebView.OnBottomReachedListener {

    PhotoWebView webView;
    private ImageView arrowDown;
    private ImageView arrowUp;

    public ImageView getArrowUp() {
        return arrowUp;
    }

    public ImageView getArrowDown() {
        return arrowDown;
    }

    public InfoView(Context context) {
        super(context);

        webView = new PhotoWebView(context);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // width comes from the superclass; a width of 1080 px gives a 21 px margin on each side.
        int margin = (int)(width * 0.02F); //px
        lp.setMargins(margin, margin, margin, margin);
        webView.setLayoutParams(lp);

        View view = inflate(getContext(), R.layout.view_help, null);
        FrameLayout container = (FrameLayout) view.findViewById(R.id.content);
        arrowDown = (ImageView) view.findViewById(R.id.arrow_down);
        arrowUp = (ImageView) view.findViewById(R.id.arrow_up);
        arrowDown.setOnClickListener(this);
        arrowUp.setOnClickListener(this);
        // The page opens at the top, so only the down arrow is shown at first.
        arrowUp.setVisibility(GONE);
        container.addView(webView);
        // This view listens with a 20 px allowance. For example, content 2000 px tall in an 800 px
        // view, scrolled to 1185, leaves 15 px below, which counts as the bottom.
        webView.setOnBottomReachedListener(this, 20);
        addContent(view);

        // Called from the constructor, so a subclass overriding getPage runs before its own fields
        // are set and should return a constant.
        loadPage(webView);
    }

    public String getPage(){
        return "file:///android_asset/html/info.html";
    }

    public void loadPage(WebView webView){
        webView.loadUrl(getPage());
    }

    /**
     * Replaces this view as the web view's single listener, after which the arrows no longer
     * switch on scroll.
     */
    public void setOnBottomReachedListener(PhotoWebView.OnBottomReachedListener bottomReachedListener, int allowedDifference) {
        webView.setOnBottomReachedListener(bottomReachedListener, allowedDifference);
    }

    @Override
    public void onBottomReached(View v) {
        arrowDown.setVisibility(GONE);
        arrowUp.setVisibility(VISIBLE);
    }

    /**
     * The web view checks for the bottom first, so this fires only when the page is within the
     * allowance of the top but not near the bottom.
     */
    @Override
    public void onTopReached(View v) {
        arrowDown.setVisibility(VISIBLE);
        arrowUp.setVisibility(GONE);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.arrow_down:

                // Integer.MAX_VALUE asks for the furthest possible scroll; the resulting scroll
                // change lets the web view's bottom check swap the arrows.
                webView.scrollTo(0, Integer.MAX_VALUE);
                break;
            case R.id.arrow_up:
                webView.scrollTo(0, 0);
        }
    }
}
