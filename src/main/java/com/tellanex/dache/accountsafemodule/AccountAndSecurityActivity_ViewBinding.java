/*
 * Connects AccountAndSecurityActivity's annotated fields and click handler to the views in its
 * layout. The constructor looks up each required view by id in the source view, casts it to the
 * field's type and assigns it to the activity. For the seven clickable views it also keeps the
 * view and installs a listener that forwards the click to onViewClicked. unbind reverses this by
 * nulling the activity's fields and removing those listeners, and it may run only once per
 * binding.
 */
package com.tellanex.dache.accountsafemodule;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tellanex.dache.R;

public class AccountAndSecurityActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null target marks the binding as already undone.
   */
  private AccountAndSecurityActivity target;

  /**
   * The clickable views are kept here only so unbind can remove their listeners.
   */
  private View titleLeftClick;
  private View tvExitAppClick;
  private View realNameAuthenticationClick;
  private View setLoginPasswordClick;
  private View changePhoneNumberClick;
  private View bindAccountClick;
  private View permanentCancellationAccountClick;

  @UiThread
  public AccountAndSecurityActivity_ViewBinding(AccountAndSecurityActivity target) {
    // The one-argument form binds against the window's decor view, so it must run after
    // setContentView has inflated the layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AccountAndSecurityActivity_ViewBinding(final AccountAndSecurityActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException naming the field and method when the id is
    // missing from the layout, and castView throws when the view has another type, so a layout
    // mismatch fails at bind time rather than later.
    view = Utils.findRequiredView(source, R.id.title_left, "field 'titleLeft' and method 'onViewClicked'");
    target.titleLeft = Utils.castView(view, R.id.title_left, "field 'titleLeft'", TextView.class);
    titleLeftClick = view;
    // DebouncingOnClickListener ignores further clicks on any debounced view until the main thread
    // has handled the current one, so a fast double tap opens only one screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // titleCenter, tvUserPhone and tvIdNumber take no clicks, so they are only looked up and cast.
    target.titleCenter = Utils.findRequiredViewAsType(source, R.id.title_center, "field 'titleCenter'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_exit_app, "field 'tvExitApp' and method 'onViewClicked'");
    target.tvExitApp = Utils.castView(view, R.id.tv_exit_app, "field 'tvExitApp'", TextView.class);
    tvExitAppClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.real_name_authentication, "field 'realNameAuthentication' and method 'onViewClicked'");
    target.realNameAuthentication = Utils.castView(view, R.id.real_name_authentication, "field 'realNameAuthentication'", RelativeLayout.class);
    realNameAuthenticationClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.set_login_password, "field 'setLoginPassword' and method 'onViewClicked'");
    target.setLoginPassword = Utils.castView(view, R.id.set_login_password, "field 'setLoginPassword'", RelativeLayout.class);
    setLoginPasswordClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.change_phone_number, "field 'changePhoneNumber' and method 'onViewClicked'");
    target.changePhoneNumber = Utils.castView(view, R.id.change_phone_number, "field 'changePhoneNumber'", RelativeLayout.class);
    changePhoneNumberClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bind_account, "field 'bindAccount' and method 'onViewClicked'");
    target.bindAccount = Utils.castView(view, R.id.bind_account, "field 'bindAccount'", RelativeLayout.class);
    bindAccountClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.permanent_cancellation_account, "field 'permanentCancellationAccount' and method 'onViewClicked'");
    target.permanentCancellationAccount = Utils.castView(view, R.id.permanent_cancellation_account, "field 'permanentCancellationAccount'", RelativeLayout.class);
    permanentCancellationAccountClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvUserPhone = Utils.findRequiredViewAsType(source, R.id.tv_user_phone, "field 'tvUserPhone'", TextView.class);
    target.tvIdNumber = Utils.findRequiredViewAsType(source, R.id.tv_id_number, "field 'tvIdNumber'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AccountAndSecurityActivity target = this.target;
    // A second call throws, because the first call has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields means the activity no longer holds these views after unbinding.
    target.titleLeft = null;
    target.titleCenter = null;
    target.tvExitApp = null;
    target.realNameAuthentication = null;
    target.setLoginPassword = null;
    target.changePhoneNumber = null;
    target.bindAccount = null;
    target.permanentCancellationAccount = null;
    target.tvUserPhone = null;
    target.tvIdNumber = null;

    // Removing each listener also drops the reference it holds to the activity, so the views no
    // longer keep the activity reachable.
    titleLeftClick.setOnClickListener(null);
    titleLeftClick = null;
    tvExitAppClick.setOnClickListener(null);
    tvExitAppClick = null;
    realNameAuthenticationClick.setOnClickListener(null);
    realNameAuthenticationClick = null;
    setLoginPasswordClick.setOnClickListener(null);
    setLoginPasswordClick = null;
    changePhoneNumberClick.setOnClickListener(null);
    changePhoneNumberClick = null;
    bindAccountClick.setOnClickListener(null);
    bindAccountClick = null;
    permanentCancellationAccountClick.setOnClickListener(null);
    permanentCancellationAccountClick = null;
  }
}
