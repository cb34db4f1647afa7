/*
 * Shows a splash image that fades in over three seconds, then opens either a guide screen or the
 * main screen. While the view is built it queues a server version check, starts the fade and
 * copies a bundled database out of the assets. The version check and the fade share isUpdate: a
 * newer version found before the fade ends stops the automatic navigation, so the update dialog
 * stays on the splash. The guide is chosen by comparing the app's version name with the one saved
 * when the guide was last shown.
 */
package com.rallerex.hihx.ui.activity;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rallerex.hihx.R;
import com.rallerex.hihx.base.BaseActivity;
import com.rallerex.hihx.http.MyApiClient;
import com.rallerex.hihx.http.ReturnVo;
import com.rallerex.hihx.javabean.VersionUpdate;
import com.rallerex.hihx.ui.dialog.VersionUpdateTipdialog;
import com.rallerex.hihx.utils.GsonUtils;
import com.rallerex.hihx.utils.PrefUtils;
import com.rallerex.hihx.utils.ToastUtils;
import com.rallerex.hihx.utils.UIUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class SplashActivity extends BaseActivity {

    /**
     * Set only by the version check when the server has a higher version code, and read when the
     * fade ends; a response that arrives after the fade has no effect on navigation.
     */
    private boolean isUpdate = false;

    @BindView(R.id.iv_splash_image)
    ImageView mImageView;

    @Override
    protected View setCreateView() {
        View view = UIUtils.inflate(R.layout.activity_splash);
        rl_title.setVisibility(View.GONE);
        // Binding must come before initView, which starts the animation on mImageView.
        ButterKnife.bind(this, view);
        // The request is only queued here; its callback runs later, so the fade starts without
        // waiting for it.
        getAppUpdate();
        initView();
        initDataBase();
        return view;
    }

    private void initView() {
        AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1);
        // Keeps the image opaque after the fade instead of snapping back to transparent.
        alphaAnimation.setFillAfter(true);
        AnimationSet animationSet = new AnimationSet(true);
        animationSet.addAnimation(alphaAnimation);
        animationSet.setDuration(3000);
        mImageView.startAnimation(animationSet);
        animationSet
                .setAnimationListener(new Animation.AnimationListener() {

                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // Navigates only if no newer version was found so far; otherwise the
                        // splash stays under the update dialog.
                        if (!isUpdate) {
                            startActivityHome();
                        }
                    }
                });
    }

    /**
     * 根据版本号来确定进入哪个页面
     */
    public void startActivityHome() {
        String versionName = UIUtils.getVersionName();
        String mPrefUserGuideShowedVersionName = PrefUtils.getString(
                "pref_user_guide_showed", "");
        // The guide shows once per version name: on first install the stored value is the empty
        // default, so for "1.2" the guide opens and "1.2" is saved; the next launch matches and
        // goes to MainActivity, and an upgrade to "1.3" shows the guide again.
        if (versionName.equals(mPrefUserGuideShowedVersionName)) {
            enterHome();
        } else {
            startActivity(new Intent(SplashActivity.this, GuideActivity.class));
            PrefUtils.putString("pref_user_guide_showed",
                    UIUtils.getVersionName());
            finish();
        }
    }

    /**
     * 直接进入主页
     */
    protected void enterHome() {
        Intent mIntent = new Intent(SplashActivity.this, MainActivity.class);
        startActivity(mIntent);
        // Finishing removes the splash from the back stack, so Back from the next screen does not
        // return here.
        finish();
    }

    /**
     * 初始化数据库
     */
    private void initDataBase() {

        // 把Areainfo.db数据库文件拷贝到 /data/data/包名/files/Areainfo.db
        copyDB("Areainfo.db");
    }

    /**
     * 把资产目录中的文件拷贝到 files 目录
     */
    private void copyDB(String fileName) {
        //初始化当前需要连接的文件路径（ /data/data/包名/files/Areainfo.db）
        File filesDir = getFilesDir();
        File file = new File(filesDir, fileName);

        // The target is in the app's private files directory, and an existing file of that name is
        // kept as is, so the asset is copied only on the first run.
        if (file.exists()) {
            // 如果当前的文件存在，则不需要拷贝
            return;
        }

        InputStream inputStream = null;
        FileOutputStream outputStream = null;

        try {
            // 获取资产目录管理类
            AssetManager assetManager = getAssets();

            // 获取当前Areainfo.db文件输入流
            inputStream = assetManager.open(fileName);

            // 将inputStream 信息写入到 file
            int temp = -1;
            byte[] buffer = new byte[1024];

            // 获取文件的输出流
            outputStream = new FileOutputStream(file);

            // Writes only the bytes each read returned: a 2500-byte asset goes out as 1024, 1024
            // and 452 bytes before read returns -1.
            while ((temp = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, temp);
            }

        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // 释放资源
            if (inputStream != null && outputStream != null) {
                try {
                    inputStream.close();
                    outputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }
        }
    }

    private void getAppUpdate() {
        new MyApiClient().appUpdate(new Callback<ReturnVo<VersionUpdate>>() {
            @Override
            public void success(ReturnVo<VersionUpdate> versionUpdateReturnVo, Response response) {
                if (versionUpdateReturnVo.getResult() != null && versionUpdateReturnVo.getResult().equals("200")) {
                    if (versionUpdateReturnVo.getData() != null) {
                        int versionCode = UIUtils.getVersionCode();
                        VersionUpdate versionUpdate = versionUpdateReturnVo.getData();
                        PrefUtils.removeKey("app_update");
                        // The latest version info is cached as JSON under "app_update" after every
                        // successful check, newer or not.
                        PrefUtils.putString("app_update", GsonUtils.mGson.toJson(versionUpdate));
                        Log.d("TAG", "下载路径：" + versionUpdate.getAppPath());
                        // Compares integer version codes, e.g. server 12 against installed 11
                        // marks an update.
                        if (versionUpdate.getAppVersion() > versionCode) {
                            isUpdate = true;
                            // The dialog is shown only while this splash is the top activity of
                            // the front task, so it is not raised over the next screen once
                            // navigation has happened.
                            if (isForeground(SplashActivity.this, SplashActivity.class.getName())) {
                                new VersionUpdateTipdialog(SplashActivity.this, versionUpdate.getAppVersionName(),
                                        versionUpdate.getUpdateTime(), versionUpdate.getAppTypeTxet(),
                                        versionUpdate.getAppPath()).show();
                                dissMissDialog();

                            }
                        }
                    }
                }
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                // On failure isUpdate stays false, so the end of the fade still navigates.
                ToastUtils.showNetError();
            }
        });
    }


    /**
     * Returns true when the top activity of the most recent running task has exactly the given
     * class name; a null context or an empty name gives false.
     */
    public static boolean isForeground(Context context, String className) {
        if (context == null || TextUtils.isEmpty(className)) {
            return false;
        }


        ActivityManager am = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        @SuppressWarnings("deprecation")
        List<ActivityManager.RunningTaskInfo> list = am.getRunningTasks(1);
        if (list != null && list.size() > 0) {
            ComponentName cpn = list.get(0).topActivity;
            if (className.equals(cpn.getClassName())) {
                return true;
            }
        }

        return false;
    }

}
