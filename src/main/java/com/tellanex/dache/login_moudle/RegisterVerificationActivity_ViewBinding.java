/*
 * Connects RegisterVerificationActivity to its layout: it fills the code field, phone label and
 * countdown label from a source view, and routes clicks on the countdown label and the back button
 * to onViewClicked through debouncing listeners. unbind clears those fields and listeners and
 * refuses a second call.
 */
package com.tellanex.dache.login_moudle;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tellanex.dache.R;
import com.jkb.vcedittext.VerificationCodeEditText;

public class RegisterVerificationActivity_ViewBinding implements Unbinder {
  private RegisterVerificationActivity target;

  private View tvVerCodeDownTimeView;
  private View titleLeftView;

  @UiThread
  public RegisterVerificationActivity_ViewBinding(RegisterVerificationActivity target) {
    // Uses the activity's decor view as the root for all lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterVerificationActivity_ViewBinding(final RegisterVerificationActivity target,
      View source) {
    this.target = target;

    View view;
    target.editVerification = Utils.findRequiredViewAsType(source, R.id.edit_verification, "field 'editVerification'", VerificationCodeEditText.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    // The required lookups throw when the id is missing, naming the field and method in the
    // message.
    view = Utils.findRequiredView(source, R.id.tv_ver_code_down_time, "field 'tv_ver_code_down_time' and method 'onViewClicked'");
    target.tv_ver_code_down_time = Utils.castView(view, R.id.tv_ver_code_down_time, "field 'tv_ver_code_down_time'", TextView.class);
    tvVerCodeDownTimeView = view;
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
    RegisterVerificationActivity target = this.target;
    // target is cleared on the first unbind, so a second call throws.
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
