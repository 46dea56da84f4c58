/*
 * Fills the four view fields of HistoryDestinationAdapter's row holder from a row view, and clears
 * them again on unbind. Each id is looked up under the given source view and must exist with the
 * listed type, or construction fails with an exception naming the field.
 */
package com.tellanex.dache.taxi.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tellanex.dache.R;

public class HistoryDestinationAdapter$HistoryViewHolder_ViewBinding implements Unbinder {
  private HistoryDestinationAdapter.HistoryViewHolder target;

  @UiThread
  public HistoryDestinationAdapter$HistoryViewHolder_ViewBinding(
      HistoryDestinationAdapter.HistoryViewHolder target, View source) {
    this.target = target;

    target.ivStart = Utils.findRequiredViewAsType(source, R.id.iv_start, "field 'ivStart'", ImageView.class);
    target.tvMainTitle = Utils.findRequiredViewAsType(source, R.id.tv_main_title, "field 'tvMainTitle'", TextView.class);
    target.tvSubTitle = Utils.findRequiredViewAsType(source, R.id.tv_sub_title, "field 'tvSubTitle'", TextView.class);
    target.ivEnd = Utils.findRequiredViewAsType(source, R.id.iv_end, "field 'ivEnd'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HistoryDestinationAdapter.HistoryViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a repeated unbind throw rather than null the fields twice.
    this.target = null;

    target.ivStart = null;
    target.tvMainTitle = null;
    target.tvSubTitle = null;
    target.ivEnd = null;
  }
}
