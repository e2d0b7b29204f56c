/*
 * Runs the image editor's header: back, help and the text tool. Tapping the text button sends
 * AddText to the action controller and opens a panel with a text field, size and typeface spinners
 * and a colour bar. Closing the panel, through the done button or a Back state, hides the keyboard
 * and hands a TextItem built from those inputs to the image activity. The header keeps the same
 * controls in edit and camera modes.
 */
package com.beldalix.photobomb.ui.fragments.camera;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Spinner;

import com.bramerel.bomb.app.actions.ImageEditAction;
import com.bramerel.bomb.app.states.ImageEditState;
import com.bramerel.bomb.ui.fragments.image.ImageEditHeaderFragment;
import com.bramerel.bomb.ui.model.TextItem;
import com.bramerel.bomb.ui.views.legacy.ColorsBar;
import com.bramerel.bomb.ui.views.legacy.text.TextSizeAdapter;
import com.bramerel.bomb.ui.views.legacy.text.TextTypeAdapter;
import com.bramerel.bomb.utils.LayoutHelper;
import com.beldalix.photobomb.R;

public class ImageHeaderFragment extends ImageEditHeaderFragment {

    private Spinner textSizeSp;
    private Spinner textTypesSp;
    private EditText text;
    private View textLay;
    private ColorsBar colorsBar;

    /**
     * One listener serves all four header buttons and dispatches on view id.
     */
    private View.OnClickListener buttonsListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch(v.getId()) {
                case R.id.back_btn:
                    // This closes the whole activity directly; it does not go through the Back
                    // handling in process.
                    getActivity().finish();
                    break;
                case R.id.button_help:
                    getImageEditActionController().process(ImageEditAction.Help);
                    break;
                case R.id.edit_picture_text_btn:
                    getImageEditActionController().process(ImageEditAction.AddText);
                    showText();
                    break;
                case R.id.edit_picture_done_btn:
                    hideText();
                    break;
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.camera_header_layout, null);
        initRootView(view);
        return view;
    }

    private void initRootView(View view) {
        // The text panel is set up first, so it starts hidden before any button can open it.
        initTextLay(view);
        ImageButton helpButton = (ImageButton) view.findViewById(R.id.button_help);
        colorsBar = (ColorsBar) view.findViewById(R.id.text_lay_color);
        ImageButton textBtn = (ImageButton) view.findViewById(R.id.edit_picture_text_btn);
        ImageButton doneBtn = (ImageButton) view.findViewById(R.id.edit_picture_done_btn);
        doneBtn.setOnClickListener(buttonsListener);
        textBtn.setOnClickListener(buttonsListener);
        helpButton.setOnClickListener(buttonsListener);
        view.findViewById(R.id.back_btn).setOnClickListener(buttonsListener);
    }

    /**
     * Left empty: the header shows the same controls in both modes.
     */
    @Override
    protected void switchState(boolean edit) {
    }

    @Override
    public boolean process(ImageEditState item) {
        switch (item) {
            case Back:
                if (isTextVisible()) {
                    hideText();
                    return true;
                }
                        break;
        }
        return super.process(item);
    }

    private void initTextLay(View view) {
        Log.d("CameraHeader", "initTextLay");
        textSizeSp = (Spinner) view.findViewById(R.id.edit_picture_text_size);
        textTypesSp = (Spinner) view.findViewById(R.id.edit_picture_text_type);
        text = (EditText) view.findViewById(R.id.edit_picture_text_field);
        textLay = view.findViewById(R.id.edit_picture_text_lay);
        textLay.setVisibility(View.GONE);
        textLay.setBackgroundResource(R.drawable.picker_background_2);
        textLay.setOnTouchListener(LayoutHelper.getStubTouchListener(true));
        TextSizeAdapter sizesAdapter = new TextSizeAdapter(getActivity());
        TextTypeAdapter typesAdapter = new TextTypeAdapter(getActivity());
        textSizeSp.setAdapter(sizesAdapter);
        textTypesSp.setAdapter(typesAdapter);
        // Starts the size spinner at position 24 of the sizes adapter.
        textSizeSp.setSelection(24);
    }

    public boolean isTextVisible() {
        return textLay.getVisibility() == View.VISIBLE;
    }

    /**
     * Always ends by committing a TextItem: setText builds it from the current inputs without
     * checking the field's contents. The keyboard is hidden using the text field's window token.
     */
    public void hideText() {
        textLay.setVisibility(View.GONE);

        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(
                Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(text.getWindowToken(), 0);

        setText();
    }

    public void showText() {
        Log.d("CameraHeader", "edit_picture_text_btn");
        textLay.setVisibility(View.VISIBLE);
        InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(
                Context.INPUT_METHOD_SERVICE);
        // toggleSoftInputFromWindow flips the keyboard's state rather than forcing it on, so it
        // shows the keyboard only when it was hidden.
        inputMethodManager.toggleSoftInputFromWindow(text.getApplicationWindowToken(),
                InputMethodManager.SHOW_FORCED, 0);
    }

    private void setText() {
        TextItem item = new TextItem();
        item.setText(text.getText().toString());
        // Maps the chosen spinner value onto the text size as value / 100 * 80, truncated, plus
        // 24: a selected value of 50 gives 40, so size 64. The cast needs the sizes adapter to
        // hold Integer items.
        item.setSize((int) ((Integer) textSizeSp.getSelectedItem() / 100F * 80) + 24);
        item.setTypeface((String) textTypesSp.getSelectedItem());
        item.setColor(colorsBar.getColor());
        getImageActivity().addText(item);
    }
}
