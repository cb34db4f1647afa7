/*
 * Binds a MyEvaluationFragment's SRecyclerView, empty-text view and progress bar from the view the
 * fragment passes in, and unbind clears all three, once only.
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

public class MyEvaluationFragment_ViewBinding implements Unbinder {
  private MyEvaluationFragment target;

  @UiThread
  public MyEvaluationFragment_ViewBinding(MyEvaluationFragment target, View source) {
    this.target = target;

    // Requires an SRecyclerView at this id; a view of another class throws, and the message names
    // the field.
    target.sRecyclerView = Utils.findRequiredViewAsType(source, R.id.srv_evaluation_content, "field 'sRecyclerView'", SRecyclerView.class);
    target.tv_category_null = Utils.findRequiredViewAsType(source, R.id.tv_category_null, "field 'tv_category_null'", TextView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'mProgressBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyEvaluationFragment target = this.target;
    // Guards against a double unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sRecyclerView = null;
    target.tv_category_null = null;
    target.mProgressBar = null;
  }
}
