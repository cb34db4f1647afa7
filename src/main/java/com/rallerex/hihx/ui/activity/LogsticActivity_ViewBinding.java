/*
 * Connects LogsticActivity's @BindView fields to their views: the constructors look each id up
 * under a root view and cast it to the field's type, and unbind sets those fields back to null.
 * The ids and view classes here must match activity_logstic, or binding fails at startup.
 */
package com.rallerex.hihx.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rallerex.hihx.R;

public class LogsticActivity_ViewBinding implements Unbinder {
    private LogsticActivity target;

    @UiThread
    public LogsticActivity_ViewBinding(LogsticActivity target) {
        // The one-argument form searches the whole window from its decor view, so setContentView
        // must already have run.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LogsticActivity_ViewBinding(LogsticActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if an id is missing or its view is of another class,
        // naming the field from the given text.
        target.tvOther = Utils.findRequiredViewAsType(source, R.id.tvOther, "field 'tvOther'", TextView.class);
        target.tv_logis_code = Utils.findRequiredViewAsType(source, R.id.tv_logis_code, "field 'tv_logis_code'", TextView.class);
        target.tv_logis_fregiht_num = Utils.findRequiredViewAsType(source, R.id.tv_logis_fregiht_num, "field 'tv_logis_fregiht_num'", TextView.class);
        target.tv_logis_phone = Utils.findRequiredViewAsType(source, R.id.tv_logis_phone, "field 'tv_logis_phone'", TextView.class);
        target.tv_collect = Utils.findRequiredViewAsType(source, R.id.tv_collect, "field 'tv_collect'", TextView.class);
        target.ll_logstic_main = Utils.findRequiredViewAsType(source, R.id.ll_logstic_main, "field 'll_logstic_main'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LogsticActivity target = this.target;
        // A second unbind throws, because the first one already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvOther = null;
        target.tv_logis_code = null;
        target.tv_logis_fregiht_num = null;
        target.tv_logis_phone = null;
        target.tv_collect = null;
        target.ll_logstic_main = null;
    }
}
