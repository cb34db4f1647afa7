/*
 * Shows the member's profile, meaning avatar, nickname, phone and email, and opens an editor
 * screen for each tapped row. The launching intent, built by the static getIntent, carries an
 * optional Person and an isMinFragment flag. loadData reads both during setCreateView, and
 * onResume then fills the views either from PrefUtils or from that Person. Each edit row sets
 * GlobalConstants.REPAIRPERSON before starting its editor, and the phone row also sets AMENDPHONE.
 */
package com.rallerex.hihx.ui.activity;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.rallerex.hihx.R;
import com.rallerex.hihx.base.BaseActivity;
import com.rallerex.hihx.global.GlobalConstants;
import com.rallerex.hihx.javabean.Person;
import com.rallerex.hihx.ui.dialog.VersionUpdateTipdialog;
import com.rallerex.hihx.utils.CacheHeadImgUtils;
import com.rallerex.hihx.utils.GlideUtils;
import com.rallerex.hihx.utils.LogUtils;
import com.rallerex.hihx.utils.PrefUtils;
import com.rallerex.hihx.utils.StringUtils;
import com.rallerex.hihx.utils.ToastUtils;
import com.rallerex.hihx.utils.UIUtils;

public class ClientCenterActivity extends BaseActivity {
    @BindView(R.id.rl_client_head)
    RelativeLayout rl_client_head;
    @BindView(R.id.rl_client_acc)
    RelativeLayout rl_client_acc;
    @BindView(R.id.rl_client_email)
    RelativeLayout rl_client_email;
    @BindView(R.id.rl_client_tel)
    RelativeLayout rl_client_tel;
    @BindView(R.id.tv_clentCenter_userName)
    TextView tv_clentCenter_userName;
    @BindView(R.id.rl_client_verUpdate)
    RelativeLayout rl_client_verUpdate;
    @BindView(R.id.iv_clent_head)
    ImageView iv_clent_head;
    private final int OPEN_SD_PERMISSIONS = 100;
    private final int REQUEST_CODE_GET_CONTENT = 101;
    /**
     * Extra keys shared by getIntent, which writes them, and loadData, which reads them back.
     */
    private static final String PERSONINFO = "personInfo";
    private static final String ISMINFRAGMENT = "isMinFragment";

    LayoutInflater inflater;
    @BindView(R.id.tv_client_usertal)
    TextView tv_client_usertal;
    @BindView(R.id.tv_clent_usermail)
    TextView tv_clent_usermail;
    private CacheHeadImgUtils mCacheHeadImgUtils;
    private Person personInfo;
    /**
     * Chooses the data source in onResume: false means preferences, true means the passed Person.
     */
    private boolean isMinFragment;

    /**
     * loadData has to run here, before the first onResume, because onResume branches on the fields
     * it sets. The views must be bound before onResume writes text into them.
     */
    @Override
    protected View setCreateView() {
        View view = UIUtils.inflate(R.layout.clientcenter_activity);

        rl_title.setVisibility(View.VISIBLE);
        tv_bs_news_details_title.setVisibility(View.VISIBLE);
        tv_bs_news_details_title.setText(R.string.text_client_douce);
        tv_bs_return.setVisibility(View.VISIBLE);
        tv_bs_location.setVisibility(View.GONE);
        fl_bs_message.setVisibility(View.GONE);
        et_bs_search.setVisibility(View.GONE);
        inflater = LayoutInflater.from(this);

        mCacheHeadImgUtils = new CacheHeadImgUtils(ClientCenterActivity.this);

        ButterKnife.bind(this,view);
        loadData();

        return view;
    }

    /**
     * Opens the head-photo editor after raising the global REPAIRPERSON flag; nothing in this
     * class sets it back to false.
     */
    @OnClick(R.id.rl_client_head)
    public void amendHead() {
        //更改头像
        GlobalConstants.REPAIRPERSON = true;
        startActivity(new Intent(ClientCenterActivity.this, MyHeadPhotosActivity.class));
    }

    @OnClick(R.id.rl_client_acc)
    public void amendAcc() {
        GlobalConstants.REPAIRPERSON = true;
        startActivity(new Intent(ClientCenterActivity.this, AmendUserNameActivity.class));
    }

    @OnClick(R.id.rl_client_email)
    public void amendEmail() {
        // 修改邮箱
        GlobalConstants.REPAIRPERSON = true;
        startActivity(new Intent(ClientCenterActivity.this, AmendUserMailActivity.class));
    }

    @OnClick(R.id.rl_client_tel)
    public void amendTel() {
        //修改电话号码
        GlobalConstants.REPAIRPERSON = true;
        GlobalConstants.AMENDPHONE =true;
        startActivity(new Intent(ClientCenterActivity.this, AmendTelActivty.class));
    }

    /**
     * The dialog gets fixed release-note text, with empty strings as its other three arguments.
     */
    @OnClick(R.id.rl_client_verUpdate)
    public void upDataVersion() {
        // 显示版本更新提示
        new VersionUpdateTipdialog(ClientCenterActivity.this, "", "",
                "1.更新内容：\n2.更新内容：\n3.更新内容：\n4.更新内容：\n5.更新内容：", "").show();
        LogUtils.d("我的界面点击了--》版本更新");
    }

    @Override
    protected void onResume() {
        // When isMinFragment is true but no Person was passed, neither branch runs and the flag
        // stays true. In that case every resume leaves the views as the layout defines them.
        super.onResume();
        // isMinFragment false reads preferences (headUrl, account, MemberName, userMail); true with
        // a non-null personInfo reads the Person. Both branches reset the flag to false, so every
        // later resume reads preferences and shows edits made in the editor screens.
        if (!isMinFragment){
            //刷新头像
            String headUrl = PrefUtils.getString("headUrl", "");
            LogUtils.d("再次返回消息页"+ headUrl);
            // The avatar is reloaded only when a URL is stored, so an empty preference keeps
            // whatever image is showing.
            if (!StringUtils.isEmpty(headUrl)){
                GlideUtils.setCenterClient(headUrl, iv_clent_head);
            }
            String telephone = PrefUtils.getString("account", "");
            String userName = PrefUtils.getString("MemberName", "");
            // With both phone and nickname empty, only a toast appears, and the email row is not
            // filled either.
            if (StringUtils.isEmpty(telephone) && StringUtils.isEmpty(userName)){
                ToastUtils.showToast("亲！请填写用户名");
            }else {
                if (!StringUtils.isEmpty(telephone)){
                    LogUtils.d("用户名"+telephone);
                    tv_client_usertal.setText(telephone);
                }else {
                    LogUtils.d("用户名"+telephone);
                    ToastUtils.showToast("亲！请填写手机号码哦");
                }
                LogUtils.d("用户名"+userName);
                // An empty nickname is replaced by "游客" on screen and also saved, so later resumes
                // show it without the toast.
                if (!StringUtils.isEmpty(userName)){
                    LogUtils.d("用户名"+userName);
                    tv_clentCenter_userName.setText(userName);
                }else {
                    LogUtils.d("用户名"+userName);
                    ToastUtils.showToast("亲！请填写你的呢称哦");
                    tv_clentCenter_userName.setText("游客");
                    PrefUtils.putString("MemberName", "游客");
                }
                String userMail = PrefUtils.getString("userMail", "");
                if (!StringUtils.isEmpty(userMail)){
                    tv_clent_usermail.setText(userMail);
                }
            }
            isMinFragment = false;
        } else if (personInfo != null){
            // 加载传入的个人信息
            LogUtils.d("个人信息在执行");
            // The Person branch mirrors the preference branch, but reads avatar, nickname, phone
            // and email from the object passed in.
            String avatar = personInfo.getAvatar();
            if (!StringUtils.isEmpty(avatar)){
                GlideUtils.setCenterClient(avatar, iv_clent_head);
            }

            String memberName = personInfo.getMemberName();
            String phone = personInfo.getPhone();
            if (StringUtils.isEmpty(memberName) && StringUtils.isEmpty(phone)){
                ToastUtils.showToast("亲！请填写用户名");
            }else {
                if (!StringUtils.isEmpty(memberName)){
                    tv_clentCenter_userName.setText(memberName);
                }else {
                    ToastUtils.showToast("亲！请填写你的呢成哦");
                    tv_clentCenter_userName.setText("游客");
                    // Saving the fallback nickname matters because later resumes read preferences,
                    // not this Person.
                    PrefUtils.putString("MemberName", "游客");
                }
                if (!StringUtils.isEmpty(phone)){
                    tv_client_usertal.setText(phone);
                }else {
                    ToastUtils.showToast("亲！请填写手机号码哦");
                }
            }
            String email = personInfo.getEmail();
            if (!StringUtils.isEmpty(email)){
                tv_clent_usermail.setText(email);
            }
            // Switches later resumes to the preference branch, so edits saved by the editor
            // screens appear when the user returns.
            isMinFragment = false;
        }


    }

    /**
     * If the flag extra is absent it defaults to true, so an intent without it takes the Person
     * branch. The cast requires the extra to be a Person or absent.
     */
    private void loadData() {
        //读取传入的个人信息和来源标记
        Intent intent = getIntent();
        personInfo = (Person) intent.getSerializableExtra(PERSONINFO);
        isMinFragment = intent.getBooleanExtra(ISMINFRAGMENT, true);
    }
    /**
     * Builds the launch intent from the application context returned by UIUtils, keyed by the same
     * constants loadData reads.
     */
    public static Intent getIntent(Person personInfo, boolean isMinFrag) {
        Intent intent = new Intent(UIUtils.getContext(), ClientCenterActivity.class);
        intent.putExtra(PERSONINFO, personInfo);
        intent.putExtra(ISMINFRAGMENT, isMinFrag);
        return intent;
    }
}
