/*
 * Shows the member's account balance and opens the withdraw, card bag, add-money and order
 * screens. The member is fetched through refreshMember from both onCreateView and onResume, and
 * the balance text is written on a "200" result. The same response records in prefs whether a pay
 * password exists. When GlobalConstants.ISADDMONEY is true on resume, the balance text plays a
 * scale animation and a toast is shown, then the flags are cleared. initView casts the host to
 * FragmentFactoryActivity, so that must be the host activity.
 */
package com.rallerex.hihx.ui.fragment.money;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.rallerex.hihx.R;
import com.rallerex.hihx.base.BaseFragment;
import com.rallerex.hihx.global.GlobalConstants;
import com.rallerex.hihx.http.MyApiClient;
import com.rallerex.hihx.http.ReturnVo;
import com.rallerex.hihx.javabean.Person;
import com.rallerex.hihx.ui.activity.FragmentFactoryActivity;
import com.rallerex.hihx.utils.LogUtils;
import com.rallerex.hihx.utils.PrefUtils;
import com.rallerex.hihx.utils.ToastUtils;
import com.rallerex.hihx.utils.UIUtils;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * 作用：钱-我的钱
 */

public class MoneyFragment extends BaseFragment {
    @BindView(R.id.tv_account_balance)
    TextView tv_account_balance;


    private int memberNum;
    private Person mPerson;
    /**
     * Belongs to the host activity, not to this fragment's layout.
     */
    TextView tvMeOrderDetail;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = UIUtils.inflate(R.layout.fragment_memoney);
        ButterKnife.bind(this, view);
        initView();
        // initData runs here and again in onResume, so a first display sends two member requests.
        initData();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        initData();

        if (GlobalConstants.ISADDMONEY) {
            //加钱之后缩放动画
            AnimatorSet set = new AnimatorSet();
            // Scales the balance text from 1 to 1.5 and back on both axes.
            ObjectAnimator shake1 = ObjectAnimator.ofFloat(tv_account_balance, "scaleX", 1f, 1.5f, 1f);
            ObjectAnimator shake2 = ObjectAnimator.ofFloat(tv_account_balance, "scaleY", 1f, 1.5f, 1f);
            ObjectAnimator shake3 = ObjectAnimator.ofFloat(tv_account_balance, "scaleZ", 1f, 3f, 1f);
            // A repeat count of 3 plays each animator four times. setDuration(1000) on the set
            // applies 1000 ms to each child, so the pulse lasts about four seconds.
            shake1.setRepeatCount(3);
            shake2.setRepeatCount(3);
            shake3.setRepeatCount(3);
            set.setDuration(1000);
            set.setInterpolator(new DecelerateInterpolator());
            set.play(shake1).with(shake2).with(shake3);
            set.start();
            // Reset so that later resumes do not animate again.
            GlobalConstants.ISADDMONEY = false;

            // ISWITHMONEY is checked only inside the ISADDMONEY branch. The withdrawal toast needs
            // both flags set, and otherwise the recharge toast is shown.
            if (GlobalConstants.ISWITHMONEY) {
                ToastUtils.showToast("提现成功");
                GlobalConstants.ISWITHMONEY = false;
            } else {
                ToastUtils.showToast("充值成功，开始愉快的购物吧!!!");
            }

        }
    }

    private void initView() {
        // The listener is set on the activity's shared view and replaces any listener already
        // there.
        tvMeOrderDetail = ((FragmentFactoryActivity) getActivity()).getTvMeOrderDetail();
        tvMeOrderDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //钱的界面切换我的订单
                startActivity(FragmentFactoryActivity.newIntent(getActivity(), 402));
            }
        });
    }

    private void initData() {

        // Re-read on every call, with a default of 6.
        memberNum = PrefUtils.getInt("MemberNum", 6);
        getRefreshMember();
    }

    //每次获取刷新个人信息
    private void getRefreshMember() {
        LogUtils.d("每次进来都刷新数据");
        MyApiClient myApiClient = new MyApiClient();
        myApiClient.refreshMember(memberNum, new Callback<ReturnVo<Person>>() {

            @Override
            public void success(ReturnVo<Person> personReturnVo, Response response) {
                if (personReturnVo.getResult() != null && personReturnVo.getResult().equals("200")) {
                    if (personReturnVo.getData() != null) {
                        mPerson = personReturnVo.getData();
                        //交易密码
                        String payPass = mPerson.getPayPassword();
                        //交易密码为空时给一个空字符串
                        if (payPass == null) {
                            // A null password is turned into an empty string, so the isEmpty check
                            // below cannot throw.
                            payPass = "";
                        }
                        PrefUtils.putString("payPass", payPass.isEmpty() ? "" : "set");//只记下已设置,不存密码
                        // The balance is prefixed with the tv_rmb string resource.
                        tv_account_balance.setText(UIUtils.getString(R.string.tv_rmb) + mPerson.getAccountBalance());
                        LogUtils.d("个人信息" + mPerson.toString());
                    }
                } else {
                    // A non-200 result only logs, and the failure path below also shows a toast.
                    LogUtils.d(UIUtils.getString(R.string.net_error));
                }
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                LogUtils.d(UIUtils.getString(R.string.net_error));
                ToastUtils.showNetError();
            }
        });
    }

    //余额提现
    @OnClick(R.id.rl_memonty_getmoneytag)
    void onWithdrawals() {
        // Opens FragmentFactoryActivity with code 401. The other click handlers below do the same
        // with their own codes.
        startActivity(FragmentFactoryActivity.newIntent(getActivity(), 401));
    }

    //卡包
    @OnClick(R.id.rl_memoney_moneybag)
    void onCardBag() {
        startActivity(FragmentFactoryActivity.newIntent(getActivity(), 405));
    }

    //加钱
    @OnClick(R.id.rl_memonty_addmoney)
    void addMoney() {
        startActivity(FragmentFactoryActivity.newIntent(getActivity(), 404));
    }


}
