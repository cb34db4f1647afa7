/*
 * A three-button dialog whose clicks are first reported to an optional LoginCall and then acted
 * on: cancel and the read button close the dialog, the read button also opening
 * FragmentFactoryActivity, and the confirm button closes it only when a callback is set.
 */
package com.rallerex.hihx.ui.dialog;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.rallerex.hihx.R;
import com.rallerex.hihx.base.BaseDialog;
import com.rallerex.hihx.ui.activity.FragmentFactoryActivity;

public class Agree_dialog extends BaseDialog {

    /**
     * Supplied through setActivity and passed to FragmentFactoryActivity.newIntent when the read
     * button is clicked.
     */
    Activity activity;
    LoginCall loginCall;
    @BindView(R.id.tv_login_login_cancel)
    TextView tv_login_login_cancel;
    @BindView(R.id.tv_prompt_msg)
    TextView tv_prompt_msg;
    @BindView(R.id.tv_login_login_goread)
    TextView tv_login_login_goread;
    @BindView(R.id.tv_login_loginok)
    TextView tv_login_loginok;

    public Agree_dialog(Context context, int themeResId) {
        super(context, themeResId);

    }

    public Agree_dialog(Context context) {
        super(context);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_agree);
        ButterKnife.bind(this, this);
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    @OnClick(R.id.tv_login_login_cancel)
    public void loginCancel() {
        if (loginCall != null) {
            loginCall.cancelLogin();
        }
        dismiss();
    }

    @OnClick(R.id.tv_login_login_goread)
    public void goread() {
        if (loginCall != null) {
            loginCall.goRead();
        }
        // The intent is built from the stored Activity but started through the dialog's own
        // context.
        getContext().startActivity(FragmentFactoryActivity.newIntent(activity, 213));
        dismiss();
    }

    @OnClick(R.id.tv_login_loginok)
    public void loginok() {
        // Without a callback this click does nothing and the dialog stays open; with one, the
        // dialog closes before login runs.
        if (loginCall != null) {
            dismiss();
            loginCall.login();
        }
    }

    public void setCall(LoginCall loginCall) {
        this.loginCall = loginCall;
    }

    public interface LoginCall {
        void cancelLogin();

        void goRead();

        void login();
    }
}
