/*
 * Wires CostDetailsActivity's views from a root view. It casts and assigns the title, title-left
 * and list fields, and routes title_left clicks through a debouncing listener into onClicked. The
 * one-argument constructor uses the activity's decor view as that root. unbind nulls the fields
 * and detaches the listener, and may be called only once.
 */
package com.tellanex.dache.ordermodule;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tellanex.dache.R;

public class CostDetailsActivity_ViewBinding implements Unbinder {
  private CostDetailsActivity target;

  /**
   * Kept so unbind can detach the click listener from the same view.
   */
  private View titleLeftView;

  @UiThread
  public CostDetailsActivity_ViewBinding(CostDetailsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CostDetailsActivity_ViewBinding(final CostDetailsActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the layout lacks title_left; the description text names the field and method
    // needing it.
    view = Utils.findRequiredView(source, R.id.title_left, "field 'titleLeft' and method 'onClicked'");
    target.titleLeft = Utils.castView(view, R.id.title_left, "field 'titleLeft'", TextView.class);
    titleLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClicked(clickedView);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.recyViewCostDetails = Utils.findRequiredViewAsType(source, R.id.recy_view_cost_details, "field 'recyViewCostDetails'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CostDetailsActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleLeft = null;
    target.tvTitle = null;
    target.recyViewCostDetails = null;

    titleLeftView.setOnClickListener(null);
    titleLeftView = null;
  }
}
