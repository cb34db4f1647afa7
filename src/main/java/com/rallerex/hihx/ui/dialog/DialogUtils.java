/*
 * Wraps an AlertDialog.Builder themed with R.style.dialog. The constructor sets an optional
 * message and custom view. When a listener is given, it also adds 确定 and 取消 buttons plus a dismiss
 * hook, and then creates the dialog once. showDialog shows it plainly, while showDialogStyle shows
 * it and then restyles the message and the positive button.
 */
package com.rallerex.hihx.ui.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.rallerex.hihx.R;
import com.rallerex.hihx.utils.UIUtils;

public class DialogUtils {

    private Context mContext;
    private AlertDialog alertDialog;
    private AlertDialog.Builder builder;

    /**
     * @param context  上下文
     * @param title    弹出dialog的标题
     * @param view     自己设置的内容布局
     * @param listener <p>如果只是弹出提示框，那么只传入title即可；</p>
     *                 <p>如果需要自己设置布局，那么传递title和view两个参数即可</p>
     *                 <p>如果需要创建一个具有“确认”和“取消”功能的提示框，只需传入title和listener即可</p>
     */
    public DialogUtils(Context context, String title, View view, final DialogListener listener) {
        // A fresh instance always has a null builder, so this runs on every construction.
        if (builder == null) {
            this.mContext = context;
            builder = new AlertDialog.Builder(context, R.style.dialog);
            initView(title, view, listener);
        }
    }


    private void initView(String title, View view, final DialogListener listener) {
        // A null title adds no message, and the builder's text view is then not used.
        if (title != null) {
            builder.setMessage(title);
        }
        if (view != null) {
            builder.setView(view);
        }
        // Without a listener the dialog gets no buttons and no dismiss hook.
        if (listener != null) {
            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // AlertDialog closes itself after a button click, and that dismissal then also
                    // reaches the listener's dismiss hook.
                    listener.setPositiveButton(dialog, which);
                }
            });
            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    listener.setNegativeButton(dialog, which);
                }
            });
        }
        alertDialog = builder.create();
        if (listener != null) {
            // Fires on every dismissal, whether from a button, back press or code.
            alertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    listener.setOnDismissListener(dialog);
                }
            });
        }
    }


    public AlertDialog showDialog() {
        alertDialog.show();
        return alertDialog;
    }

    /**
     * The restyling must follow show(), because the message view and buttons are looked up from
     * the shown dialog's content.
     */
    public AlertDialog showDialogStyle() {
        //设置dialog相关样式
        alertDialog.show();
        TextView text = (TextView) alertDialog.findViewById(android.R.id.message);
        // Uses 40dp on both sides, 10dp on top and 5dp at the bottom, each converted to pixels.
        text.setPadding(UIUtils.dip2px(40), UIUtils.dip2px(10), UIUtils.dip2px(40), UIUtils.dip2px(5));
        text.setGravity(Gravity.CENTER_HORIZONTAL);

        //设置按钮背景色
        Button btnPositive = alertDialog.getButton(AlertDialog.BUTTON_POSITIVE);
        // Only the positive button is recolored, and the negative keeps the theme's look.
        btnPositive.setBackgroundColor(UIUtils.getColor(R.color.btn_bg_blue));
        btnPositive.setTextColor(UIUtils.getColor(R.color.white));
        return alertDialog;
    }
    /**
     * Lets callers dismiss or restyle the dialog directly.
     */
    public AlertDialog getAlertDialog() {
        return alertDialog;
    }

    /**
     * Implementers must supply all three hooks, even empty ones, as ContactCustomeDialog does for
     * the dismiss hook.
     */
    public interface DialogListener {
        void setPositiveButton(DialogInterface dialog, int which);

        void setNegativeButton(DialogInterface dialog, int which);

        void setOnDismissListener(DialogInterface dialog);
    }

}
