/*
 * Static shortcuts that each show a single-button alert through Dialogs.showAlertDialog with a
 * fixed title and message. Only showMessageInfoDialog takes its message as a string, read from the
 * social configuration at call time.
 */
package com.bramerel.bomb.ui.dialogs;

import com.bramerel.bomb.R;
import com.bramerel.bomb.app.activities.BaseActivity;
import com.bramerel.bomb.config.Configurations;

public class Alerts {

    public static void showNotAnImage(final BaseActivity context) {
        Dialogs.showAlertDialog(context, R.string.sorry, R.string.not_image);
    }

    public static void showCongratsDialog(final BaseActivity context) {
        Dialogs.showAlertDialog(context, R.string.congrats, R.string.save_to_gallery);

    }

    public static void showMessageInfoDialog(final BaseActivity context) {
        // The message text comes from Configurations.getSocialConfiguration when the dialog is
        // shown.
        Dialogs.showAlertDialog(context, R.string.info, Configurations.getSocialConfiguration().getSocialMessage());
    }

    /**
     * Uses R.string.sorry_ rather than R.string.sorry, as showCannotBuyAlert does too.
     */
    public static void showToYoungDialog(final BaseActivity context) {
        Dialogs.showAlertDialog(context, R.string.sorry_,R.string.to_young);
    }

    public static void showCannotBuyAlert(final BaseActivity context) {
        Dialogs.showAlertDialog(context, R.string.sorry_,R.string.cannot_connect_to_market);
    }

    public static void showAlreadyBought(final BaseActivity context){
        Dialogs.showAlertDialog(context, R.string.info,R.string.already_bought);
    }

    public static void showNoInternetDialog(final BaseActivity context) {
        Dialogs.showAlertDialog(context, R.string.info, R.string.no_internet_capital);
    }

    public static void showSelectMoveDialog(final BaseActivity context) {
        Dialogs.showAlertDialog(context, R.string.title_quick_help, R.string.message_select_move_resize);
    }
}
