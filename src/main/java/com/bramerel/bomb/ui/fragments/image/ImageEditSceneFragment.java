/*
 * Builds the image-edit canvas: a black frame holds a CENTER_INSIDE photo view, with a
 * PhotoSorterView stacked above it that carries stickers, a frame set as its background, and one
 * shared text overlay. Content arrives through addPhotoItem, addText and setPhotoBitmap. The
 * fragment counts items against the activity's limit and reports the selected index back to the
 * activity. deleteSelected removes stickers first and the frame last, and takePicture draws the
 * whole stack into a bitmap.
 */
package com.bramerel.bomb.ui.fragments.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bramerel.bomb.app.actions.ImageEditAction;
import com.bramerel.bomb.app.actions.ImageEffect;
import com.bramerel.bomb.app.states.ImageEditState;
import com.bramerel.bomb.common.util.Strings;
import com.bramerel.bomb.model.PhotoItem;
import com.bramerel.bomb.ui.controller.ImageEditController;
import com.bramerel.bomb.ui.model.TextItem;
import com.bramerel.bomb.ui.views.legacy.photosorter.PhotoSorterImg;
import com.bramerel.bomb.ui.views.legacy.photosorter.PhotoSorterListener;
import com.bramerel.bomb.ui.views.legacy.photosorter.PhotoSorterTextImg;
import com.bramerel.bomb.ui.views.legacy.photosorter.PhotoSorterUtils;
import com.bramerel.bomb.ui.views.legacy.photosorter.PhotoSorterView;
import com.bramerel.bomb.ui.views.legacy.photosorter.PhotosorterObject;
import com.bramerel.bomb.utils.FontsHelper;
import com.bramerel.bomb.utils.LayoutHelper;
import com.bramerel.bomb.utils.Logger;

import java.util.ArrayList;

@SuppressWarnings("deprecation")
public class ImageEditSceneFragment extends AbstractImageEditFragment
        implements ImageEditController, PhotoSorterListener {

    ImageView scene;
    PhotoSorterView photoSorter;
    FrameLayout root;
    PhotoSorterTextImg overlayText;

    int imageWidth;
    int imageHeight;
    int sceneHeight;
    int sceneWidth;
    /**
     * Number of added items: each photo item counts once, and a frame background counts once.
     */
    int itemsCount;
    /**
     * Index in photoSorter of the selected image, set on add, on selection and on delete.
     */
    int selectedImage;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = inflater.getContext();
        root = new FrameLayout(context);

        photoSorter = new PhotoSorterView(context);
        photoSorter.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        scene = new ImageView(context);

        scene.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        root.setLayoutParams(LayoutHelper.getMatchParentParams());
        scene.setLayoutParams(LayoutHelper.getMatchParentParams());
        photoSorter.setLayoutParams(LayoutHelper.getMatchParentParams());
        photoSorter.setListener(this);
        // scene is added first, so the sorter, together with any frame background, is drawn on top
        // of the photo.
        root.addView(scene);
        root.addView(photoSorter);

        root.setBackgroundColor(getResources().getColor(android.R.color.black));

        overlayText = new PhotoSorterTextImg();

        sceneWidth = getResources().getDisplayMetrics().widthPixels;
        sceneHeight = getResources().getDisplayMetrics().heightPixels;

        return root;
    }//end onCreateView

    @Override
    public void setPhotoBitmap(Bitmap bitmap) {
        scene.setImageBitmap(bitmap);
    }//end setPhotoBitmap

    @Override
    public void onResume() {
        if (photoSorter != null) {
            // Turns the sorter's frame back on; takePicture switches it off before capturing.
            photoSorter.showFrame(true);
        }//end if
        super.onResume();
    }//end onResume

    @Override
    public void addPhotoItem(PhotoItem photoItem) {
        // The limit is checked before anything else, so at the limit even replacing a frame is
        // refused. For example, with a limit of 5 and itemsCount at 5, the activity is notified
        // and nothing is added.
        if (itemsCount >= getImageActivity().getMaxItemsCount()) {
            getImageActivity().onStickersLimitReached();
        } else {
            ArrayList<PhotosorterObject> images = PhotoSorterUtils.getPhotoSortList(photoItem);
            if (photoItem.getType() == PhotoItem.ItemType.FRAME) {
                // The count grows only when no frame is set yet, so swapping one frame for another
                // leaves it unchanged. Only the first object in the list is used.
                if (photoSorter.getBackground() == null) {
                    Logger.d("Scene", "addPhotoItem, bg");
                    itemsCount++;
                }//end if
                photoSorter.setBackgroundDrawable(((PhotoSorterImg) images.get(0)).getImage().getDrawable());
                onImageSelected(0);
            } else {
                // Every object is added, but the count rises by one per item. An item that yields
                // three objects adds three images, selects the last one and raises itemsCount by
                // 1.
                for (PhotosorterObject image : images) {
                    photoSorter.addImage(image);
                }//end for
                onImageSelected(photoSorter.getItemsCount() - 1);
                itemsCount++;
            }//end if
        }//end if
    }//end addPhotoItem

    public int getItemsCount() {
        return itemsCount;
    }//end getItemsCount

    @Override
    public void deleteSelected() {
        if (photoSorter != null) {
            // Stickers are removed first: the frame is removed only once no sticker remains, and
            // the count is then reset to 0.
            if (photoSorter.getItemsCount() == 0 && photoSorter.getBackground() != null) {
                photoSorter.setBackgroundDrawable(null);
                itemsCount = 0;
            }
            if (photoSorter.getItemsCount() > 0) {
                photoSorter.deleteImage(selectedImage);
                // Selection moves to the previous sticker. Deleting index 2 selects 1; deleting
                // index 0 selects the sticker that takes its place.
                selectedImage = Math.max(selectedImage - 1, 0);
                itemsCount--;
                // Notifies the activity directly, because selectedImage has already been updated.
                getImageActivity().onImageSelected(selectedImage);
            }
            // Once neither stickers nor a frame are left, the edit flow is sent back to Idle.
            if (photoSorter.getItemsCount() == 0 && photoSorter.getBackground() == null) {
                getImageEditActionController().process(ImageEditAction.Idle);
            }
        }
    }

    @Override
    public void onImageSelected(int position) {
        selectedImage = position;
        getImageActivity().onImageSelected(position);
    }//end onImageSelected

    public void addText(TextItem item) {
        overlayText.setText(item.getText());
        // Scales the size by 0.8 and adds 24: size 50 gives 40 + 24 = 64, and size 0 gives 24.
        overlayText.setTextSize((int) ((item.getSize() / 100f) * 80) + 24);
        Typeface tf = FontsHelper.getTypeface(item.getTypeface(), getActivity());
        overlayText.setTextTypeface(tf);
        overlayText.setTextColor(item.getColor());

        // The shared overlay is restyled even for empty text. It is added only when text is present
        // and it is not in the scene yet; otherwise it is restyled where it stands.
        if (!Strings.isNullOrEmpty(item.getText())) {
            photoSorter.showFrame(true);
            if (!photoSorter.getImages().contains(overlayText)) {
                photoSorter.addImage(overlayText);
            }
        }
    }//end addText

    @Override
    public void setEffect(ImageEffect item) {
    }//end setEffect

    @Override
    public Bitmap takePicture() {
        // Switches the sorter's frame off before drawing; it stays off until onResume turns it
        // back on.
        photoSorter.showFrame(false);
        // The bitmap takes the photo view's current size, so this must run after layout; a zero
        // width or height makes createBitmap throw IllegalArgumentException.
        Bitmap pageBmp = Bitmap.createBitmap(scene.getWidth(), scene.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(pageBmp);
        // Drawing root captures the black background, the photo and all sorter content in one
        // pass.
        root.draw(canvas);
        root.setDrawingCacheEnabled(false);
        return pageBmp;
    }//end takePicture

    @Override
    public boolean process(ImageEditState item) {
        boolean handled = true;
        switch (item) {
            // Back returns false; every other state counts as handled and triggers no action.
            case Back:
                handled = false;
                break;
        }//end switch
        return handled;
    }//end process

    @Override
    public void onTouch(MotionEvent event) {
        //do nothing;
    }//end onTouch
}//end class ImageEditSceneFragment
