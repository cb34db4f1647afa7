/*
 * Binds four views of a ProductCommentFragment's layout to its fields by resource id and clears
 * them again; no listeners are attached. The constructor throws as soon as an id is missing or
 * holds a view of the wrong type. unbind nulls the stored target before clearing the fields, so a
 * second call throws IllegalStateException rather than clearing twice.
 */
package com.rallerex.hihx.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rallerex.hihx.R;
import com.rallerex.hihx.widget.srecyclerview.SRecyclerView;

public class ProductCommentFragment_ViewBinding implements Unbinder {
  private ProductCommentFragment target;

  @UiThread
  public ProductCommentFragment_ViewBinding(ProductCommentFragment target, View source) {
    this.target = target;

    target.mRadioGroup = Utils.findRequiredViewAsType(source, R.id.rg_coupon, "field 'mRadioGroup'", RadioGroup.class);
    target.sRecyclerView = Utils.findRequiredViewAsType(source, R.id.srv_comment_content, "field 'sRecyclerView'", SRecyclerView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'mProgressBar'", ProgressBar.class);
    target.tv_category_null = Utils.findRequiredViewAsType(source, R.id.tv_category_null, "field 'tv_category_null'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copying the target and nulling the field before clearing makes the null check the single
    // guard against a repeated unbind.
    ProductCommentFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRadioGroup = null;
    target.sRecyclerView = null;
    target.mProgressBar = null;
    target.tv_category_null = null;
  }
}
