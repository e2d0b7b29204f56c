/*
 * Creates a confirmation dialog with image or text buttons, passing on the context and the ok and
 * cancel resource ids. AbsUIConfiguration supplies the default type and button texts.
 */
package com.bramerel.bomb.config.factory;

import android.content.Context;

import com.bramerel.bomb.ui.dialogs.AbstractConfirmationDialog;
import com.bramerel.bomb.ui.dialogs.impl.ConfirmationDialogImg;
import com.bramerel.bomb.ui.dialogs.impl.ConfirmationDialogText;

public class ConfirmationDialogFactory {

    /**
     * The default branch is reached only by an enum constant with no case; a null type throws
     * NullPointerException at the switch instead.
     */
    public AbstractConfirmationDialog getConfirmationDialog(ConfirmationDialogType type, Context context, int okBtn, int cancelBtn) {
        final AbstractConfirmationDialog dialog;
        switch (type) {
            case IMAGE_BTN:
                dialog = new ConfirmationDialogImg(context, okBtn, cancelBtn);
                break;
            case TEXT_BTN:
                dialog = new ConfirmationDialogText(context, okBtn, cancelBtn);
                break;
            default:
                throw new IllegalArgumentException();
        }
        return dialog;
    }

    public enum ConfirmationDialogType {
        IMAGE_BTN,
        TEXT_BTN,
    }
}
