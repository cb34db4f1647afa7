/*
 * Dialog base whose one-argument constructor removes the title bar and gives the window a
 * transparent background so only the content layout shows; the themed constructor leaves both to
 * the theme.
 */
package com.rallerex.hihx.base;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;

/**
 * Dialog 基类：无标题、透明背景，内容由子类的布局决定
 */
public class BaseDialog extends Dialog {

    public BaseDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    public BaseDialog(Context context, int themeResId) {
        super(context, themeResId);
    }
}
