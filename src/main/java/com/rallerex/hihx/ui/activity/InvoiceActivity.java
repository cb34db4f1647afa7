/*
 * Invoice form that gathers the invoice type, title, phone, email and content into an Invoice
 * object. setCreateView binds the views, registers the radio listeners in initView, then builds
 * the defaults in initData. On commit, checkData validates the fields only when an invoice is
 * wanted. commitData then saves the object as JSON under the preference key "invoice" and
 * finishes; no result is put on an Intent, so the preference is the only hand-off.
 */
package com.rallerex.hihx.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.rallerex.hihx.R;
import com.rallerex.hihx.base.BaseActivity;
import com.rallerex.hihx.javabean.Invoice;
import com.rallerex.hihx.utils.GsonUtils;
import com.rallerex.hihx.utils.PrefUtils;
import com.rallerex.hihx.utils.StringUtils;
import com.rallerex.hihx.utils.ToastUtils;
import com.rallerex.hihx.utils.UIUtils;

/**
 * 发票中心
 */

public class InvoiceActivity extends BaseActivity {
    /**
     * Written by newIntent. initData reads the phone from this activity's own Intent.
     */
    private static Intent sIntent;

    @BindView(R.id.rg_invoice_type)
    RadioGroup rg_invoice_type;

    @BindView(R.id.rg_invoice_rise)
    RadioGroup rg_invoice_rise;

    @BindView(R.id.et_invoice_rise)
    EditText et_invoice_rise;

    @BindView(R.id.tv_invoice_phone)
    EditText tv_invoice_phone;

    @BindView(R.id.et_invoice_mail)
    EditText et_invoice_mail;

    @BindView(R.id.et_invoice_content)
    EditText et_invoice_content;

    @BindView(R.id.ll_invoice_content)
    LinearLayout ll_invoice_content;

    /**
     * Created in initData. initData must run before any radio check changes, since both listeners
     * write into this object.
     */
    private Invoice mInvoice;


    public static Intent newIntent(Activity activity, String phone) {
        sIntent = new Intent(activity, InvoiceActivity.class);
        sIntent.putExtra("phone", phone);
        return sIntent;
    }

    @Override
    protected View setCreateView() {
        View view = UIUtils.inflate(R.layout.activity_invoice);
        ButterKnife.bind(this, view);
        initView();
        initData();
        return view;
    }

    private void initData() {
        mInvoice = new Invoice();
        // Type 0 matches rb_invoice_not, so until another type is picked checkData skips all
        // validation.
        mInvoice.setInvoiceType(0);
        mInvoice.setInvoiceTitle("");

        String phone = getIntent().getStringExtra("phone");
        // With an empty or missing phone extra, only the field is cleared and no phone is set on
        // mInvoice.
        if (!StringUtils.isEmpty(phone)) {
            mInvoice.setPhone(phone);
            tv_invoice_phone.setText(phone);
        } else {
            tv_invoice_phone.setText("");
        }

        // Member number comes from the "MemberNum" preference, or 0 when that key is absent.
        mInvoice.setMemberID(PrefUtils.getInt("MemberNum", 0));
        mInvoice.setEmail("");
        mInvoice.setInvoiceContent("");
    }

    private void initView() {
        tv_bs_return.setVisibility(View.VISIBLE);
        et_bs_search.setVisibility(View.GONE);
        tv_bs_location.setVisibility(View.GONE);
        fl_bs_message.setVisibility(View.GONE);
        tv_bs_news_details_title.setVisibility(View.VISIBLE);
        tv_bs_news_details_title.setText(UIUtils.getString(R.string.text_invoiceactivity));

        rg_invoice_rise.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                // This label is kept only for type 0; for types 1 and 2, checkData overwrites the
                // title with the typed text.
                switch (checkedId) {
                    case R.id.rb_geren:
                        mInvoice.setInvoiceTitle("个人");
                        et_invoice_rise.setHint("请输入个人姓名");
                        break;
                    case R.id.rb_danwei:
                        mInvoice.setInvoiceTitle("单位");
                        et_invoice_rise.setHint("请输入单位名称");
                        break;
                }
            }
        });

        rg_invoice_type.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                switch (checkedId) {
                    // Maps the three buttons to types 0, 1 and 2; only types 1 and 2 show the
                    // content section.
                    case R.id.rb_invoice_not:
                        mInvoice.setInvoiceType(0);
                        ll_invoice_content.setVisibility(View.GONE);
                        break;
                    case R.id.rb_invoice_paper:
                        ll_invoice_content.setVisibility(View.VISIBLE);
                        mInvoice.setInvoiceType(1);
                        break;
                    case R.id.rb_invoice_electronics:
                        ll_invoice_content.setVisibility(View.VISIBLE);
                        mInvoice.setInvoiceType(2);
                        break;
                }
            }
        });
    }


    @OnClick(R.id.tv_invoice_commit)
    void onClickCommit() {
        checkData();
    }

    // 提交数据验证
    private void checkData() {
        // For example, type 0 goes straight to commit with the defaults from initData, while type
        // 1 with an empty title shows a toast and returns without saving.
        if (mInvoice.getInvoiceType() != 0) {
            String rise = et_invoice_rise.getText().toString().trim();
            String phone = tv_invoice_phone.getText().toString().trim();
            String email = et_invoice_mail.getText().toString().trim();
            String content = et_invoice_content.getText().toString().trim();

            // 抬头
            if (StringUtils.isEmpty(rise)) {
                ToastUtils.showToast("请填写发牌抬头内容!");
                return;
            }
            // 手机号
            if (!StringUtils.isChinaPhoneLegal(phone)) {
                ToastUtils.showToast("请填写正确的手机号码!");
                return;
            }
            // 发票内容
            if (StringUtils.isEmpty(content)) {
                ToastUtils.showToast("请填写发票内容!");
                return;
            }

            // Email is never validated, so any text, including empty, is stored.
            mInvoice.setEmail(et_invoice_mail.getText().toString().trim());
            mInvoice.setInvoiceContent(content);
            mInvoice.setInvoiceTitle(rise);
            mInvoice.setPhone(phone);
        }
        // 提交
        commitData();
    }

    // 提交
    private void commitData() {
        Log.d("TAG", "提交的数据:" + mInvoice.toString());
        // Each commit replaces the earlier invoice JSON, and finish follows straight after, so the
        // saved object reflects the form at the moment of the tap.
        PrefUtils.removeKey("invoice");
        PrefUtils.putString("invoice", GsonUtils.mGson.toJson(mInvoice));
        finish();
    }
}
