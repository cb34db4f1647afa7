/*
 * A confirm-or-cancel dialog sized from the screen, whose two buttons only report to the CallBack
 * given to the constructor; neither button closes the dialog, so the callback must do that when
 * needed.
 */
package com.rallerex.hihx.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.rallerex.hihx.R;
import com.rallerex.hihx.base.BaseDialog;
import com.rallerex.hihx.utils.StringUtils;

public class CancelAmendDialog extends BaseDialog {
    CallBack callBack;
    @BindView(R.id.tv_reminder)
    TextView tv_reminder;
    @BindView(R.id.tv_amend_cancel)
    TextView tv_amend_cancel;
    @BindView(R.id.tv_amend_confirm)
    TextView tv_amend_confirm;
    //屏幕的宽
    int widthPx;
    int heightPx;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_amendpass);
        ButterKnife.bind(this, this);
        DisplayMetrics dm = new DisplayMetrics();
        getWindow().getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Measured before setWindow, which sizes the window from these values.
        widthPx = dm.widthPixels;
        heightPx = dm.heightPixels;
        setWindow();

    }

    /**
     * call must not be null, since both click handlers use it without a check.
     */
    public CancelAmendDialog(Context context, CallBack call) {
        super(context);
        callBack = call;
    }


    private void setWindow() {
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // On a 1080 by 1920 screen this gives a 900 by 480 pixel window.
        params.height = heightPx / 4;
        params.width = (int) (widthPx / 1.2f);
        getWindow().setAttributes(params);
    }

    public void setDisMess(String msg) {
        // An empty message is ignored, and before onCreate binds tv_reminder the text is dropped.
        if (StringUtils.isEmpty(msg)) return;
        if (tv_reminder != null) {
            tv_reminder.setText(msg);
        }
    }

    @OnClick(R.id.tv_amend_confirm)
    public void confirm() {
        callBack.confirm();
    }

    @OnClick(R.id.tv_amend_cancel)
    public void cancels() {
        callBack.cancels();
    }

    public interface CallBack {
        void confirm();

        void cancels();
    }

}
