/*
 * Binds ClientCenterActivity's annotated view fields to views found under a root view, and wires
 * five clickable rows to the activity's handler methods. Every listener is a ButterKnife
 * DebouncingOnClickListener. The constructor runs on the UI thread and needs a root containing
 * every required id, otherwise the Utils lookups throw. The five view fields keep the clickable
 * views so that unbind can detach their listeners after clearing the activity's fields.
 */
package com.rallerex.hihx.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rallerex.hihx.R;

public class ClientCenterActivity_ViewBinding implements Unbinder {
    /**
     * Becomes null in unbind and serves as the marker that bindings were cleared.
     */
    private ClientCenterActivity target;

    /**
     * The five clickable row views, one per handler, kept only so unbind can remove their
     * listeners.
     */
    private View view2131624280;
    private View view2131624283;
    private View view2131624286;
    private View view2131624289;
    private View view2131624292;

    @UiThread
    public ClientCenterActivity_ViewBinding(ClientCenterActivity target) {
        // Uses the activity's window decor view as the search root, so the content view must
        // already be attached.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ClientCenterActivity_ViewBinding(final ClientCenterActivity target, View source) {
        this.target = target;

        View view;
        // The description string goes into the exception message if the id is missing; castView
        // checks the type in the same way.
        view = Utils.findRequiredView(source, R.id.rl_client_head, "field 'rl_client_head' and method 'amendHead'");
        target.rl_client_head = Utils.castView(view, R.id.rl_client_head, "field 'rl_client_head'", RelativeLayout.class);
        view2131624280 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.amendHead();
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_client_acc, "field 'rl_client_acc' and method 'amendAcc'");
        target.rl_client_acc = Utils.castView(view, R.id.rl_client_acc, "field 'rl_client_acc'", RelativeLayout.class);
        view2131624283 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.amendAcc();
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_client_email, "field 'rl_client_email' and method 'amendEmail'");
        target.rl_client_email = Utils.castView(view, R.id.rl_client_email, "field 'rl_client_email'", RelativeLayout.class);
        view2131624286 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.amendEmail();
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_client_tel, "field 'rl_client_tel' and method 'amendTel'");
        target.rl_client_tel = Utils.castView(view, R.id.rl_client_tel, "field 'rl_client_tel'", RelativeLayout.class);
        view2131624289 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.amendTel();
            }
        });
        // Views without a click handler are looked up and type-checked in one call, and their
        // views are not kept.
        target.tv_clentCenter_userName = Utils.findRequiredViewAsType(source, R.id.tv_clentCenter_userName, "field 'tv_clentCenter_userName'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rl_client_verUpdate, "field 'rl_client_verUpdate' and method 'upDataVersion'");
        target.rl_client_verUpdate = Utils.castView(view, R.id.rl_client_verUpdate, "field 'rl_client_verUpdate'", RelativeLayout.class);
        view2131624292 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.upDataVersion();
            }
        });
        target.iv_clent_head = Utils.findRequiredViewAsType(source, R.id.iv_clent_head, "field 'iv_clent_head'", ImageView.class);
        target.tv_client_usertal = Utils.findRequiredViewAsType(source, R.id.tv_client_usertal, "field 'tv_client_usertal'", TextView.class);
        target.tv_clent_usermail = Utils.findRequiredViewAsType(source, R.id.tv_clent_usermail, "field 'tv_clent_usermail'", TextView.class);
    }

    /**
     * A second call throws, because target is cleared first. Each field is nulled and each
     * listener removed, so neither side keeps references to the other.
     */
    @Override
    @CallSuper
    public void unbind() {
        ClientCenterActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rl_client_head = null;
        target.rl_client_acc = null;
        target.rl_client_email = null;
        target.rl_client_tel = null;
        target.tv_clentCenter_userName = null;
        target.rl_client_verUpdate = null;
        target.iv_clent_head = null;
        target.tv_client_usertal = null;
        target.tv_clent_usermail = null;

        view2131624280.setOnClickListener(null);
        view2131624280 = null;
        view2131624283.setOnClickListener(null);
        view2131624283 = null;
        view2131624286.setOnClickListener(null);
        view2131624286 = null;
        view2131624289.setOnClickListener(null);
        view2131624289 = null;
        view2131624292.setOnClickListener(null);
        view2131624292 = null;
    }
}
