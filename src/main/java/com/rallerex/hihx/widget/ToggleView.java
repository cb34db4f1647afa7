/*
 * A two-state switch drawn from three bitmaps: an on background, an off background and a slider.
 * The attribute constructor loads these bitmaps and the initial state from the res-auto namespace.
 * Measuring and drawing read the on background and the slider, so both must be loaded first. While
 * touched, onDraw follows the finger within the track. On release the state is set from the drop
 * position or toggled, the optional listener may be told, and the view redraws.
 */
package com.rallerex.hihx.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.rallerex.hihx.utils.LogUtils;

public class ToggleView extends View {
    
    /**
     * Its size sets the measured size of the view and the length of the slider's travel.
     */
    private Bitmap switchBackgroundBitmapKai;
    private Bitmap switchBackgroundBitmapGuan;
    private Bitmap slideButtonBitmap;
    private Paint paint;
    private boolean mSwitchState = false;//当前ToggleView的选中状态
    boolean isTouchMode = false;//当前是否处于拖动状态
    private float currentX;
    /**
     * X position at ACTION_DOWN, compared with the release X to tell a drag from a tap.
     */
    float startX;


    public ToggleView(Context context) {
        super(context);
        init();
    }

    public ToggleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
        // Each lookup yields -1 when the attribute is absent.
        int switchBackgroundResourcekai = attrs.getAttributeResourceValue
                ("http://schemas.android.com/apk/res-auto", "switch_background_kai", -1);

        int switchBackgroundResourceguan = attrs.getAttributeResourceValue
                ("http://schemas.android.com/apk/res-auto", "switch_background_guan", -1);
        int slideButtonResource = attrs.getAttributeResourceValue
                ("http://schemas.android.com/apk/res-auto", "slide_button", -1);
        mSwitchState = attrs.getAttributeBooleanValue("http://schemas.android.com/apk/res-auto",
                "switch_state", false);
        setSwitchBackgroundResource(switchBackgroundResourcekai, switchBackgroundResourceguan
        );
        setSlideButtonResource(slideButtonResource);
    }

    private void init() {
        paint = new Paint();
    }

    /**
     * The parent's measure specs are not consulted.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 控件大小取开关背景图的宽高
        setMeasuredDimension(switchBackgroundBitmapKai.getWidth(), switchBackgroundBitmapKai.getHeight());
    }

    @Override
    protected void onDraw(Canvas canvas) {

        //画背景
        canvas.drawBitmap(switchBackgroundBitmapKai, 0, 0, paint);

        // While dragging, only the on background is shown, whatever the current state.
        if (isTouchMode) {
            //拖动状态
            float newLeft = currentX - slideButtonBitmap.getWidth() / 2.0F;
            int mLeftMax=  switchBackgroundBitmapKai.getWidth() - slideButtonBitmap.getWidth();

            // Example: with a 100 px background, a 40 px slider and the finger at 90, newLeft is
            // 90-20=70, above mLeftMax 60, so the slider is drawn at 60.
            if (newLeft < 0) {
                newLeft = 0;
            } else if (newLeft > mLeftMax) {
                newLeft = mLeftMax;
            }
            canvas.drawBitmap(slideButtonBitmap, newLeft, 0, paint);
        } else {
            //依据当前开关状态绘制背景和滑块位置

            if (mSwitchState) {
                // The slider rests at the right end when on and at the left end when off.
                float newLeft = switchBackgroundBitmapKai.getWidth() - slideButtonBitmap.getWidth();
                canvas.drawBitmap(switchBackgroundBitmapKai, 0, 0, paint);
                canvas.drawBitmap(slideButtonBitmap, newLeft, 0, paint);
            } else {
                canvas.drawBitmap(switchBackgroundBitmapGuan, 0, 0, paint);
                canvas.drawBitmap(slideButtonBitmap, 0, 0, paint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case android.view.MotionEvent.ACTION_DOWN:
                //手指点击了toggleview
                isTouchMode = true;
                currentX = event.getX();
                // startX is kept for the whole gesture; only currentX follows MOVE events.
                startX = event.getX();
                break;
            case android.view.MotionEvent.ACTION_MOVE:
                //手指移动了
                currentX = event.getX();
                break;
            case android.view.MotionEvent.ACTION_UP:
                //手指离开了
                isTouchMode = false;
                currentX = event.getX();

                float mRight = switchBackgroundBitmapKai.getWidth();
                boolean state = currentX > mRight / 2;
                //滑动距离超过一半时按抬起位置决定状态，否则视为点击并切换状态

                float distance = Math.abs(currentX - startX);
                // Example with a 100 px track: down at 10 and up at 70 moves 60, which is more
                // than 50, so state comes from 70 > 50 and is on. Down at 30 and up at 45 moves
                // 15, so it counts as a tap and flips the state.
                if (distance > mRight / 2) {
                    LogUtils.d("滑动了");
                    // The listener is notified only when the state actually changes.
                    if (state != mSwitchState && onSwitchStateUpdateListener != null) {
                        onSwitchStateUpdateListener.onStateUpdate(state);
                    }
                    mSwitchState = state;
                } else {
                    LogUtils.d("点击了");
                    if (mSwitchState == true) {
                        mSwitchState = false;
                    } else {
                        mSwitchState = true;
                    }
                    // A tap always changes the state, so the listener, if set, is always called
                    // here.
                    if (onSwitchStateUpdateListener != null) {
                        onSwitchStateUpdateListener.onStateUpdate(mSwitchState);
                    }

                }
                break;
        }
        invalidate();//按照修改后的currentX重绘界面
        // Consuming every event, ACTION_DOWN included, keeps the MOVE and UP events of the gesture
        // coming to this view.
        return true;
    }

    /**
     * Decodes both backgrounds from resource ids; this call does not itself trigger a relayout or
     * redraw.
     */
    public void setSwitchBackgroundResource(int switchBackgroundkai, int switchBackgroundguan) {
        switchBackgroundBitmapKai = BitmapFactory.decodeResource(getResources(), switchBackgroundkai);
        switchBackgroundBitmapGuan = BitmapFactory.decodeResource(getResources(), switchBackgroundguan);
    }

    public void setSlideButtonResource(int slideButton) {
        slideButtonBitmap = BitmapFactory.decodeResource(getResources(), slideButton);
    }

    /**
     * Changes the state and redraws without calling the listener, so changes made here are not
     * reported.
     */
    public void setSwitchState(boolean state) {
        mSwitchState = state;
        invalidate();
    }

    public boolean getSwitchState() {
        return mSwitchState;
    }

    public interface OnSwitchStateUpdateListener {
        void onStateUpdate(boolean state);
    }

    /**
     * Optional; while it is null, state changes go unreported.
     */
    private OnSwitchStateUpdateListener onSwitchStateUpdateListener;

    public void setOnSwitchStateUpdateListener(OnSwitchStateUpdateListener onSwitchStateUpdateListener) {
        this.onSwitchStateUpdateListener = onSwitchStateUpdateListener;
    }
}
