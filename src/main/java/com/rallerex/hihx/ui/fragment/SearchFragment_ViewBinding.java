/*
 * Binds SearchFragment's views and click handlers the way ButterKnife does. The constructor looks
 * up the required views in the inflated layout and assigns them to the fragment's fields. It also
 * sets debouncing click listeners that call onClickClear, onClickClearHistory and onClickReturn.
 * unbind detaches those listeners, nulls the fields and can run only once.
 */
package com.rallerex.hihx.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rallerex.hihx.R;

public class SearchFragment_ViewBinding implements Unbinder {
  /**
   * Kept until unbind; null afterwards marks the bindings as already cleared.
   */
  private SearchFragment target;

  /**
   * The clickable views are held so that unbind can remove their listeners.
   */
  private View view2131624527;

  private View view2131624529;

  private View view2131624526;

  @UiThread
  public SearchFragment_ViewBinding(final SearchFragment target, View source) {
    this.target = target;

    View view;
    // A view that is missing or of the wrong type makes the lookup throw, naming the field given
    // here.
    target.mEditText = Utils.findRequiredViewAsType(source, R.id.et_bs_search, "field 'mEditText'", EditText.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_search_content, "field 'mRecyclerView'", RecyclerView.class);
    target.tv_search_content_null = Utils.findRequiredViewAsType(source, R.id.tv_search_content_null, "field 'tv_search_content_null'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_search_clear, "method 'onClickClear'");
    view2131624527 = view;
    // ButterKnife's DebouncingOnClickListener drops further clicks that come in right after one it
    // has just handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickClear();
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_search_delete_all, "method 'onClickClearHistory'");
    view2131624529 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickClearHistory();
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_search_return, "method 'onClickReturn'");
    view2131624526 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickReturn();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchFragment target = this.target;
    // A second call to unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEditText = null;
    target.mRecyclerView = null;
    target.tv_search_content_null = null;

    // Clearing the listeners stops these views from calling into the fragment once it is unbound.
    view2131624527.setOnClickListener(null);
    view2131624527 = null;
    view2131624529.setOnClickListener(null);
    view2131624529 = null;
    view2131624526.setOnClickListener(null);
    view2131624526 = null;
  }
}
