/*
 * Handles two modes, chosen by the static GlobalConstants.AMENDPHONE flag: changing the account
 * phone number, or setting a payment password. onCreate, commit and amendPhone all read that flag.
 * In both modes the user first asks for a verification code through netCheckCode, which starts a
 * 120-second countdown on a Timer and records the phone number once the server answers 200.
 * amendPhone then checks the inputs, has commit build the JSON body, and posts it to the endpoint
 * for the current mode. showDd and dissDialog manage one ProgressDialog; finishCountTime stops the
 * countdown and restores the code button.
 */
package com.rallerex.hihx.ui.activity;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.JsonObject;
import com.rallerex.hihx.R;
import com.rallerex.hihx.global.GlobalConstants;
import com.rallerex.hihx.http.MyApiClient;
import com.rallerex.hihx.http.ReturnVo;
import com.rallerex.hihx.javabean.CheckCode;
import com.rallerex.hihx.ui.dialog.DialogUtils;
import com.rallerex.hihx.utils.JudgeBindPhone;
import com.rallerex.hihx.utils.LogUtils;
import com.rallerex.hihx.utils.PrefUtils;
import com.rallerex.hihx.utils.StringUtils;
import com.rallerex.hihx.utils.ToastUtils;
import com.rallerex.hihx.utils.UIUtils;
import com.rallerex.hihx.widget.MyTextView;

import java.util.Timer;
import java.util.TimerTask;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class AmendTelActivty extends AppCompatActivity {
    /**
     * 修改手机号码,设置支付密码
     */
    private String checkCode;//已发送验证码的手机号,验证码由服务器校验
    /**
     * The countdown timer; each refreshTime call replaces it, and finishCountTime cancels it.
     */
    Timer timer;
    /**
     * The one progress dialog that is tracked; showDd replaces it and dissDialog closes it.
     */
    ProgressDialog dialog;
    @BindView(R.id.tvOther)
    TextView tvOther;//其他
    @BindView(R.id.ivBack)
    ImageView ivBack;//返回
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.et_amend_phone)
    EditText et_amend_phone;
    @BindView(R.id.et_amend_checCode)
    EditText et_amend_checCode;
    @BindView(R.id.btn_amend_regis)
    MyTextView btn_amend_regis;
    @BindView(R.id.et_withdraw_money)
    TextView et_withdraw_money;
    @BindView(R.id.et_withdraw_confiminput)
    TextView et_withdraw_confiminput;
    @BindView(R.id.tv_amend_getCheck)
    TextView tv_amend_getCheck;
    /**
     * Seconds left in the countdown. The timer thread decrements it and the UI thread reads it;
     * finishCountTime resets it to 120.
     */
    private int totalTime = 120;//120s有效

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_amendtel);
        UIUtils.removeStatus(this);
        // Binds the annotated views from this activity's content, which is why setContentView has
        // to run first.
        ButterKnife.bind(this, this);
        tvTitle.setGravity(Gravity.CENTER);
        tvOther.setText("其他");
        tvOther.setVisibility(View.INVISIBLE);
        // Phone mode hides the two password fields. Pay-password mode shows them and pre-fills the
        // phone field from the stored "account" value.
        if (GlobalConstants.AMENDPHONE) {
            tvTitle.setText(getResources().getText(R.string.text_amend_amendTitle));
            btn_amend_regis.setText(getResources().getText(R.string.text_amend_amendPhone));
            et_withdraw_money.setVisibility(View.GONE);
            et_withdraw_confiminput.setVisibility(View.GONE);
        } else {
            tvTitle.setText("设置支付密码");
            String tel = PrefUtils.getString("account", "");
            et_amend_phone.setText(StringUtils.isEmpty(tel)?"请输入手机号码":tel);
            et_amend_phone.setHintTextColor(getResources().getColor(R.color.text_gray));
            btn_amend_regis.setText("确认");
            et_withdraw_money.setVisibility(View.VISIBLE);
            et_withdraw_confiminput.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the mode, so the next launch opens in pay-password mode unless the caller sets
        // AMENDPHONE again before it.
        GlobalConstants.AMENDPHONE = false;
    }

    /**
     * 返回
     */
    @OnClick(R.id.ivBack)
    public void btnBack() {
        finish();
    }

    /**
     * 获取校验码
     */
    @OnClick(R.id.tv_amend_getCheck)
    public void netCheckCode() {
        String account = et_amend_phone.getText().toString();

        // The body {"Phone": account} is built before any check, but it is only sent when the
        // input is numeric and passes isChinaPhoneLegal.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("Phone", account);
        String upCheck = jsonObject.toString();
        LogUtils.d("账号正确没"+upCheck);
        if (StringUtils.isNum(account)) {
            if (StringUtils.isChinaPhoneLegal(account)) {
                // The dialog, countdown and blinking all start before the request. Every answer
                // other than 200, and any failure, calls finishCountTime so the button can be used
                // again.
                showDd(R.string.text_getCheck);//获取校验码
                refreshTime();
                totalTime = 120;
                checkCodeAlphy();
                new MyApiClient().getCheckCode(upCheck, new Callback<CheckCode>() {
                    @Override
                    public void success(CheckCode checkCode, Response response) {
                        String result = checkCode.getResult();
                        // 200 means the code was sent. 209 and 201 report no data. Any other code,
                        // or a null result, also ends the countdown with a toast.
                        if (result != null) {
                            //200,209,201,202
                            if (result.equals("200")) {
                                dissDialog();//取消dialog
                                // Stores the number the code went to; amendPhone will not submit
                                // while this field is empty.
                                AmendTelActivty.this.checkCode = account;

                                LogUtils.d("获取验证码");
                            } else if (result.equals("209") || result.equals("201")) {
                                dissDialog();//取消dialog
                                ToastUtils.showToast("暂无数据");
                                finishCountTime();
                            } else {
                                dissDialog();//取消dialog
                                ToastUtils.showToast("无数据");
                                finishCountTime();
                            }
                        } else {
                            dissDialog();//取消dialog
                            ToastUtils.showToast("无效参数");
                            finishCountTime();
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        dissDialog();//取消dialog
                        LogUtils.d("错误码" + error.getMessage() + "连接失败请重试");
                        ToastUtils.showToast("连接失败请重试");
                        finishCountTime();
                    }
                });
            } else {
                dissDialog();
                ToastUtils.showToast("输入的手机号码有误");
            }
        } else {
            dissDialog();
            ToastUtils.showToast("请输入手机号码");
        }
    }

    //验证码按钮闪烁
    public void checkCodeAlphy() {
        // The animation stays on the button until finishCountTime calls clearAnimation.
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.alpha_checkcode);
        tv_amend_getCheck.startAnimation(animation);
    }

    /**
     * 修改手机号码或设置支付密码
     */
    @OnClick(R.id.btn_amend_regis)
    public void amendPhone() {
        // The dialog is shown first. Each branch below then dismisses it itself, leaves that to
        // commit when commit returns null, or leaves it to the network callbacks.
        showDd(R.string.text_meCollect_cacel);
        String phoneNum = et_amend_phone.getText().toString();
        String etcheckCode = et_amend_checCode.getText().toString();
        String confirmPass=et_withdraw_confiminput.getText().toString().trim();
        if (!TextUtils.isEmpty(phoneNum) && !TextUtils.isEmpty(etcheckCode)) {
            // This only checks that a code request succeeded. The typed code is not compared here;
            // commit sends it as "Code" for the server to check.
            if (!TextUtils.isEmpty(checkCode)) {
                String upString = commit(phoneNum,confirmPass);
                // A null result means commit has already shown the reason and closed the dialog,
                // so nothing more happens.
                if (upString != null) {
                    LogUtils.d("修改手机号码");
                    if (GlobalConstants.AMENDPHONE) {
                        new MyApiClient().amendPhoneNum(upString, new Callback<ReturnVo<String>>() {
                            @Override
                            public void success(ReturnVo<String> stringReturnVo, Response response) {
                                String resultBack = stringReturnVo.getResult();
                                // A null result is reported as a network error and stops the
                                // countdown.
                                if (resultBack != null) {
                                    if (resultBack.equals("200")) {
                                        dissDialog();
                                        ToastUtils.showToast("修改成功");
                                        finishCountTime();
                                        // Saves the new number under both "account" and "phone";
                                        // pay-password mode later pre-fills the phone field from
                                        // "account".
                                        PrefUtils.putString("account", phoneNum);
                                        PrefUtils.putString("phone", phoneNum);
                                        GlobalConstants.REPAIRPERSON = true;
                                        // When this check returns true, the user is asked to set a
                                        // payment password. The positive button clears AMENDPHONE
                                        // before restarting this activity, so the new instance
                                        // opens in pay-password mode.
                                        if (JudgeBindPhone.judgeHavePayPass()){
                                            DialogUtils dialogUtils=new DialogUtils(AmendTelActivty.this, "暂无支付密码,去设置吧", null, new DialogUtils.DialogListener() {
                                                @Override
                                                public void setPositiveButton(DialogInterface dialogInterface, int i) {
                                                    GlobalConstants.AMENDPHONE=false;
                                                    dialogInterface.dismiss();
                                                    startActivity(new Intent(AmendTelActivty.this, AmendTelActivty.class));
                                                    finish();
                                                }

                                                @Override
                                                public void setNegativeButton(DialogInterface dialogInterface, int i) {
                                                    // Declining only closes this screen; the number
                                                    // change has already succeeded.
                                                    finish();
                                                }

                                                @Override
                                                public void setOnDismissListener(DialogInterface dialogInterface) {

                                                }
                                            });
                                            dialogUtils.showDialog();
                                            dialogUtils.showDialogStyle();
                                        }else {
                                            finish();
                                        }
                                    } else if (resultBack.equals("202")) {
                                        dissDialog();
                                        finishCountTime();
                                        ToastUtils.showToast("修改失败");
                                    } else if (resultBack.equals("201")) {
                                        dissDialog();
                                        finishCountTime();
                                        ToastUtils.showToast("请求异常参数无效");
                                    }
                                } else {
                                    dissDialog();
                                    ToastUtils.showToast("网络错误");
                                    finishCountTime();
                                }
                            }

                            @Override
                            public void failure(RetrofitError error) {
                                dissDialog();
                                finishCountTime();
                                LogUtils.d("网络异常");
                                ToastUtils.showNetError();
                            }
                        });
                    } else {
                        // Pay-password mode posts a body of the same shape, carrying PayPassword
                        // instead of Phone.
                        new MyApiClient().amendPayNum(upString, new Callback<ReturnVo<String>>() {
                            @Override
                            public void success(ReturnVo<String> stringReturnVo, Response response) {
                                String resultBack = stringReturnVo.getResult();
                                if (resultBack != null) {
                                    if (resultBack.equals("200")) {
                                        dissDialog();
                                        ToastUtils.showToast("设置成功");
                                        finishCountTime();
                                        GlobalConstants.REPAIRPERSON = true;
                                        String payPass=et_withdraw_money.getText().toString();
                                        PrefUtils.putString("payPass", StringUtils.isEmpty(payPass) ? "" : "set");//只记下已设置,不存密码

                                        finish();
                                    } else if (resultBack.equals("202")) {
                                        dissDialog();
                                        finishCountTime();
                                        ToastUtils.showToast("修改失败");
                                    } else if (resultBack.equals("201")) {
                                        dissDialog();
                                        finishCountTime();
                                        ToastUtils.showToast("请求异常参数无效");
                                    }
                                } else {
                                    dissDialog();
                                    ToastUtils.showToast("网络错误");
                                    finishCountTime();
                                }
                            }

                            @Override
                            public void failure(RetrofitError error) {
                                dissDialog();
                                finishCountTime();
                                LogUtils.d("网络异常");
                                ToastUtils.showNetError();
                            }
                        });
                    }
                }
            } else {
                dissDialog();
                ToastUtils.showToast("验证码输入错误,请重新输入");
            }
        } else {
            dissDialog();
            ToastUtils.showToast("手机号或验证码不能为空");
        }
    }

    //判断
    public String commit(String phoneNum,String confirmPass) {
        // Stays null when the number fails isChinaPhoneLegal, or, in pay-password mode, when a
        // password is missing or the two differ; each of these cases shows a toast and closes the
        // dialog. Otherwise it holds Code and MemberID (the stored MemberNum, or 0 if absent),
        // plus Phone or PayPassword depending on the mode. Example: passwords 123456 and 123457
        // produce the mismatch toast and a null result.
        String upString=null;
        if (StringUtils.isChinaPhoneLegal(phoneNum)) {
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("Code", et_amend_checCode.getText().toString());
            if (GlobalConstants.AMENDPHONE) {
                jsonObject.addProperty("MemberID", PrefUtils.getInt("MemberNum", 0));
                jsonObject.addProperty("Phone", phoneNum);
                upString = jsonObject.toString();
            } else {
                jsonObject.addProperty("MemberID", PrefUtils.getInt("MemberNum", 0));

                String payPass=et_withdraw_money.getText().toString().trim();
                if (!TextUtils.isEmpty(payPass)&&!TextUtils.isEmpty(confirmPass)) {
                    if (!payPass.equals(confirmPass)){
                        ToastUtils.showToast("密码不匹配请重新输入");
                        dissDialog();
                    }else {
                        jsonObject.addProperty("PayPassword", payPass);
                        upString = jsonObject.toString();
                    }
                }else {
                    ToastUtils.showToast("请输入支付密码");
                    dissDialog();
                }
            }
        } else {
            ToastUtils.showToast("手机号码错误,请重新输入");
            dissDialog();
        }
        return upString;
    }

    /**
     * 倒计时,120秒后可重新获取验证码
     */
    private void refreshTime() {
        // Runs every 1000 ms on the Timer's own thread, with the first run immediately. While time
        // is left, each tick decrements totalTime and posts the label update to the UI thread.
        // Starting from 120, the first tick shows 119; the tick that reaches 0 calls
        // finishCountTime on the UI thread, which cancels the timer.
        timer = new Timer();
        timer.schedule(new TimerTask() {

            @Override
            public void run() {
                LogUtils.d("正在执行");
                if (totalTime > 0) {
                    totalTime--;
                    UIUtils.runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            tv_amend_getCheck.setText("还剩 " + totalTime + "秒");
                            // Applied again on every tick, so the button cannot request another
                            // code while the countdown runs.
                            tv_amend_getCheck.setClickable(false);

                            if (totalTime <= 0) {
                                finishCountTime();
                            }
                        }
                    });
                }
            }
        }, 0, 1000);
    }

    /**
     * 取消定时器,恢复获取验证码按钮
     */
    public void finishCountTime() {
        // Does nothing until refreshTime has created a timer. After that, it resets the count to
        // 120 and restores the button's text, clickability and animation; repeated calls just
        // repeat this.
        if (timer != null) {
            timer.cancel();
            totalTime = 120;
            tv_amend_getCheck.setText("获取验证码");
            tv_amend_getCheck.setClickable(true);
            tv_amend_getCheck.clearAnimation();
        }
    }

    /**
     * 常用的dialog
     */
    public void showDd(int stringId) {
        // Closes any earlier dialog before the reference is replaced, so the old one cannot stay
        // on screen with nothing left to close it.
        if (dialog != null) {
            dialog.dismiss();
        }
        dialog = new ProgressDialog(this);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setMessage(getResources().getString(stringId));
        dialog.show();
    }

    /**
     * Only dismisses the dialog and keeps the reference, so showDd or a later dissDialog may
     * dismiss it again.
     */
    public void dissDialog() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
