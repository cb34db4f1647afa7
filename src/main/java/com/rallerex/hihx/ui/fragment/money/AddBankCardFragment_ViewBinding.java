/*
 * Wires AddBankCardFragment's fields and click handlers to the views of its inflated layout. The
 * constructor looks up each required view by id, casts it, stores it on the fragment and attaches
 * click listeners that call onClickSelectAccount and onClickCommit. unbind reverses this by
 * clearing the fields and removing both listeners.
 */
package com.rallerex.hihx.ui.fragment.money;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rallerex.hihx.R;

/**
 * Class for binding a view using butterknife
 */
public class AddBankCardFragment_ViewBinding implements Unbinder {
  private AddBankCardFragment target;

  /**
   * Kept only so unbind can detach the click listener from this view and the commit view.
   */
  private View tvSelectAccountView;

  private View tvCardCommitView;

  @UiThread
  public AddBankCardFragment_ViewBinding(final AddBankCardFragment target, View source) {
    this.target = target;

    View view;
    // Throws with the quoted description if the layout lacks the id, naming the field and method
    // that needed it.
    view = Utils.findRequiredView(source, R.id.tv_select_account, "field 'tv_select_account' and method 'onClickSelectAccount'");
    target.tv_select_account = Utils.castView(view, R.id.tv_select_account, "field 'tv_select_account'", TextView.class);
    tvSelectAccountView = view;
    // ButterKnife's debouncing listener filters out rapid repeat clicks before calling the
    // fragment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSelectAccount();
      }
    });
    target.et_card_name = Utils.findRequiredViewAsType(source, R.id.et_card_name, "field 'et_card_name'", EditText.class);
    target.et_card_mun = Utils.findRequiredViewAsType(source, R.id.et_card_mun, "field 'et_card_mun'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_card_commit, "field 'tv_card_commit' and method 'onClickCommit'");
    target.tv_card_commit = Utils.castView(view, R.id.tv_card_commit, "field 'tv_card_commit'", TextView.class);
    tvCardCommitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCommit();
      }
    });
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddBankCardFragment target = this.target;
    // A second unbind throws, because the first call nulls the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_select_account = null;
    target.et_card_name = null;
    target.et_card_mun = null;
    target.tv_card_commit = null;
    target.progressBar = null;

    tvSelectAccountView.setOnClickListener(null);
    tvSelectAccountView = null;
    tvCardCommitView.setOnClickListener(null);
    tvCardCommitView = null;
  }
}
