/*
 * Lets the user pick a birth date, then saves the age in years between that date and the picker's
 * starting date and notifies an AgeListener. The constructor inflates the layout, captures the
 * starting date, disables the picker's inner text views, and styles the OK button as an image or
 * as text according to the UI configuration. The OK click then computes and saves the age and
 * dismisses the dialog.
 */
package com.bramerel.bomb.ui.dialogs.impl;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.DatePicker;
import android.widget.TextView;

import com.bramerel.bomb.R;
import com.bramerel.bomb.config.AbsUIConfiguration;
import com.bramerel.bomb.config.Configurations;
import com.bramerel.bomb.config.factory.ConfirmationDialogFactory;
import com.bramerel.bomb.ui.dialogs.BaseDialog;
import com.bramerel.bomb.utils.FontsHelper;
import com.bramerel.bomb.utils.legacy.AgeUtils;
import com.bramerel.bomb.utils.legacy.ShapeUtils;

import java.util.Date;

public class AgeConfirmationDialog extends BaseDialog {

    DatePicker.OnDateChangedListener listener = new DatePicker.OnDateChangedListener() {
        @Override
        public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            // Re-initialises the picker with the picked date and with this same listener after
            // each change.
            datePicker.init(year, monthOfYear, dayOfMonth, this);
        }
    };

    private Date date;
    private DatePicker datePicker;
    private AgeListener observer;

    public AgeConfirmationDialog(final Context context, AgeListener observer, int okBtnRes) {
        super(context);
        this.observer = observer;

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawableResource(R.drawable.pixel);
        setContentView(R.layout.dialog_age_verification);
        findViewById(R.id.root).setBackgroundDrawable(ShapeUtils.createShapeDrawable());

        datePicker = (DatePicker) findViewById(R.id.datePicker);
        // This is read before any user change, so it holds the picker's initial date, and every
        // later age is measured against it.
        date = new Date(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
        datePicker.init(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth(), listener);
        // Disables the text fields inside the picker. EditText extends TextView, so typed date
        // entry is blocked as well.
        setDisabledTextViews(datePicker);

        final TextView okBtn = (TextView) findViewById(R.id.dialog_customize_okButton);
        AbsUIConfiguration conf = Configurations.getUIConfiguration();
        // okBtnRes is a drawable in image mode and a string in text mode, so callers must pass the
        // kind that matches the configuration.
        if (conf.getConfirmationDialogType() == ConfirmationDialogFactory.ConfirmationDialogType.IMAGE_BTN) {
            okBtn.setBackgroundResource(okBtnRes);
        } else {
            FontsHelper.setupDefaultTypeface(okBtn);
            okBtn.setTextColor(getContext().getResources().getColor(conf.getBaseColor()));
            okBtn.setBackgroundDrawable(ShapeUtils.createShapeDrawable());

            int width = (int) getContext().getResources().getDimension(R.dimen.dialog_confirmation_btn_width);
            int padding = (int) getContext().getResources().getDimension(R.dimen.dialog_btn_margin);
            okBtn.getLayoutParams().width = width;
            okBtn.setPadding(padding, padding, padding, padding);

            okBtn.setText(okBtnRes);
        }

        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Date birthDate = new Date(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
                int ageCount = AgeUtils.getDiffYears(birthDate, date);
                // The age is saved before the observer is called, so onBirthDateTaken runs after
                // the value is stored.
                AgeUtils.setAge(context.getApplicationContext(), ageCount);
                observer.onBirthDateTaken();
                dismiss();
            }
        });
    }

    /**
     * Walks the view tree depth first. Every TextView at any depth is disabled, nested groups are
     * searched, and other views are left as they are.
     */
    private void setDisabledTextViews(ViewGroup dp) {
        int n = dp.getChildCount();
        for (int x = 0; x < n; ++x) {
            final View v = dp.getChildAt(x);
            if (v instanceof TextView) {
                v.setEnabled(false);
            } else if (v instanceof ViewGroup) {
                setDisabledTextViews((ViewGroup) v);
            }
        }
    }


    /**
     * Callback fired once the OK button has saved the age, just before the dialog is dismissed.
     */
    public interface AgeListener {

        void onBirthDateTaken();
    }
}
