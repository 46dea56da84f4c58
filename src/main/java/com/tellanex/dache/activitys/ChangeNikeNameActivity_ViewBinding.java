/*
 * Connects ChangeNikeNameActivity's three bound fields to views inside the given source view, and
 * sends clicks on the title and confirm views to its onViewClicked. The two clickable views are
 * also kept in fields of their own so unbind can detach their listeners. unbind clears the
 * target's fields and those listeners, and throws if it is called a second time.
 */
package com.tellanex.dache.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tellanex.dache.R;

public class ChangeNikeNameActivity_ViewBinding implements Unbinder {
  private ChangeNikeNameActivity target;

  private View titleLeftView;

  private View tvChangeView;

  @UiThread
  public ChangeNikeNameActivity_ViewBinding(ChangeNikeNameActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChangeNikeNameActivity_ViewBinding(final ChangeNikeNameActivity target, View source) {
    this.target = target;

    // view is reused for each click target: the target is found once, cast into the activity's
    // field, and remembered for unbind.
    View view;
    target.editInputName = Utils.findRequiredViewAsType(source, R.id.edit_input_name, "field 'editInputName'", EditText.class);
    view = Utils.findRequiredView(source, R.id.title_left, "field 'titleLeft' and method 'onViewClicked'");
    target.titleLeft = Utils.castView(view, R.id.title_left, "field 'titleLeft'", ImageButton.class);
    titleLeftView = view;
    // DebouncingOnClickListener ignores a click that arrives before the previous one has been
    // handled, which guards against a double tap returning the result twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_change, "field 'tvChange' and method 'onViewClicked'");
    target.tvChange = Utils.castView(view, R.id.tv_change, "field 'tvChange'", TextView.class);
    tvChangeView = view;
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
    ChangeNikeNameActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editInputName = null;
    target.titleLeft = null;
    target.tvChange = null;

    // Listeners are cleared before the references are dropped, so the views no longer call into
    // the released activity.
    titleLeftView.setOnClickListener(null);
    titleLeftView = null;
    tvChangeView.setOnClickListener(null);
    tvChangeView = null;
  }
}
