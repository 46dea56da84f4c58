/*
 * Binds the single TextView of CommonlyAdapter's row holder to tv_destination in the row view, and
 * clears it on unbind. unbind may run only once; a second call throws IllegalStateException.
 */
package com.tellanex.dache.taxi.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tellanex.dache.R;

public class CommonlyAdapter$DestinationHolder_ViewBinding implements Unbinder {
  private CommonlyAdapter.DestinationHolder target;

  @UiThread
  public CommonlyAdapter$DestinationHolder_ViewBinding(CommonlyAdapter.DestinationHolder target,
      View source) {
    this.target = target;

    // The row layout must contain tv_destination as a TextView, otherwise construction fails with
    // an exception naming the field.
    target.tvDestination = Utils.findRequiredViewAsType(source, R.id.tv_destination, "field 'tvDestination'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommonlyAdapter.DestinationHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDestination = null;
  }
}
