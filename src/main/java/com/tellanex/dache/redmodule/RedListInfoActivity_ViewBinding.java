/*
 * Binds RedListInfoActivity's four view fields and routes debounced clicks on title_left to its
 * onCLick method. unbind nulls those fields and removes the listener; because it clears target
 * first, a second call throws IllegalStateException.
 */
package com.tellanex.dache.redmodule;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tellanex.dache.R;

public class RedListInfoActivity_ViewBinding implements Unbinder {
  private RedListInfoActivity target;

  private View titleLeftView;

  @UiThread
  public RedListInfoActivity_ViewBinding(RedListInfoActivity target) {
    // Looks views up from the window's decor view, so the content view must be set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RedListInfoActivity_ViewBinding(final RedListInfoActivity target, View source) {
    this.target = target;

    View view;
    // Kept as a plain View, so no cast is made and any widget type fits.
    target.includeTopTitle = Utils.findRequiredView(source, R.id.include_top_title, "field 'includeTopTitle'");
    view = Utils.findRequiredView(source, R.id.title_left, "field 'titleLeft' and method 'onCLick'");
    target.titleLeft = Utils.castView(view, R.id.title_left, "field 'titleLeft'", TextView.class);
    // Held only so unbind can remove this listener.
    titleLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCLick(p0);
      }
    });
    target.recViewListRed = Utils.findRequiredViewAsType(source, R.id.rec_view_list_red, "field 'recViewListRed'", RecyclerView.class);
    target.titleCenter = Utils.findRequiredViewAsType(source, R.id.title_center, "field 'titleCenter'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RedListInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.includeTopTitle = null;
    target.titleLeft = null;
    target.recViewListRed = null;
    target.titleCenter = null;

    // Detaching the listener drops the anonymous class that captures target.
    titleLeftView.setOnClickListener(null);
    titleLeftView = null;
  }
}
