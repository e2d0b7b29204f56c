/*
 * Drives the image editor's footer: it inflates a layout with a camera row and an edit row of
 * buttons, turns taps into ImageEditAction commands for the action controller, and changes which
 * rows and buttons are visible as the editor's ImageEditState changes. process and switchState
 * both check that the views exist, so calls arriving before onCreateView change nothing. Idle
 * hides the remove button, Selected and AddText show it, and ShowItems hides both rows.
 */
package com.beldalix.photobomb.ui.fragments.camera;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import com.bramerel.bomb.app.actions.ImageEditAction;
import com.bramerel.bomb.app.states.ImageEditState;
import com.bramerel.bomb.ui.fragments.image.AbstractImageEditFooterFragment;
import com.beldalix.photobomb.R;

public class ImageFooterFragment extends AbstractImageEditFooterFragment implements View.OnClickListener {

    View root;
    View editLayout;
    View cameraLayout;
    ImageButton addBtn;
    ImageButton removeBtn;
    ImageButton galleryBtn;
    ImageButton editGalleryBtn;
    ImageButton nextBtn;

    ImageButton shareBtn;

    ImageButton originalEffectBtn;
    ImageButton blackWhiteEffectBtn;
    ImageButton sepiaEffectBtn;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent, so the layout root's own layout params are not applied; the
        // container decides the size when the view is added.
        root = inflater.inflate(R.layout.camera_footer_layout, null);
        cameraLayout = root.findViewById(R.id.footer_camera_layout);
        editLayout = root.findViewById(R.id.footer_edit_layout);
        addBtn = (ImageButton) root.findViewById(R.id.camera_add_item);
        removeBtn = (ImageButton) root.findViewById(R.id.camera_remove_item_btn);
        galleryBtn = (ImageButton) root.findViewById(R.id.gallery_btn);
        nextBtn = (ImageButton) root.findViewById(R.id.next_btn);
        editGalleryBtn = (ImageButton) root.findViewById(R.id.edit_picture_library_btn);
        shareBtn = (ImageButton) root.findViewById(R.id.edit_picture_share_btn);

        originalEffectBtn = (ImageButton)root.findViewById(R.id.button_original_effect);
        blackWhiteEffectBtn = (ImageButton)root.findViewById(R.id.button_black_white_effect);
        sepiaEffectBtn = (ImageButton)root.findViewById(R.id.button_sepia_effect);

        addBtn.setOnClickListener(this);
        removeBtn.setOnClickListener(this);
        galleryBtn.setOnClickListener(this);
        nextBtn.setOnClickListener(this);
        editGalleryBtn.setOnClickListener(this);
        shareBtn.setOnClickListener(this);

        originalEffectBtn.setOnClickListener(this);
        blackWhiteEffectBtn.setOnClickListener(this);
        sepiaEffectBtn.setOnClickListener(this);

        return root;
    }

    @Override
    public boolean process(ImageEditState item) {
        if (root != null) {
            Log.d("ImageEditActivity", "fragment process = " + item);
            switch(item) {
                case Idle:
                    removeBtn.setVisibility(View.GONE);
                    addBtn.setVisibility(View.VISIBLE);
                    break;
                case Selected:
                    // Selected and AddText reopen the camera row, which ShowItems or edit mode may
                    // have hidden, and expose the remove button.
                    cameraLayout.setVisibility(View.VISIBLE);
                    removeBtn.setVisibility(View.VISIBLE);
                    break;
                case ShowItems:
                    cameraLayout.setVisibility(View.GONE);
                    editLayout.setVisibility(View.GONE);
                    return true;
                case AddText:
                    cameraLayout.setVisibility(View.VISIBLE);
                    removeBtn.setVisibility(View.VISIBLE);
                    break;
            }
            return super.process(item);
        }
        return false;
    }

    @Override
    protected void switchState(boolean edit) {
        if (cameraLayout != null) {
            if (edit ) {
                cameraLayout.setVisibility(View.GONE);
                editLayout.setVisibility(View.VISIBLE);
            } else {
                cameraLayout.setVisibility(View.VISIBLE);
                editLayout.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Each button id maps to one ImageEditAction sent to the controller; the camera-row and
        // edit-row gallery buttons both send OpenGallery.
        switch(v.getId()) {
            case R.id.camera_add_item:
                getImageEditActionController().process(ImageEditAction.AddItem);
                break;
            case R.id.camera_remove_item_btn:
                getImageEditActionController().process(ImageEditAction.DeleteItem);
                break;
            case R.id.gallery_btn:
                getImageEditActionController().process(ImageEditAction.OpenGallery);
                break;
            case R.id.next_btn:
                getImageEditActionController().process(ImageEditAction.Next);
                break;
            case R.id.edit_picture_library_btn:
                getImageEditActionController().process(ImageEditAction.OpenGallery);
                break;
        }
    }
}
