package com.bramerel.bomb.ui.views.legacy.photosorter;

import android.graphics.drawable.Drawable;

/**
 * A sticker's drawable with its center and scale, as PhotoSorterImg places it. A center of (0,0)
 * means none was given; the scale starts at 1.
 */
public class PhotoSorterImage {

	private final Drawable drawable;
	private float centerX;
	private float centerY;
	private float scaledX = 1.0f;
	private float scaledY = 1.0f;

	public PhotoSorterImage(Drawable drawable) {
		this.drawable = drawable;
	}

	public PhotoSorterImage(Drawable drawable, int x, int y) {
		this(drawable);
		this.centerX = x;
		this.centerY = y;
	}

	public Drawable getDrawable() {
		return drawable;
	}

	public float getCenterX() {
		return centerX;
	}

	public void setCenterX(float centerX) {
		this.centerX = centerX;
	}

	public float getCenterY() {
		return centerY;
	}

	public void setCenterY(float centerY) {
		this.centerY = centerY;
	}

	public float getScaledX() {
		return scaledX;
	}

	public void setScaledX(float scaledX) {
		this.scaledX = scaledX;
	}

	public float getScaledY() {
		return scaledY;
	}

	public void setScaledY(float scaledY) {
		this.scaledY = scaledY;
	}
}
