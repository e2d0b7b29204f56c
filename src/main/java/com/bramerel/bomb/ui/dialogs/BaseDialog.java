/*
 * Dialog base that applies the same window animation style in every constructor. It also keeps its
 * own copy of the cancelable flag so NoStateDialogFragment can read it back through isCancelable.
 */
package com.bramerel.bomb.ui.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import com.bramerel.bomb.R;

public abstract class BaseDialog extends Dialog {
    /**
     * Starts true to match the two constructors that take no cancelable argument; the third
     * constructor and setCancelable keep it in step with the value given to the superclass.
     */
    boolean isCancelable = true;

    public BaseDialog(Context context) {
        super(context);
        getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
    }

    public BaseDialog(Context context, int theme) {
        super(context, theme);
        getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
    }

    protected BaseDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        this.isCancelable = cancelable;
    }

    @Override
    public void setCancelable(boolean cancelable) {
        super.setCancelable(cancelable);
        this.isCancelable = cancelable;
    }

    public boolean isCancelable() {
        return isCancelable;
    }
}
