/*
 * Drives the settings screen: on creation it shows the cache size and app version, and each tapped
 * row opens a FragmentFactoryActivity page by numeric type, shows a dialog, checks for an update,
 * clears the cache or logs out. Feedback is gated on the stored isLogin flag; when the user is
 * logged out it shows the base class's alert and passes itself as ClickOk, and its skip starts
 * whatever activity class it is given. Logout clears login preferences and moves to LoginActivity.
 * The update check compares the server version code with the installed one.
 */
package com.rallerex.hihx.ui.fragment.setting;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.rallerex.hihx.R;
import com.rallerex.hihx.base.BaseFragment;
import com.rallerex.hihx.global.GlobalConstants;
import com.rallerex.hihx.http.MyApiClient;
import com.rallerex.hihx.http.ReturnVo;
import com.rallerex.hihx.javabean.VersionUpdate;
import com.rallerex.hihx.ui.activity.FragmentFactoryActivity;
import com.rallerex.hihx.ui.activity.LoginActivity;
import com.rallerex.hihx.ui.dialog.ContactCustomeDialog;
import com.rallerex.hihx.ui.dialog.DialogUtils;
import com.rallerex.hihx.ui.dialog.VersionUpdateTipdialog;
import com.rallerex.hihx.utils.DataCleanUtils;
import com.rallerex.hihx.utils.PrefUtils;
import com.rallerex.hihx.utils.ToastUtils;
import com.rallerex.hihx.utils.UIUtils;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class SettingFragment extends BaseFragment implements BaseFragment.ClickOk {
    @BindView(R.id.tv_setting_wipe_cache)
    TextView tv_setting_wipe_cache;
    @BindView(R.id.tv_setting_version)
    TextView tv_setting_version;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_setting, container, false);
        // Binding must come before initData, which writes into both bound text views.
        ButterKnife.bind(this, view);

        initData();
        return view;
    }

    private void initData() {
        getCacheDataSize();//获取缓存大小
        setVersionName();
    }

    private void setVersionName() {
        tv_setting_version.setText(UIUtils.getVersionName());
    }

    private void getCacheDataSize() {
        try {
            // If measuring the cache throws, the stack trace is printed and the text view keeps
            // its previous text.
            String size = DataCleanUtils.getTotalCacheSize(getContext());
            tv_setting_wipe_cache.setText(size);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 关于我们
     */
    @OnClick(R.id.tv_setting_bouta_us)
    void onClickBoutaUs() {
        // 211 is only passed on to FragmentFactoryActivity; this page opens without the login
        // check that feedback uses.
        startActivity(FragmentFactoryActivity.newIntent(getActivity(), 211));
    }

    /**
     * 联系客服
     */
    @OnClick(R.id.tv_setting_contact_custome)
    void onClickContactCustome() {
        ContactCustomeDialog.getContactCustomeDialog(getActivity()).showDialog();
    }

    /**
     * 意见反馈
     */
    @OnClick(R.id.tv_setting_opinion)
    void onClickOpinion() {
        // Routed through startlogin, so the page opens only when isLogin is stored as true.
        startlogin(212);
    }

    /**
     * 用户协议
     */
    @OnClick(R.id.tv_setting_agreement)
    void onClickAgreement() {
        startActivity(FragmentFactoryActivity.newIntent(getActivity(), 213));
    }

    /**
     * 版本更新
     */
    @OnClick(R.id.ll_setting_version)
    void onClickVersion() {
        getAppUpdate();
    }


    /**
     * 退出登录
     */
    @OnClick(R.id.tv_logout)
    void onClickLogout() {
        // Defaults to true, so with no stored flag the logout branch runs.
        if (PrefUtils.getBoolean("isLogin", true)) {
            Intent intent = new Intent(UIUtils.getContext(), LoginActivity.class);
            intent.putExtra("account", "");
            intent.putExtra("passWord", "");
            // The flag is cleared here rather than in clearLoginContent, so a later tap reaches
            // the already-logged-out toast.
            PrefUtils.putBoolean("isLogin", false);
            GlobalConstants.loginChanged = false;
            clearLoginContent();
            startActivityForResult(intent, 1);
            // The host activity is finished right after login is started, so it is not left
            // beneath it.
            getActivity().finish();
        } else {
            ToastUtils.showToast("已退出");
        }
    }

    /**
     * Removes each stored value tied to the signed-in user; isLogin itself is left to the caller.
     */
    public void clearLoginContent() {
        PrefUtils.removeKey("account");
        PrefUtils.removeKey("MemberName");
        PrefUtils.removeKey("Avatar");
        PrefUtils.removeKey("MemberNum");
        PrefUtils.removeKey("headUrl");
        PrefUtils.removeKey("userMail");
        PrefUtils.removeKey("shopping_cart_number");
        PrefUtils.removeKey("address_default");
        PrefUtils.removeKey("search_history");
        PrefUtils.removeKey("payPass");
        PrefUtils.removeKey("phone");
    }

    /**
     * 获取APP更新信息
     */
    private void getAppUpdate() {
        // The dialog opened here is dismissed on every callback path below.
        showPgDialog(R.string.version_update_check);

        MyApiClient myApiClient = new MyApiClient();
        myApiClient.appUpdate(new Callback<ReturnVo<VersionUpdate>>() {
            @Override
            public void success(ReturnVo<VersionUpdate> versionUpdateReturnVo, Response response) {
                if (versionUpdateReturnVo.getResult() != null && versionUpdateReturnVo.getResult().equals("200")) {
                    if (versionUpdateReturnVo.getData() != null) {
                        /**
                         * 检查版本号
                         */
                        int localVersionCode = UIUtils.getVersionCode();
                        VersionUpdate versionUpdate = versionUpdateReturnVo.getData();
                        // Plain integer comparison: a server code of 12 against an installed 11
                        // shows the dialog, while an equal or lower code shows the up-to-date
                        // toast.
                        if (versionUpdate.getAppVersion() > localVersionCode) {
                            /**
                             * 有新的版本,弹出弹出框
                             */
                            new VersionUpdateTipdialog(getActivity(), versionUpdate.getAppVersionName(),
                                    versionUpdate.getUpdateTime(), versionUpdate.getAppTypeTxet(), versionUpdate.getAppPath()).show();
                            dissMissDialog();
                        } else {
                            ToastUtils.showToast("当前应用已经是最新版本!");
                            dissMissDialog();
                        }
                    } else {
                        // A 200 with no data, like any non-200 result, just closes the dialog
                        // without telling the user.
                        dissMissDialog();
                    }
                } else {
                    dissMissDialog();
                }
            }

            @Override
            public void failure(RetrofitError error) {
                ToastUtils.showNetError();
                dissMissDialog();
            }
        });
    }

    /**
     * 清除缓存
     */
    @OnClick(R.id.ll_setting_wipe_cache)
    void onClickWipeCache() {

        DialogUtils dialogUtils = new DialogUtils(getActivity(), UIUtils.getString(R.string.setting_wipe_cache_clear), null, new DialogUtils.DialogListener() {
            @Override
            public void setPositiveButton(DialogInterface dialogInterface, int id) {
                // The cache is cleared and then measured again, so the row shows the new size.
                DataCleanUtils.clearAllCache(getContext());
                getCacheDataSize();
                dialogInterface.dismiss();
            }

            @Override
            public void setNegativeButton(DialogInterface dialogInterface, int id) {
                dialogInterface.dismiss();
            }

            @Override
            public void setOnDismissListener(DialogInterface dialog) {

            }
        });
        dialogUtils.showDialogStyle();
    }

    //判断用户是否登录
    public void startlogin(int fragmentType) {
        //已登录
        if (PrefUtils.getBoolean("isLogin", false)) {
            // isLogin defaults to false here, the opposite of the default in onClickLogout, so a
            // missing flag counts as logged out.
            startActivity(FragmentFactoryActivity.newIntent(getActivity(), fragmentType));
        } else {
            showAlertDialog(R.string.text_alert_remind);
            // This fragment itself becomes the ClickOk for the alert just shown.
            setClickOk(this);
        }
    }

    @Override
    protected void skip(Object type) {
        // type must be a Class object; any other object makes this cast throw ClassCastException.
        Intent i = new Intent(UIUtils.getContext(), (Class<?>) type);
        startActivity(i);
    }

    @Override
    public boolean setClick() {
        return true;
    }
}
