/*
 * Runs the login screen, which has two ways in. A password login sends the account and password as
 * JSON through MyApiClient.login. A third-party login asks UMShareAPI for the platform's user
 * info, and umAuthListener.onComplete passes the returned uid to loginDataThird. Both success
 * paths write login state to PrefUtils, return result code 101 with an intent carrying the
 * account, and finish. The global flag GlobalConstants.isStopAni is set and cleared from onStop,
 * the auth listener and the dialog callbacks, and it decides whether the register button's pulse
 * animation keeps replaying. The input fields are filled from saved prefs, from the launching
 * intent, or from results returned by the register and forgot-password screens.
 */
package com.rallerex.hihx.ui.activity;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.JsonObject;
import com.rallerex.hihx.R;
import com.rallerex.hihx.base.BaseActivity;
import com.rallerex.hihx.global.GlobalConstants;
import com.rallerex.hihx.http.MyApiClient;
import com.rallerex.hihx.http.ReturnVo;
import com.rallerex.hihx.javabean.Person;
import com.rallerex.hihx.ui.dialog.Agree_dialog;
import com.rallerex.hihx.utils.LogUtils;
import com.rallerex.hihx.utils.PrefUtils;
import com.rallerex.hihx.utils.StringUtils;
import com.rallerex.hihx.utils.ToastUtils;
import com.rallerex.hihx.utils.UIUtils;
import com.rallerex.hihx.widget.MyTextView;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareConfig;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class LoginActivity extends BaseActivity {

    @BindView(R.id.et_login_account)
    EditText et_login_account;
    @BindView(R.id.et_login_pass)
    EditText et_login_pass;
    @BindView(R.id.btn_login_login)
    MyTextView btn_login_btn;
    @BindView(R.id.tv_login_regis)
    TextView tv_login_regis;
    @BindView(R.id.tv_login_forget)
    TextView tv_login_forget;
    @BindView(R.id.tv_login_wx)
    TextView tv_login_wx;
    @BindView(R.id.tv_login_qq)
    TextView tv_login_qq;
    /**
     * Created in setCreateView and used by loginWx and loginQQ to start platform authorization.
     */
    UMShareAPI mShareAPI;
    int loginCount;
    String phNum;
    /**
     * Replaced by a new set on each regisAnimation call, which happens on every onResume and after
     * a first-auth dialog is cancelled.
     */
    private AnimatorSet animatorSet;
    /**
     * Non-null only when the launching intent carries the "reChangePass" extra; onResume then
     * fills the fields from that intent.
     */
    private String reChangePass;


    @Override
    protected View setCreateView() {
        // rl_title is not declared here, so it is inherited from BaseActivity; the login layout is
        // shown without that title bar.
        rl_title.setVisibility(View.GONE);
        View view = UIUtils.inflate(R.layout.activity_login);
        //初始化分享的对象
        mShareAPI = UMShareAPI.get(this);
        // Must come before the setText calls below, because the @BindView fields stay null until
        // ButterKnife assigns them from the inflated view.
        ButterKnife.bind(this, view);

        // Saved credentials are restored only when the "isSelectSave" pref is true; a missing key
        // yields "" for each field.
        boolean isSelectSave = PrefUtils.getBoolean("isSelectSave", false);
        if (isSelectSave) {
            String loginUser = PrefUtils.getString("LoginAccount", "");
            String loginPass = PrefUtils.getString("LoginPassWord", "");
            LogUtils.d("获取账号密码" + loginUser);
            et_login_account.setText(loginUser);
            et_login_pass.setText(loginPass);

        }
        //获取用户信息
        UMShareConfig config = new UMShareConfig();
        // Makes getPlatformInfo authorize before fetching the profile, so onComplete receives a
        // map with "uid", "name" and "iconurl".
        config.isNeedAuthOnGetUserInfo(true);
        UMShareAPI.get(this).setShareConfig(config);
        //设置不停止动画
        GlobalConstants.isStopAni = false;
        return view;
    }

    @Override
    protected void onResume() {
        super.onResume();
        Intent intent = getIntent();
        // Read on every resume, not only on create, so the intent's account and password overwrite
        // whatever the user typed each time the screen returns to the front.
        reChangePass = intent.getStringExtra("reChangePass");
        //从找回密码页面登录判断
        if (reChangePass != null) {
            LogUtils.d("正在执行");
            String account = intent.getStringExtra("account");
            String rePass = intent.getStringExtra("passWord");
            et_login_account.setText(account);
            et_login_pass.setText(rePass);

        }
        //注册按钮的动画
        regisAnimation();
    }

    @Override
    protected void onStop() {
        super.onStop();
        //去掉动画
        GlobalConstants.isStopAni = true;
    }

    //退出登录的意思
    private void exitLogin() {
        Intent intent = getIntent();
        String accout = intent.getStringExtra("account");
        String passWord = intent.getStringExtra("passWord");
        if (accout != null || passWord != null) {
            et_login_account.setText("");
            et_login_pass.setText("");
        }

    }

    @OnClick(R.id.btn_login_login)
    public void login() {
        // Marks the session as a password login before the request; the third-party paths set this
        // flag to true on success.
        PrefUtils.putBoolean("isThirdLogin", false);
        loginData();
    }

    @OnClick(R.id.tv_login_regis)
    public void regis() {
        Intent intent = new Intent(UIUtils.getContext(), RegisterActivity.class);
        // Request code 1; onActivityResult checks only for result code 1, whatever the request
        // code.
        startActivityForResult(intent, 1);
    }


    //注册动画
    private void regisAnimation() {
        // Scales the register label 1.0 → 1.5 → 1.0 on X and Y. Each child repeats 3 times, so it
        // runs 4 times, and setDuration(500) on the set applies to each run. One burst therefore
        // lasts about 4 × 500 = 2000 ms before onAnimationEnd fires.
        animatorSet = new AnimatorSet();
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(tv_login_regis, "scaleX", 1.0f, 1.5f, 1.0f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(tv_login_regis, "scaleY", 1.0f, 1.5f, 1.0f);
        ObjectAnimator scaleZ = ObjectAnimator.ofFloat(tv_login_regis, "scaleZ", 1.0f, 2.0f, 1.0f);
        scaleX.setRepeatCount(3);
        scaleY.setRepeatCount(3);
        scaleZ.setRepeatCount(3);
        scaleX.setRepeatMode(ValueAnimator.RESTART);
        scaleY.setRepeatMode(ValueAnimator.RESTART);
        scaleZ.setRepeatMode(ValueAnimator.RESTART);
        animatorSet.setDuration(500);
        animatorSet.setInterpolator(new DecelerateInterpolator());
        animatorSet.play(scaleX).with(scaleY).with(scaleZ);
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(final Animator animation) {
                //4s后再次播放
                Timer timer = new Timer();
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        // 当你的定时器要执行的就是更新ui操作，那就需要在主线程执行
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (!GlobalConstants.isStopAni) {
                                    animation.start();
                                }
                            }
                        });
                    }
                }, 4000);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        animatorSet.start();
    }

    @OnClick({R.id.tv_login_wx})
    public void loginWx() {
        ToastUtils.showToast("请稍后,正在进入微信登录页");
        // The SDK reports progress and the result through umAuthListener; the result only arrives
        // if onActivityResult forwards it.
        mShareAPI.getPlatformInfo(this, SHARE_MEDIA.WEIXIN, umAuthListener);


    }

    @OnClick({R.id.tv_login_qq})
    public void loginQQ() {
        ToastUtils.showToast("请稍后,正在进入QQ登录页");
        mShareAPI.getPlatformInfo(this, SHARE_MEDIA.QQ, umAuthListener);
    }

    @OnClick({R.id.tv_login_forget})
    public void forgetPass() {
        // Shares request code 1 with regis, so a result from either screen fills the fields the
        // same way.
        startActivityForResult(new Intent(this, ForgetPass_activity.class), 1);
    }

    @OnClick({R.id.iv_back_main})
    public void backMain() {
        finish();
    }





    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtils.d("电话号码" + requestCode);

        //得到的获取账号和密码的方法
        if (resultCode == 1) {
            String phoneNume = data.getStringExtra("phoneNume");
            et_login_account.setText(phoneNume);

            String passWord = data.getStringExtra("passWord");
            et_login_pass.setText(passWord);

            LogUtils.d("电话号码" + phoneNume);
        }
        // Every result is forwarded, whatever the request and result codes, so the share SDK can
        // finish its authorization and call umAuthListener.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    private UMAuthListener umAuthListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
            // Pauses the register animation while the platform's authorization screen is open;
            // only onCancel or a dialog callback clears the flag again.
            GlobalConstants.isStopAni = true;
        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            LogUtils.d("回调了...");
            //新浪的回调
            if (platform.equals(SHARE_MEDIA.SINA)) {
                showPgDialog(R.string.text_login);
                String iconurl = data.get("iconurl");
                String name = data.get("name");
                String uid = data.get("uid");
                String expiration = data.get("expiration");
                LogUtils.d("id号" + uid + "用户名" + name + "头像" + iconurl + "过期时间" + expiration);
                loginDataThird(uid, "sina", iconurl, name);
                // Set after the request has been started; the request's response callback reads
                // this value to decide whether Agree_dialog must be shown first.
                GlobalConstants.ISFIRSTTHISRLOGIN = 1;
            }
            //代表QQ登录回调
            if (platform.equals(SHARE_MEDIA.QQ)) {
                showPgDialog(R.string.text_login);
                String iconurl = data.get("iconurl");
                String name = data.get("name");
                String uid = data.get("uid");
                String expiration = data.get("expiration");
                LogUtils.d("id号" + uid + "用户名" + name + "头像" + iconurl + "过期时间" + expiration);
                loginDataThird(uid, "qq", iconurl, name);
                GlobalConstants.ISFIRSTTHISRLOGIN = 1;


            }
            //微信登录
            if (platform.equals(SHARE_MEDIA.WEIXIN)) {
                String iconurl = data.get("iconurl");
                String name = data.get("name");
                String uid = data.get("uid");
                String expiration = data.get("expiration");
                loginDataThird(uid, "weiXin", iconurl, name);

                LogUtils.d("id号" + uid + "用户名" + name + "头像" + iconurl + "过期时间" + expiration);
                GlobalConstants.ISFIRSTTHISRLOGIN = 1;

            }
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            // Unlike onCancel, this leaves isStopAni as onStart set it, so the animation stays
            // paused after a failed authorization.
            Toast.makeText(getApplicationContext(), "授权失败", Toast.LENGTH_SHORT).show();
            LogUtils.d("授权失败" + t.getMessage());
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            Toast.makeText(getApplicationContext(), "取消授权", Toast.LENGTH_SHORT).show();
            LogUtils.d("取消授权");
            //重启动画
            GlobalConstants.isStopAni = false;

        }
    };


    /**
     * 第三方登录
     */
    public void loginDataThird(final String uid, final String platForm, final String iconurl, final String userName) {
        // For a platform tag other than "sina", "qq" or "weiXin", getThirdLogin returns null, and
        // null is then sent as the request body.
        String loginMsg = getThirdLogin(platForm, uid, iconurl);
        LogUtils.d("第三方-->" + loginMsg);

        new MyApiClient().loginThird(loginMsg, new Callback<ReturnVo<Person>>() {
            @Override
            public void success(ReturnVo<Person> personReturnVo, Response response) {

                LogUtils.d("result" + personReturnVo.getResult());
                String backResult = personReturnVo.getResult();
                // A null result code matches no branch, so no toast is shown and the progress
                // dialog is not dismissed.
                if (backResult != null) {
                    //成功
                    if (("200").equals(backResult)) {
                        dissMissDialog();
                        Person person = personReturnVo.getData();
                        LogUtils.d("person-->"+person);
                        int memberNum = person.getMemberNum();
                        final String phone = person.getPhone();
                        final String payPassword = person.getPayPassword();
                        final Intent intent = new Intent(UIUtils.getContext(), MainActivity.class);
                        GlobalConstants.loginChanged = true;
                        //第一次授权登录的时候
                        if (GlobalConstants.ISFIRSTTHISRLOGIN == 1) {
                            final Agree_dialog agree_dialog = new Agree_dialog(LoginActivity.this);
                            agree_dialog.setActivity(LoginActivity.this);
                            agree_dialog.show();

                            agree_dialog.setCall(new Agree_dialog.LoginCall() {
                                @Override
                                public void login() {
                                    // A phone number is saved only when it is non-empty. For a pay
                                    // password, only the marker "set" is stored, never its value.
                                    if(!StringUtils.isEmpty(phone)){
                                        PrefUtils.putString("phone",phone);
                                    }
                                    if(!StringUtils.isEmpty(payPassword)){
                                        PrefUtils.putString("payPass","set");//只记下已设置,不存密码
                                    }
                                    // The caller receives the platform uid as "account", plus the
                                    // avatar URL and the display name. Unlike the direct branch
                                    // below, this path does not write the "account" pref.
                                    intent.putExtra("account", uid);
                                    intent.putExtra("Avatar", iconurl);
                                    intent.putExtra("MemberName", userName);
                                    PrefUtils.removeKey("MemberNum");
                                    PrefUtils.putInt("MemberNum", memberNum);
                                    PrefUtils.putBoolean("isThirdLogin", true);
                                    PrefUtils.putBoolean("isLogin", true);
                                    setResult(101, intent);
                                    ToastUtils.showToast("登录成功");
                                    //还原回去
                                    GlobalConstants.ISFIRSTTHISRLOGIN = 2;
                                    finish();
                                }

                                @Override
                                public void cancelLogin() {
                                    GlobalConstants.isStopAni = false;
                                    regisAnimation();
                                }

                                @Override
                                public void goRead() {
                                    GlobalConstants.isStopAni = false;
                                }
                            });
                        } else {
                            //不是第一次授权，直接登录
                            intent.putExtra("account", uid);
                            intent.putExtra("Avatar", iconurl);
                            intent.putExtra("MemberName", userName);
                            PrefUtils.putString("account", uid);
                            PrefUtils.removeKey("MemberNum");
                            PrefUtils.putInt("MemberNum", memberNum);
                            PrefUtils.putBoolean("isThirdLogin", true);
                            PrefUtils.putBoolean("isLogin", true);
                            setResult(101, intent);
                            finish();

                        }
                    } else if (backResult.equals("206")) {
                        dissMissDialog();
                        ToastUtils.showToast("输入密码错误");
                    } else if (backResult.equals("203")) {
                        dissMissDialog();
                        ToastUtils.showToast("账户不存在,请点击注册");
                    } else {
                        dissMissDialog();
                        ToastUtils.showToast("获取数据异常");
                    }
                }

            }

            @Override
            public void failure(RetrofitError retrofitError) {
                // Network or parse failures show the shared network-error string and close the
                // progress dialog.
                ToastUtils.showToast(R.string.net_error);
                dissMissDialog();
            }
        });

    }

    /**
     * Builds the third-party request body. For example, ("qq", "abc", url) gives
     * {"QQOpenId":"abc"}. Only "weiXin" also adds "Avatar", for example
     * {"WXOpenId":"abc","Avatar":"url"}. Any other tag returns null.
     */
    private String getThirdLogin(String platForm, String uid, String iconurl) {
        String loginStr = null;
        String weiXinStr;

        JsonObject jsonObject = new JsonObject();
        if (platForm.equals("sina")) {
            jsonObject.addProperty("XLOpenId", uid);
            loginStr = jsonObject.toString();
            LogUtils.d("新浪登录" + loginStr);
        } else if (platForm.equals("qq")) {
            jsonObject.addProperty("QQOpenId", uid);
            loginStr = jsonObject.toString();
            LogUtils.d("新浪登录" + loginStr);
        } else if (platForm.equals("weiXin")) {
            jsonObject.addProperty("WXOpenId", uid);
            jsonObject.addProperty("Avatar", iconurl);
            weiXinStr = jsonObject.toString();
            LogUtils.d("微信登录" + weiXinStr);
            loginStr = weiXinStr;
        }
        return loginStr;

    }


    /**
     * 登录的请求数据
     */
    private void loginData() {
        // isInputValid shows its own toast when it fails, so an empty field also triggers the
        // second toast in the else branch below.
        if (isInputValid()) {
            showPgDialog(R.string.text_login);
            JsonObject jsonObject = new JsonObject();
            final String accString = et_login_account.getText().toString();
            final String passString = et_login_pass.getText().toString();

            // For example, account "138" and password "x" give
            // {"LoginAccount":"138","LoginPassWord":"x"}.
            jsonObject.addProperty("LoginAccount", accString);
            jsonObject.addProperty("LoginPassWord", passString);
            String upString = jsonObject.toString();
            LogUtils.d("登录" + accString);

            new MyApiClient().login(upString, new Callback<ReturnVo<Person>>() {
                @Override
                public void success(ReturnVo<Person> result, Response response) {
                    LogUtils.d("result" + result.getResult());
                    String backResult = result.getResult();
                    // The result codes are handled as in loginDataThird; a null code also falls
                    // through without dismissing the dialog.
                    if (backResult != null) {
                        //成功
                        if (("200").equals(backResult)) {
                            dissMissDialog();
                            Person person = result.getData();
                            GlobalConstants.loginChanged = true;
                            int memberNum = person.getMemberNum();
                            final String userName = person.getMemberName();
                            final String phone = person.getPhone();
                            final String payPassword = person.getPayPassword();
                            if(!StringUtils.isEmpty(phone)){
                                PrefUtils.putString("phone",phone);
                            }
                            if(!StringUtils.isEmpty(payPassword)){
                                PrefUtils.putString("payPass","set");//只记下已设置,不存密码
                            }
                            ToastUtils.showToast("登录成功");
                            // Stops the register animation loop before the screen finishes.
                            GlobalConstants.isStopAni = true;
                            Intent intent = new Intent(UIUtils.getContext(), MainActivity.class);
                            intent.putExtra("account", accString);
                            PrefUtils.putString("account", accString);
                            // This path saves MemberName in prefs, while the third-party paths
                            // pass the name only as an intent extra.
                            PrefUtils.putString("MemberName", userName);
                            PrefUtils.removeKey("MemberNum");
                            PrefUtils.putInt("MemberNum", memberNum);
                            PrefUtils.putBoolean("isLogin", true);

                            // Result code 101 with the account extra tells the calling screen that
                            // the login succeeded.
                            setResult(101, intent);
                            finish();

                        } else if (backResult.equals("206")) {
                            dissMissDialog();
                            ToastUtils.showToast("输入密码错误");
                        } else if (backResult.equals("203")) {
                            dissMissDialog();
                            ToastUtils.showToast("账户不存在,请点击注册");
                        } else {
                            dissMissDialog();
                            ToastUtils.showToast("获取数据异常");
                        }
                    }
                }

                @Override
                public void failure(RetrofitError retrofitError) {
                    ToastUtils.showToast(R.string.net_error);
                    dissMissDialog();
                }
            });
        } else {
            ToastUtils.showToast("密码或账号不能为空");
        }


    }

    /**
     * Returns true only when both fields are non-empty. TextUtils.isEmpty treats only null or ""
     * as empty, so a single space still passes.
     */
    public boolean isInputValid() {
        boolean isPass = false;
        String account = et_login_account.getText().toString();
        String pass = et_login_pass.getText().toString();
        if (TextUtils.isEmpty(account) || TextUtils.isEmpty(pass)) {
            isPass = false;
            ToastUtils.showToast("请输入账号密码");
        } else {
            isPass = true;
        }
        return isPass;
    }

}
