/*
 * Static entry points for image work. Each request wraps its arguments, the shared context and,
 * where needed, the main-thread delivery into a task. The task is queued on ApiContainer's single
 * worker thread, and its outcome is reported through the given Callback. The one Images instance,
 * created by ApiContainer, makes three cache files when constructed, and the static file getters
 * return those same File objects, so each kind of output uses one fixed path.
 */
package com.bramerel.bomb.api;

import android.graphics.Bitmap;
import android.net.Uri;

import com.bramerel.bomb.api.photo.Photo;
import com.bramerel.bomb.api.task.BitmapRequestTask;
import com.bramerel.bomb.api.task.CopyAssetFileTask;
import com.bramerel.bomb.api.task.PhotoRequestTask;
import com.bramerel.bomb.api.task.SaveBitmapToFileTask;
import com.bramerel.bomb.api.task.SaveToGalleryTask;
import com.bramerel.bomb.common.async.Callback;
import com.bramerel.bomb.common.async.safe.SafeResult;

import java.io.File;

public final class Images {

    /**
     * These are fixed names inside the cache directory, so every run reuses the same two files.
     */
    static final String TEMP_PHOTO_NAME = "photo_temp_cache.jpg";
    static final String TEMP_PICTURE_NAME = "picture_temp_cache.jpg";

    private File tempPicture;
    private File tempPhoto;
    private File tempMessage;

    public static class ExceptionCodes {

        public static final int NO_DATA = 601;
        public static final int UNKNOWN_DATA = 602;

        public static final int NO_FILE = 603;
        public static final int LOADING_PROBLEM = 604;
        public static final int INCORRECT_SIZE = 605;
        public static final int OUT_OF_MEMORY = 606;

    }

    public static void requestPhoto(Uri data, Callback<SafeResult<Photo>> callback) {
        ApiContainer.executeTask(new PhotoRequestTask(data, callback, ApiContainer.getContext(), ApiContainer.getMainThreadDelivery()));
    }

    public static void requestBitmap(Photo photo, Callback<SafeResult<Bitmap>> callback) {
        ApiContainer.executeTask(new BitmapRequestTask(photo, callback, ApiContainer.getContext(), ApiContainer.getMainThreadDelivery()));
    }

    public static void saveBitmap(Bitmap bitmap, Photo photo, Callback<Boolean> callback) {
        // Writes to the temp picture file; unlike the request methods, no main-thread delivery is
        // passed to this task.
        ApiContainer.executeTask(new SaveBitmapToFileTask(bitmap, callback, photo, getTempPictureFile()));
    }

    public static void saveToGalleryTask(Callback<Boolean> callback) {
        ApiContainer.executeTask(new SaveToGalleryTask(ApiContainer.getContext(), callback));
    }

    public static void saveTempMessageTask(String assetPath, Callback<Boolean> callback) {
        // Copies the asset at assetPath into the temp message file.
        ApiContainer.executeTask(new CopyAssetFileTask(assetPath, callback, getTempMessageFile(), ApiContainer.getMainThreadDelivery()));
    }

    public static File getTempPhotoFile() {
        return ApiContainer.getImageApi().getTempPhoto();
    }

    public static File getTempPictureFile() {
        return ApiContainer.getImageApi().getTempPicture();
    }

    public static File getTempMessageFile() {
        return ApiContainer.getImageApi().getTempMessage();
    }


    // instance ////////////////////////////////////////////////////////////////////////////////////

    Images() {
        ApiContainer.log("init images api");
        // Files go in the external cache directory via Resources.createCacheFile; this runs while
        // ApiContainer initializes its static fields.
        tempPhoto = Resources.createCacheFile(TEMP_PHOTO_NAME);
        tempPicture = Resources.createCacheFile(TEMP_PICTURE_NAME);
        // The message file name comes from the app configuration rather than from a constant.
        tempMessage = Resources.createCacheFile(ApiContainer.getConfiguration().getAppConfiguration().getMessageFileName());
    }

    public File getTempPhoto() {
        return tempPhoto;
    }

    public File getTempPicture() {
        return tempPicture;
    }

    public File getTempMessage() {
        return tempMessage;
    }

}
