/*
 * A Button that, while pressed, can draw a growing filled circle centred on the touch point and
 * can briefly scale itself up. Constructor attributes set the circle colour, the growth step and
 * which of the two effects are on. A press records the point and starts a background thread that
 * enlarges radius while isDown stays true. Release clears isDown and radius, which ends that loop,
 * and removes the scale animation.
 */
package com.rallerex.hihx.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.Button;

import com.rallerex.hihx.R;

public class MyTextView extends Button {
    private int colorRipple;
    private boolean isRipple;//是否需要水波纹效果
    private boolean isScale;//是否需要放大的动画
    private Paint circlepaint;
    private Paint removePaint;

    /**
     * Pixels added to radius on each 50 ms tick of the ripple thread.
     */
    private int speed;
    /**
     * Set on the UI thread and read by the ripple thread as its loop condition.
     */
    private boolean isDown;
    /**
     * Grown by the ripple thread, read by onDraw, and reset to zero on release.
     */
    private int radius;
    private int cx;
    private int cy;
    private AnimationSet animaSet;

    public MyTextView(Context context) {
        this(context,null);
    }

    public MyTextView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public MyTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // parseColor must run before init, because init copies colorRipple into circlepaint.
        parseColor(context,attrs);
        init();
    }

    public void parseColor( Context context,  AttributeSet attrs)
    {
        TypedArray typedarray = context.obtainStyledAttributes(attrs, R.styleable.MyTextView);
        colorRipple = typedarray.getColor(R.styleable.MyTextView_mtv_ripple_color, this.getResources().getColor(R.color.colorripe));
        // Defaults when an attribute is absent: speed 5 and both effects off; the colour falls
        // back to R.color.colorripe.
        speed = typedarray.getInteger(R.styleable.MyTextView_mtv_speed, 5);
        isScale = typedarray.getBoolean(R.styleable.MyTextView_mtv_scale, false);
        isRipple = typedarray.getBoolean(R.styleable.MyTextView_mtv_ripple, false);

    }

    private void init() {
        circlepaint = new Paint();
        circlepaint.setAntiAlias(true);
        circlepaint.setColor(colorRipple);
        removePaint = new Paint();
        removePaint.setAntiAlias(true);
        // Fully transparent, so the circle drawn after release leaves no visible mark.
        removePaint.setColor(Color.parseColor("#00000000"));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The circle is drawn before super.onDraw, so the button text is painted over it.
        if (isRipple) {
            if (isDown) {
                canvas.drawCircle(cx, cy, radius, circlepaint);
            }else{
                canvas.drawCircle(cx, cy, radius, removePaint);
            }

        }
        super.onDraw(canvas);
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                isDown=true;
                cx=(int) event.getX();
                cy=(int) event.getY();
                produceRipple();
                produceAnim(isScale);
                break;
            case MotionEvent.ACTION_UP:
                isDown=false;
                // Resetting radius makes the next press grow from zero, and clearing isDown stops
                // the ripple thread's loop.
                radius=0;
                invalidate();
                clearAnimation();
                break;
        }
        // Returning the superclass result keeps normal Button click handling.
        return super.onTouchEvent(event);
    }

    private void produceAnim(boolean isScale)
    {
        if (isScale) {
            animaSet = new AnimationSet(true);
            // Relative to self, so the pivot is the center; it grows to 110% over 20 ms.
            ScaleAnimation scaleAnim = new ScaleAnimation(1.0F, 1.1f, 1.0F, 1.1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            scaleAnim.setDuration(20);
            animaSet.addAnimation(scaleAnim);
            startAnimation(animaSet);

        }
    }

    private void produceRipple() {
        // 按下期间不断扩大半径，直到覆盖整个控件的对角线
        new Thread(){
            public void run()
            {
                // With the default speed 5 on a 300x400 view the diagonal is 500, so radius goes
                // 5, 10, and so on, and the loop ends at 505: 101 ticks, about five seconds.
                while (isDown&&(radius<=Math.sqrt(getWidth()*getWidth()+getHeight()*getHeight()))) {
                    try {
                        Thread.sleep(50);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    radius=radius+speed;
                    // postInvalidate is used because this runs off the UI thread.
                    postInvalidate();
                }

            }
        }.start();
    }
}
