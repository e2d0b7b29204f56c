/*
 * Frame holding one ImageView that shows a PhotoItem's asset through Picasso; setSize fixes the
 * image's size and centers it.
 */
package com.bramerel.bomb.ui.views;

import android.content.Context;
import android.util.Log;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bramerel.bomb.common.util.Objects;
import com.bramerel.bomb.model.PhotoItem;
import com.squareup.picasso.Picasso;

public class PhotoItemView extends FrameLayout {

    final ImageView image;
    PhotoItem currentItem;

    public PhotoItemView(Context context) {
        super(context);
        image = new ImageView(context);
        addView(image);
    }

    public void loadPhotoItem(PhotoItem photoItem) {
        // Skips the load when the item equals the one already shown, so rebinding the same item
        // does not restart the image request.
        if (!Objects.equal(photoItem, currentItem)) {
            this.currentItem = photoItem;
            Log.d("PhotoItemView", "photoitem = " + photoItem);
            Picasso.with(getContext()).load(photoItem.getAssetItemUri()).into(image);
        }
    }

    public void setSize(int size) {
        setSize(size, size);
    }

    public void setSize(int width, int height) {
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(width, height);
        // Keeps the image centered when the frame is larger than the given size.
        lp.gravity = Gravity.CENTER;
        image.setLayoutParams(lp);
        requestLayout();
    }
}
