/*
 * Maps image-edit states to showing or hiding a control menu through switchState. It records the
 * current choice in menuDisplayed, so the menu is hidden only once per transition.
 */
package com.bramerel.bomb.ui.fragments.image;

import com.bramerel.bomb.app.states.ImageEditState;
import com.bramerel.bomb.utils.Logger;

public abstract class ImageEditControlFragment extends AbstractImageEditFragment {

    public static final String TAG = "ImageEditControlFragment";

    /**
     * True while the menu is shown; it starts false.
     */
    boolean menuDisplayed;

    @Override
    public boolean process(ImageEditState item) {
        boolean handled = true;
        switch (item) {
            // NextStep always leaves the menu shown and the flag set.
            case NextStep:
                Logger.d(TAG, "switchState true");
                if (!menuDisplayed) {
                    switchState(true);
                    menuDisplayed = true;
                }
                switchState(true);
                break;

            case Selected:
            case ShowItems:
            case Idle:
                if (menuDisplayed) {
                    Logger.d(TAG, "switchState false");
                    switchState(false);
                    menuDisplayed = false;
                }
                break;

            // Any other state is reported as unhandled by returning false.
            default:
                handled = false;
                break;
        }
        return handled;
    }//end process

    protected abstract void switchState(boolean displayMenu);
}//end class ImageEditControlFragment
