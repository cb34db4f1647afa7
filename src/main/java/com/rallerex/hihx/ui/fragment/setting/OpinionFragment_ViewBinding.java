/*
 * Binds OpinionFragment's layout: it fills the text-input and commit fields and sends commit taps
 * to onClickCommit through a debouncing listener. unbind clears both fields and that listener, and
 * it can run only once.
 */
package com.rallerex.hihx.ui.fragment.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rallerex.hihx.R;

public class OpinionFragment_ViewBinding implements Unbinder {
  private OpinionFragment target;

  private View commitView;

  @UiThread
  public OpinionFragment_ViewBinding(final OpinionFragment target, View source) {
    this.target = target;

    target.et_opinion_content = Utils.findRequiredViewAsType(source, R.id.et_opinion_content, "field 'et_opinion_content'", EditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_opinion_commit, "field 'tv_opinion_commit' and method 'onClickCommit'");
    // The commit view is looked up once and then cast, so it serves as both the field and the
    // click source; castView throws if it is not a TextView.
    target.tv_opinion_commit = Utils.castView(view, R.id.tv_opinion_commit, "field 'tv_opinion_commit'", TextView.class);
    commitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCommit();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    OpinionFragment target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_opinion_content = null;
    target.tv_opinion_commit = null;

    // commitView still holds the view after the field is nulled, so its listener can be removed
    // here.
    commitView.setOnClickListener(null);
    commitView = null;
  }
}
