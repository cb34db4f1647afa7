/*
 * Fills CommentActivity's RecyclerView, ProgressBar and order-number TextView fields from a source
 * view, throwing if an id is missing or the view has another type; unbind nulls them.
 */
package com.rallerex.hihx.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rallerex.hihx.R;

public class CommentActivity_ViewBinding implements Unbinder {
  private CommentActivity target;

  @UiThread
  public CommentActivity_ViewBinding(CommentActivity target) {
    // Searches from the decor view, so the content must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CommentActivity_ViewBinding(CommentActivity target, View source) {
    this.target = target;

    // Each lookup carries a field description used in the exception message when the view is
    // missing.
    target.rcy_comment = Utils.findRequiredViewAsType(source, R.id.rcy_comment, "field 'rcy_comment'", RecyclerView.class);
    target.pb_comment_progressBar = Utils.findRequiredViewAsType(source, R.id.pb_comment_progressBar, "field 'pb_comment_progressBar'", ProgressBar.class);
    target.tv_comment_ordernum = Utils.findRequiredViewAsType(source, R.id.tv_comment_ordernum, "field 'tv_comment_ordernum'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommentActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target marks the binding spent, so a second unbind hits the IllegalStateException
    // above.
    this.target = null;

    target.rcy_comment = null;
    target.pb_comment_progressBar = null;
    target.tv_comment_ordernum = null;
  }
}
