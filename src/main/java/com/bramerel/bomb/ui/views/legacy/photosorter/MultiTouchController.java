package com.bramerel.bomb.ui.views.legacy.photosorter;

import android.view.MotionEvent;

/**
 * Turns touch events into moves of the object under the first finger: one finger drags it, two
 * fingers also scale it by the change of their distance and turn it by the change of the angle
 * of the line between them. Each move is measured from where the current fingers first touched,
 * so a move the canvas refuses loses nothing; the next one starts from the same place.
 */
public class MultiTouchController<T> {

	/**
	 * Finger distances (px) shorter than this at the start of a pinch are too small to scale by.
	 */
	private static final float MIN_SPAN = 30f;

	/**
	 * The view holding the objects.
	 */
	public interface MultiTouchObjectCanvas<T> {
		/**
		 * The object under the touch point, or null.
		 */
		T getDraggableObjectAtPoint(PointInfo touchPoint);

		/**
		 * Fills in the object's current center, scale and angle, and which of them may change.
		 */
		void getPositionAndScale(T obj, PositionAndScale objPosAndScaleOut);

		/**
		 * Moves the object; false when it refuses the new position.
		 */
		boolean setPositionAndScale(T obj, PositionAndScale newObjPosAndScale, PointInfo touchPoint);

		/**
		 * Called with the object when a touch starts and with null when it ends.
		 */
		void selectObject(T obj, PointInfo touchPoint);
	}

	private final MultiTouchObjectCanvas<T> canvas;
	private TouchListener listener;

	private final PointInfo currPt = new PointInfo();
	private T selected;

	// The object and the fingers where the current gesture started.
	private final PositionAndScale startPos = new PositionAndScale();
	private final PositionAndScale newPos = new PositionAndScale();
	private float startMidX;
	private float startMidY;
	private float startSpan;
	private float startSpanX;
	private float startSpanY;
	private float startAngle;

	public MultiTouchController(MultiTouchObjectCanvas<T> canvas) {
		this.canvas = canvas;
	}

	/**
	 * Receives every touch event before it is handled.
	 */
	public void setListener(TouchListener listener) {
		this.listener = listener;
	}

	/**
	 * Always true, so the view keeps receiving the rest of the gesture.
	 */
	public boolean onTouchEvent(MotionEvent event) {
		if (listener != null)
			listener.onTouch(event);

		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			currPt.set(event, -1);
			selected = canvas.getDraggableObjectAtPoint(currPt);
			canvas.selectObject(selected, currPt);
			anchor();
			break;
		case MotionEvent.ACTION_POINTER_DOWN:
			// A finger more: the gesture starts again from here.
			currPt.set(event, -1);
			anchor();
			break;
		case MotionEvent.ACTION_POINTER_UP:
			// The event still holds the lifted finger; the gesture goes on with the others.
			currPt.set(event, event.getActionIndex());
			anchor();
			break;
		case MotionEvent.ACTION_MOVE:
			currPt.set(event, -1);
			if (selected != null)
				move();
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			currPt.set(event, -1);
			selected = null;
			canvas.selectObject(null, currPt);
			break;
		}
		return true;
	}

	private void anchor() {
		if (selected == null)
			return;
		canvas.getPositionAndScale(selected, startPos);
		startMidX = midX();
		startMidY = midY();
		if (currPt.numPoints >= 2) {
			float dx = currPt.xs[1] - currPt.xs[0];
			float dy = currPt.ys[1] - currPt.ys[0];
			startSpan = (float) Math.hypot(dx, dy);
			startSpanX = Math.abs(dx);
			startSpanY = Math.abs(dy);
			startAngle = (float) Math.atan2(dy, dx);
		}
	}

	private void move() {
		float scale = startPos.scale;
		float scaleX = startPos.scaleX;
		float scaleY = startPos.scaleY;
		float angle = startPos.angle;
		// The number of fingers is the one anchor saw, since every change of it re-anchors.
		if (currPt.numPoints >= 2) {
			float dx = currPt.xs[1] - currPt.xs[0];
			float dy = currPt.ys[1] - currPt.ys[0];
			if (startPos.updateScale && startSpan >= MIN_SPAN)
				scale = startPos.scale * (float) Math.hypot(dx, dy) / startSpan;
			if (startPos.updateScaleXY) {
				if (startSpanX >= MIN_SPAN)
					scaleX = startPos.scaleX * Math.abs(dx) / startSpanX;
				if (startSpanY >= MIN_SPAN)
					scaleY = startPos.scaleY * Math.abs(dy) / startSpanY;
			}
			// Radians, growing clockwise on screen, as Canvas.rotate turns.
			if (startPos.updateAngle)
				angle = startPos.angle + (float) Math.atan2(dy, dx) - startAngle;
		}
		newPos.set(startPos.xOff + midX() - startMidX, startPos.yOff + midY() - startMidY,
				startPos.updateScale, scale, startPos.updateScaleXY, scaleX, scaleY,
				startPos.updateAngle, angle);
		canvas.setPositionAndScale(selected, newPos, currPt);
	}

	/**
	 * The first finger, or the point between the first two.
	 */
	private float midX() {
		return currPt.numPoints >= 2 ? (currPt.xs[0] + currPt.xs[1]) / 2 : currPt.xs[0];
	}

	private float midY() {
		return currPt.numPoints >= 2 ? (currPt.ys[0] + currPt.ys[1]) / 2 : currPt.ys[0];
	}

	/**
	 * The fingers on the screen for one event.
	 */
	public static class PointInfo {
		private static final int MAX_POINTS = 10;

		private int numPoints;
		private final float[] xs = new float[MAX_POINTS];
		private final float[] ys = new float[MAX_POINTS];
		private final float[] pressures = new float[MAX_POINTS];
		private boolean isDown;

		/**
		 * Takes the event's fingers, leaving out the one at skipIndex (-1 for none).
		 */
		void set(MotionEvent event, int skipIndex) {
			int action = event.getActionMasked();
			isDown = action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_CANCEL;
			numPoints = 0;
			int n = event.getPointerCount();
			for (int i = 0; i < n && numPoints < MAX_POINTS; i++) {
				if (i == skipIndex)
					continue;
				xs[numPoints] = event.getX(i);
				ys[numPoints] = event.getY(i);
				pressures[numPoints] = event.getPressure(i);
				numPoints++;
			}
		}

		public void set(PointInfo other) {
			numPoints = other.numPoints;
			isDown = other.isDown;
			System.arraycopy(other.xs, 0, xs, 0, MAX_POINTS);
			System.arraycopy(other.ys, 0, ys, 0, MAX_POINTS);
			System.arraycopy(other.pressures, 0, pressures, 0, MAX_POINTS);
		}

		public boolean isDown() {
			return isDown;
		}

		public int getNumTouchPoints() {
			return numPoints;
		}

		/**
		 * The first finger.
		 */
		public float getX() {
			return xs[0];
		}

		public float getY() {
			return ys[0];
		}

		public float[] getXs() {
			return xs;
		}

		public float[] getYs() {
			return ys;
		}

		public float[] getPressures() {
			return pressures;
		}
	}

	/**
	 * An object's center (xOff, yOff), uniform scale, per-axis scale and angle in radians, with
	 * flags saying which of the scales and the angle a gesture may change.
	 */
	public static class PositionAndScale {
		private float xOff;
		private float yOff;
		private float scale;
		private float scaleX;
		private float scaleY;
		private float angle;
		private boolean updateScale;
		private boolean updateScaleXY;
		private boolean updateAngle;

		public void set(float xOff, float yOff, boolean updateScale, float scale,
				boolean updateScaleXY, float scaleX, float scaleY, boolean updateAngle, float angle) {
			this.xOff = xOff;
			this.yOff = yOff;
			this.updateScale = updateScale;
			this.scale = scale;
			this.updateScaleXY = updateScaleXY;
			this.scaleX = scaleX;
			this.scaleY = scaleY;
			this.updateAngle = updateAngle;
			this.angle = angle;
		}

		public float getXOff() {
			return xOff;
		}

		public float getYOff() {
			return yOff;
		}

		public float getScale() {
			return scale;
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
	}
}
