/*
 * Zoom sets the view's scale about its centre; touches only feed the pinch detector, so nothing
 * pans.
 */
package com.suo.image;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/** Stand-in for com.suo.image.ScaleView (a zoomable ImageView library): an ImageView the user zooms with two fingers (1x to 5x). */
public class ScaleView extends ImageView {
    private final ScaleGestureDetector detector;
    private float scale = 1f;

    public ScaleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        detector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector d) {
                scale = Math.max(1f, Math.min(scale * d.getScaleFactor(), 5f));
                setScaleX(scale);
                setScaleY(scale);
                return true;
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return detector.onTouchEvent(event);
    }
}
