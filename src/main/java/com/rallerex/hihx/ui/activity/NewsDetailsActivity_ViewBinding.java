/*
 * Fills five view fields of a NewsDetailsActivity by looking each one up by id in the source view:
 * two text views, a web view, a progress bar and a title layout. unbind sets all five back to
 * null. Construction must come after the content view exists, and unbind may be called only once.
 */
package com.rallerex.hihx.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rallerex.hihx.R;

public class NewsDetailsActivity_ViewBinding implements Unbinder {
  private NewsDetailsActivity target;

  @UiThread
  public NewsDetailsActivity_ViewBinding(NewsDetailsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewsDetailsActivity_ViewBinding(NewsDetailsActivity target, View source) {
    this.target = target;

    // For the two text views and the title layout, the field and the resource id share a name, so
    // a renamed id must also be changed here.
    target.tv_new_details_title = Utils.findRequiredViewAsType(source, R.id.tv_new_details_title, "field 'tv_new_details_title'", TextView.class);
    target.tv_new_details_des = Utils.findRequiredViewAsType(source, R.id.tv_new_details_des, "field 'tv_new_details_des'", TextView.class);
    // A missing id or a view of another class throws here, and the message names the field.
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.wv_new_details, "field 'mWebView'", WebView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.rl_new_details_title = Utils.findRequiredViewAsType(source, R.id.rl_new_details_title, "field 'rl_new_details_title'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewsDetailsActivity target = this.target;
    // Throws on a second call, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_new_details_title = null;
    target.tv_new_details_des = null;
    target.mWebView = null;
    target.progressBar = null;
    target.rl_new_details_title = null;
  }
}
