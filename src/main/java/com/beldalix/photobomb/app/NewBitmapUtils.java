/*
 * Builds bitmaps from resources at an exact target width or height, keeping the aspect ratio,
 * using the application from App.getInstance(). Each method reads only the bounds, derives the
 * other side, lets BitmapUtils.decodeSampledBitmapFromAssets decode a reduced copy, and scales
 * that copy to the exact size. The result is returned as a plain Bitmap.
 */
package com.beldalix.photobomb.app;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.bramerel.bomb.common.util.Streams;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;

public class NewBitmapUtils {


    public static Bitmap createFullWidthImageFromAssets(int resId, int width) {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(App.getInstance().getResources(), resId, options);
        // Height shrinks by the same factor as width. For example, 1200x800 at width 600 divides
        // by 2.0 and gives 600x400; the sampled decode then uses a sample size of 2.
        int reqHeight = (int) (options.outHeight / ((float) options.outWidth / width));
        int reqWidth = width;
        WeakReference<Bitmap> b = BitmapUtils.decodeSampledBitmapFromAssets(App.getInstance(), resId, reqWidth, reqHeight);
        Bitmap logo = Bitmap.createScaledBitmap(b.get(), reqWidth, reqHeight, false);
        Log.d("", logo.getWidth() + " " + logo.getHeight());
        return logo;
    }

    public static Bitmap createFullHeightImageFromAssets(int resId, int height) {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(App.getInstance().getResources(), resId, options);
        int reqHeight = height;
        // Mirror of the width case: 800x1200 at height 600 divides by 2.0, so the width becomes
        // 400.
        int reqWidth = (int) (options.outWidth / ((float) options.outHeight / height));
        WeakReference<Bitmap> b = BitmapUtils.decodeSampledBitmapFromAssets(App.getInstance(), resId, reqWidth, reqHeight);
        Bitmap logo = Bitmap.createScaledBitmap(b.get(), reqWidth, reqHeight, false);
        Log.d("", logo.getWidth() + " " + logo.getHeight());
        return logo;
    }

    /**
     * Reads only the bounds of an asset file and returns the height it would have at the given
     * width, using the same formula as createFullWidthImageFromAssets. The stream is closed right
     * after that decode.
     */
    public static int getRequiredHeight(String path, int width) {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        InputStream is = null;
        try {
            is = App.getInstance().getAssets().open(path);
        } catch (IOException e) {
            e.printStackTrace();
        }
        BitmapFactory.decodeStream(is, null, options);
        Streams.safeClose(is);
        return (int) (options.outHeight / ((float) options.outWidth / width));
    }

}
