/*
 * Runs the phone-number sign-up screen. The user requests an SMS code, enters the password twice
 * and the code, and submits everything to the server as JSON through MyApiClient. A code request
 * first checks the number, then starts a 120-second countdown on the code button. A Timer drives
 * the countdown and posts each tick back to the UI thread. A "200" reply records the number in
 * checkCode; any other reply or a network failure stops the countdown and re-enables the button.
 * Registration goes ahead only once checkCode is set, the passwords match and the agreement box is
 * ticked; it then returns the phone and password to the caller through setResult.
 */
package com.rallerex.hihx.ui.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.JsonObject;
import com.rallerex.hihx.R;
import com.rallerex.hihx.base.BaseActivity;
import com.rallerex.hihx.global.GlobalConstants;
import com.rallerex.hihx.http.MyApiClient;
import com.rallerex.hihx.http.ReturnVo;
import com.rallerex.hihx.javabean.CheckCode;
import com.rallerex.hihx.ui.dialog.CancelAmendDialog;
import com.rallerex.hihx.utils.LogUtils;
import com.rallerex.hihx.utils.ToastUtils;
import com.rallerex.hihx.utils.UIUtils;
import com.rallerex.hihx.widget.MyTextView;

import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Its onClick handler opens the same leave-confirmation dialog as showReturn; the back key and the
 * tv_bs_return button both reach that dialog through showReturn.
 */
public class RegisterActivity extends BaseActivity implements View.OnClickListener{

    @BindView(R.id.et_regis_phoneNum)
    EditText et_regis_phoneNum;//手机号码
    @BindView(R.id.et_regis_checCode)
    EditText et_regis_checCode;//验证码
    @BindView(R.id.et_regis_pass)
    EditText et_regis_phonePass;//密码
    @BindView(R.id.et_regis_okPass)
    EditText et_regis_phoneConfirm;//确认密码
    @BindView(R.id.btn_regis_regis)
    MyTextView btn_regis_regis;//注册
    @BindView(R.id.tv_regis_getCheck)
    TextView tv_regis_getCheck;//获取短信验证码
    @BindView(R.id.cb_regis_select)
    CheckBox cb_regis_select;//是否同意协议
    @BindView(R.id.tv_regis_lookagree)
    TextView tv_regis_lookagree;//查看协议

    /**
     * Stays null until the first code request; stopCountTime does nothing while it is null.
     */
    Timer timer;
    /**
     * Seconds left on the countdown. It is decremented on the Timer thread and shown on the UI
     * thread, and reset to 120 when a request starts or the countdown stops.
     */
    private int totalTime = 120;
    /**
     * Replaced each time a confirmation dialog is built, so cancels() dismisses the most recently
     * shown one.
     */
    private CancelAmendDialog dialog;//退出页面
    String resultBack;//注册返回
    /**
     * Set only when a code request replies "200"; regis refuses to submit while it is null or
     * empty.
     */
    String checkCode;//已发送验证码的手机号,验证码由服务器校验

    /**
     * Called by BaseActivity to supply the content view; the base title bar is hidden and the
     * layout's own tv_bs_return button is used instead.
     */
    @Override
    protected View setCreateView() {
        View view = UIUtils.inflate(R.layout.activity_register);
        rl_title.setVisibility(View.GONE);
        // Must run before any bound field is used, such as cb_regis_select below, which is null
        // until binding.
        ButterKnife.bind(this, view);//绑定
        //设置默认同意
        cb_regis_select.setChecked(true);

        return view;
    }

    /**
     * Confirming clears the animation flag and finishes the activity; cancelling only dismisses
     * the dialog and keeps the form as it is.
     */
    @Override
    public void onClick(View v) {
        dialog = new CancelAmendDialog(this, new CancelAmendDialog.CallBack() {
            @Override
            public void confirm() {
                //更改动画显示状态
                GlobalConstants.isStopAni=false;
                finish();
            }

            @Override
            public void cancels() {
                dialog.dismiss();
            }
        });
        dialog.show();
        dialog.setDisMess("返回后注册将中断,是否确认返回？");
    }

    //查看协议
    @OnClick(R.id.tv_regis_lookagree)
    public void lookAgree() {
        LogUtils.d("查看协议");
        //213：协议页面
        startActivity(FragmentFactoryActivity.newIntent(this, 213));
    }

    //获取验证码
    @OnClick(R.id.tv_regis_getCheck)
    public void getCheckCode() {
        String account = et_regis_phoneNum.getText().toString();
        //将账号转换成Gson
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("Phone", account);
        // Request body, for example {"Phone":"13812345678"}.
        final String upCheck = jsonObject.toString();
        LogUtils.d("账号正确没" + isNum(account));
        // Two checks give two messages. Empty or non-digit input gets the "enter phone number"
        // toast, and digits that fail the mobile pattern get the "wrong number" toast.
        if (isNum(account)) {
            if (isChinaPhoneLegal(account)) {

                // The countdown and the button animation start before the server answers; every
                // non-200 outcome below calls stopCountTime to undo them.
                showPgDialog(R.string.text_getCheck);
                totalTime = 120;
                refreshTime();
                checkCodeAlphy();
                new MyApiClient().getCheckCode(upCheck, new Callback<CheckCode>() {
                    @Override
                    public void success(CheckCode result, Response response) {

                        String resultCode = result.getResult();

                        if (resultCode != null) {
                            if (resultCode.equals("200")) {
                                dissMissDialog();
                                // Remembers the number the code was sent to; this is the flag
                                // regis checks before submitting.
                                checkCode = account;
                                LogUtils.d("获取验证码");
                            } else if (resultCode.equals("209") || resultCode.equals("201")) {
                                dissMissDialog();
                                ToastUtils.showToast("请求异常");
                                stopCountTime();
                            } else {
                                LogUtils.d("异常" + resultCode.toString());
                                dissMissDialog();
                                stopCountTime();
                                ToastUtils.showToast("请求异常");
                            }
                        } else {
                            dissMissDialog();
                            stopCountTime();
                        }
                    }

                    @Override
                    public void failure(RetrofitError retrofitError) {
                        dissMissDialog();
                        ToastUtils.showToast("连接失败请重试");
                        stopCountTime();
                    }
                });
            } else {
                ToastUtils.showToast("输入的手机号码有误");
            }
        } else {
            ToastUtils.showToast("请输入手机号码");
        }
    }

    //获取验证码动画效果
    public void checkCodeAlphy() {
        // The animation stays on the button until stopCountTime clears it.
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.alpha_checkcode);
        tv_regis_getCheck.startAnimation(animation);
    }

    //刷新时间
    private void refreshTime() {
        // Ticks start at once and repeat every 1000 ms. The first tick shows 119, and the 120th,
        // about 119 seconds later, brings totalTime to 0 and stops the timer.
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                LogUtils.d("正在执行");
                // Ticks that arrive after zero do nothing; the stop itself runs later on the UI
                // thread.
                if (totalTime > 0) {
                    totalTime--;
                    // Views may only be touched on the UI thread, so the label update and the
                    // final stop are posted there from the Timer thread.
                    UIUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            tv_regis_getCheck.setText("还剩 " + totalTime + "秒");
                            // Taps on the code button are ignored from here until stopCountTime
                            // makes it clickable again.
                            tv_regis_getCheck.setClickable(false);
                            if (totalTime <= 0) {
                                stopCountTime();
                            }

                        }
                    });
                }
            }
        }, 0, 1000);

    }

    //停止倒计时
    public void stopCountTime() {
        // After cancel the Timer object is kept, so a later call resets the label and the time
        // again.
        if (timer != null) {
            timer.cancel();
            totalTime = 120;
            tv_regis_getCheck.setText("获取验证码");
            tv_regis_getCheck.setClickable(true);
            tv_regis_getCheck.clearAnimation();
        }

    }

    @Override
    protected void onStop() {
        super.onStop();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown so the Timer thread no longer posts label updates once the activity
        // is destroyed.
        if (timer != null) {
            stopCountTime();
        }
    }

    //注册
    @OnClick(R.id.btn_regis_regis)
    public void regis() {
        //获取输入框
        String phoneNum = et_regis_phoneNum.getText().toString();
        String phonePass = et_regis_phonePass.getText().toString();
        String phonePassConfirm = et_regis_phoneConfirm.getText().toString();
        String checkStr = et_regis_checCode.getText().toString();
        LogUtils.d(phoneNum);

        // If the phone, password or confirmation field is empty, the method returns without any
        // message.
        if (TextUtils.isEmpty(phoneNum) || TextUtils.isEmpty(phonePass) || TextUtils.isEmpty(phonePassConfirm)) {

        } else if (isChinaPhoneLegal(phoneNum)) {
            //已获取并填写验证码,由服务器校验
            if (!TextUtils.isEmpty(checkStr) && !TextUtils.isEmpty(checkCode)) {
                // Checks run in a fixed order: valid number, code typed and requested, passwords
                // equal, agreement ticked. The first failure shows its own toast and nothing is
                // sent.
                if (phonePass.equals(phonePassConfirm)) {
                    //判断是否同意协议
                    if (cb_regis_select.isChecked()) {
                        //网络请求注册
                        showPgDialog(R.string.text_register_remindregis);
                        //将用户数据放入json
                        JsonObject jsonObject = new JsonObject();
                        jsonObject.addProperty("Phone", phoneNum);
                        // The confirmation text is sent as the password; it equals phonePass at
                        // this point.
                        jsonObject.addProperty("LoginPassWord", phonePassConfirm);
                        jsonObject.addProperty("Code", checkStr);
                        String regisStr = jsonObject.toString();
                        // The countdown stops as soon as the request goes out, so the code button
                        // is usable again whatever the reply.
                        stopCountTime();
                        new MyApiClient().regis(regisStr, new Callback<ReturnVo<String>>() {
                            @Override
                            public void success(ReturnVo<String> result, Response response) {
                                LogUtils.d("注册成功" + result.getResult());
                                resultBack = result.getResult();
                                // Only this branch checks for null; the later branches use
                                // "210".equals, so a null result falls through to the final else.
                                if (resultBack != null && resultBack.equals("200")) {
                                    dissMissDialog();
                                    ToastUtils.showToast("注册成功");
                                    // This intent is never started; it only carries the phone
                                    // number and password back to the caller through setResult
                                    // with result code 1.
                                    Intent intent = new Intent(UIUtils.getContext(), LoginActivity.class);
                                    //注册成功后自动填充登录密码
                                    et_regis_checCode.setText("");
                                    intent.putExtra("phoneNume", et_regis_phoneNum.getText().toString());
                                    intent.putExtra("passWord", phonePassConfirm);
                                    setResult(1, intent);
                                    finish();
                                } else if ("210".equals(resultBack)) {
                                    dissMissDialog();
                                    ToastUtils.showToast("用户已存在");
                                    // Each non-200 reply clears the code field but keeps
                                    // checkCode, so a new code can be typed without another
                                    // request.
                                    et_regis_checCode.setText("");
                                } else if ("211".equals(resultBack)) {
                                    dissMissDialog();
                                    ToastUtils.showToast("注册失败");
                                    et_regis_checCode.setText("");
                                } else {
                                    dissMissDialog();
                                    ToastUtils.showToast("获取数据异常");
                                    et_regis_checCode.setText("");
                                }
                            }

                            @Override
                            public void failure(RetrofitError retrofitError) {
                                // On network failure the code field keeps its text; the countdown
                                // was already stopped before the request.
                                dissMissDialog();
                                ToastUtils.showNetError();
                            }
                        });
                    } else {
                        ToastUtils.showToast("请同意用户协议");
                    }

                } else {
                    ToastUtils.showToast("密码不匹配");
                }
            } else {
                // Reached only with a valid number; an empty code field is reported before a
                // missing code request.
                if (TextUtils.isEmpty(checkStr)) {
                    ToastUtils.showToast("验证码不能为空");
                } else if (TextUtils.isEmpty(checkCode)) {
                    ToastUtils.showToast("验证码失效，请重新获取验证码");
                }
            }
        } else {
            // Reached for any non-empty number that fails isChinaPhoneLegal, including input with
            // non-digits.
            ToastUtils.showToast("手机号码不存在");
        }
    }


    //返回键
    @OnClick(R.id.tv_bs_return)
    void onClickReturn() {
        showReturn();
    }

    /**
     * 正则表达式：验证是否为数字
     */
    public boolean isNum(String text) {
        LogUtils.d("字符串" + text);
        // Returns false for an empty string, otherwise true only when every character is 0-9:
        // "138" is true, "13a8" is false. text must be non-null, since equals is called on it.
        if (!text.equals("")) {
            Pattern pattern = Pattern.compile("[0-9]*");
            Matcher matcher = pattern.matcher(text);
            if (matcher.matches()) {
                return true;
            }

        }
        return false;
    }


    /**
     * 正则表达式：验证手机号
     */
    public static boolean isChinaPhoneLegal(String str) {
        // Eleven digits in all: a prefix of 13x, 15x except 154, 17x, 18x or 147, then eight
        // digits. "13812345678" matches; "15412345678" and the ten-digit "1381234567" do not.
        String regExp = "^((13[0-9])|(15[^4])|(18[0-9])|(17[0-9])|(147))\\d{8}$";
        Pattern p = Pattern.compile(regExp);
        Matcher m = p.matcher(str);
        return m.matches();
    }

    //捕获回退按钮
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes the back key so the dialog decides whether to leave; other keys get the default
        // handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            showReturn();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Builds a new dialog on every call and stores it in the dialog field, which the cancel
     * callback then dismisses.
     */
    private void showReturn() {
        dialog = new CancelAmendDialog(this, new CancelAmendDialog.CallBack() {
            @Override
            public void confirm() {
                //更改动画显示状态
                GlobalConstants.isStopAni=false;
                finish();
            }

            @Override
            public void cancels() {
                dialog.dismiss();
            }
        });
        dialog.show();
        dialog.setDisMess("返回后注册将中断,是否确认返回？");
    }


}
