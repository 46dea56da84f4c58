/*
 * Connects ProvisionsRuleActivity to its layout. The two-argument constructor looks up each
 * annotated view in the source view, stores it in the activity's fields, and wires the title's
 * left button to onViewClicked; unbind reverses all of this. The one-argument constructor uses the
 * window's decor view as the source, so it must run after setContentView.
 */
package com.tellanex.dache.setcentermodule;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tellanex.dache.R;

public class ProvisionsRuleActivity_ViewBinding implements Unbinder {
  private ProvisionsRuleActivity target;

  private View titleLeftView;

  @UiThread
  public ProvisionsRuleActivity_ViewBinding(ProvisionsRuleActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ProvisionsRuleActivity_ViewBinding(final ProvisionsRuleActivity target, View source) {
    this.target = target;

    View view;
    target.wbRule = Utils.findRequiredViewAsType(source, R.id.wb_rule, "field 'wbRule'", WebView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    // One lookup serves both the titleLeft field and the click handler. The view is also kept in
    // titleLeftView so that unbind can remove the listener later.
    view = Utils.findRequiredView(source, R.id.title_left, "field 'titleLeft' and method 'onViewClicked'");
    target.titleLeft = Utils.castView(view, R.id.title_left, "field 'titleLeft'", ImageButton.class);
    titleLeftView = view;
    // The debouncing listener filters out repeated clicks that arrive in quick succession, so a
    // fast double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.titleCenter = Utils.findRequiredViewAsType(source, R.id.title_center, "field 'titleCenter'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProvisionsRuleActivity target = this.target;
    // target is cleared before the fields, so a second unbind call fails here instead of touching
    // the activity again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.wbRule = null;
    target.progressBar = null;
    target.titleLeft = null;
    target.titleCenter = null;

    titleLeftView.setOnClickListener(null);
    titleLeftView = null;
  }
}
