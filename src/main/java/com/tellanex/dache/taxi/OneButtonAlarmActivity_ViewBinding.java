/*
 * Binds OneButtonAlarmActivity to its layout. Three text views are looked up into the activity's
 * fields. The close, current-location, SMS and call rows each get a listener that forwards to
 * onViewClicked. Each of those four views is also kept in its own field so unbind can remove its
 * listener. unbind clears the target, the fields and the listeners, and a second call throws.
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

public class OneButtonAlarmActivity_ViewBinding implements Unbinder {
  private OneButtonAlarmActivity target;

  private View view2131297041;

  private View view2131296873;

  private View view2131297065;

  private View view2131297158;

  @UiThread
  public OneButtonAlarmActivity_ViewBinding(OneButtonAlarmActivity target) {
    // For an activity, the whole decor view serves as the search root, so the ids are found
    // anywhere in the window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OneButtonAlarmActivity_ViewBinding(final OneButtonAlarmActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if its id is absent from the layout or the view is not a TextView.
    target.tvCurrentLoc = Utils.findRequiredViewAsType(source, R.id.tv_current_loc, "field 'tvCurrentLoc'", TextView.class);
    target.tvAlarmSms = Utils.findRequiredViewAsType(source, R.id.tv_alarm_sms, "field 'tvAlarmSms'", TextView.class);
    target.tvCall110 = Utils.findRequiredViewAsType(source, R.id.tv_call_110, "field 'tvCall110'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_finish, "method 'onViewClicked'");
    view2131296873 = view;
    // Every listener calls the same onViewClicked, which tells the clicked view apart by its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_current_loc, "method 'onViewClicked'");
    view2131297065 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_sms_alarm, "method 'onViewClicked'");
    view2131297158 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_call_110, "method 'onViewClicked'");
    view2131297041 = view;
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
    OneButtonAlarmActivity target = this.target;
    // A null target means unbind has already run, so a repeated call fails here instead of
    // touching cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCurrentLoc = null;
    target.tvAlarmSms = null;
    target.tvCall110 = null;

    // The listeners are removed so that the views no longer hold references back to the activity.
    view2131296873.setOnClickListener(null);
    view2131296873 = null;
    view2131297065.setOnClickListener(null);
    view2131297065 = null;
    view2131297158.setOnClickListener(null);
    view2131297158 = null;
    view2131297041.setOnClickListener(null);
    view2131297041 = null;
  }
}
