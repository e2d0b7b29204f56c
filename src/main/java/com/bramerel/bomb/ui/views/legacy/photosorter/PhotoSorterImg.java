/*
 * Draws one drawable as an object on the sorter canvas that can be moved, scaled and rotated. load
 * reads the drawable's intrinsic size and picks a starting center: the middle of the display on
 * the first load, or the saved display fractions afterwards. It then passes that center to the
 * private setPos, which fixes the bounding box that draw and the touch path both use. Touch
 * updates come through the public setPos, which picks the scale mode and caps the scale, then goes
 * through the same private setPos. draw relies on the box and size that load sets, so load has to
 * run first.
 */
package com.bramerel.bomb.ui.views.legacy.photosorter;

import android.content.res.Resources;
import android.graphics.Canvas;

import com.bramerel.bomb.utils.Logger;

public class PhotoSorterImg extends PhotosorterObject {

	public static final String TAG = "PhotoSorterImg";
	private PhotoSorterImage image;

	public PhotoSorterImg(PhotoSorterImage image) {
		this.image = image;
	}

	@Override
	public void load() {
		// getMetrics is called first because the centering and clamping below read displayWidth
		// and displayHeight.
		Resources res = context.getResources();
		getMetrics(res);

		width = getImage().getDrawable().getIntrinsicWidth();
		height = getImage().getDrawable().getIntrinsicHeight();
		Logger.d(TAG, "getIntrinsicWidth: " + width + " IntrinsicHeight: " + height);

		// On the first load a center of (0, 0) counts as unset, and the image goes to the middle
		// of the display at scale 1 with no rotation. Any other center and scale held by the image
		// is kept as given.
		if(firstLoad){
			firstLoad = false;
			if(getImage().getCenterY() == 0 && getImage().getCenterX() == 0){
				getImage().setCenterX(displayWidth / 2);
				getImage().setCenterY(displayHeight / 2);
				getImage().setScaledX(1.0f);
				getImage().setScaledY(1.0f);
				angle = 0;
			}
		} else {
			// Later loads, such as the view's reload on a configuration change, rebuild the center
			// from the display fractions that setPos saved. If the rebuilt bounds would leave the
			// screen, the center is pulled back to 100 px from that edge, which setPos accepts.
			getImage().setCenterX(relativeX * displayWidth);
			getImage().setCenterY(relativeY * displayHeight);
			getImage().setScaledX(scaleX);
			getImage().setScaledY(scaleY);
			float ws = (width / 2) * scaleX;
			float hs = (height / 2) * scaleY;

			// With width 400 and scaleX 1, ws is 200, so a rebuilt center of -150 puts the right
			// edge at 50. That is under SCREEN_MARGIN whenever the margin exceeds 50, so the
			// center moves to SCREEN_MARGIN.
			if(getImage().getCenterX() + ws < SCREEN_MARGIN)
			{
				getImage().setCenterX(SCREEN_MARGIN);
			} else if(getImage().getCenterX() - ws > displayWidth - SCREEN_MARGIN) {
				getImage().setCenterX(displayWidth - SCREEN_MARGIN);
			}
			if(getImage().getCenterY() + hs < SCREEN_MARGIN)
			{
				getImage().setCenterY(SCREEN_MARGIN);
			} else if(getImage().getCenterY() - hs > displayHeight  - SCREEN_MARGIN){
				getImage().setCenterY(displayHeight -SCREEN_MARGIN);
			}
		}

		// The return value is ignored: if the box is rejected, the fields keep their earlier
		// values.
		setPos(getImage().getCenterX(), getImage().getCenterY(), getImage().getScaledX(), getImage().getScaledY(), angle);
	}

	@Override
	public void unload() {

	}

	@Override
	public boolean setPos(MultiTouchController.PositionAndScale newImgPosAndScale) {
		float scaleX, scaleY;
		// With the anisotropic bit set, each axis takes its own scale; otherwise both axes take
		// the single uniform scale.
		if ((mUIMode & UI_MODE_ANISOTROPIC_SCALE) != 0)
			scaleX = newImgPosAndScale.getScaleX();
		else
			scaleX = newImgPosAndScale.getScale();

		if ((mUIMode & UI_MODE_ANISOTROPIC_SCALE) != 0)
			scaleY = newImgPosAndScale.getScaleY();
		else
			scaleY = newImgPosAndScale.getScale();

		// Capping resets both axes together, so scaleX 2.5 with scaleY 1.2 becomes 2 and 2.
		if(scaleX > 2 || scaleY > 2) {
			scaleX = scaleY = 2;
		}

		return setPos(newImgPosAndScale.getXOff(),
				newImgPosAndScale.getYOff(), scaleX, scaleY,
				newImgPosAndScale.getAngle());
	}

	/**
	 * Checks and commits a placement, with the box spanning half the scaled size on each side of
	 * the center. For example, width 400, scaleX 1.5 and centerX 500 give ws 300, minX 200 and
	 * maxX 800. Nothing is stored when the box is rejected, so a false return leaves the object
	 * unchanged.
	 */
	private boolean setPos(float centerX, float centerY, float scaleX, float scaleY, float angle)
	{

		float ws = ((width / 2) * scaleX);
		float hs = ((height / 2) * scaleY);

		float minX_ = centerX - ws;
		float minY_ = centerY - hs;
		float maxX_ = centerX + ws;
		float maxY_ = centerY + hs;

		// keep at least 100px of the image on screen
		if(minX_ > displayWidth - SCREEN_MARGIN || maxX_ < SCREEN_MARGIN || minY_ > displayHeight - SCREEN_MARGIN || maxY_ < SCREEN_MARGIN){
			return false;
		}

		this.centerX = centerX;
		this.centerY = centerY;
		this.scaleX = scaleX;
		this.scaleY = scaleY;
		this.angle = angle;

		minX = minX_;
		minY = minY_;
		maxX = maxX_;
		maxY = maxY_;

		// Example: centerX 540 on a display 1080 px wide is stored as 0.5, so a later load on a
		// display of another size keeps the same proportional spot.
		relativeX = centerX / displayWidth;
		relativeY = centerY / displayHeight;

		return true;
	}

	@Override
	public void draw(Canvas canvas) {
		canvas.save();

		// The rotation pivot is the middle of the stored box, which equals the committed center.
		float centerX = (maxX + minX) / 2f;
		float centerY = (maxY + minY) / 2f;

		getImage().getDrawable().setBounds((int)minX, (int)minY, (int)maxX, (int)maxY);
		canvas.translate(centerX, centerY);
		// angle is in radians and Canvas.rotate takes degrees, so pi/2 becomes 90.
		canvas.rotate(angle * 180.0f / (float) Math.PI);
		canvas.translate(-centerX, -centerY);
		getImage().getDrawable().draw(canvas);
		// The frame is drawn before restore, so it turns with the image.
		drawFrame(canvas);

		canvas.restore();
	}

	public PhotoSorterImage getImage() {
		return image;
	}

	public void setImage(PhotoSorterImage image) {
		this.image = image;
	}
}
