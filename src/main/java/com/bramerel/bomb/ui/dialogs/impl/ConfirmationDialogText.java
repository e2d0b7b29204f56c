/*
 * Text-button variant of the confirmation dialog: it supplies the text layout and its title and
 * message views, and turns the OK and cancel views into text buttons with a shaped background.
 */
package com.bramerel.bomb.ui.dialogs.impl;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import com.bramerel.bomb.R;
import com.bramerel.bomb.ui.dialogs.AbstractConfirmationDialog;
import com.bramerel.bomb.utils.legacy.ShapeUtils;

public class ConfirmationDialogText extends AbstractConfirmationDialog {

    public ConfirmationDialogText(Context context, int okRes, int cancelRes) {
        super(context, okRes, cancelRes);
    }//end constructor

    @Override
    protected int getLayout() {
        return R.layout.dialog_confirmation_text;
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
        TextView tv = (TextView) findViewById(R.id.dialog_confirmation_ok);
        // Here okRes is a string resource, unlike the image variant, where the same argument is a
        // drawable.
        setupTextBtn(tv, okRes);
        return tv;
    }//end getOkBtn

    @Override
    protected View getCancelBtn(int cancelRes) {
        TextView tv = (TextView) findViewById(R.id.dialog_confirmation_cancel);
        // When cancelRes is zero or less, the cancel view keeps the text and background from its
        // layout.
        if (cancelRes > 0) {
            setupTextBtn(tv, cancelRes);
        }
        return tv;
    }//end getCancelBtn

    /**
     * Sets the string, then sets a background from ShapeUtils.createShapeDrawable, which is called
     * on each use.
     */
    private void setupTextBtn(TextView tv, int res) {
        tv.setText(res);
        Drawable drawable = ShapeUtils.createShapeDrawable();
        tv.setBackgroundDrawable(drawable);
    }//end setupTextBtn

}//end class ConfirmationDialogText
