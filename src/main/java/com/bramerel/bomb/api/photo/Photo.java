package com.bramerel.bomb.api.photo;

import android.net.Uri;

/**
 * One loaded photo: where it is read from, its stored size and the rotation (in degrees, from its
 * EXIF orientation) that turns it upright.
 */
public class Photo {

    private final Uri uri;
    private final int width;
    private final int height;
    private final int orientation;

    public Photo(Uri uri, int width, int height, int orientation) {
        this.uri = uri;
        this.width = width;
        this.height = height;
        this.orientation = orientation;
    }

    public Uri getUri() {
        return uri;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    /**
     * 0, 90, 180 or 270.
     */
    public int getOrientation() {
        return orientation;
    }
}
