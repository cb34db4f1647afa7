/*
 * Turns an integer screen code into a fragment. createFragment keeps one instance per code in a
 * static map for the whole process and returns that same instance on later calls.
 * createFragmentNoSingle builds a new instance on every call for a separate set of codes. A code
 * that neither switch knows gives null.
 */
package com.rallerex.hihx.ui.fragment;

import android.support.v4.app.Fragment;

import com.rallerex.hihx.ui.fragment.money.AddBankCardFragment;
import com.rallerex.hihx.ui.fragment.money.AddMoneyFragment;
import com.rallerex.hihx.ui.fragment.money.BalanceDetailsFragment;
import com.rallerex.hihx.ui.fragment.money.BalanceWithdrawalsFragment;
import com.rallerex.hihx.ui.fragment.money.CardBagFragment;
import com.rallerex.hihx.ui.fragment.money.MoneyFragment;
import com.rallerex.hihx.ui.fragment.setting.BoutaUsFragment;
import com.rallerex.hihx.ui.fragment.setting.OpinionFragment;
import com.rallerex.hihx.ui.fragment.setting.SettingFragment;

import java.util.HashMap;

/**
 * 作用：fragment 的工厂类,同一时间存在多个Fragment
 */
public class FragmentFactory {

    /**
     * Static cache from screen code to instance, shared by all callers. A cached fragment keeps
     * its field values between openings, so CouponFragment, for example, keeps its last filter
     * state.
     */
    private static HashMap<Integer, Fragment> sFragmentMap = new HashMap<>();

    /**
     * 工厂方法模式创建唯一的Fragment  传递不同的值,Fragment创建不同的
     *
     * @param position 当前fragment的位置
     * @return 获取到当前需要的Fragment
     */
    public static Fragment createFragment(int position) {

        // A cache hit returns the stored instance without running the switch.
        Fragment fragment = sFragmentMap.get(position);
        if (fragment == null) {
            switch (position) {
                case 6:
                    fragment = new MeCollectFragment();
                    break;
                case 7:
                    fragment = new CouponFragment();
                    break;
                case 8:
                    // MeOrderFragment gets its code and a string. 8 and 105 share "waiterOrder",
                    // and 101 and 102 share "waiterPar", but each code still gets its own
                    // instance.
                    fragment = new MeOrderFragment(8, "waiterOrder");
                    break;
                case 11:
                    fragment = new DeliveryAddressFragment();
                    break;
                // DeliveryAddressFragment opens code 206 for both add and edit, so both reuse this
                // one instance and are told apart only by DeliveryAddressFragment.itAddress.
                case 206:
                    fragment = new AddAddressFragment();
                    break;
                case 101:
                    fragment = new MeOrderFragment(101, "waiterPar");
                    break;
                case 102:
                    fragment = new MeOrderFragment(102, "waiterPar");
                    break;
                case 103:
                    fragment = new MeOrderFragment(103, "waiterSend");
                    break;
                case 104:
                    fragment = new MeOrderFragment(104, "waiterSave");
                    break;

                case 105:
                    fragment = new MeOrderFragment(105, "waiterOrder");
                    break;

                case 401:
                    fragment = new BalanceWithdrawalsFragment();
                    break;
                case 405:
                    fragment = new CardBagFragment();
                    break;
                case 403:
                    fragment = new AddBankCardFragment();
                    break;
                case 404:
                    fragment = new AddMoneyFragment();
                    break;
                case 10:
                    fragment = new MoneyFragment();
                    break;
                case 207:

                    fragment = new SearchFragment();
                    break;
                case 210:
                    fragment = new SettingFragment();
                    break;
                case 212:
                    fragment = new OpinionFragment();
                    break;
                case 211:
                    // Codes 211 and 213 build the same class with different arguments, and each is
                    // cached separately.
                    fragment = BoutaUsFragment.newInstance("ABU");
                    break;
                case 213:
                    fragment = BoutaUsFragment.newInstance("AGR");
                    break;
            }

            // The result is stored even when it is null; for an unknown code, later lookups miss
            // again and return null again.
            sFragmentMap.put(position, fragment);
        }
        return fragment;
    }

    //不单例Fragment
    public static Fragment createFragmentNoSingle(int position) {

        // None of these codes appear in createFragment's switch, and none of its codes appear
        // here, so passing a code to the wrong method returns null.
        Fragment fragment = null;

        switch (position) {
            case 205:
                fragment = new SeeMoreInformationFragment();
                break;
            case 208:
                fragment = new MessageFragment();
                break;
            case 5:
                fragment = new RefundFragment();
                break;
            case 9:
                fragment = new MyEvaluationFragment();
                break;
            case 402:
                fragment = new BalanceDetailsFragment();
                break;
        }

        return fragment;

    }
}
