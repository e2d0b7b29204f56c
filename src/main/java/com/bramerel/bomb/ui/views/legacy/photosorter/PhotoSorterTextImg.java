/*
 * Shows a text label as an object that can be moved, scaled and rotated, using the same load,
 * setPos and draw cycle as the image objects. Its box comes from this class's own width and height
 * of 300 by 180 rather than from a drawable. Text, size, color and typeface are read only inside
 * draw, so the setters take effect at the next redraw. load centers the label on its first call
 * and rebuilds it from the saved display fractions afterwards. Touch updates go through the scale
 * cap before the private setPos decides whether to accept them.
 */
package com.bramerel.bomb.ui.views.legacy.photosorter;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.widget.TextView;

public class PhotoSorterTextImg extends PhotosorterObject {

	private Typeface textTypeface;
	/**
	 * These private fields hide the inherited width and height within this class, so load and
	 * setPos here use the fixed label size.
	 */
	private int width;
	private int height;
	private String text;
	private int textSize;
	private int textColor;

	public PhotoSorterTextImg()
	{
		width = 300;
		height = 180;
		text = "";
		textSize = 0;
		textColor = Color.BLACK;
	}


	@Override
	public void load() {
		Resources res = context.getResources();
		getMetrics(res);

		float centerX_, centerY_, scaleX_, scaleY_;
		// Unlike the image object, the first load always centers the label, without checking for
		// an earlier center.
		if(firstLoad)
		{
			centerX_ = displayWidth / 2;
			centerY_ = displayHeight / 2;
			scaleX_ = 1.0f;
			scaleY_ = 1.0f;
			angle = 0;
			firstLoad = false;
		}
		else
		{
			// The clamp below uses the full width and height as the half extent, which matches
			// setPos.
			centerX_ = relativeX * displayWidth;
			centerY_ = relativeY * displayHeight;
			scaleX_ = scaleX;
			scaleY_ = scaleY;

			// If the rebuilt bounds would be off-screen, the center comes back to 100 px from that
			// edge, which setPos accepts.
			if(centerX_ + width * scaleX_ < SCREEN_MARGIN)
				centerX_ = SCREEN_MARGIN;
			else if(centerX_ - width * scaleX_ > displayWidth - SCREEN_MARGIN)
				centerX_ = displayWidth - SCREEN_MARGIN;
			if(centerY_ + height * scaleY_ < SCREEN_MARGIN)
				centerY_ = SCREEN_MARGIN;
			else if(centerY_ - height * scaleY_ > displayHeight  - SCREEN_MARGIN)
				centerY_ = displayHeight -SCREEN_MARGIN;
		}
		// A rejected placement leaves the previous box in place.
		setPos(centerX_, centerY_, scaleX_, scaleY_, angle);
	}

	@Override
	public void unload() {

	}

	@Override
	public boolean setPos(MultiTouchController.PositionAndScale newImgPosAndScale) {
		float scaleX, scaleY;
		if ((mUIMode & UI_MODE_ANISOTROPIC_SCALE) != 0)
			scaleX = newImgPosAndScale.getScaleX();
		else
			scaleX = newImgPosAndScale.getScale();

		if ((mUIMode & UI_MODE_ANISOTROPIC_SCALE) != 0)
			scaleY = newImgPosAndScale.getScaleY();
		else
			scaleY = newImgPosAndScale.getScale();

		// If either axis is over 2, both are set to 2, as for image objects.
		if(scaleX > 2 || scaleY > 2) {
			scaleX = scaleY = 2;
		}

		return setPos(newImgPosAndScale.getXOff(),
				newImgPosAndScale.getYOff(), scaleX, scaleY,
				newImgPosAndScale.getAngle());
	}

	/**
	 * The full width and height act as the half extent, so at scale 1 the box is 600 by 360 around
	 * the center: centerX 500 gives minX 200 and maxX 800.
	 */
	private boolean setPos(float centerX, float centerY, float scaleX, float scaleY, float angle)
	{

		float ws = width * scaleX;
		float hs = height * scaleY;

		float minX_ = centerX - ws;
		float minY_ = centerY - hs;
		float maxX_ = centerX + ws;
		float maxY_ = centerY + hs;

		if(minX_ > displayWidth - SCREEN_MARGIN || maxX_ < SCREEN_MARGIN || minY_ > displayHeight - SCREEN_MARGIN || maxY_ < SCREEN_MARGIN)
			return false;
		
		this.centerX = centerX;
		this.centerY = centerY;
		this.scaleX = scaleX;
		this.scaleY = scaleY;
		this.angle = angle;

		minX = minX_;
		minY = minY_;
		maxX = maxX_;
		maxY = maxY_;

		relativeX = centerX / displayWidth;
		relativeY = centerY / displayHeight;
		
		return true;
	}

	@Override
	public void draw(Canvas canvas) {
		canvas.save();

		float maxX_ = maxX;
		float minX_ = minX;
		float maxY_ = maxY;
		float minY_ = minY;
		float centerX_ = (maxX_ + minX_)/2;
		float centerY_ = (maxY_ + minY_)/2;

		// A new TextView is built on every draw and laid out to the stored box. It is never
		// attached to a window; its draw paints straight onto this canvas.
		TextView textView = new TextView(context);
		textView.layout((int)minX_, (int)minY_,(int)maxX_,(int)maxY_);
		canvas.translate(centerX_,	centerY_);
		canvas.rotate(angle * 180.0f / (float) Math.PI);
		// After rotating about the center, the origin moves to the box's top-left corner because
		// the TextView paints from its own origin. The two translates after it undo that offset
		// and the center shift, leaving only the rotation about the center for drawFrame.
		canvas.translate(-(maxX_ - centerX_), -(maxY_ - centerY_));
		textView.setText(text);
		// TextView.setTextSize(float) reads the value in scaled pixels.
		textView.setTextSize(textSize);
		textView.setTextColor(textColor);
		if(textTypeface != null)
		{
			textView.setTypeface(textTypeface);
		}
		textView.setGravity(Gravity.CENTER);
		textView.draw(canvas);
		canvas.translate(maxX_ - centerX_, maxY_ - centerY_);
		canvas.translate(-centerX_, -centerY_);

		drawFrame(canvas);

		canvas.restore();
	}

	public void setText(String text)
	{
		this.text = text;
	}

	public void setTextSize(int textSize)
	{
		this.textSize = textSize;
	}

	public void setTextColor(int textColor)
	{
		this.textColor = textColor;
	}

	public void setTextTypeface(Typeface textTypeface){
		this.textTypeface = textTypeface;
	}
}
