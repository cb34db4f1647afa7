/*
 * Collects a courier company name and waybill number for an existing refund and posts the updated
 * refund to the server. newIntent packs the Refunds record into the launching Intent, and initData
 * unpacks it into mRefunds once setCreateView has bound the views. A commit click validates both
 * fields, rewrites mRefunds in place and sends it as JSON through MyApiClient.refundsPost. The
 * screen closes only when the server answers with result "200".
 */
package com.rallerex.hihx.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.rallerex.hihx.R;
import com.rallerex.hihx.base.BaseActivity;
import com.rallerex.hihx.http.MyApiClient;
import com.rallerex.hihx.http.ReturnVo;
import com.rallerex.hihx.javabean.Refunds;
import com.rallerex.hihx.utils.GsonUtils;
import com.rallerex.hihx.utils.LogUtils;
import com.rallerex.hihx.utils.StringUtils;
import com.rallerex.hihx.utils.ToastUtils;
import com.rallerex.hihx.utils.UIUtils;

import java.util.ArrayList;
import java.util.List;

import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * 添加运单号的Activity
 */
public class RefundDetailsActivity extends BaseActivity {
    @BindView(R.id.et_Waybill_name)
    EditText et_Waybill_name;
    @BindView(R.id.et_Waybill)
    EditText et_Waybill;
    private static final String KEY_INTENT = "key_intent";
    /**
     * Written by newIntent. initData reads the Refunds extra from this activity's own Intent.
     */
    private static Intent sIntent;
    private Refunds mRefunds;

    /**
     * Stores the refund under KEY_INTENT, so Refunds must be Serializable because initData reads
     * it back with getSerializableExtra.
     */
    public static Intent newIntent(Activity activity, Refunds refund) {
        sIntent = new Intent(activity, RefundDetailsActivity.class);
        sIntent.putExtra(KEY_INTENT, refund);
        return sIntent;
    }

    @Override
    protected View setCreateView() {
        // Binding happens before initView and before any click can reach checkData, so the
        // EditText fields are set by then.
        View view = UIUtils.inflate(R.layout.activity_refund_details);
        ButterKnife.bind(this, view);
        initView();
        initData();
        return view;
    }

    /**
     * In the inherited title bar, shows only the back control and the title, and hides the search,
     * location and message views.
     */
    private void initView() {
        tv_bs_return.setVisibility(View.VISIBLE);
        et_bs_search.setVisibility(View.GONE);
        tv_bs_location.setVisibility(View.GONE);
        fl_bs_message.setVisibility(View.GONE);
        tv_bs_news_details_title.setVisibility(View.VISIBLE);
        tv_bs_news_details_title.setText("填写运单号");
    }

    private void initData() {
        // Yields null when the activity was started without the extra; checkData then still
        // validates the input but sends nothing.
        mRefunds = (Refunds) getIntent().getSerializableExtra(KEY_INTENT);
    }

    @OnClick(R.id.tv_addwaybill_commit)
    void onClickCommit() {
        checkData();
    }

    private void checkData() {
        String waybill = et_Waybill.getText().toString().trim();
        String waybillName = et_Waybill_name.getText().toString().trim();
        // The waybill is checked before the courier name, so when both are empty only the waybill
        // prompt appears.
        if (StringUtils.isEmpty(waybill)) {
            ToastUtils.showToast("请填写运单号!");
            return;
        }
        if (StringUtils.isEmpty(waybillName)) {
            ToastUtils.showToast("请填写快递公司名称!");
            return;
        }
        if(mRefunds != null){
            mRefunds.setWaybill(StringUtils.clearSpaceAll(waybill));
            mRefunds.setCourierCompany(StringUtils.clearSpaceAll(waybillName));
            // Sets status to 4, clears steps and replaces any picture list with an empty one.
            // mRefunds is changed in place, so after a failed post these values stay set for the
            // next attempt.
            mRefunds.setStatus(4);
            mRefunds.setSteps(null);
            List<Refunds.ListBean> list = new ArrayList<>();
            mRefunds.setList(list);
            commitData(mRefunds);
        }
    }

    private void commitData(Refunds refunds) {
        LogUtils.d("提交的json:" + GsonUtils.mGson.toJson(refunds));
        new MyApiClient().refundsPost(GsonUtils.mGson.toJson(refunds), new retrofit.Callback<ReturnVo<String>>() {
            @Override
            public void success(ReturnVo<String> returnVo, Response response) {
                // Success needs a non-null result equal to the string "200"; any other value,
                // including a null result, counts as a rejected submission.
                if (null != returnVo.getResult() && returnVo.getResult().equals("200")) {
                    ToastUtils.showToast("订单号提交成功,请留意退款信息!");
                   RefundDetailsActivity.this.finish();
                } else {
                    ToastUtils.showToast("提交失败!");
                }
            }

            @Override
            public void failure(RetrofitError error) {
                ToastUtils.showNetError();
            }
        });
    }

}
