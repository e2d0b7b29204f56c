/*
 * Image-button variant of the confirmation dialog: it supplies the image layout and its title and
 * message views, and sets drawable resources as the button backgrounds.
 */
package com.bramerel.bomb.ui.dialogs.impl;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.bramerel.bomb.R;
import com.bramerel.bomb.ui.dialogs.AbstractConfirmationDialog;

public class ConfirmationDialogImg extends AbstractConfirmationDialog {

    public ConfirmationDialogImg(Context context, int okRes, int cancelRes) {
        super(context, okRes, cancelRes);
    }//end constructor

    @Override
    protected int getLayout() {
        return R.layout.dialog_confirmation_img;
    }//end getLayout

    @Override
    protected TextView getTitle() {
        return (TextView) findViewById(R.id.dialog_confirmation_title);
    }//end getTitle

    @Override
    protected TextView getMessage() {
        return (TextView) findViewById(R.id.dialog_confirmation_text);
    }//end getMessage

    @Override
    protected View getOkBtn(int okRes) {
        View v = findViewById(R.id.dialog_confirmation_ok);
        // okRes is applied as a background drawable without any check, so it must be a valid
        // drawable id.
        v.setBackgroundResource(okRes);
        return v;
    }//end getOkBtn

    @Override
    protected View getCancelBtn(int cancelRes) {
        View v = findViewById(R.id.dialog_confirmation_cancel);
        // A cancelRes of zero or less keeps whatever background the layout gives the cancel
        // button.
        if (cancelRes > 0) {
            v.setBackgroundResource(cancelRes);
        }
        return v;
    }//end getCancelBtn

}//end class ConfirmationDialogImg
