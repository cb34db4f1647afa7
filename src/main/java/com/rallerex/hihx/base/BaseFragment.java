/*
 * Gives fragments one replaceable progress dialog and a confirm dialog built with DialogUtils. On
 * confirm, the DialogCallBack from setOtherThing goes first and a result of 1 calls refreshUi;
 * otherwise the ClickOk from setClickOk is asked and true opens LoginActivity. Both are read at
 * click time, so they may be set after the dialog appears.
 */
package com.rallerex.hihx.base;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.rallerex.hihx.R;
import com.rallerex.hihx.ui.dialog.DialogUtils;

/**
 * Fragment 基类：进度框、确认框以及确认后的回调
 */
public class BaseFragment extends Fragment {

    private ProgressDialog progressDialog;
    private ClickOk clickOk;
    private DialogCallBack otherThing;

    /**
     * 确认框点击确定后是否跳转
     */
    public interface ClickOk {
        boolean setClick();
    }

    /**
     * 确认框点击确定后做别的事，返回 1 时刷新界面
     */
    public interface DialogCallBack {
        int clickBack();
    }

    protected void setClickOk(ClickOk clickOk) {
        this.clickOk = clickOk;
    }

    protected void setOtherThing(DialogCallBack otherThing) {
        this.otherThing = otherThing;
    }

    protected void showPgDialog(int stringID) {
        dissMissDialog();
        progressDialog = new ProgressDialog(getActivity(), R.style.dialog);
        progressDialog.setMessage(getString(stringID));
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
    }

    protected void dissMissDialog() {
        // Dismisses only a showing dialog with a window while the host activity exists and isn't
        // finishing; the reference is dropped regardless.
        if (progressDialog != null && progressDialog.isShowing() && progressDialog.getWindow() != null
                && getActivity() != null && !getActivity().isFinishing()) {
            progressDialog.dismiss();
        }
        progressDialog = null;
    }

    /**
     * 确认框，监听在点击确定时读取（调用者在显示之后才设置监听）
     */
    protected void showAlertDialog(int stringID) {
        new DialogUtils(getActivity(), getString(stringID), null, new DialogUtils.DialogListener() {
            @Override
            public void setPositiveButton(DialogInterface dialog, int which) {
                // clickOk is reached whenever otherThing is null or returns anything but 1, e.g.
                // 0.
                if (otherThing != null && otherThing.clickBack() == 1) {
                    refreshUi();
                } else if (clickOk != null && clickOk.setClick()) {
                    skip(com.rallerex.hihx.ui.activity.LoginActivity.class);
                }
            }

            @Override
            public void setNegativeButton(DialogInterface dialog, int which) {
                dialog.dismiss();
            }

            @Override
            public void setOnDismissListener(DialogInterface dialog) {
            }
        }).showDialogStyle();
    }

    protected void skip(Object type) {
        // type must be a Class, or the cast throws ClassCastException.
        startActivity(new Intent(getActivity(), (Class<?>) type));
    }

    /**
     * Does nothing here; it runs when clickBack returns 1, for subclasses to override.
     */
    protected void refreshUi() {
    }
}
