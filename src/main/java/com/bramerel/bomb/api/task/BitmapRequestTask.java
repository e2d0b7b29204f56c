package com.bramerel.bomb.api.task;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.util.DisplayMetrics;

import com.bramerel.bomb.api.Images;
import com.bramerel.bomb.api.photo.Photo;
import com.bramerel.bomb.common.async.Callback;
import com.bramerel.bomb.common.async.ThreadDelivery;
import com.bramerel.bomb.common.async.safe.SafeException;
import com.bramerel.bomb.common.async.safe.SafeResult;
import com.bramerel.bomb.common.async.safe.SafeTask;
import com.bramerel.bomb.common.util.Streams;
import com.bramerel.bomb.utils.legacy.DeviceUtils;

import java.io.FileNotFoundException;
import java.io.InputStream;

/**
 * Decodes the photo sampled down by a power of two until, once turned upright, it is no larger
 * than the display, then turns it upright.
 */
public class BitmapRequestTask extends SafeTask<Photo, Bitmap> {

    private final Context context;

    public BitmapRequestTask(Photo photo, Callback<SafeResult<Bitmap>> callback, Context context, ThreadDelivery delivery) {
        super(photo, callback, delivery);
        this.context = context;
    }

    @Override
    protected Bitmap doSafeWork(Photo photo) throws SafeException {
        int rotation = DeviceUtils.KindleFireHDRotationHack(photo.getOrientation());

        // A quarter turn swaps the sides, so the upright width is the stored height.
        boolean quarterTurn = rotation % 180 != 0;
        int width = quarterTurn ? photo.getHeight() : photo.getWidth();
        int height = quarterTurn ? photo.getWidth() : photo.getHeight();

        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = calculateInSampleSize(width, height, metrics.widthPixels, metrics.heightPixels);

        try {
            Bitmap bitmap = decode(photo, options);
            if (bitmap == null) {
                throw new SafeException(Images.ExceptionCodes.LOADING_PROBLEM, "can't decode " + photo.getUri());
            }
            return rotate(bitmap, rotation);
        } catch (OutOfMemoryError e) {
            throw new SafeException(Images.ExceptionCodes.OUT_OF_MEMORY, "out of memory: " + photo.getUri());
        }
    }

    private Bitmap decode(Photo photo, BitmapFactory.Options options) throws SafeException {
        InputStream is;
        try {
            is = context.getContentResolver().openInputStream(photo.getUri());
        } catch (FileNotFoundException e) {
            throw new SafeException(Images.ExceptionCodes.LOADING_PROBLEM, "can't open " + photo.getUri(), e);
        }
        try {
            return BitmapFactory.decodeStream(is, null, options);
        } finally {
            Streams.safeClose(is);
        }
    }

    /**
     * Smallest power of two that brings both sides within the bounds; the decoder rounds a sampled
     * side up, so the check does too. For example, 4000x3000 on a 1080x1920 display gives 4.
     */
    static int calculateInSampleSize(int width, int height, int maxWidth, int maxHeight) {
        int inSampleSize = 1;
        while ((width + inSampleSize - 1) / inSampleSize > maxWidth
                || (height + inSampleSize - 1) / inSampleSize > maxHeight) {
            inSampleSize *= 2;
        }
        return inSampleSize;
    }

    /**
     * A rotation of 0 returns the source itself; otherwise the source is recycled.
     */
    private static Bitmap rotate(Bitmap source, int rotation) {
        if (rotation == 0) {
            return source;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(rotation);
        Bitmap rotated = Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
        if (rotated != source) {
            source.recycle();
        }
        return rotated;
    }
}
