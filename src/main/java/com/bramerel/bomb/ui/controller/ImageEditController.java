/*
 * Declares what an image editor offers: adding photo items, capturing a bitmap, setting an effect
 * or photo bitmap, and deleting the selection.
 */
package com.bramerel.bomb.ui.controller;

import android.graphics.Bitmap;

import com.bramerel.bomb.app.actions.ImageEffect;
import com.bramerel.bomb.model.PhotoItem;

public interface ImageEditController {
    void addPhotoItem(PhotoItem item);

    Bitmap takePicture();

    void setEffect(ImageEffect currentEffect);

    void setPhotoBitmap(Bitmap bitmap);

    void deleteSelected();
}
