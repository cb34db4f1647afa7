/*
 * Shows a contact-support dialog with phone, mail and cancel entries, whose phone number and mail
 * address come from a rules request sent when the object is built. The constructor starts the
 * network call, then inflates the layout into an AlertDialog, and the callback later fills phone
 * and mailAdd from the rules coded CSP and CSE. Until that reply arrives, tapping phone or mail
 * only shows a retry toast. The phone entry opens a second confirm dialog through DialogUtils
 * before dialing, and each of the three entries closes the contact dialog.
 */
package com.rallerex.hihx.ui.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.rallerex.hihx.R;
import com.rallerex.hihx.http.MyApiClient;
import com.rallerex.hihx.http.ReturnVo;
import com.rallerex.hihx.javabean.ActivityRules;
import com.rallerex.hihx.utils.LogUtils;
import com.rallerex.hihx.utils.StringUtils;
import com.rallerex.hihx.utils.ToastUtils;
import com.rallerex.hihx.utils.UIUtils;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * 联系客服
 * 使用本类时在清单中邮箱地址打电话权限
 */
public class ContactCustomeDialog {
    private Context mContext;
    private String phone;
    private AlertDialog alertDialog;
    private AlertDialog.Builder builder;
    private String mailAdd;
    /**
     * Gets every rule from a successful reply, and phone and mailAdd are read out of it in the
     * callback.
     */
    private List<ActivityRules> mActivityRules =new ArrayList<>();

    private ContactCustomeDialog(Context context) {
        // The request is asynchronous and goes out before the view exists, so the dialog can be
        // shown and tapped while phone and mailAdd are still null.
        getActivityRules();
        // A new instance always has a null builder, so this branch runs on each construction.
        if (builder == null) {
            this.mContext = context;
            builder = new AlertDialog.Builder(context);
            initView();
        }
    }

    private void initView() {
        View view = UIUtils.inflate(R.layout.setting_contact_custome_layout);
        view.findViewById(R.id.tv_phone).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!StringUtils.isEmpty(phone)) {
                    LogUtils.d("获取的电话号码:" + phone);
                    View viewTel = UIUtils.inflate(R.layout.dialog_tel);
                    TextView tv_serverphone = (TextView) viewTel.findViewById(R.id.tv_serverphone);
                    // Inserts a dash after the fourth character for display only, and call() still
                    // receives the raw phone. For example, 4001234567 shows as 4001—234567, a
                    // four-character number ends with a trailing dash, and a shorter one gets
                    // none.
                    StringBuffer sbu = new StringBuffer();
                    char[] chars = phone.toCharArray();
                    for (int i = 0; i < chars.length; i++) {
                        sbu.append(chars[i]);
                        if (i == 3) {
                            sbu.append("—");
                        }
                    }
                    tv_serverphone.setText(sbu.toString());
                    // Positive dials and then dismisses, negative only dismisses, and the dismiss
                    // hook does nothing.
                    DialogUtils dialogUtils = new DialogUtils(mContext, "确认拨打客服电话?", viewTel, new DialogUtils.DialogListener() {
                        @Override
                        public void setPositiveButton(DialogInterface dialog, int which) {
                            call(phone);
                            dialog.dismiss();
                        }

                        @Override
                        public void setNegativeButton(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }

                        @Override
                        public void setOnDismissListener(DialogInterface dialog) {

                        }
                    });
                    dialogUtils.showDialogStyle();
                }else{
                    ToastUtils.showToast("正在获取联系方式,请稍后重试");
                }
                // Runs on both branches, so the contact dialog closes even when the number has not
                // loaded yet.
                alertDialog.dismiss();
            }
        });
        view.findViewById(R.id.tv_mail).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!StringUtils.isEmpty(mailAdd)) {
                    LogUtils.d("获取的邮箱地址:" + mailAdd);
                    sendMail(mailAdd);
                }else{
                    ToastUtils.showToast("正在获取联系方式,请稍后重试");
                }
                alertDialog.dismiss();
            }
        });
        view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        builder.setView(view);
        // The dialog is created once here, and every showDialog() call reuses this same instance.
        alertDialog = builder.create();
    }

    /**
     * Each call builds a new instance and sends a new request. Nothing static keeps it, so it goes
     * with the screen that opened it.
     */
    public static ContactCustomeDialog getContactCustomeDialog(Context context) {
        return new ContactCustomeDialog(context);
    }

    public void showDialog() {
        alertDialog.show();
    }

    /**
     * 发送邮件
     */
    private void sendMail(String mailAddress) {
        try {
            // ACTION_SENDTO with a mailto URI is answered only by mail apps. If none is installed,
            // startActivity throws and the catch just prints the trace.
            Intent data = new Intent(Intent.ACTION_SENDTO);
            data.setData(Uri.parse("mailto:" + mailAddress));
            mContext.startActivity(data);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * 打电话
     */
    private void call(String phone) {
        try {
            // ACTION_CALL needs the CALL_PHONE permission. Without it, the SecurityException leads
            // to ACTION_DIAL, which opens the dialer with the number filled in and needs no
            // permission.
            Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone));
            mContext.startActivity(intent);
        } catch (SecurityException e) {
            e.printStackTrace();
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
            // This flag lets startActivity run when mContext is not an Activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.startActivity(intent);
        }
    }
    private void getActivityRules(){
        // The body sends an empty RuleCode, and the wanted entries are picked out of the reply by
        // code on this side.
        new MyApiClient().activityRules("{RuleCode:\"\"}",new Callback<ReturnVo<List<ActivityRules>>>() {
            @Override
            public void success(ReturnVo<List<ActivityRules>> listReturnVo, Response response) {
                // Only a result string of "200" with a non-empty list is used. Any other reply
                // leaves phone and mailAdd as they were.
                if(listReturnVo.getResult()!=null&&listReturnVo.getResult().equals("200")){
                    if(listReturnVo.getData()!=null&&listReturnVo.getData().size()>0){
                        mActivityRules.addAll(listReturnVo.getData());
                        // If several rules share a code, the last one in the list wins.
                        for(int i=0;i<mActivityRules.size();i++){
                            if(mActivityRules.get(i).getRuleCode().equals("CSP")){
                                phone=mActivityRules.get(i).getClaim();
                            }
                            if(mActivityRules.get(i).getRuleCode().equals("CSE")){
                                mailAdd=mActivityRules.get(i).getClaim();
                            }
                        }
                    }
                }
            }
            @Override
            public void failure(RetrofitError error) {
                // After a failure the fields stay null, so later taps keep showing the retry
                // toast.
                ToastUtils.showNetError();
            }
        });
    }


}
