/*
 * Connects the activity's annotated fields and click handler to its layout. The constructor looks
 * up each view by id and stores it on the target. It routes clicks on the resend link and the back
 * button to onViewClicked through debouncing listeners. unbind clears those fields and listeners
 * and may run only once.
 */
package com.tellanex.dache.accountsafemodule;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tellanex.dache.R;
import com.jkb.vcedittext.VerificationCodeEditText;

public class VerificationCodeActivity_ViewBinding implements Unbinder {
  private VerificationCodeActivity target;

  private View tvVerCodeDownTimeView;

  private View titleLeftView;

  @UiThread
  public VerificationCodeActivity_ViewBinding(VerificationCodeActivity target) {
    // Uses the activity's decor view as the root for every id lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VerificationCodeActivity_ViewBinding(final VerificationCodeActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException, naming the field, when the id is absent
    // or the view has another type.
    target.editVerification = Utils.findRequiredViewAsType(source, R.id.edit_verification, "field 'editVerification'", VerificationCodeEditText.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_ver_code_down_time, "field 'tv_ver_code_down_time' and method 'onViewClicked'");
    target.tv_ver_code_down_time = Utils.castView(view, R.id.tv_ver_code_down_time, "field 'tv_ver_code_down_time'", TextView.class);
    tvVerCodeDownTimeView = view;
    // DebouncingOnClickListener drops further clicks until the main thread has finished handling
    // the current one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.title_left, "method 'onViewClicked'");
    titleLeftView = view;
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
    VerificationCodeActivity target = this.target;
    // A null target means unbind already ran, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editVerification = null;
    target.tvPhone = null;
    target.tv_ver_code_down_time = null;

    tvVerCodeDownTimeView.setOnClickListener(null);
    tvVerCodeDownTimeView = null;
    titleLeftView.setOnClickListener(null);
    titleLeftView = null;
  }
}
