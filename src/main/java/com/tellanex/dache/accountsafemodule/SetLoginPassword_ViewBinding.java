/*
 * Connects SetLoginPassword to its layout by finding each view by id, casting it and storing it in
 * the activity's fields. Clicks on the back, confirm and forgot-password views are routed to
 * onViewClicked. Those clickable views are also kept here so that unbind can detach their
 * listeners and null every field; a binding can be unbound once.
 */
package com.tellanex.dache.accountsafemodule;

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

public class SetLoginPassword_ViewBinding implements Unbinder {
  private SetLoginPassword target;

  private View titleLeftView;
  private View tvConfirmView;
  private View tvForgetPasswordView;

  @UiThread
  public SetLoginPassword_ViewBinding(SetLoginPassword target) {
    // Uses the window's decor view as the search root, so any view in the activity's layout can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SetLoginPassword_ViewBinding(final SetLoginPassword target, View source) {
    this.target = target;

    View view;
    // Fails with this description if the id is absent, rather than leaving the field null.
    view = Utils.findRequiredView(source, R.id.title_left, "field 'titleLeft' and method 'onViewClicked'");
    target.titleLeft = Utils.castView(view, R.id.title_left, "field 'titleLeft'", TextView.class);
    // Kept so that unbind can remove this view's listener.
    titleLeftView = view;
    // The debouncing listener drops repeat clicks that arrive in quick succession before
    // forwarding to onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views without click handlers are only found and cast; no extra reference to them is kept
    // here.
    target.editOldPassword = Utils.findRequiredViewAsType(source, R.id.edit_old_password, "field 'editOldPassword'", EditText.class);
    target.editNewPassword = Utils.findRequiredViewAsType(source, R.id.edit_new_password, "field 'editNewPassword'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'tvConfirm' and method 'onViewClicked'");
    target.tvConfirm = Utils.castView(view, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
    tvConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ckOldEyes = Utils.findRequiredViewAsType(source, R.id.ck_old_eyes, "field 'ckOldEyes'", CheckBox.class);
    target.ckNewEyes = Utils.findRequiredViewAsType(source, R.id.ck_new_eyes, "field 'ckNewEyes'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.tv_forget_password, "field 'tvForgetPassword' and method 'onViewClicked'");
    target.tvForgetPassword = Utils.castView(view, R.id.tv_forget_password, "field 'tvForgetPassword'", TextView.class);
    tvForgetPasswordView = view;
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
    SetLoginPassword target = this.target;
    // A second unbind throws, since the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleLeft = null;
    target.editOldPassword = null;
    target.editNewPassword = null;
    target.tvConfirm = null;
    target.ckOldEyes = null;
    target.ckNewEyes = null;
    target.tvForgetPassword = null;

    // Removing the listeners drops their hold on the activity passed in as target.
    titleLeftView.setOnClickListener(null);
    titleLeftView = null;
    tvConfirmView.setOnClickListener(null);
    tvConfirmView = null;
    tvForgetPasswordView.setOnClickListener(null);
    tvForgetPasswordView = null;
  }
}
