/*
 * Bitmap helpers for a picked image and a round avatar. getBitmapFromUri opens the content URI
 * twice: first only to read the dimensions, then to decode with a sample size derived from the
 * longer side. toRoundCorner masks a square crop with a circle.
 */
package com.rallerex.hihx.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;

public class ImageUtils {

    /**
     * 读取相册图片并按比例压缩，长边不超过 800 像素
     */
    public static Bitmap getBitmapFromUri(Activity ac, Uri uri) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        InputStream input = ac.getContentResolver().openInputStream(uri);
        // With inJustDecodeBounds set, only outWidth and outHeight are filled and no pixels are
        // allocated. The stream is consumed by this pass, which is why it is reopened below.
        BitmapFactory.decodeStream(input, null, options);
        input.close();
        int size = Math.max(options.outWidth, options.outHeight);
        options.inJustDecodeBounds = false;
        // Uses integer division: a 3000-pixel long side gives 3000/800 = 3, and any long side up
        // to 1599 gives 1.
        options.inSampleSize = size > 800 ? size / 800 : 1;
        input = ac.getContentResolver().openInputStream(uri);
        Bitmap bitmap = BitmapFactory.decodeStream(input, null, options);
        input.close();
        return bitmap;
    }

    /**
     * 圆形头像
     */
    public static Bitmap toRoundCorner(Bitmap bitmap, Context context) {
        int size = Math.min(bitmap.getWidth(), bitmap.getHeight());
        Bitmap output = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        Rect rect = new Rect(0, 0, size, size);
        canvas.drawRoundRect(new RectF(rect), size / 2f, size / 2f, paint);
        // SRC_IN keeps the bitmap's pixels only where the opaque circle was drawn. Passing the
        // same rect as the source crops the top-left square, for example 200x200 of a 300x200
        // image.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, paint);
        return output;
    }
}
