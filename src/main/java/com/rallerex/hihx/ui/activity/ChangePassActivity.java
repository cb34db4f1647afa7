/*
 * Lets a logged-in member change their password: the three text fields are read when the button is
 * tapped, checked locally, and sent to the server as a JSON string through MyApiClient. A progress
 * dialog is raised first, and the local rejections, the server codes 200, 201 and 202, and a
 * network failure each dismiss it. On code 200 the stored account and the new password are handed
 * to LoginActivity and this screen closes.
 */
package com.rallerex.hihx.ui.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.JsonObject;
import com.rallerex.hihx.R;
import com.rallerex.hihx.base.BaseActivity;
import com.rallerex.hihx.http.MyApiClient;
import com.rallerex.hihx.http.ReturnVo;
import com.rallerex.hihx.utils.LogUtils;
import com.rallerex.hihx.utils.PrefUtils;
import com.rallerex.hihx.utils.ToastUtils;
import com.rallerex.hihx.utils.UIUtils;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * 修改密码界面
 *
 */
public class ChangePassActivity extends BaseActivity {

    @BindView(R.id.et_change_oldPass)
    EditText et_change_oldPass;
    @BindView(R.id.et_change_newPass)
    EditText et_change_newPass;
    @BindView(R.id.et_change_newPass_again)
    EditText et_change_newPass_again;
    @BindView(R.id.btn_changePass)
    Button btn_changePass;

    /**
     * Returns the content view: shows the shared title bar with its back control and this screen's
     * title, and hides the location, message and search widgets. Binding the annotated fields here
     * is what lets changePass read the three inputs.
     */
    @Override
    protected View setCreateView() {
        View view = UIUtils.inflate(R.layout.activity_changepass);
        rl_title.setVisibility(View.VISIBLE);
        tv_bs_news_details_title.setVisibility(View.VISIBLE);
        tv_bs_news_details_title.setText(R.string.text_changePass);
        tv_bs_return.setVisibility(View.VISIBLE);
        tv_bs_location.setVisibility(View.GONE);
        fl_bs_message.setVisibility(View.GONE);
        et_bs_search.setVisibility(View.GONE);
        ButterKnife.bind(this,view);
        return view;
    }

    /**
     * Runs on a tap of the change button. The dialog is shown before validation, so isInputValid
     * has to dismiss it whenever it rejects the input.
     */
    @OnClick(R.id.btn_changePass)
    public void changePass(){
        showPgDialog(R.string.text_register_remind);
        String oldPass = et_change_oldPass.getText().toString();
        // Declared final because the anonymous callback below reads it to pass the new password on
        // to the login screen.
        final String newPass = et_change_newPass.getText().toString();
        String newPassAgain = et_change_newPass_again.getText().toString();
        // isInputValid returns true only when all three fields are filled and both new entries match;
        // false means a toast has already been shown.
        boolean isValid = isInputValid(oldPass, newPass, newPassAgain);
        if (isValid){
            // A missing member number reads as 0, which is then sent as the string "0".
            int memberNum = PrefUtils.getInt("MemberNum", 0);
            LogUtils.d("会员编号"+memberNum);
            // For member 15, old "a1" and new "b2" the body is
            // {"MemberID":"15","LoginPassWord":"a1","NewPassword":"b2"}.
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("MemberID",String.valueOf(memberNum));
            jsonObject.addProperty("LoginPassWord",oldPass);
            jsonObject.addProperty("NewPassword",newPass);
            String changeStr = jsonObject.toString();

            new MyApiClient().changePass(changeStr, new Callback<ReturnVo<String>>() {
                @Override
                public void success(ReturnVo<String> stringReturnVo, Response response) {
                    // The result is a status-code string; the null check and the constant-first
                    // equals calls let a null result fall through every branch without throwing.
                    String backResult = stringReturnVo.getResult();

                    LogUtils.d("修改密码"+backResult);
                    if (backResult != null && backResult.equals("200")){
                        dissMissDialog();
                        ToastUtils.showToast("修改成功");
                        // The login screen gets the saved account, the new password and a
                        // reChangePass marker, and finish removes this form from the back stack.
                        Intent intent = new Intent(UIUtils.getContext(), LoginActivity.class);

                        intent.putExtra("account",PrefUtils.getString("account",""));
                        intent.putExtra("passWord",newPass);
                        intent.putExtra("reChangePass","reChangePass");
                        startActivity(intent);
                        finish();
                    }else if ("202".equals(backResult)){
                        dissMissDialog();
                        ToastUtils.showToast("原始密码输入错误");
                    }else if ("201".equals(backResult)){
                        dissMissDialog();
                        ToastUtils.showToast(R.string.net_error);
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    // Transport errors land here, so the dialog is closed before the generic
                    // network-error toast.
                    dissMissDialog();
                    ToastUtils.showToast(R.string.net_error);
                    String message = error.getMessage();
                    LogUtils.d("连接失败"+message);
                }
            });
        }
    }


    /**
     * On any failure the dialog is dismissed and a toast is shown.
     */
    public boolean isInputValid(String oldPass, String newPass,String newPassAgain){

        boolean isValid = false;
        // Emptiness is tested before equality, so an empty confirmation gives the missing-input
        // toast rather than the mismatch one. The comparison is exact, so "abc" and "Abc" count as
        // different.
        if (TextUtils.isEmpty(oldPass) || TextUtils.isEmpty(newPass)||TextUtils.isEmpty(newPassAgain)) {
            ToastUtils.showToast("请输入账号密码");
            dissMissDialog();
        } else {
            if (!newPass.equals(newPassAgain)){
                dissMissDialog();
                ToastUtils.showToast("新密码不正确");
            }else {
                isValid = true;
            }
        }
        return isValid;
    }

}
