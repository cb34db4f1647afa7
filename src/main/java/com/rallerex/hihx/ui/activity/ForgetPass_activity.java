/*
 * Runs a password-reset screen: the user enters a phone number, requests a verification code, then
 * submits a new password together with the code. getCheckCode checks the number and starts a
 * 120-second countdown on the request button; on a 200 reply it records the number in checkCode.
 * forgetPass refuses to submit until checkCode is set. The countdown runs on a Timer thread that
 * posts label updates to the UI thread, and stopCountTime (called on errors, on success and in
 * onStop) cancels it and restores the button. A successful reset returns the phone number and new
 * password to the caller with result code 1.
 */
package com.rallerex.hihx.ui.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.JsonObject;
import com.rallerex.hihx.R;
import com.rallerex.hihx.base.BaseActivity;
import com.rallerex.hihx.http.MyApiClient;
import com.rallerex.hihx.http.ReturnVo;
import com.rallerex.hihx.javabean.CheckCode;
import com.rallerex.hihx.utils.LogUtils;
import com.rallerex.hihx.utils.StringUtils;
import com.rallerex.hihx.utils.ToastUtils;
import com.rallerex.hihx.utils.UIUtils;

import java.util.Timer;
import java.util.TimerTask;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class ForgetPass_activity extends BaseActivity {
    @BindView(R.id.et_forget_phoneNum)//账号
            EditText et_forget_phoneNum;
    @BindView(R.id.et_forget_checCode)//验证码
            EditText et_forget_checCode;
    @BindView(R.id.et_forget_pass)//密码
            EditText et_forget_pass;
    @BindView(R.id.et_forget_okPass)//确认密码
            EditText et_forget_okPass;
    @BindView(R.id.tv_forget_getCheck)//获取验证码
            TextView tv_forget_getCheck;

    /**
     * Stays null until a code request gets a 200 reply; forgetPass treats an empty value here as
     * an expired code.
     */
    String checkCode;
    /**
     * Seconds left on the countdown; it is decremented on the Timer thread, read on the UI thread,
     * and set back to 120 whenever the countdown stops or restarts.
     */
    private int totalTime = 120;
    /**
     * refreshTime creates a new Timer on each call; the field stays non-null after cancel, so
     * later stopCountTime calls still reset the button.
     */
    Timer timer;
    /**
     * Result code from the last reset reply; only 200 leads to the success path.
     */
    String resultBack;
    @Override
    protected View setCreateView() {
        View view = UIUtils.inflate(R.layout.activity_forget);
        rl_title.setVisibility(View.VISIBLE);
        tv_bs_news_details_title.setVisibility(View.VISIBLE);
        tv_bs_news_details_title.setText("忘记密码");
        tv_bs_return.setVisibility(View.VISIBLE);
        tv_bs_location.setVisibility(View.GONE);
        fl_bs_message.setVisibility(View.GONE);
        et_bs_search.setVisibility(View.GONE);
        ButterKnife.bind(this, view);
        return view;
    }


    /**
     * 获取验证码
     */
    @OnClick(R.id.tv_forget_getCheck)
    public void getCheckCode() {
        // The account text is checked twice, first with isNum and then with isChinaPhoneLegal; the
        // same string is sent as the Phone property of the JSON body.
        String account = et_forget_phoneNum.getText().toString();
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("Phone", account);
        String upCheck = jsonObject.toString();
        LogUtils.d("账号正确没" + StringUtils.isNum(account));
        if (StringUtils.isNum(account))
            if (StringUtils.isChinaPhoneLegal(account)) {
                // The countdown and button animation start before the request is sent, so the
                // button is locked while the request is pending; a failed or rejected request
                // stops the countdown again.
                showPgDialog(R.string.text_getCheck);
                totalTime = 120;
                refreshTime();
                checkCodeAlphy();
                new MyApiClient().getCheckCode(upCheck, new Callback<CheckCode>() {
                    @Override
                    public void success(CheckCode result, Response response) {
                        String resultCode = result.getResult();
                        // Only 200, 209 and 201 are acted on; 209 and 201 both show the no-data
                        // message and unlock the button.
                        if (resultCode != null) {
                            if (resultCode.equals("200")) {
                                dissMissDialog();
                                checkCode = account;// 已发送验证码的手机号,验证码由服务器校验
                                LogUtils.d("获取验证码");
                            } else if (resultCode.equals("209") || resultCode.equals("201")) {
                                dissMissDialog();
                                ToastUtils.showToast("暂无数据");
                                stopCountTime();
                            }
                        }
                    }

                    @Override
                    public void failure(RetrofitError retrofitError) {
                        dissMissDialog();
                        LogUtils.d("错误码" + retrofitError.getMessage() + "连接失败请重试");
                        ToastUtils.showToast("连接失败请重试");
                        stopCountTime();
                    }
                });
            } else {
                dissMissDialog();
                ToastUtils.showToast("输入的手机号码有误");
            }
        else {
            dissMissDialog();
            ToastUtils.showToast("请输入手机号码");
        }

    }

    /**
     * 倒计时
     */
    private void refreshTime() {
        // The task runs at once and then every 1000 ms. Starting from 120, the first run shows
        // 119, and about 119 seconds later the run that reaches 0 posts the update that calls
        // stopCountTime.
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                LogUtils.d("正在执行");
                if (totalTime > 0) {
                    totalTime--;
                    // Views may only be changed on the UI thread, so the label update is posted
                    // there instead of being made on the Timer thread.
                    UIUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            tv_forget_getCheck.setText("还剩 " + totalTime + "秒");
                            // Setting the button unclickable on every tick keeps it locked for the
                            // whole countdown, starting with the tick at time zero.
                            tv_forget_getCheck.setClickable(false);
                            if (totalTime <= 0) {
                                stopCountTime();
                            }
                        }
                    });
                }
            }
        }, 0, 1000);
    }

    /**
     * Cancels the countdown, puts totalTime back to 120, and makes the button clickable again with
     * its original label and no animation. It does nothing if no countdown was ever started.
     */
    public void stopCountTime() {
        if (timer != null) {
            timer.cancel();
            totalTime = 120;
            tv_forget_getCheck.setText("获取验证码");
            tv_forget_getCheck.setClickable(true);
            tv_forget_getCheck.clearAnimation();
        }
    }

    /**
     * 验证码动画
     */
    public void checkCodeAlphy() {
        Animation animation = AnimationUtils.loadAnimation(this,
                R.anim.alpha_checkcode);
        tv_forget_getCheck.startAnimation(animation);
    }



    /**
     * 忘记密码
     */
    @OnClick(R.id.btn_forget_regis)
    public void forgetPass() {
        final String phoneNum = et_forget_phoneNum.getText().toString();
        final String phonePass = et_forget_pass.getText().toString();
        final String phonePassConfirm = et_forget_okPass.getText().toString();
        String checkStr = et_forget_checCode.getText().toString();
        LogUtils.d(phoneNum);
        if (!TextUtils.isEmpty(phoneNum) && !TextUtils.isEmpty(phonePass) && !TextUtils.isEmpty(phonePassConfirm)) {
            if (StringUtils.isChinaPhoneLegal(phoneNum)) {//判断手机准确性
                if (!TextUtils.isEmpty(checkStr) && !TextUtils.isEmpty(checkCode)) {
                    if (phonePass.equals(phonePassConfirm)) {
                        showPgDialog(R.string.text_register_remindregis);
                        // The body carries Phone, Password and Code; the password comes from the
                        // confirmation field, which equals the first password at this point.
                        JsonObject jsonObject = new JsonObject();
                        jsonObject.addProperty("Phone", phoneNum);
                        jsonObject.addProperty("Password", phonePassConfirm);
                        jsonObject.addProperty("Code", checkStr);
                        String regisStr = jsonObject.toString();
                        new MyApiClient().forgetPass(regisStr, new Callback<ReturnVo<String>>() {
                            @Override
                            public void success(ReturnVo<String> result, Response response) {
                                LogUtils.d("注册成功" + result.getResult());
                                resultBack = result.getResult();
                                // On 200 the countdown stops and the code field is cleared. The
                                // phone number and new password go back to the calling activity
                                // with result code 1 before the screen finishes.
                                if (resultBack != null && resultBack.equals("200")) {
                                    dissMissDialog();
                                    stopCountTime();
                                    ToastUtils.showToast("修改密码成功");
                                    Intent intent = new Intent(UIUtils.getContext(), LoginActivity.class);
                                    et_forget_checCode.setText("");
                                    intent.putExtra("phoneNume", et_forget_phoneNum.getText().toString());
                                    intent.putExtra("passWord", phonePassConfirm);
                                    ForgetPass_activity.this.setResult(1, intent);
                                    finish();
                                } else if ("210".equals(resultBack))  {
                                    dissMissDialog();
                                    ToastUtils.showToast("用户已存在");
                                    et_forget_checCode.setText("");
                                    stopCountTime();
                                } else if ("211".equals(resultBack)) {
                                    dissMissDialog();
                                    ToastUtils.showToast("注册失败");
                                    stopCountTime();
                                }else {
                                    dissMissDialog();
                                    stopCountTime();
                                    ToastUtils.showToast("获取数据异常");
                                }
                            }

                            @Override
                            public void failure(RetrofitError retrofitError) {
                                dissMissDialog();
                                ToastUtils.showNetError();
                                stopCountTime();
                            }
                        });
                    } else {
                        dissMissDialog();
                        ToastUtils.showToast("密码不匹配");
                    }
                } else if (TextUtils.isEmpty(checkStr)) {
                    ToastUtils.showToast("验证码不能为空");
                } else if (TextUtils.isEmpty(checkCode)) {
                    ToastUtils.showToast("验证码失效，请重新获取验证码");
                }
            } else {
                dissMissDialog();
                ToastUtils.showToast("手机号码不存在");
            }
        }
    }

    /**
     * 退出后台停止验证码倒计时
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (timer != null)
            stopCountTime();
    }
}
