/*
 * Turns a Uri into a Photo by reading the content twice. The first pass decodes bounds only, to
 * get the size and to check that the content is an image. The second reopens it to read the EXIF
 * orientation. A null Uri fails with NO_DATA, content that cannot be opened fails with NO_FILE,
 * and content that is not an image fails with UNKNOWN_DATA. An unreadable EXIF only gives an
 * orientation of 0. The Photo made here is the input that BitmapRequestTask decodes.
 */
package com.bramerel.bomb.api.task;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.net.Uri;

import com.bramerel.bomb.api.Images;
import com.bramerel.bomb.api.photo.Photo;
import com.bramerel.bomb.common.async.Callback;
import com.bramerel.bomb.common.async.ThreadDelivery;
import com.bramerel.bomb.common.async.safe.SafeException;
import com.bramerel.bomb.common.async.safe.SafeResult;
import com.bramerel.bomb.common.async.safe.SafeTask;
import com.bramerel.bomb.common.util.Streams;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

/**
 * Checks that the Uri (file:// from the camera or content:// from the gallery) holds an image and
 * reads its size and EXIF orientation. No pixels are decoded here.
 */
public class PhotoRequestTask extends SafeTask<Uri, Photo> {

    private final Context context;

    public PhotoRequestTask(Uri data, Callback<SafeResult<Photo>> callback, Context context, ThreadDelivery delivery) {
        super(data, callback, delivery);
        this.context = context;
    }

    @Override
    protected Photo doSafeWork(Uri uri) throws SafeException {
        if (uri == null) {
            throw new SafeException(Images.ExceptionCodes.NO_DATA, "no data");
        }

        // Bounds only: outWidth and outHeight stay -1 when the content is not an image.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // The stream is closed in the finally block even when decoding throws, and readOrientation
        // opens a fresh one.
        InputStream is = open(uri);
        try {
            BitmapFactory.decodeStream(is, null, options);
        } finally {
            Streams.safeClose(is);
        }
        // A result of -1 or 0 on either side means no image was found.
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            throw new SafeException(Images.ExceptionCodes.UNKNOWN_DATA, "not an image: " + uri);
        }

        return new Photo(uri, options.outWidth, options.outHeight, readOrientation(uri));
    }

    private InputStream open(Uri uri) throws SafeException {
        InputStream is;
        try {
            is = context.getContentResolver().openInputStream(uri);
        } catch (FileNotFoundException e) {
            throw new SafeException(Images.ExceptionCodes.NO_FILE, "can't open " + uri, e);
        }
        // A null stream from openInputStream is treated the same way as a missing file.
        if (is == null) {
            throw new SafeException(Images.ExceptionCodes.NO_FILE, "can't open " + uri);
        }
        return is;
    }

    /**
     * Degrees to turn the photo upright; 0 when it carries no readable EXIF orientation.
     */
    private int readOrientation(Uri uri) throws SafeException {
        InputStream is = open(uri);
        try {
            ExifInterface exif = new ExifInterface(is);
            // A missing tag defaults to ORIENTATION_NORMAL. That value, and any flipped or
            // transposed value, falls through to 0.
            switch (exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
                case ExifInterface.ORIENTATION_ROTATE_90: return 90;
                case ExifInterface.ORIENTATION_ROTATE_180: return 180;
                case ExifInterface.ORIENTATION_ROTATE_270: return 270;
                default: return 0;
            }
        } catch (IOException e) {
            // An EXIF read error gives 0, so the photo still loads as it is stored instead of
            // failing.
            return 0;
        } finally {
            Streams.safeClose(is);
        }
    }
}
