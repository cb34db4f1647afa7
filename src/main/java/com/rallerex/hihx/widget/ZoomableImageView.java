/*
 * An image view driven by its own Matrix. A ScaleGestureDetector pinches the image between the
 * fitted scale and four times that scale, and a GestureDetector handles single taps, double taps
 * and drags. fitCenter resets the matrix whenever the drawable or the view size changes.
 * mBaseScale, set by fitCenter, is the reference for the zoom limits and for isZoomed, which also
 * decides whether the parent may intercept touches.
 */
package com.rallerex.hihx.widget;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * 可双指缩放、双击放大、拖动的图片；单击回调 OnImageTouchedListener
 */
public class ZoomableImageView extends ImageView {

    private static final float MAX_SCALE = 4f;

    private final Matrix mMatrix = new Matrix();
    private float mBaseScale = 1f; //适应控件大小时的缩放比例
    private OnImageTouchedListener mListener;
    private ScaleGestureDetector mScaleDetector;
    private GestureDetector mGestureDetector;

    public ZoomableImageView(Context context) {
        this(context, null);
    }

    public ZoomableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float scale = getScale();
                // Clamps the new scale: with base 0.5, current 1.8 and factor 1.3, the result 2.34
                // is cut to 2.0, and the matrix is scaled by 2.0/1.8 around the fingers' focus.
                float target = Math.max(mBaseScale, Math.min(scale * detector.getScaleFactor(), mBaseScale * MAX_SCALE));
                mMatrix.postScale(target / scale, target / scale, detector.getFocusX(), detector.getFocusY());
                setImageMatrix(mMatrix);
                return true;
            }
        });
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (mListener != null) mListener.onImageTouched();
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // A double tap resets a zoomed image; otherwise it doubles the scale around the
                // tapped point.
                if (isZoomed()) {
                    fitCenter();
                } else {
                    mMatrix.postScale(2f, 2f, e.getX(), e.getY());
                    setImageMatrix(mMatrix);
                }
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // The detector reports the distance the finger moved in the opposite direction, so
                // negating it moves the image with the finger; no bounds are applied.
                mMatrix.postTranslate(-distanceX, -distanceY);
                setImageMatrix(mMatrix);
                return true;
            }
        });
    }

    public void setOnImageTouchedListener(OnImageTouchedListener listener) {
        mListener = listener;
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        fitCenter();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fitCenter();
    }

    /**
     * 图片居中并完整显示
     */
    private void fitCenter() {
        Drawable d = getDrawable();
        // The mMatrix check covers ImageView's constructor calling setImageDrawable before this
        // class's field initializers have run. A zero width waits for onSizeChanged.
        if (d == null || mMatrix == null || getWidth() == 0 || d.getIntrinsicWidth() <= 0 || d.getIntrinsicHeight() <= 0) return;
        float dw = d.getIntrinsicWidth(), dh = d.getIntrinsicHeight();
        mBaseScale = Math.min(getWidth() / dw, getHeight() / dh);
        mMatrix.setScale(mBaseScale, mBaseScale);
        // Centres the fitted image: a 2000x1000 drawable in a 1080x1920 view gets scale 0.54, size
        // 1080x540 and a top offset of 690.
        mMatrix.postTranslate((getWidth() - dw * mBaseScale) / 2, (getHeight() - dh * mBaseScale) / 2);
        setImageMatrix(mMatrix);
    }

    private float getScale() {
        float[] values = new float[9];
        mMatrix.getValues(values);
        // Every matrix change here is a uniform scale or a translation, so the X scale entry gives
        // the whole zoom.
        return values[Matrix.MSCALE_X];
    }

    private boolean isZoomed() {
        // The 1% margin absorbs float rounding, so a just-fitted image does not count as zoomed.
        return getScale() > mBaseScale * 1.01f;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        mScaleDetector.onTouchEvent(event);
        mGestureDetector.onTouchEvent(event);
        //放大后拖动图片，不让外层 ViewPager 拦截
        if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(isZoomed() || event.getPointerCount() > 1);
        // Returning true keeps the rest of each gesture coming to this view, even when no detector
        // acted on the event.
        return true;
    }
}
