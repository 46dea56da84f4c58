/*
 * Binds the three view fields of HitchCostDetailsActivity by id and routes debounced clicks on the
 * title-left view to its onClicked method. unbind nulls those fields and removes the click
 * listener, and it may be called only once.
 */
package com.tellanex.dache.hitchingmodule;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tellanex.dache.R;

public class HitchCostDetailsActivity_ViewBinding implements Unbinder {
  private HitchCostDetailsActivity target;

  /**
   * Kept so unbind can detach the click listener from the title-left view.
   */
  private View view2131297823;

  @UiThread
  public HitchCostDetailsActivity_ViewBinding(HitchCostDetailsActivity target) {
    // Uses the window's decor view as the root for every id lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HitchCostDetailsActivity_ViewBinding(final HitchCostDetailsActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup fails with an error naming the field when the id is missing from the
    // layout.
    view = Utils.findRequiredView(source, R.id.title_left, "field 'titleLeft' and method 'onClicked'");
    target.titleLeft = Utils.castView(view, R.id.title_left, "field 'titleLeft'", TextView.class);
    view2131297823 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClicked(clicked);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.recyViewCostDetails = Utils.findRequiredViewAsType(source, R.id.recy_view_cost_details, "field 'recyViewCostDetails'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HitchCostDetailsActivity target = this.target;
    // A second call throws here because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleLeft = null;
    target.tvTitle = null;
    target.recyViewCostDetails = null;

    view2131297823.setOnClickListener(null);
    view2131297823 = null;
  }
}
