/*
 * Lets the user change the member name and follows the same flow as the email screen. onCreate
 * inflates the shared layout and calls initView, which attaches clickListener to back and save.
 * btSaveUserName trims the input and sends the stored member id, the new name and the stored email
 * as JSON through MyApiClient.amendUserName. On result "200" it writes both name and email to the
 * preferences and finishes.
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

import org.json.JSONException;
import org.json.JSONObject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class AmendUserNameActivity extends AppCompatActivity {

    ImageView ivBack;
    TextView tvTitle,tvOther;
    EditText et_amendUser;
    /**
     * Shared by the show/dismiss helpers and the network callbacks; it stays null until the first
     * save starts.
     */
    ProgressDialog dialog;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_amendusername);
        UIUtils.removeStatus(this);

        // Runs after setContentView so that the lookups in initView find the inflated views.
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
        ivBack.setOnClickListener(clickListener);
        tvOther.setOnClickListener(clickListener);
        tvTitle.setText("修改用户名");
        tvTitle.setGravity(Gravity.CENTER_HORIZONTAL);
        tvOther.setText("保存");
    }
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.ivBack:
                    finish();
                    break;
                case R.id.tvOther:
                    btSaveUserName();
                    break;
            }
        }
    };

    public void showProgressDialog(int strId) {
        if (dialog != null) {
            dialog.dismiss();
        }
        // The previous dialog was dismissed just above, so a new dialog is built on each request.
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

    public <T> T findIds(int viewId) {
        // Unchecked cast whose type comes from the assignment target; a mismatch throws
        // ClassCastException there.
        return (T) findViewById(viewId);
    }
    //保存修改的用户名
    public void btSaveUserName() {
        // Trimming makes whitespace-only input count as empty: "   " becomes "" and takes the else
        // branch.
        final String userName = et_amendUser.getText().toString().trim();
        // The stored email is sent unchanged with the new name, and written back on success.
        final String email = PrefUtils.getString("userMail", "");
        if(!TextUtils.isEmpty(userName)){
            //进度提示框
            showProgressDialog(R.string.text_meCollect_cacel);
            //jason数据
            JSONObject jsonObject = new JSONObject();
            int MemberNum = PrefUtils.getInt("MemberNum", 0);
            try {
                jsonObject.put("MemberID", MemberNum);
                jsonObject.put("MemberName", userName);
                jsonObject.put("Email", email);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            String  amendStr = jsonObject.toString();
            MyApiClient myApiClient = new MyApiClient();
            myApiClient.amendUserName(amendStr, new Callback<ReturnVo<String>>() {
                @Override
                public void success(ReturnVo<String> stringReturnVo, Response response) {
                    // Codes "202" and "201" only close the dialog and show a message; "200" also
                    // updates preferences and closes the screen.
                    String flag = stringReturnVo.getResult();
                    if(flag !=null){
                        if(flag.equals("200")){
                            dismissProgressDialog();
                            ToastUtils.showToast("修改成功");
                            // The cached name changes only after the server confirms, so a failed
                            // request leaves the old name stored.
                            PrefUtils.putString("MemberName",userName);
                            PrefUtils.putString("userMail",email);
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
            // dialog may still be null if no save has run; the helper checks for that.
            dismissProgressDialog();
            ToastUtils.showToast("请输入用户名");
        }
    }
}
