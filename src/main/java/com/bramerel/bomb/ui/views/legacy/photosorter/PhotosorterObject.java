/*
 * Abstract base for an item placed on a photo-sorting canvas. It holds the item's position, scale,
 * angle and an axis-aligned bounding box, and it tests touches against that box and draws its
 * outline. It never writes the box itself, so subclasses must set it, along with supplying draw,
 * load, unload and setPos. On construction it reads the screen size, oriented to the current
 * orientation.
 */
package com.bramerel.bomb.ui.views.legacy.photosorter;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.DisplayMetrics;

import com.bramerel.bomb.app.ContextProvider;
import com.bramerel.bomb.config.AbsUIConfiguration;
import com.bramerel.bomb.config.Configurations;

public abstract class PhotosorterObject {

    protected float centerX;
    protected float centerY;
    protected float scaleX;
    protected float scaleY;
    protected float angle;
    protected int width;
    protected int height;
    protected float relativeX;
    protected float relativeY;
    /**
     * Bounding box in screen pixels. All four values stay 0 until a subclass writes them, so until
     * then containsPoint is true only at (0,0).
     */
    protected float minX;
    protected float maxX;
    protected float minY;
    protected float maxY;
    protected int displayWidth;
    protected int displayHeight;
    protected static final float SCREEN_MARGIN = 100f;
    /**
     * Field initializers run in textual order before the constructor body. So context is ready
     * when the constructor calls getMetrics, and configuration is ready when color is read below.
     */
    protected final Context context = new ContextProvider().get();
    protected final AbsUIConfiguration configuration = Configurations.getUIConfiguration();
    protected static final int UI_MODE_ROTATE = 1;
    protected static final int UI_MODE_ANISOTROPIC_SCALE = 2;
    /**
     * Interaction mode, one of the two UI_MODE constants; it starts as rotate and is not read in
     * this class.
     */
    protected int mUIMode = UI_MODE_ROTATE;
    /**
     * Color resource id, resolved against the context's resources each time drawFrame runs.
     */
    private final int color = configuration.getBaseColor();
    protected boolean drawFrame = true;
    protected boolean firstLoad = true;

    public PhotosorterObject() {
        getMetrics(getContext().getResources());
    }

    /**
     * Bounds are inclusive on all four sides, so a touch exactly on an edge counts as inside.
     */
    public boolean containsPoint(float scrnX, float scrnY) {
        return (scrnX >= minX && scrnX <= maxX) && (scrnY >= minY && scrnY <= maxY);
    }

    abstract public void draw(Canvas canvas);

    abstract public void load();

    abstract public void unload();

    abstract public boolean setPos(MultiTouchController.PositionAndScale newImgPosAndScale);

    protected void getMetrics(Resources res) {
        DisplayMetrics metrics = res.getDisplayMetrics();
        // Orientation decides which metric is the width: the larger side in landscape, the smaller
        // in portrait. For example, metrics of 1080 by 1920 in landscape give displayWidth 1920
        // and displayHeight 1080, whichever order the metrics report them in.
        displayWidth = res.getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE ? Math.max(metrics.widthPixels, metrics.heightPixels) : Math.min(metrics.widthPixels, metrics.heightPixels);
        displayHeight = res.getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE ? Math.min(metrics.widthPixels, metrics.heightPixels) : Math.max(metrics.widthPixels, metrics.heightPixels);
    }

    protected void drawFrame(Canvas canvas) {
        Paint paint = new Paint();
        paint.setColor(context.getResources().getColor(color));
        paint.setStrokeWidth(3);
        // The paint is built even when the frame is off; only the drawing is skipped.
        if (drawFrame) {
            // Coordinates are truncated to int, so a box from 10.7 to 110.2 gives dx 99 and lines
            // starting at 10.
            int dx = (int) (maxX - minX);
            int dy = (int) (maxY - minY);
            // Each side of the rectangle is drawn twice, once from each of its corners: these
            // eight calls cover the left, top, right and bottom edges, starting from all four
            // corners.
            canvas.drawLine((int) minX, (int) minY, (int) minX, (int) minY + dy, paint);
            canvas.drawLine((int) minX, (int) minY, (int) minX + dx, (int) minY, paint);
            canvas.drawLine((int) maxX, (int) minY, (int) maxX, (int) minY + dy, paint);
            canvas.drawLine((int) maxX, (int) minY, (int) maxX - dx, (int) minY, paint);
            canvas.drawLine((int) minX, (int) maxY, (int) minX, (int) maxY - dy, paint);
            canvas.drawLine((int) minX, (int) maxY, (int) minX + dx, (int) maxY, paint);
            canvas.drawLine((int) maxX, (int) maxY, (int) maxX, (int) maxY - dy, paint);
            canvas.drawLine((int) maxX, (int) maxY, (int) maxX - dx, (int) maxY, paint);
        }
    }

    public boolean isDrawFrame() {
        return drawFrame;
    }

    public void setDrawFrame(boolean drawFrame) {
        this.drawFrame = drawFrame;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public float getCenterX() {
        return centerX;
    }

    public float getCenterY() {
        return centerY;
    }

    public float getScaleX() {
        return scaleX;
    }

    public float getScaleY() {
        return scaleY;
    }

    public float getAngle() {
        return angle;
    }

    public float getMinX() {
        return minX;
    }

    public float getMaxX() {
        return maxX;
    }

    public float getMinY() {
        return minY;
    }

    public float getMaxY() {
        return maxY;
    }

    public Context getContext() {
        return context;
    }
}
