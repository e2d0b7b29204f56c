/*
 * Abstract UI settings. Subclasses name the activity classes and base color, and may override the
 * defaults for font, dialog buttons, confirmation dialog type and progress image. Each factory
 * getter builds a new factory on every call. The progress dialog factory reads getProgressImageRes
 * only when each dialog is created, so an override there reaches every dialog made afterwards.
 */
package com.bramerel.bomb.config;

import android.app.Activity;
import android.content.Context;

import com.bramerel.bomb.common.UIFactory;
import com.bramerel.bomb.config.factory.CommonViewFactory;
import com.bramerel.bomb.config.factory.ConfirmationDialogFactory;
import com.bramerel.bomb.ui.dialogs.BaseDialog;
import com.bramerel.bomb.ui.dialogs.impl.RotationProgressDialog;

import java.util.Arrays;
import java.util.List;

public abstract class AbsUIConfiguration {
    public abstract Class<? extends Activity> getSplashActivity();

    public abstract Class<? extends Activity> getMainActivity();

    public abstract Class<? extends Activity> getImageEditActivity();

    public abstract Class<? extends Activity> getShopActivity();

    public abstract Class<? extends Activity> getShareActivity();

    public abstract Class<? extends Activity> getMessageActivity();

    /**
     * A color resource id, resolved through getColor by its users.
     */
    public abstract int getBaseColor();

    /**
     * Asset path of the font used by default; null means no main font.
     */
    public String getMainFont() {
        return null;
    }

    public CommonViewFactory getCommonViewFactory() {
        return new CommonViewFactory();
    }

    public int getConfirmationDialogOkBtnRes() {
        return android.R.string.ok;
    }

    public int getConfirmationDialogCancelBtnRes() {
        return android.R.string.cancel;
    }

    /**
     * Default of 0, an id that no Android resource has.
     */
    public int getBackBtnResource() {
        return 0;
    }

    /**
     * Default picks text buttons, which ConfirmationDialogFactory turns into a
     * ConfirmationDialogText.
     */
    public ConfirmationDialogFactory.ConfirmationDialogType getConfirmationDialogType() {
        return ConfirmationDialogFactory.ConfirmationDialogType.TEXT_BTN;
    }

    // Subclasses override this to supply the progress image.
    protected int getProgressImageRes() {
        return 0;
    }

    /**
     * The anonymous factory calls getProgressImageRes inside create, so each dialog gets the
     * subclass value, or 0 when it is not overridden.
     */
    public UIFactory<? extends BaseDialog> getProgressDialogFactory() {
        return new UIFactory<BaseDialog>() {
            @Override
            public BaseDialog create(Context context) {
                return new RotationProgressDialog(context, getProgressImageRes());
            }
        };
    }

    public ConfirmationDialogFactory getConfirmationDialogFactory() {
        return new ConfirmationDialogFactory();
    }

    /**
     * Arrays.asList returns a fixed-size list, so callers can replace entries but not add or
     * remove them.
     */
    public List<String> getFonts() {
        return Arrays.asList(
                "fonts/coolvetica rg.ttf",
                "fonts/Happy-Hell.ttf",
                "fonts/itc-avant-garde-gothic-lt-bold.ttf",
                "fonts/Ubahn.ttf"
        );
    }
}
