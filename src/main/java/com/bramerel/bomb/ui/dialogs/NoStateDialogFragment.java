/*
 * Wraps an already built BaseDialog in a DialogFragment, keeping it in a plain field rather than
 * in saved state. When the framework recreates the fragment, no dialog is set. In that case
 * onCreate dismisses the fragment and onCreateDialog turns off dialog display, so a restored
 * fragment simply goes away.
 */
package com.bramerel.bomb.ui.dialogs;

import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;

import com.bramerel.bomb.app.activities.BaseActivity;

public class NoStateDialogFragment extends DialogFragment {

    public static NoStateDialogFragment get(BaseDialog dialog) {
        NoStateDialogFragment dialogFragment = new NoStateDialogFragment();
        dialogFragment.dialog = dialog;
        return dialogFragment;
    }

    private BaseDialog dialog;

    public NoStateDialogFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(dialog == null) {
            dismiss();
        } else {
            // Copies the wrapped dialog's cancelable flag so that the fragment applies the same
            // setting to the dialog.
            setCancelable(dialog.isCancelable());
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        if(dialog == null) {
            super.setShowsDialog(false);
        }
        return dialog;
    }

    public void show(BaseActivity activity) {
        show(activity.getFragmentManager(), getClass().getName());
    }
}
