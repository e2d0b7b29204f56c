package com.bramerel.bomb.api.task;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.os.Environment;

import com.bramerel.bomb.api.Images;
import com.bramerel.bomb.api.utils.AppUtil;
import com.bramerel.bomb.common.async.Callback;
import com.bramerel.bomb.common.async.Task;
import com.bramerel.bomb.common.io.FileHelper;

import java.io.File;

/**
 * Copies the temp picture into Pictures/&lt;app name&gt;/ under a new name, so earlier saves are
 * kept, and tells the media scanner. The result is false when there is no picture to save.
 */
public class SaveToGalleryTask extends Task<Context, Boolean> {

    public SaveToGalleryTask(Context context, Callback<Boolean> callback) {
        super(context, callback);
    }

    @Override
    protected Boolean doWork(Context context) {
        File picture = Images.getTempPictureFile();
        if (picture == null || picture.length() == 0) {
            return false;
        }

        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                AppUtil.getApplicationName());

        // copyFileToDir appends ".jpg" and overwrites, so pick a name that is not taken yet.
        String name = String.valueOf(System.currentTimeMillis());
        String candidate = name;
        for (int i = 1; new File(dir, candidate + ".jpg").exists(); i++) {
            candidate = name + "_" + i;
        }

        String path = new FileHelper().copyFileToDir(picture, dir.getAbsolutePath(), candidate);
        if (path == null) {
            return false;
        }
        MediaScannerConnection.scanFile(context, new String[]{path}, new String[]{"image/jpeg"}, null);
        return true;
    }
}
