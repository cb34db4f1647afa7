/*
 * Binds a MessageFragment's progress bar, SRecyclerView list and empty-text view from its root
 * view, and nulls them in unbind, which may run only once.
 */
package com.rallerex.hihx.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rallerex.hihx.R;
import com.rallerex.hihx.widget.srecyclerview.SRecyclerView;

public class MessageFragment_ViewBinding implements Unbinder {
  private MessageFragment target;

  @UiThread
  public MessageFragment_ViewBinding(MessageFragment target, View source) {
    this.target = target;

    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    // The class check is against SRecyclerView, so the layout must use that widget at this id, not
    // a plain RecyclerView.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_message_content, "field 'mRecyclerView'", SRecyclerView.class);
    target.tv_category_null = Utils.findRequiredViewAsType(source, R.id.tv_category_null, "field 'tv_category_null'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageFragment target = this.target;
    // After the first unbind, target is null and any further call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progressBar = null;
    target.mRecyclerView = null;
    target.tv_category_null = null;
  }
}
