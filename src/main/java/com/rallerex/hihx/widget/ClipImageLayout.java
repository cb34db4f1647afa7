/*
 * An avatar-cropping view: a ZoomableImageView fills the layout, and an overlay drawn above it
 * dims everything outside a centred square frame and outlines the frame in white. clip() renders
 * the image view into a bitmap the size of the layout and cuts out the same frame. The result
 * therefore matches what the user sees inside the square.
 */
package com.rallerex.hihx.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * 头像裁剪：可缩放拖动的图片上方盖一个正方形框，clip() 取框内的图像
 */
public class ClipImageLayout extends RelativeLayout {

    private ZoomableImageView mImageView;
    private int mPadding; //裁剪框左右边距

    public ClipImageLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPadding = (int) (20 * getResources().getDisplayMetrics().density);
        mImageView = new ZoomableImageView(context);
        addView(mImageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        final Paint paint = new Paint();
        // Added after the image view so it draws on top. As a plain, non-clickable View it does
        // not consume touches, so gestures reach the image view.
        addView(new View(context) {
            @Override
            protected void onDraw(Canvas canvas) {
                Rect r = frame();
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(0xAA000000);
                canvas.drawRect(0, 0, getWidth(), r.top, paint);
                canvas.drawRect(0, r.bottom, getWidth(), getHeight(), paint);
                canvas.drawRect(0, r.top, r.left, r.bottom, paint);
                canvas.drawRect(r.right, r.top, getWidth(), r.bottom, paint);
                paint.setStyle(Paint.Style.STROKE);
                paint.setColor(Color.WHITE);
                paint.setStrokeWidth(2);
                canvas.drawRect(r, paint);
            }
        }, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    private Rect frame() {
        // The side is the shorter edge minus 20 dp on each side: at 1080x1920 and density 3 that
        // is 960, with left 60 and top 480.
        int side = Math.min(getWidth(), getHeight()) - 2 * mPadding;
        int left = (getWidth() - side) / 2, top = (getHeight() - side) / 2;
        return new Rect(left, top, left + side, top + side);
    }

    public void setImageBitmap(Bitmap bitmap) {
        mImageView.setImageBitmap(bitmap);
    }

    /**
     * 裁剪框内的图像
     */
    public Bitmap clip() {
        Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        mImageView.draw(new Canvas(bitmap));
        Rect r = frame();
        return Bitmap.createBitmap(bitmap, r.left, r.top, r.width(), r.height());
    }
}
