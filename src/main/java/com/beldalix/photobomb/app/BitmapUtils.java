/*
 * Static helpers for decoding, scaling, mirroring and rotating bitmaps, and for listing asset
 * files. The decode methods return bitmaps wrapped in WeakReference, so callers must call get()
 * and check for null, because a bitmap held only weakly can be collected.
 * decodeSampledBitmapFromAssets first reads only the bounds, picks a sample size with
 * calculateInSampleSize, then decodes through createBitmap. The createScalled methods decode at
 * full size and shrink only by width. Mirroring recycles its input; rotation does not.
 */
package com.beldalix.photobomb.app;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.bramerel.bomb.common.util.Streams;
import com.bramerel.bomb.utils.legacy.DeviceUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class BitmapUtils {

    static final int HEIGHT_TAG = 1;
    static final int WIDTH_TAG = 3;

    /**
     * Mirrors horizontally with a -1 x-scale. The source is recycled here, so callers must not
     * touch it afterwards and must use the returned bitmap instead.
     */
    public static Bitmap flip(Bitmap source) {
        Matrix m = new Matrix();
        m.preScale(-1, 1);

        Bitmap mirrored = Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), m, false);
        // Marks the result as default-density so that drawing scales it the same way whatever the
        // source's density was.
        mirrored.setDensity(DisplayMetrics.DENSITY_DEFAULT);
        source.recycle();
        System.gc();
        return mirrored;
    }

    /**
     * Rotates by the given degrees with filtering. A rotation of 0 returns the same instance
     * untouched. Otherwise the source is not recycled, so the caller still owns both bitmaps. A
     * rotation of 90 or 270 swaps width and height in the result.
     */
    public static Bitmap rotate(Bitmap source, int rotate) {
        Bitmap rotated;
        if (rotate != 0) {
            Matrix matrix = new Matrix();
            matrix.postRotate(rotate);
            rotated = Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
            rotated.setDensity(DisplayMetrics.DENSITY_DEFAULT);
            System.gc();
            return rotated;
        }
        return source;
    }

    /**
     * Compares aspect ratios only, not sizes, and ctx is not read. It returns true whenever
     * height/width differs from the screen's as floats. For example, a 1080x1920 screen and a
     * 900x1600 image both divide to the same 16/9 float, so the result is false; any other ratio
     * gives true.
     */
    public static boolean isImageSmaller(Context ctx, Bitmap bmp) {
        final float screenHeight = DeviceUtils.getDisplayMetrics().heightPixels;
        final float screenWidth = DeviceUtils.getDisplayMetrics().widthPixels;

        final float screenFactor = screenHeight / screenWidth;
        final float imageFactor = ((float) bmp.getHeight()) / bmp.getWidth();

        return screenFactor != imageFactor;
    }

    /**
     * Returns files exactly two levels under pathParameter, as full asset paths: each direct entry
     * is listed again and its children are added. An entry with no children adds nothing, so plain
     * files directly under pathParameter are left out. On IOException, whatever was collected so
     * far is returned.
     */
    public static List<String> getAssets(final Context context, final String pathParameter) {
        final List<String> list = new ArrayList<String>();
        try {
            final String[] assets = context.getAssets().list(pathParameter);
            for (int i = 0; i < assets.length; i++) {
                final String path = pathParameter + File.separator + assets[i];
                final String[] files = context.getAssets().list(path);
                for (String file : files) {
                    list.add(pathParameter + File.separator + assets[i] + File.separator + file);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Decodes a resource into a bitmap held by a WeakReference
     */
    public static WeakReference<Bitmap> createBitmap(final Context context, final int resId, final BitmapFactory.Options options) {
        return new WeakReference<Bitmap>(BitmapFactory.decodeResource(context.getResources(), resId, options));
    }

    /**
     * Calculates sample size for decoding bitmap with BitmapFactory
     */
    public static int calculateInSampleSize(final BitmapFactory.Options options, int reqWidth, int reqHeight) {
        // Raw height and width of image
        final int imageHeight = options.outHeight;
        final int imageWidth = options.outWidth;

        int inSampleSize = 1;

        // Stays 1 when the image already fits both bounds. Otherwise 0.1 is added to each ratio
        // before rounding, so any ratio from 1.4 up rounds to 2. For example, 1000x800 into
        // 300x300 gives round(3.43)=3 and round(2.77)=3, so 3; a width of 450 into 300 gives
        // round(1.6)=2.
        if (imageHeight > reqHeight || imageWidth > reqWidth) {
            // Calculate ratios of height and width to requested height and width
            final int heightRatio = Math.round((float) imageHeight / (float) reqHeight + 0.1f);
            final int widthRatio = Math.round((float) imageWidth / (float) reqWidth + 0.1f);

            // Choose the larger ratio as inSampleSize value
            inSampleSize = (heightRatio > widthRatio) ? heightRatio : widthRatio;
        }
        return inSampleSize;
    }

    /**
     * The bounds-only pass fills outWidth and outHeight without allocating pixels, and
     * calculateInSampleSize reads them. inJustDecodeBounds must be set back to false, or the
     * second decode would return no bitmap.
     */
    public static WeakReference<Bitmap> decodeSampledBitmapFromAssets(Context context, int resId, int reqWidth, int reqHeight) {
        // First: decode with InJustDecodeBounds=true to check dimensions
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(context.getResources(), resId, options);

        // Calculate inSampleSize
        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);

        // Decode bitmap with inSampleSize set
        options.inJustDecodeBounds = false;
        return createBitmap(context, resId, options);
    }

    /**
     * Decodes at full size. Only when wider than reqWidth is it scaled to exactly reqWidth,
     * keeping the aspect ratio; reqHeight is not read. For example, 1000x800 with reqWidth 500
     * gives a scale of 0.5 and a 500x400 result.
     */
    public static WeakReference<Bitmap> createScalledBitmapFromAssets(Context context, int resId, int reqWidth, int reqHeight) {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = false;
        Bitmap bmp = BitmapFactory.decodeResource(context.getResources(), resId, options);
        if (options.outWidth > reqWidth) {
            float scale = (float) reqWidth / options.outWidth;
            int newHeight = (int) (options.outHeight * scale);
            return new WeakReference<Bitmap>(Bitmap.createScaledBitmap(bmp, reqWidth, newHeight, false));
        } else {
            return new WeakReference<Bitmap>(bmp);
        }
    }

    /**
     * Same width-only scaling as createScalledBitmapFromAssets, but decoding from a file path.
     */
    public static WeakReference<Bitmap> createScalledBitmapFromPath(String path, int reqWidth, int reqHeight) {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = false;
        Bitmap bmp = BitmapFactory.decodeFile(path, options);
        if (options.outWidth > reqWidth) {
            float scale = (float) reqWidth / options.outWidth;
            int newHeight = (int) (options.outHeight * scale);
            return new WeakReference<Bitmap>(Bitmap.createScaledBitmap(bmp, reqWidth, newHeight, false));
        } else {
            return new WeakReference<Bitmap>(bmp);
        }
    }

    /**
     * Opens the URI through the content resolver and hands the stream to
     * createScalledBitmapFromIS; finally closes it whether decoding succeeds or not. If opening
     * throws IOException, this returns null rather than an empty reference, so callers must check
     * both.
     */
    public static WeakReference<Bitmap> createScalledBitmapFromURI(Context context, Uri uri, int reqWidth, int reqHeight) {
        InputStream is = null;
        try {
            is = context.getContentResolver().openInputStream(uri);
            return createScalledBitmapFromIS(is, reqWidth, reqHeight);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            Streams.safeClose(is);
        }
        return null;
    }

    public static WeakReference<Bitmap> createScalledBitmapFromIS(InputStream is, int reqWidth, int reqHeight) {
        // A null stream yields an empty reference, not null.
        if(is == null){
            return new WeakReference<Bitmap>(null);
        }
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = false;
        Bitmap bmp = BitmapFactory.decodeStream(is, null, options);
        if (options.outWidth > reqWidth) {
            float scale = (float) reqWidth / options.outWidth;
            int newHeight = (int) (options.outHeight * scale);
            return new WeakReference<Bitmap>(Bitmap.createScaledBitmap(bmp, reqWidth, newHeight, false));
        } else {
            return new WeakReference<Bitmap>(bmp);
        }
    }

    /**
     * Fits the drawable's bitmap inside the default display. Height is capped at the display
     * height, width follows the aspect ratio, and if that width is too wide it is capped and the
     * height is recomputed. For example, 2000x1000 on a 1080x1920 display keeps height 1000; width
     * 2000 is over 1080, so the result is 1080 by 1000*1080/2000 = 540. logo must be a
     * BitmapDrawable or the cast throws.
     */
    public static Drawable resizeImage(Context context, Drawable logo) {
        Bitmap image = ((BitmapDrawable) logo).getBitmap();
        Bitmap resizedImage = null;
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        if (image != null) {
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            Display display = wm.getDefaultDisplay();
            int maxWidth = display.getWidth();
            int maxHeight = display.getHeight();
            int height = image.getHeight();
            if (height > maxHeight) {
                height = maxHeight;
            }
            int width = (image.getWidth() * height / image.getHeight());
            if (width > maxWidth) {
                width = maxWidth;
                height = (image.getHeight() * width / image.getWidth());
            }
            resizedImage = Bitmap.createScaledBitmap(image, width, height, true);
        }
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inScaled = true;
        opts.inTargetDensity = metrics.densityDpi;
        opts.inScreenDensity = metrics.densityDpi;
        return new BitmapDrawable(resizedImage);
    }
}
