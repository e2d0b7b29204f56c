package com.bramerel.bomb.api.task;

import android.graphics.Bitmap;

import com.bramerel.bomb.api.photo.Photo;
import com.bramerel.bomb.common.async.Callback;
import com.bramerel.bomb.common.async.Task;
import com.bramerel.bomb.common.io.FileHelper;

import java.io.File;

/**
 * Writes the bitmap as a JPEG into the file. The result is true when the whole picture is written.
 */
public class SaveBitmapToFileTask extends Task<Bitmap, Boolean> {

    private final File file;

    /**
     * The photo is not read: the bitmap is already the finished, upright picture.
     */
    public SaveBitmapToFileTask(Bitmap bitmap, Callback<Boolean> callback, Photo photo, File file) {
        super(bitmap, callback);
        this.file = file;
    }

    @Override
    protected Boolean doWork(Bitmap bitmap) {
        return new FileHelper().saveImageToTempFile(bitmap, file);
    }
}
