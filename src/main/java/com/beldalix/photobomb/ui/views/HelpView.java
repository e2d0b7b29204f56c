/*
 * Fills the library's help view with this app's four tips, each pairing a button icon with its
 * text. It is the view that Configuration's CommonViewFactory creates for the Help type.
 */
package com.beldalix.photobomb.ui.views;

import android.content.Context;

import com.bramerel.bomb.ui.views.menu.AbsHelpView;
import com.beldalix.photobomb.R;

import java.util.Arrays;
import java.util.List;

/**
 * Help list of the main menu's tips button and the edit screen's help button.
 */
public class HelpView extends AbsHelpView {

    public HelpView(Context context) {
        super(context);
    }

    @Override
    protected List<HelpItem> getHelpItems() {
        // Each call builds a new fixed-size list.
        return Arrays.asList(
                new HelpItem(R.drawable.menu_snap_btn, R.string.snap_new),
                new HelpItem(R.drawable.cam_grab_photo_btn, R.string.use_prior),
                new HelpItem(R.drawable.cam_add_item_btn, R.string.message_select_move_resize),
                new HelpItem(R.drawable.cam_text_item_btn, R.string.type_your_text));
    }
}
