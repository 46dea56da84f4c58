/*
 * Looks up the login screen's views under a given root view, stores six of them in
 * LoginActivity2's fields, and routes taps on seven views to the activity's single
 * onViewClicked(View) handler, which must tell them apart by the clicked view. Each required
 * lookup throws an exception naming the field or method if the layout lacks that id or the view
 * has the wrong type. The View fields held here exist so that unbind() can later detach the
 * listeners and clear the activity's fields, and unbind() may run only once per binding.
 */
package com.tellanex.dache.login_moudle;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tellanex.dache.R;

public class LoginActivity2_ViewBinding implements Unbinder {
  /**
   * The activity being bound; unbind() sets it to null, which is how a second unbind() call is
   * detected.
   */
  private LoginActivity2 target;

  /**
   * Kept only so unbind() can remove this view's click listener; the same holds for the other View
   * fields below.
   */
  private View ivClearPhoneView;

  private View tvLoginPasswordView;

  private View tvVarPhoneView;

  private View tvLoginWechatView;

  private View tvNextStepView;

  private View titleLeftView;

  private View tvUserAgreementView;

  /**
   * Uses the window's decor view as the search root, so it must run after the activity's content
   * view is set or every lookup fails.
   */
  @UiThread
  public LoginActivity2_ViewBinding(LoginActivity2 target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * target is final because each anonymous listener captures it; the description strings appear
   * only in the exception thrown when an id is absent or of the wrong type.
   */
  @UiThread
  public LoginActivity2_ViewBinding(final LoginActivity2 target, View source) {
    this.target = target;

    // The phone input gets a field but no listener, so no View field is kept for it.
    target.etInputPhone = Utils.findRequiredViewAsType(source, R.id.et_input_phone, "field 'etInputPhone'", EditText.class);
    View view = Utils.findRequiredView(source, R.id.iv_clear_phone, "field 'ivClearPhone' and method 'onViewClicked'");
    target.ivClearPhone = Utils.castView(view, R.id.iv_clear_phone, "field 'ivClearPhone'", ImageView.class);
    ivClearPhoneView = view;
    // The debouncing listener ignores further clicks until the main thread has run a reset posted
    // after the first one, so a fast double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_login_password, "field 'tvLoginPassword' and method 'onViewClicked'");
    target.tvLoginPassword = Utils.castView(view, R.id.tv_login_password, "field 'tvLoginPassword'", TextView.class);
    tvLoginPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_var_phone, "field 'tvVarPhone' and method 'onViewClicked'");
    target.tvVarPhone = Utils.castView(view, R.id.tv_var_phone, "field 'tvVarPhone'", TextView.class);
    tvVarPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_login_wechat, "field 'tvLoginWechat' and method 'onViewClicked'");
    target.tvLoginWechat = Utils.castView(view, R.id.tv_login_wechat, "field 'tvLoginWechat'", TextView.class);
    tvLoginWechatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_next_step, "field 'tvNextStep' and method 'onViewClicked'");
    target.tvNextStep = Utils.castView(view, R.id.tv_next_step, "field 'tvNextStep'", TextView.class);
    tvNextStepView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The back title view and the agreement view below are bound only for their clicks; the
    // activity has no field for either.
    view = Utils.findRequiredView(source, R.id.title_left, "method 'onViewClicked'");
    titleLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_user_agreement, "method 'onViewClicked'");
    tvUserAgreementView = view;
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
    LoginActivity2 target = this.target;
    // A second call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etInputPhone = null;
    target.ivClearPhone = null;
    target.tvLoginPassword = null;
    target.tvVarPhone = null;
    target.tvLoginWechat = null;
    target.tvNextStep = null;

    // Removing the listeners stops these views from calling back into the activity after
    // unbinding; nulling the fields drops this binding's own references.
    ivClearPhoneView.setOnClickListener(null);
    ivClearPhoneView = null;
    tvLoginPasswordView.setOnClickListener(null);
    tvLoginPasswordView = null;
    tvVarPhoneView.setOnClickListener(null);
    tvVarPhoneView = null;
    tvLoginWechatView.setOnClickListener(null);
    tvLoginWechatView = null;
    tvNextStepView.setOnClickListener(null);
    tvNextStepView = null;
    titleLeftView.setOnClickListener(null);
    titleLeftView = null;
    tvUserAgreementView.setOnClickListener(null);
    tvUserAgreementView = null;
  }
}
