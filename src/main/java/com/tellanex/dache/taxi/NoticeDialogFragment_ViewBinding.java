/*
 * Connects NoticeDialogFragment to its inflated layout. The constructor looks up the title and
 * manual-dispatch text views into the fragment's fields. It also routes clicks on the
 * manual-dispatch and continue-calling views to onViewClicked. The views that got listeners are
 * kept in fields so unbind can detach them and clear the fragment's references.
 */
package com.tellanex.dache.taxi;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tellanex.dache.R;

public class NoticeDialogFragment_ViewBinding implements Unbinder {
  private NoticeDialogFragment target;

  private View view2131298177;

  private View view2131298079;

  @UiThread
  public NoticeDialogFragment_ViewBinding(final NoticeDialogFragment target, View source) {
    this.target = target;

    View view;
    // The findRequired lookups throw if an id is missing from the layout or the view has the wrong
    // type, so the layout must contain all three ids.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_manual_scheduling, "field 'tvManualScheduling' and method 'onViewClicked'");
    target.tvManualScheduling = Utils.castView(view, R.id.tv_manual_scheduling, "field 'tvManualScheduling'", TextView.class);
    view2131298177 = view;
    // The debouncing listener filters out rapid repeated taps, so a burst of clicks reaches
    // onViewClicked once instead of starting the action several times.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_go_on_calling, "method 'onViewClicked'");
    view2131298079 = view;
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
    NoticeDialogFragment target = this.target;
    // Setting target to null before anything else means a later unbind fails fast instead of
    // touching fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvManualScheduling = null;

    view2131298177.setOnClickListener(null);
    view2131298177 = null;
    view2131298079.setOnClickListener(null);
    view2131298079 = null;
  }
}
