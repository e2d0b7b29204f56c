/*
 * Builds a confirmation dialog with a title, a message, an OK button and an optional cancel
 * button, with the layout and view lookups supplied by subclasses. The constructor strips the
 * window title and background, then initialize inflates the layout and gives the buttons fixed
 * ids. It also wires one shared click listener that reports the choice to the ConfirmationListener
 * and then dismisses. The title and message setters work only after initialize has run, since they
 * use the views it fetched.
 */
package com.bramerel.bomb.ui.dialogs;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.bramerel.bomb.R;
import com.bramerel.bomb.utils.legacy.ShapeUtils;

public abstract class AbstractConfirmationDialog extends BaseDialog {
    protected abstract int getLayout();

    protected abstract TextView getTitle();

    protected abstract TextView getMessage();

    protected abstract View getOkBtn(int okRes);

    protected abstract View getCancelBtn(int cancelRes);

    private TextView title;
    private TextView message;
    private ConfirmationListener dialogListener;

    public AbstractConfirmationDialog(Context context, int okRes, int cancelRes) {
        super(context);
        initializeDialogFeatures();
        initialize(okRes, cancelRes);
    }

    protected void initialize(int okRes, int cancelRes) {
        setContentView(getLayout());
        // The root view is optional; a layout without an R.id.root view keeps its own background.
        final View root = findViewById(R.id.root);
        if (root != null) {
            root.setBackgroundDrawable(ShapeUtils.createShapeDrawable());
        }
        title = getTitle();
        message = getMessage();
        View okBtn = getOkBtn(okRes);
        View cancelBtn = getCancelBtn(cancelRes);
        // A cancelRes of zero or less hides the cancel button and drops the reference, giving a
        // single-button dialog; Dialogs.getConfirmationOkDialog passes 0 for this.
        if (cancelRes <= 0) {
            cancelBtn.setVisibility(View.GONE);
            cancelBtn = null;
        }
        // Fixed ids let the one shared listener tell the buttons apart, whatever ids the layout
        // gave them.
        okBtn.setId(R.id.dialog_confirmation_ok);
        if (cancelBtn != null) {
            cancelBtn.setId(R.id.dialog_confirmation_cancel);
        }
        View.OnClickListener buttonsListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final int clickedId = v.getId();
                if (clickedId == R.id.dialog_confirmation_ok) {
                    if (dialogListener != null) {
                        dialogListener.onConfirm(true);
                    }
                } else if (clickedId == R.id.dialog_confirmation_cancel) {
                    if (dialogListener != null) {
                        dialogListener.onConfirm(false);
                    }
                }
                // Every click dismisses the dialog, even when no listener is set.
                dismiss();
            }
        };
        okBtn.setOnClickListener(buttonsListener);
        if (cancelBtn != null) {
            cancelBtn.setOnClickListener(buttonsListener);
        }
    }

    protected void initializeDialogFeatures() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawableResource(R.drawable.pixel);
    }

    public void setListener(ConfirmationListener dialogListener) {
        this.dialogListener = dialogListener;
    }

    /**
     * A null or empty title hides the title view, and a non-empty one makes it visible again, so
     * the view can switch back and forth across calls.
     */
    public void setTitle(String aTitle) {
        if (TextUtils.isEmpty(aTitle)) {
            title.setVisibility(View.GONE);
        } else {
            title.setVisibility(View.VISIBLE);
            title.setText(aTitle);
        }
    }

    public void setMessage(String aMessage) {
        message.setText(aMessage);
    }

    @Override
    public void setTitle(int aTitle) {
        title.setText(aTitle);
    }

    public void setMessage(int message) {
        this.message.setText(message);
    }

    public interface ConfirmationListener {
        void onConfirm(boolean confirmed);
    }
}
