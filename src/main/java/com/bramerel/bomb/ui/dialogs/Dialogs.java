/*
 * Central entry point for showing the app's dialogs, each wrapped in a NoStateDialogFragment and
 * added to the activity's fragment manager. In showDialog the dialog's class name is the fragment
 * tag, so any fragment already under that tag is dismissed first, keeping one dialog per class.
 * Confirmation and alert dialogs come from the configured ConfirmationDialogFactory, while help
 * and info screens come from the CommonViewFactory. The progress dialog's class is kept in a
 * static field so that cancelProgressDialog can find it by tag.
 */
package com.bramerel.bomb.ui.dialogs;

import android.app.DialogFragment;
import android.app.Fragment;
import android.content.Context;

import com.bramerel.bomb.R;
import com.bramerel.bomb.app.ContextProvider;
import com.bramerel.bomb.app.activities.BaseActivity;
import com.bramerel.bomb.common.Provider;
import com.bramerel.bomb.common.ViewFactory;
import com.bramerel.bomb.config.AbsUIConfiguration;
import com.bramerel.bomb.config.Configurations;
import com.bramerel.bomb.config.factory.CommonViewFactory;
import com.bramerel.bomb.config.factory.ConfirmationDialogFactory;
import com.bramerel.bomb.ui.dialogs.impl.AgeConfirmationDialog;
import com.bramerel.bomb.utils.Logger;

public class Dialogs {

    public static final String TAG = "Dialogs";

    /**
     * These statics are filled once, when the class is first loaded, and the configuration objects
     * read at that moment are kept for every later call.
     */
    final static Provider<Context> contextProvider = new ContextProvider();

    final static AbsUIConfiguration uiConfiguration = Configurations.getUIConfiguration();
    final static CommonViewFactory commonViewFactory = Configurations.getUIConfiguration().getCommonViewFactory();

    final static ConfirmationDialogFactory confirmationDialogFactory = Configurations.getUIConfiguration().getConfirmationDialogFactory();

    /**
     * Class of the last progress dialog shown, used as the fragment tag by cancelProgressDialog;
     * null when none is pending.
     */
    private static Class<? extends BaseDialog> progressDialogClass;

    public static void showDialog(BaseDialog dialog, BaseActivity activity) {
        // Nothing is shown while the activity is finishing.
        if(!activity.isFinishing()) {
            // A dialog of the same class is dismissed first, so a second alert replaces the first
            // instead of stacking on it.
            dismissDialog(dialog.getClass(), activity);
            NoStateDialogFragment.get(dialog).show(activity.getFragmentManager(), dialog.getClass().getName());
        }
    }


    public static void showSimpleViewDialog(ViewFactory<?> lazyView, BaseActivity activity) {
        // Unlike showDialog, this path and showCommonDialog tag the fragment with its own class
        // name and neither check isFinishing nor dismiss an earlier dialog.
        NoStateDialogFragment.get(new CommonViewDialog(lazyView, activity)).show(activity);
    }

    public static void showHelpDialog(BaseActivity activity) {
        showCommonDialog(CommonViewFactory.CommonViewType.Help, activity);
    }

    public static void showInfoDialog(BaseActivity activity) {
        showCommonDialog(CommonViewFactory.CommonViewType.Info, activity);
    }

    public static void showCommonDialog(CommonViewFactory.CommonViewType type, BaseActivity activity) {
        NoStateDialogFragment.get(new CommonViewDialog(type, commonViewFactory, activity)).show(activity);
    }

    public static void dismissDialog(final Class<?> aClass, final BaseActivity activity) {
        String name = aClass.getName();
        // A dialog shown just before is found by its tag only once its transaction has run.
        activity.getFragmentManager().executePendingTransactions();
        final Fragment dialog = activity.getFragmentManager().findFragmentByTag(name);
        Logger.d(TAG, "dismissDialog " + name + ", " + dialog);
        // Only a DialogFragment is dismissed; any other fragment under that tag is left in place.
        if (dialog != null && dialog instanceof DialogFragment) {
            final DialogFragment dialogFragment = (DialogFragment) dialog;
            dialogFragment.dismiss();
        }
    }

    public static void showStickersDialog(BaseActivity activity) {
        AbstractConfirmationDialog dialog = getConfirmationOkDialog(activity);
        dialog.setTitle(R.string.sorry);
        // The resource string is used as a format pattern, with the configured maximum sticker
        // count as its one argument.
        dialog.setMessage(String.format(getString(R.string.you_cant_add_more), Configurations.getAppConfiguration().getMaxStickersCount()));
        showDialog(dialog, activity);
    }

    public static void showAgeDialog(BaseActivity activity, AgeConfirmationDialog.AgeListener listener) {
        AgeConfirmationDialog dialog = new AgeConfirmationDialog(activity, listener, uiConfiguration.getConfirmationDialogOkBtnRes());
        showDialog(dialog, activity);
    }

    public static void showBackConfirmDialog(BaseActivity activity,
                                             AbstractConfirmationDialog.ConfirmationListener listener) {
        AbstractConfirmationDialog dialog = getConfirmationDialog(activity);
        dialog.setListener(listener);
        dialog.setTitle(R.string.info);
        dialog.setMessage(R.string.back_confirm_message);
        showDialog(dialog, activity);
    }

    public static void showAlertDialog(BaseActivity activity, String title, String message) {
        AbstractConfirmationDialog dialog = getConfirmationOkDialog(activity);
        dialog.setTitle(title);
        dialog.setMessage(message);
        showDialog(dialog, activity);
    }

    public static void showAlertDialog(BaseActivity activity, int title, int message) {
        AbstractConfirmationDialog dialog = getConfirmationOkDialog(activity);
        dialog.setTitle(title);
        dialog.setMessage(message);
        showDialog(dialog, activity);
    }

    public static void showAlertDialog(BaseActivity activity, int title, String message) {
        AbstractConfirmationDialog dialog = getConfirmationOkDialog(activity);
        dialog.setTitle(title);
        dialog.setMessage(message);
        showDialog(dialog, activity);
    }

    public static void showProgressDialog(BaseActivity activity) {
        BaseDialog dialog = uiConfiguration.getProgressDialogFactory().create(activity);
        // The class is recorded before the dialog is shown so it can later be dismissed by tag; a
        // second call overwrites it with the newest class.
        progressDialogClass = dialog.getClass();
        showDialog(dialog, activity);
    }

    public static void cancelProgressDialog(BaseActivity baseActivity) {
        if(progressDialogClass != null) {
            dismissDialog(progressDialogClass, baseActivity);
            // Cleared after dismissal, so a second cancel only logs a warning.
            progressDialogClass = null;
        } else {
            Logger.w(TAG, "progress dialog not started");
        }
    }


    private static AbstractConfirmationDialog getConfirmationDialog(BaseActivity activity) {
        return confirmationDialogFactory.getConfirmationDialog(uiConfiguration.getConfirmationDialogType(), activity,
                uiConfiguration.getConfirmationDialogOkBtnRes(), uiConfiguration.getConfirmationDialogCancelBtnRes());
    }

    /**
     * Passes 0 as the cancel resource, which AbstractConfirmationDialog treats as no cancel
     * button.
     */
    private static AbstractConfirmationDialog getConfirmationOkDialog(BaseActivity activity) {
        return confirmationDialogFactory.getConfirmationDialog(uiConfiguration.getConfirmationDialogType(), activity,
                uiConfiguration.getConfirmationDialogOkBtnRes(), 0);
    }

    private static String getString(int res) {
        // Resolves the string through the ContextProvider, not through any activity passed to the
        // caller.
        return contextProvider.get().getString(res);
    }
}
