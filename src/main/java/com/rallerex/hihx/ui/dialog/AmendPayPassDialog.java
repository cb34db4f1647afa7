/*
 * Lets the user pick which password to change, reusing the dialog_agree layout with its buttons
 * relabelled. The middle button opens ChangePassActivity, and the right one clears
 * GlobalConstants.AMENDPHONE and then opens AmendTelActivty; cancel only closes the dialog. Each
 * click that opens a screen also closes the dialog. The labels depend on havePass, and without a
 * password the middle button is hidden when the person has a QQ or WX account.
 */
package com.rallerex.hihx.ui.dialog;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.rallerex.hihx.R;
import com.rallerex.hihx.base.BaseDialog;
import com.rallerex.hihx.global.GlobalConstants;
import com.rallerex.hihx.javabean.Person;
import com.rallerex.hihx.ui.activity.AmendTelActivty;
import com.rallerex.hihx.ui.activity.ChangePassActivity;
import com.rallerex.hihx.utils.StringUtils;
import com.rallerex.hihx.utils.UIUtils;

public class AmendPayPassDialog extends BaseDialog {

    LoginCall loginCall;

    @BindView(R.id.tv_login_login_cancel)
    TextView tv_login_login_cancel;
    @BindView(R.id.tv_prompt_msg)
    TextView tv_prompt_msg;
    @BindView(R.id.tv_login_login_goread)
    TextView tv_login_login_goread;
    @BindView(R.id.tv_login_loginok)
    TextView tv_login_loginok;
    /**
     * Kept for starting the follow-up activities from the click handlers.
     */
    Context context;
    private Person person;
    /**
     * Only the three-argument constructor sets it; the other leaves it false.
     */
    private boolean havePass;


    /**
     * Reads context always and person when havePass is false; the two-argument constructor gives
     * an empty person, so both options are offered.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_agree);
        ButterKnife.bind(this, this);
        tv_prompt_msg.setText("请选择密码类型");
        tv_login_loginok.setTextColor(context.getResources().getColor(R.color.black));

        // With a password both buttons offer to change one; without one the right button offers to
        // set a payment password instead.
        if (havePass) {
            tv_login_login_goread.setText("修改登录密码");
            tv_login_loginok.setText("修改支付密码");
        } else {

            String qqAccount = person.getQQAccount();
            String wxAccount = person.getWXAccount();
            person.getXLAccount();
            // The login-password option stays only when neither the QQ nor the WX account is
            // filled in; if either is, the middle button is hidden.
            if (StringUtils.isEmpty(qqAccount) && StringUtils.isEmpty(wxAccount)) {
                tv_login_login_goread.setText("修改登录密码");
                tv_login_loginok.setText("设置支付密码");
            } else {
                tv_login_login_goread.setVisibility(View.GONE);
                tv_login_loginok.setText("设置支付密码");
            }

        }


    }

    public AmendPayPassDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
        this.person = new Person();
    }

    public AmendPayPassDialog(Context context, boolean havePass, Person person) {
        super(context);
        this.context = context;
        this.havePass = havePass;
        this.person = person;
    }

    @OnClick(R.id.tv_login_login_cancel)
    public void loginCancel() {

        dismiss();
    }

    @OnClick(R.id.tv_login_login_goread)
    public void changeLoginPass() {
        // The intent is built against the app context but started through the stored context.
        Intent intent = new Intent(UIUtils.getContext(), ChangePassActivity.class);
        context.startActivity(intent);
        dismiss();
    }

    @OnClick(R.id.tv_login_loginok)
    public void loginok() {
        GlobalConstants.AMENDPHONE = false;
        context.startActivity(new Intent(context, AmendTelActivty.class));
        dismiss();
    }

    public void setCall(LoginCall loginCall) {
        this.loginCall = loginCall;
    }

    public interface LoginCall {
        void login();
    }

}
