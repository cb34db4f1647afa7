/*
 * Lets the user change the stored member email, reusing the username layout with new labels.
 * onCreate inflates the layout and calls initView, which attaches the shared clickListener to the
 * back and save views. A save tap runs btSaveUserMail: it checks the input and sends member id,
 * stored name and new email as a JSON string through MyApiClient.amendUserName. The result code in
 * the callback decides the toast, and on "200" the preferences are updated and the screen closes.
 * The dialog field is shared by the show/dismiss helpers and the callbacks.
 */
package com.rallerex.hihx.ui.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.rallerex.hihx.R;
import com.rallerex.hihx.http.MyApiClient;
import com.rallerex.hihx.http.ReturnVo;
import com.rallerex.hihx.utils.PrefUtils;
import com.rallerex.hihx.utils.ToastUtils;
import com.rallerex.hihx.utils.UIUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class AmendUserMailActivity extends AppCompatActivity {

    ImageView ivBack;
    TextView tvTitle,tvOther;
    EditText et_amendUser;
    /**
     * Holds the progress dialog most recently shown; showProgressDialog replaces it on each call.
     */
    ProgressDialog dialog;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_amendusername);
        UIUtils.removeStatus(this);

        // Must run after setContentView, since findIds searches the inflated layout and would
        // return null before it.
        initView();
    }
    /**
     * 初始化View
     */
    private void initView() {
        ivBack = findIds(R.id.ivBack);
        tvTitle = findIds(R.id.tvTitle);
        tvOther = findIds(R.id.tvOther);
        et_amendUser = findIds(R.id.et_amendUser);
        // The layout is the same one AmendUserNameActivity uses, so the hint, title and save label
        // are set here.
        et_amendUser.setHint("请输入正确的邮箱账号");
        ivBack.setOnClickListener(clickListener);
        tvOther.setOnClickListener(clickListener);
        tvTitle.setText("修改邮箱");
        tvTitle.setGravity(Gravity.CENTER_HORIZONTAL);
        tvOther.setText("保存");
    }
    /**
     * A field initializer runs before onCreate, so the listener already exists when initView
     * attaches it.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.ivBack:
                    finish();
                    break;
                case R.id.tvOther:
                    btSaveUserMail();
                    break;
            }
        }
    };

    public void showProgressDialog(int strId) {
        // Dismissing the earlier dialog first keeps a repeated tap from leaving a dialog on screen
        // with no reference to close it.
        if (dialog != null) {
            dialog.dismiss();
        }
        dialog = new ProgressDialog(this, R.style.umeng_socialize_popup_dialog);
        dialog.setMessage(getResources().getString(strId));
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    public void dismissProgressDialog() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * Unchecked cast: T is inferred from the assignment, so a view of the wrong type fails with
     * ClassCastException at the caller.
     */
    public <T> T findIds(int viewId) {
        return (T) findViewById(viewId);
    }
    //保存修改的邮箱
    public void btSaveUserMail() {
        final String email = et_amendUser.getText().toString();
        // An empty field is rejected first; only a non-empty string that also passes isEmail
        // reaches the network call.
        if(!TextUtils.isEmpty(email)){
            if(isEmail(email)){
                //进度提示框
                showProgressDialog(R.string.text_meCollect_cacel);
                //jason数据
                JSONObject jsonObject = new JSONObject();
                // When nothing is stored, the defaults 0 and "" are sent as they are.
                final int MemberNum = PrefUtils.getInt("MemberNum", 0);
                final String name = PrefUtils.getString("MemberName", "");
                try {
                    jsonObject.put("MemberID", MemberNum);
                    jsonObject.put("MemberName", name);
                    jsonObject.put("Email", email);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                String  amendStr = jsonObject.toString();
                MyApiClient myApiClient = new MyApiClient();
                myApiClient.amendUserName(amendStr, new Callback<ReturnVo<String>>() {
                    @Override
                    public void success(ReturnVo<String> stringReturnVo, Response response) {
                        // The result is a string code: "200" saves and closes, while "202" and
                        // "201" close the dialog and show a message.
                        String flag = stringReturnVo.getResult();
                        if(flag !=null){
                            if(flag.equals("200")){
                                dismissProgressDialog();
                                ToastUtils.showToast("修改成功");
                                // Only on success is the cached email updated; the name written
                                // back is the one read before the request.
                                PrefUtils.putString("userMail",email);
                                PrefUtils.putString("MemberName", name);
                                finish();
                            }else if(flag.equals("202")){
                                dismissProgressDialog();
                                ToastUtils.showToast("修改失败,用户名已存在");
                            }else if(flag.equals("201")){
                                dismissProgressDialog();
                                ToastUtils.showToast("网络请求失败");
                            }
                        }
                    }
                    @Override
                    public void failure(RetrofitError error) {
                        dismissProgressDialog();
                        ToastUtils.showToast(R.string.net_error);
                    }
                });
            }else{
                ToastUtils.showToast("邮箱输入错误");
            }

        }else{
            dismissProgressDialog();
            ToastUtils.showToast("请输入用户名");
        }
    }

    //使用正则表达式判断邮箱
    public boolean isEmail(String email) {
        String str = "^([a-zA-Z0-9_\\-\\.]+)@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.)|(([a-zA-Z0-9\\-]+\\.)+))([a-zA-Z]{2,4}|[0-9]{1,3})(\\]?)$";
        Pattern p = Pattern.compile(str);
        Matcher m = p.matcher(email);
        return m.matches();
    }

}
