/*
 * Butter Knife binding for WebActivity: the constructor finds the web view, progress bar and two
 * title views under the given root, assigns them to the activity's fields, and sends debounced
 * clicks on the back title to onCLick. unbind clears those fields and removes the click listener,
 * and may run only once.
 */
package com.tellanex.dache.webmodule;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tellanex.dache.R;
import com.github.lzyzsd.jsbridge.BridgeWebView;

public class WebActivity_ViewBinding implements Unbinder {
  private WebActivity target;

  /**
   * Holds the back title view so unbind can detach its click listener.
   */
  private View view2131297823;

  @UiThread
  public WebActivity_ViewBinding(WebActivity target) {
    // Uses the window's decor view as the root, so views are found anywhere in the activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WebActivity_ViewBinding(final WebActivity target, View source) {
    this.target = target;

    View view;
    target.bWebView = Utils.findRequiredViewAsType(source, R.id.custom_progress_web, "field 'bWebView'", BridgeWebView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.pbar_my_web, "field 'progressBar'", ProgressBar.class);
    // One lookup serves both the tvTitleLeft field and the click binding.
    view = Utils.findRequiredView(source, R.id.title_left, "field 'tvTitleLeft' and method 'onCLick'");
    target.tvTitleLeft = Utils.castView(view, R.id.title_left, "field 'tvTitleLeft'", TextView.class);
    view2131297823 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onCLick(clicked);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WebActivity target = this.target;
    // A second unbind throws because target was already set to null by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bWebView = null;
    target.progressBar = null;
    target.tvTitleLeft = null;
    target.tvTitle = null;

    view2131297823.setOnClickListener(null);
    view2131297823 = null;
  }
}
