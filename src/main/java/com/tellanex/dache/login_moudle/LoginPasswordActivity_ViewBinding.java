/*
 * Finds the password screen's views under a root view, assigns five of them to
 * LoginPasswordActivity's fields, and sends clicks on the next-step, forgot and back-title views
 * to its onViewClicked(View). A missing id or a wrong view type fails at bind time, with the
 * description string in the exception. unbind() reverses this once: it clears the fields, removes
 * the three click listeners and throws if called again.
 */
package com.tellanex.dache.login_moudle;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tellanex.dache.R;

public class LoginPasswordActivity_ViewBinding implements Unbinder {
  private LoginPasswordActivity target;

  private View tvNextStepView;

  private View tvForgetView;

  private View titleLeftView;

  @UiThread
  public LoginPasswordActivity_ViewBinding(LoginPasswordActivity target) {
    // The decor view is a usable root only after setContentView() has run, and the activity binds
    // after that call.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginPasswordActivity_ViewBinding(final LoginPasswordActivity target, View source) {
    this.target = target;

    View view = Utils.findRequiredView(source, R.id.tv_next_step, "field 'tvNextStep' and method 'onViewClicked'");
    target.tvNextStep = Utils.castView(view, R.id.tv_next_step, "field 'tvNextStep'", TextView.class);
    tvNextStepView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The eye checkbox and the text fields get no click listener here; the activity attaches its
    // own check and text listeners to them in initData().
    target.chEye = Utils.findRequiredViewAsType(source, R.id.iv_eye, "field 'chEye'", CheckBox.class);
    target.etInputPassword = Utils.findRequiredViewAsType(source, R.id.et_input_password, "field 'etInputPassword'", EditText.class);
    target.tvLoginPassTitle = Utils.findRequiredViewAsType(source, R.id.tv_login_pass_title, "field 'tvLoginPassTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_forget, "field 'tvForget' and method 'onViewClicked'");
    target.tvForget = Utils.castView(view, R.id.tv_forget, "field 'tvForget'", TextView.class);
    tvForgetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The back title view is bound only for its click and has no field on the activity.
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
    LoginPasswordActivity target = this.target;
    // A null target means unbind() has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvNextStep = null;
    target.chEye = null;
    target.etInputPassword = null;
    target.tvLoginPassTitle = null;
    target.tvForget = null;

    tvNextStepView.setOnClickListener(null);
    tvNextStepView = null;
    tvForgetView.setOnClickListener(null);
    tvForgetView = null;
    titleLeftView.setOnClickListener(null);
    titleLeftView = null;
  }
}
