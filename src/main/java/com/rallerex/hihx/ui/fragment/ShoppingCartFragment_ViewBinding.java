/*
 * Connects ShoppingCartFragment's annotated fields to the views of its inflated layout, and routes
 * clicks on four views to the fragment's handler methods. The constructor looks up each view by
 * id, failing when a required one is missing. It keeps the clickable views so unbind can later
 * detach their listeners. unbind clears every field and listener and may run once per binding.
 */
package com.rallerex.hihx.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rallerex.hihx.R;

public class ShoppingCartFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; a null value marks the binding as cleared.
     */
    private ShoppingCartFragment target;

    /**
     * These four fields keep the clickable views so unbind can remove their listeners.
     */
    private View view2131624552;

    private View view2131624553;

    private View view2131624555;

    private View view2131624653;

    @UiThread
    public ShoppingCartFragment_ViewBinding(final ShoppingCartFragment target, View source) {
        this.target = target;

        View view;
        target.home_error = Utils.findRequiredView(source, R.id.home_error, "field 'home_error'");
        target.ll_shopping_content = Utils.findRequiredViewAsType(source, R.id.ll_shopping_content, "field 'll_shopping_content'", LinearLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_shopping_cart, "field 'mRecyclerView'", RecyclerView.class);
        target.tv_shopping_total = Utils.findRequiredViewAsType(source, R.id.tv_shopping_total, "field 'tv_shopping_total'", TextView.class);
        // The select-all checkbox is both a field and a click source. It is looked up once, cast
        // for the field, and given a listener that calls onCheckAllSelect.
        view = Utils.findRequiredView(source, R.id.cb_shopping_all_select, "field 'mCheckBox' and method 'onCheckAllSelect'");
        target.mCheckBox = Utils.castView(view, R.id.cb_shopping_all_select, "field 'mCheckBox'", CheckBox.class);
        view2131624552 = view;
        // DebouncingOnClickListener filters rapid repeat clicks before calling the fragment.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCheckAllSelect();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_shopping_settlement, "field 'tv_shopping_settlement' and method 'onClickSettlement'");
        target.tv_shopping_settlement = Utils.castView(view, R.id.tv_shopping_settlement, "field 'tv_shopping_settlement'", TextView.class);
        view2131624553 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickSettlement();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_shoppint_not_log, "field 'tv_shoppint_not_log' and method 'onClickToLogin'");
        target.tv_shoppint_not_log = Utils.castView(view, R.id.tv_shoppint_not_log, "field 'tv_shoppint_not_log'", TextView.class);
        view2131624555 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickToLogin();
            }
        });
        target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'mProgressBar'", ProgressBar.class);
        // btn_retry has no field in the fragment, only the onClickLoadData handler, so it is
        // looked up without a cast.
        view = Utils.findRequiredView(source, R.id.btn_retry, "method 'onClickLoadData'");
        view2131624653 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickLoadData();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ShoppingCartFragment target = this.target;
        // A second unbind throws, because target was already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        // After unbind the fragment no longer holds any of these views.
        target.home_error = null;
        target.ll_shopping_content = null;
        target.mRecyclerView = null;
        target.tv_shopping_total = null;
        target.mCheckBox = null;
        target.tv_shopping_settlement = null;
        target.tv_shoppint_not_log = null;
        target.mProgressBar = null;

        // Listeners are detached so the views no longer call into the fragment.
        view2131624552.setOnClickListener(null);
        view2131624552 = null;

        view2131624553.setOnClickListener(null);
        view2131624553 = null;

        view2131624555.setOnClickListener(null);
        view2131624555 = null;

        view2131624653.setOnClickListener(null);
        view2131624653 = null;

    }
}
