/*
 * Looks up the views of a BusinessCertificationActivity layout by id and assigns them to the
 * activity's fields. It sends clicks on four of those views to the activity's onViewClicked
 * through debouncing listeners. The four clickable views are also kept in this object's own fields
 * so that unbind can detach their listeners later. The constructor does the binding, and unbind
 * may be called only once; afterwards the activity's view fields are null.
 */
package com.tellanex.dache.businessmodule;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tellanex.dache.R;

public class BusinessCertificationActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound. unbind sets it to null, and that null is how a second unbind call is
   * detected.
   */
  private BusinessCertificationActivity target;

  /**
   * Clickable views are kept here only so unbind can clear their listeners after the activity's
   * own fields are nulled.
   */
  private View view7f0904f9;

  private View view7f0904ff;

  private View view7f0904f4;

  private View view7f090336;

  @UiThread
  public BusinessCertificationActivity_ViewBinding(BusinessCertificationActivity target) {
    // Uses the window's decor view as the search root, so setContentView must already have run or
    // the required lookups will not find their views.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BusinessCertificationActivity_ViewBinding(final BusinessCertificationActivity target,
      View source) {
    this.target = target;

    View view;
    // A findRequired lookup fails with the quoted field description when the id is absent from
    // source, so a layout missing any of these ids stops construction.
    target.etNameContent = Utils.findRequiredViewAsType(source, R.id.et_name_content, "field 'etNameContent'", EditText.class);
    // A clickable view is found once, cast for the activity field, stored locally and then given a
    // listener; DebouncingOnClickListener suppresses rapid repeated clicks before calling
    // onViewClicked.
    view = Utils.findRequiredView(source, R.id.tv_address_content, "field 'tvAddressContent' and method 'onViewClicked'");
    target.tvAddressContent = Utils.castView(view, R.id.tv_address_content, "field 'tvAddressContent'", TextView.class);
    view7f0904f9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.etPhoneContent = Utils.findRequiredViewAsType(source, R.id.et_phone_content, "field 'etPhoneContent'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_up_license, "field 'tvUpLicense' and method 'onViewClicked'");
    target.tvUpLicense = Utils.castView(view, R.id.tv_up_license, "field 'tvUpLicense'", TextView.class);
    view7f0904ff = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_certification_confirm, "field 'tvCertificationConfirm' and method 'onViewClicked'");
    target.tvCertificationConfirm = Utils.castView(view, R.id.tv_certification_confirm, "field 'tvCertificationConfirm'", TextView.class);
    view7f0904f4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.title_left, "field 'titleLeft' and method 'onViewClicked'");
    target.titleLeft = Utils.castView(view, R.id.title_left, "field 'titleLeft'", ImageButton.class);
    view7f090336 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.ivLicense = Utils.findRequiredViewAsType(source, R.id.iv_license, "field 'ivLicense'", ImageView.class);
    target.tvNameTitle = Utils.findRequiredViewAsType(source, R.id.tv_name_title, "field 'tvNameTitle'", TextView.class);
    target.tvAddressTitle = Utils.findRequiredViewAsType(source, R.id.tv_address_title, "field 'tvAddressTitle'", TextView.class);
    target.tvPhoneTitle = Utils.findRequiredViewAsType(source, R.id.tv_phone_title, "field 'tvPhoneTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BusinessCertificationActivity target = this.target;
    // A second call throws instead of doing nothing, because target was already cleared by the
    // first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etNameContent = null;
    target.tvAddressContent = null;
    target.etPhoneContent = null;
    target.tvUpLicense = null;
    target.tvCertificationConfirm = null;
    target.titleLeft = null;
    target.ivLicense = null;
    target.tvNameTitle = null;
    target.tvAddressTitle = null;
    target.tvPhoneTitle = null;

    // Removing the listeners drops the references from these views back to the activity through
    // the anonymous listener classes.
    view7f0904f9.setOnClickListener(null);
    view7f0904f9 = null;
    view7f0904ff.setOnClickListener(null);
    view7f0904ff = null;
    view7f0904f4.setOnClickListener(null);
    view7f0904f4 = null;
    view7f090336.setOnClickListener(null);
    view7f090336 = null;
  }
}
