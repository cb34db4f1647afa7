/*
 * Shows one fragment chosen by an integer type carried in the starting Intent, under a title bar
 * from BaseActivity. The static factory methods write that type under INTENT_KEY. setCreateView
 * inflates the layout and checks the network: offline, it shows the error panel and hides the
 * title bar; online, it calls refreshUi. refreshUi resets the title bar, then lets initView set
 * the title text and pick the fragment, then puts that fragment into R.id.content. The retry
 * button repeats the network check, so each successful retry builds and commits the fragment
 * again.
 */
package com.rallerex.hihx.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.rallerex.hihx.R;
import com.rallerex.hihx.base.BaseActivity;
import com.rallerex.hihx.javabean.MeOrder;
import com.rallerex.hihx.ui.fragment.FragmentFactory;
import com.rallerex.hihx.utils.NetCheckUtils;
import com.rallerex.hihx.utils.UIUtils;

/**
 *  FragmentFactory集中创建Fragment
 */

public class FragmentFactoryActivity extends BaseActivity {
    /**
     * The single extra key shared by both factory methods and initView, so all three must keep
     * using the same constant.
     */
    private static final String INTENT_KEY = "FragmentFactoryActivity";
    /**
     * Set only by initView and consumed by refreshUi's replace, so initView has to run first in
     * every refresh.
     */
    private Fragment fragment;
    /**
     * Overwritten on every factory call; instances read their own Intent through getIntent, not
     * this field.
     */
    private static Intent sIntent;
    /**
     * Stays 0 when the extra is absent, and 0 matches no case in initView.
     */
    private int mType = 0;

    /**
     * The error panel from the layout, toggled against the title bar whenever the network is
     * checked.
     */
    private View home_error;

    /**
     * Stores the type in the Intent's extras, which initView reads later from the Intent the
     * activity was started with.
     */
    public static Intent newIntent(Activity activity, int type) {
        sIntent = new Intent(activity, FragmentFactoryActivity.class);
        sIntent.putExtra(INTENT_KEY, type);
        return sIntent;
    }

    /**
     * Same as newIntent, plus the order object under the key "args"; putExtra accepts it only
     * because MeOrder is Serializable or Parcelable.
     */
    public static Intent newIntentAddArgs(Activity activity, int type, MeOrder args) {
        sIntent = new Intent(activity, FragmentFactoryActivity.class);
        sIntent.putExtra(INTENT_KEY, type);
        sIntent.putExtra("args", args);
        return sIntent;
    }

    @Override
    protected View setCreateView() {
        View view = UIUtils.inflate(R.layout.activity_fragment_factory);
        Button btn_retry;
        home_error = view.findViewById(R.id.err_base);
        btn_retry = (Button) view.findViewById(R.id.btn_retry);
        btn_retry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry checks the network again instead of assuming it is back, so a failed retry
                // leaves the error panel showing.
                if (!NetCheckUtils.checkNetworkState()) {
                    home_error.setVisibility(View.VISIBLE);
                    rl_title.setVisibility(View.INVISIBLE);
                } else {
                    home_error.setVisibility(View.GONE);
                    refreshUi();
                }
            }
        });
        // The first check runs during view creation, so the fragment is only committed here when
        // online; offline, nothing is attached until a retry succeeds.
        if (!NetCheckUtils.checkNetworkState()) {
            home_error.setVisibility(View.VISIBLE);
            rl_title.setVisibility(View.INVISIBLE);
        } else {
            refreshUi();
        }


        return view;
    }



    public void refreshUi() {
        // Restores the title bar and hides the error panel before initView runs, so case 207 can
        // still hide rl_title afterwards; reversing the order would make that case show it again.
        rl_title.setVisibility(View.VISIBLE);
        home_error.setVisibility(View.GONE);
        tv_bs_return.setVisibility(View.VISIBLE);
        tv_bs_location.setVisibility(View.GONE);
        fl_bs_message.setVisibility(View.GONE);
        et_bs_search.setVisibility(View.GONE);
        tv_bs_news_details_title.setVisibility(View.VISIBLE);
        tv_meOrder_detail.setVisibility(View.VISIBLE);

        initView();
        //初始化 Fragment
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        // replace discards whatever fragment is already in R.id.content, so a retry leaves a
        // single fragment rather than a stack.
        transaction.replace(R.id.content,fragment);
        transaction.commit();
    }

    private void initView () {

        //获取传过来的类型
        mType = getIntent().getIntExtra(INTENT_KEY,0);
        // For example, type 10 sets both the title and the tv_meOrder_detail label, and creates
        // fragment 10. A type with no case leaves the title and fragment as they were. Cases 5, 9,
        // 205, 208 and 402 use createFragmentNoSingle; every other case uses createFragment.
        switch (mType) {

            case 5:
                tv_bs_news_details_title.setText("\u6211\u7684\u9000\u6b3e");
                fragment = FragmentFactory.createFragmentNoSingle(5);
                break;
            case 6:
                tv_bs_news_details_title.setText("\u6211\u7684\u6536\u85cf");
                fragment = FragmentFactory.createFragment(6);
                break;
            case 7:
                tv_bs_news_details_title.setText("\u6211\u7684\u4f18\u60e0\u52b5");
                fragment = FragmentFactory.createFragment(7);
                break;
            case 8:
                tv_bs_news_details_title.setText("\u6211\u7684\u8ba2\u5355");
                fragment = FragmentFactory.createFragment(8);
                break;
            case 9:
                tv_bs_news_details_title.setText("\u8bc4\u4ef7\u7ba1\u7406");
                fragment = FragmentFactory.createFragmentNoSingle(9);
                break;
            case 10:
                tv_bs_news_details_title.setText("\u4f59\u989d");
                tv_meOrder_detail.setText("\u4f59\u989d\u660e\u7ec6");
                fragment = FragmentFactory.createFragment(10);
                break;
            case 11:
                tv_bs_news_details_title.setText("\u5730\u5740\u7ba1\u7406");
                fragment = FragmentFactory.createFragment(11);
                break;
            case 101:
                tv_bs_news_details_title.setText("\u6211\u7684\u8ba2\u5355");
                fragment = FragmentFactory.createFragment(101);
                break;
            case 102:
                tv_bs_news_details_title.setText("\u6211\u7684\u8ba2\u5355");
                fragment = FragmentFactory.createFragment(102);
                break;
            case 103:
                tv_bs_news_details_title.setText("\u6211\u7684\u8ba2\u5355");
                fragment = FragmentFactory.createFragment(103);
                break;
            case 104:
                tv_bs_news_details_title.setText("\u6211\u7684\u8ba2\u5355");
                fragment = FragmentFactory.createFragment(104);
                break;
            case 105:
                tv_bs_news_details_title.setText("\u6211\u7684\u8ba2\u5355");
                fragment = FragmentFactory.createFragment(105);
                break;
            case 205:
                tv_bs_news_details_title.setText("\u8d44\u8baf");
                fragment = FragmentFactory.createFragmentNoSingle(205);
                break;
            case 206:
                tv_bs_news_details_title.setText("\u65b0\u589e\u5730\u5740");
                fragment = FragmentFactory.createFragment(206);
                break;
            case 207:
                // Unlike the other cases, this one hides the whole title bar and sets no title
                // text.
                rl_title.setVisibility(View.GONE);
                fragment = FragmentFactory.createFragment(207);
                break;
            case 208:
                tv_bs_news_details_title.setText("\u6d88\u606f");
                fragment = FragmentFactory.createFragmentNoSingle(208);
                break;
            case 210:
                tv_bs_news_details_title.setText("\u8bbe\u7f6e");
                fragment = FragmentFactory.createFragment(210);
                break;
            case 211:
                tv_bs_news_details_title.setText("\u5173\u4e8e\u6211\u4eec");
                fragment = FragmentFactory.createFragment(211);
                break;
            case 212:
                tv_bs_news_details_title.setText("\u610f\u89c1\u5efa\u8bae");
                fragment = FragmentFactory.createFragment(212);
                break;
            case 213:
                tv_bs_news_details_title.setText("\u534f\u8bae");
                fragment = FragmentFactory.createFragment(213);
                break;
            case 401:
                tv_bs_news_details_title.setText("\u4f59\u989d\u63d0\u73b0");
                fragment = FragmentFactory.createFragment(401);
                break;
            case 402:
                tv_bs_news_details_title.setText("\u4f59\u989d\u6536\u652f\u660e\u7ec6");
                fragment = FragmentFactory.createFragmentNoSingle(402);
                break;
            case 403:
                tv_bs_news_details_title.setText("\u6dfb\u52a0\u94f6\u884c\u5361");
                fragment = FragmentFactory.createFragment(403);
                break;
            case 404:
                tv_bs_news_details_title.setText("\u5145\u503c");
                fragment = FragmentFactory.createFragment(404);
                break;
            case 405:
                tv_bs_news_details_title.setText("\u6211\u7684\u5361\u5305");
                fragment = FragmentFactory.createFragment(405);
                break;
        }

    }

    /**
     * Gives callers the detail label that refreshUi makes visible and case 10 fills in.
     */
    public TextView getTvMeOrderDetail() {
        return tv_meOrder_detail;
    }
}
