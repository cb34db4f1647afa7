/*
 * Lays every subclass out in activity_base: onCreate looks up the shared title-bar views into
 * protected fields, makes the return button finish the activity, then calls setCreateView and adds
 * its view to fl_base_content at full size. One progress dialog is kept at a time, replaced by
 * showPgDialog and released by dissMissDialog.
 */
package com.rallerex.hihx.base;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.rallerex.hihx.R;

/**
 * Activity 基类：统一的标题栏，子类在 setCreateView 中返回标题栏下方的内容
 */
public abstract class BaseActivity extends AppCompatActivity {

    /**
     * Found in onCreate before setCreateView runs, so subclasses can show, hide or fill them
     * there.
     */
    protected View rl_title;
    protected View tv_bs_return;
    protected TextView tv_bs_location;
    protected View fl_bs_message;
    protected View iv_is_new_message;
    protected View et_bs_search;
    protected TextView tv_bs_news_details_title;
    protected TextView tv_meOrder_detail;

    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base);
        rl_title = findViewById(R.id.rl_title);
        tv_bs_return = findViewById(R.id.tv_bs_return);
        tv_bs_location = (TextView) findViewById(R.id.tv_bs_location);
        fl_bs_message = findViewById(R.id.fl_bs_message);
        iv_is_new_message = findViewById(R.id.iv_is_new_message);
        et_bs_search = findViewById(R.id.et_bs_search);
        tv_bs_news_details_title = (TextView) findViewById(R.id.tv_bs_news_details_title);
        tv_meOrder_detail = (TextView) findViewById(R.id.tv_meOrder_detail);
        tv_bs_return.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // A null result leaves the content area empty.
        View view = setCreateView();
        if (view != null) {
            ((FrameLayout) findViewById(R.id.fl_base_content)).addView(view,
                    new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    /**
     * 标题栏下方的内容
     */
    protected abstract View setCreateView();

    public void showPgDialog(int stringID) {
        // Closing the previous dialog first means a repeat call replaces it rather than stacking a
        // second one.
        dissMissDialog();
        progressDialog = new ProgressDialog(this, R.style.dialog);
        progressDialog.setMessage(getString(stringID));
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
    }

    public void dissMissDialog() {
        // Dismiss is skipped once the activity is finishing, but the reference is cleared either
        // way.
        if (progressDialog != null && progressDialog.isShowing() && !isFinishing()) {
            progressDialog.dismiss();
        }
        progressDialog = null;
    }
}
