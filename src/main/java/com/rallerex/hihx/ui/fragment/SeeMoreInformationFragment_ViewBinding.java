/*
 * Binds a SeeMoreInformationFragment's SRecyclerView and progress bar from the given view and
 * clears both on unbind. This fragment has no empty-text view.
 */
package com.rallerex.hihx.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rallerex.hihx.R;
import com.rallerex.hihx.widget.srecyclerview.SRecyclerView;

public class SeeMoreInformationFragment_ViewBinding implements Unbinder {
  private SeeMoreInformationFragment target;

  @UiThread
  public SeeMoreInformationFragment_ViewBinding(SeeMoreInformationFragment target, View source) {
    this.target = target;

    // The lookup throws if srv_see_more_content is absent or is not an SRecyclerView.
    target.sRecyclerView = Utils.findRequiredViewAsType(source, R.id.srv_see_more_content, "field 'sRecyclerView'", SRecyclerView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SeeMoreInformationFragment target = this.target;
    // Only the first unbind passes this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sRecyclerView = null;
    target.progressBar = null;
  }
}
