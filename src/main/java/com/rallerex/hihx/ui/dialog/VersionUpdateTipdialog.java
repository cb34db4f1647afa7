/*
 * Shows a dialog with a version name, an update time and a text, and offers cancel and update
 * buttons. Either button dismisses the dialog. Update first opens apkUrl with an ACTION_VIEW
 * intent when the URL is not empty. The dismiss listener set in onCreate then lets a
 * SplashActivity host go on to its next screen, whatever closed the dialog.
 */
package com.rallerex.hihx.ui.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rallerex.hihx.R;
import com.rallerex.hihx.base.BaseDialog;
import com.rallerex.hihx.ui.activity.SplashActivity;
import com.rallerex.hihx.utils.StringUtils;

/**
 * 版本更新提示：显示新版本信息，"更新"用浏览器打开 apk 地址；
 * 在启动页弹出时，关闭后继续进入引导页或主页
 */
public class VersionUpdateTipdialog extends BaseDialog implements View.OnClickListener {
    /**
     * Used to read the screen width and to start the view intent. On dismiss it is also checked to
     * see whether the host is a SplashActivity.
     */
    private Context context;
    private String versionName, updateTime, text, apkUrl;

    public VersionUpdateTipdialog(Context context, String versionName, String updateTime, String text, String apkUrl) {
        super(context);
        this.context = context;
        this.versionName = versionName;
        this.updateTime = updateTime;
        this.text = text;
        this.apkUrl = apkUrl;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_version_update);
        // Touches outside cannot close the dialog, so the user must pick a button or press back.
        setCanceledOnTouchOutside(false);
        // The width is 80% of the screen. For example, a 1080 px screen gives (int) 864.0 = 864
        // px. The height follows the content.
        getWindow().setLayout((int) (context.getResources().getDisplayMetrics().widthPixels * 0.8f),
                ViewGroup.LayoutParams.WRAP_CONTENT);
        ((TextView) findViewById(R.id.tv_version_name)).setText("最新版本：" + (versionName == null ? "" : versionName));
        ((TextView) findViewById(R.id.tv_version_time)).setText("更新时间：" + (updateTime == null ? "" : updateTime));
        ((TextView) findViewById(R.id.tv_version_text)).setText(text == null ? "" : text);
        // Both buttons share onClick, which tells them apart by id.
        findViewById(R.id.tv_version_cancel).setOnClickListener(this);
        findViewById(R.id.tv_version_update).setOnClickListener(this);
        // Registered in onCreate, so it only takes effect once the dialog has been shown.
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // 启动页上关闭（取消、返回键或去更新）后继续走启动流程，不停留在启动页
                if (context instanceof SplashActivity && !((SplashActivity) context).isFinishing()) {
                    ((SplashActivity) context).startActivityHome();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // An empty apkUrl skips opening a link, but the dialog is still dismissed below.
        if (v.getId() == R.id.tv_version_update && !StringUtils.isEmpty(apkUrl)) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(apkUrl));
            // NEW_TASK lets the start succeed even when context is not an activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
        // Dismissing fires the listener set in onCreate.
        dismiss();
    }
}
