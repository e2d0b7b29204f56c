/*
 * Custom view that shows a stack of sorter objects and lets the user drag, scale and rotate them
 * through a MultiTouchController. The list order is the stacking order: onDraw paints first to
 * last, so the last object is on top and is the only one that can get a frame. The hit test walks
 * the list backwards to find the topmost object under a finger. The controller calls back into
 * getDraggableObjectAtPoint, selectObject, getPositionAndScale and setPositionAndScale, and each
 * accepted change triggers a redraw. Objects need load before drawing: addImage does this itself,
 * while setImages leaves it to loadImages.
 */
package com.bramerel.bomb.ui.views.legacy.photosorter;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class PhotoSorterView extends View implements MultiTouchController.MultiTouchObjectCanvas<PhotosorterObject> {

	private List<PhotosorterObject> mImages = new ArrayList<>();

	/**
	 * The controller is built with this view as its callback canvas, so touch handling calls the
	 * overrides at the end of the class.
	 */
	private MultiTouchController<PhotosorterObject> multiTouchController = new MultiTouchController<PhotosorterObject>(this);

	/**
	 * Holds the latest touch point, copied on select and on move, and used only for the debug
	 * marks.
	 */
	private MultiTouchController.PointInfo currTouchPoint = new MultiTouchController.PointInfo();

	private boolean mShowDebugInfo = false;

	/**
	 * Bit flags. Objects test UI_MODE_ANISOTROPIC_SCALE in their own mUIMode to choose per-axis scaling.
	 */
	private static final int UI_MODE_ROTATE = 1;
	private static final int UI_MODE_ANISOTROPIC_SCALE = 2;

	/**
	 * Starts with rotation on and per-axis scaling off.
	 */
	private int mUIMode = UI_MODE_ROTATE;

	private Paint mLinePaintTouchPointCircle = new Paint();
	private boolean showFrame = true;

	public PhotoSorterView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	public PhotoSorterView(Context context) {
		this(context, null);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	public PhotoSorterView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	@Override
	protected void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Unloading and then loading every object makes each one re-read the display metrics for
		// the new configuration and rebuild its position.
		unloadImages();
		loadImages();
	}

	private void init() {
		mLinePaintTouchPointCircle.setColor(Color.YELLOW);
		mLinePaintTouchPointCircle.setStrokeWidth(5);
		mLinePaintTouchPointCircle.setStyle(Paint.Style.STROKE);
		mLinePaintTouchPointCircle.setAntiAlias(true);
	}

	private PhotoSorterListener listener;

	public void setListener(PhotoSorterListener listener) {
		this.listener = listener;
		// The same listener also goes to the controller, which takes it as a TouchListener.
		multiTouchController.setListener(listener);
	}

	public void setImages(ArrayList<PhotosorterObject> photoSorterImages) {
		this.showFrame = true;
		// The list is stored as the same reference, and load is not called on its objects, so
		// loadImages must run before drawing.
		this.mImages = photoSorterImages;
	}

	public void addImage(PhotosorterObject img) {
		this.showFrame = true;
		mImages.add(img);
		img.load();
		invalidate();
	}
	
	public void deleteImage(PhotosorterObject img) {
		// unload runs before the object is removed, and then the view redraws without it.
		img.unload();
		mImages.remove(img);
		invalidate();
	}

	public void showFrame(boolean showFrame) {
		this.showFrame = showFrame;
		invalidate();
	}

	
	public void deleteImage(int pos) {
		// Any exception is swallowed, such as an index out of range or one thrown by unload. If
		// unload throws, the object stays in the list.
		try {
			mImages.get(pos).unload();
			mImages.remove(pos);
			invalidate();			
		} catch (Exception e) {
			// out of index, do nothing
		}
	}

	public void deleteAllImages()
	{
		// The objects are dropped without unload being called on them.
		mImages.clear();
		invalidate();
	}
	
	public int getItemsCount() {
		return mImages.size();
	}
	
	public void loadImages() {
		int n = mImages.size();
		for (int i = 0; i < n; i++) {
			PhotosorterObject img = mImages.get(i);
			img.load();
		}
	}

	public void unloadImages() {
		int n = mImages.size();
		for (int i = 0; i < n; i++) {
			PhotosorterObject img = mImages.get(i);
			img.unload();
		}
	}

	public List<PhotosorterObject> getImages()
	{
		// Returns the live list, so a caller's changes alter what is drawn and hit-tested.
		return mImages;
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		int n = mImages.size();

		// only the topmost image gets a frame
		for (int i = 0; i < n; i++) {
			PhotosorterObject img = mImages.get(i);
			img.setDrawFrame(i == n - 1 && showFrame);
			img.draw(canvas);
		}

		if (mShowDebugInfo)
			drawMultitouchDebugMarks(canvas);
	}

	public void trackballClicked() {
		// Cycles the bit flags 1, 2, 0, 1: rotation only, then per-axis scaling only, then
		// neither.
		mUIMode = (mUIMode + 1) % 3;
		invalidate();
	}

	private void drawMultitouchDebugMarks(Canvas canvas) {
		if (currTouchPoint.isDown()) {
			float[] xs = currTouchPoint.getXs();
			float[] ys = currTouchPoint.getYs();
			float[] pressures = currTouchPoint.getPressures();
			int numPoints = Math.min(currTouchPoint.getNumTouchPoints(), 2);
			for (int i = 0; i < numPoints; i++)
				canvas.drawCircle(xs[i], ys[i], 50 + pressures[i] * 80, mLinePaintTouchPointCircle);
			if (numPoints == 2)
				canvas.drawLine(xs[0], ys[0], xs[1], ys[1], mLinePaintTouchPointCircle);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		boolean retVal = false;
		if(multiTouchController != null)
			retVal = multiTouchController.onTouchEvent(event);
		return retVal;
	}

	@Override
	public PhotosorterObject getDraggableObjectAtPoint(MultiTouchController.PointInfo touchPoint) {
		float x = touchPoint.getX();
		float y = touchPoint.getY();
		int n = mImages.size();
		// Searching from the end finds the topmost object where objects overlap; null means
		// nothing is under the point.
		for (int i = n - 1; i >= 0; i--) {
			PhotosorterObject im = mImages.get(i);
			if (im.containsPoint(x, y))
				return im;
		}
		return null;
	}

	@Override
	public void selectObject(PhotosorterObject img, MultiTouchController.PointInfo touchPoint) {
		currTouchPoint.set(touchPoint);
		if (img != null) {
			// Moving the chosen object to the end brings it to the top, so it draws last and gets
			// the frame. The listener is given its new index.
			mImages.remove(img);
			mImages.add(img);
			if(listener != null)
				listener.onImageSelected(mImages.indexOf(img));
		}
		invalidate();
	}

	@Override
	public void getPositionAndScale(PhotosorterObject img, MultiTouchController.PositionAndScale objPosAndScaleOut) {
		// The controller gets the center, the average of the two scales as the uniform scale, the
		// per-axis scales and the angle. Each comes with a flag from mUIMode saying whether it may
		// change. For example, scales 1.0 and 1.5 give a uniform scale of 1.25.
		objPosAndScaleOut.set(img.getCenterX(), img.getCenterY(), (mUIMode
				& UI_MODE_ANISOTROPIC_SCALE) == 0, (img.getScaleX() + img.getScaleY()) / 2, (mUIMode
				& UI_MODE_ANISOTROPIC_SCALE) != 0, img.getScaleX(),
				img.getScaleY(), (mUIMode & UI_MODE_ROTATE) != 0, img.getAngle());
	}

	@Override
	public boolean setPositionAndScale(PhotosorterObject img, MultiTouchController.PositionAndScale newImgPosAndScale,
			MultiTouchController.PointInfo touchPoint) {
		currTouchPoint.set(touchPoint);
		// A rejected placement returns false and skips the redraw, so the object stays where it
		// was.
		boolean ok = img.setPos(newImgPosAndScale);
		if (ok)
			invalidate();
		return ok;
	}
}
