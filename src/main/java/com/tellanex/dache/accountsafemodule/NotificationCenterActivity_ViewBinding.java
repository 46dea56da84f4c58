/*
 * Binds NotificationCenterActivity's views for ButterKnife.bind. It looks up the RecyclerView, the
 * back button and the clear text in the given root and stores them in the activity's fields.
 * Clicks on title_left and tv_qk go to onViewClicked through debouncing listeners, and both views
 * are kept in fields so that unbind can detach those listeners. unbind nulls each bound field and
 * throws if it is called again.
 */
package com.tellanex.dache.accountsafemodule;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tellanex.dache.R;

public class NotificationCenterActivity_ViewBinding implements Unbinder {
  private NotificationCenterActivity target;

  private View view2131297823;

  /**
   * Kept only so that unbind can detach the tv_qk click listener.
   */
  private View view2131298285;

  @UiThread
  public NotificationCenterActivity_ViewBinding(NotificationCenterActivity target) {
    // The one-argument form searches the activity's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NotificationCenterActivity_ViewBinding(final NotificationCenterActivity target, View source) {
    this.target = target;

    View view;
    // The RecyclerView has no click binding, so only the field is set.
    target.ryCenter = Utils.findRequiredViewAsType(source, R.id.ry_center, "field 'ryCenter'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.title_left, "field 'titleLeft' and method 'onViewClicked'");
    // castView throws if title_left in this layout isn't an ImageButton.
    target.titleLeft = Utils.castView(view, R.id.title_left, "field 'titleLeft'", ImageButton.class);
    view2131297823 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_qk, "field 'tvQk' and method 'onViewClicked'");
    target.tvQk = Utils.castView(view, R.id.tv_qk, "field 'tvQk'", TextView.class);
    view2131298285 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NotificationCenterActivity target = this.target;
    // Bindings can be cleared only once; a repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ryCenter = null;
    target.titleLeft = null;
    target.tvQk = null;

    // Removing the listeners drops the views' references back to the activity.
    view2131297823.setOnClickListener(null);
    view2131297823 = null;
    view2131298285.setOnClickListener(null);
    view2131298285 = null;
  }
}
