/*
 * Stand-in for pl.polidea.view.ZoomView (not the real library): a FrameLayout that draws its
 * child scaled; a pinch zooms in or out (1x to 2x) around the pinch's focus point.
 */
package pl.polidea.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.FrameLayout;

public class ZoomView extends FrameLayout {
	private static final float MAX_ZOOM = 2.0f;
	private final ScaleGestureDetector scaleDetector;
	private float zoom = 1.0f;
	private float pivotX, pivotY;

	public ZoomView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setWillNotDraw(false);
		scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {

			@Override
			public boolean onScale(ScaleGestureDetector detector) {
				zoom = Math.max(1.0f, Math.min(MAX_ZOOM, zoom * detector.getScaleFactor()));
				pivotX = detector.getFocusX();
				pivotY = detector.getFocusY();
				invalidate();
				return true;
			}
		});
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		scaleDetector.onTouchEvent(ev);
		super.dispatchTouchEvent(ev);
		return true;
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		canvas.save();
		canvas.scale(zoom, zoom, pivotX, pivotY);
		super.dispatchDraw(canvas);
		canvas.restore();
	}
}
