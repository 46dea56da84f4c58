/*
 * Binds InvoiceActivity's fourteen annotated view fields by id and clears them on unbind. The
 * search root is the window's decor view unless a root view is passed in. Any id missing from the
 * layout, or bound to a view of another class, makes the constructor throw. No listeners are set
 * here; InvoiceActivity attaches its own after binding.
 */
package com.tellanex.dache.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tellanex.dache.R;

public class InvoiceActivity_ViewBinding implements Unbinder {
  /**
   * Held only so unbind can reach the fields; null means the bindings were already cleared.
   */
  private InvoiceActivity target;

  @UiThread
  public InvoiceActivity_ViewBinding(InvoiceActivity target) {
    // The decor view contains the content only after setContentView has run, which InvoiceActivity
    // does just before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InvoiceActivity_ViewBinding(InvoiceActivity target, View source) {
    this.target = target;

    target.titleLeft = Utils.findRequiredViewAsType(source, R.id.title_left, "field 'titleLeft'", TextView.class);
    // titleCenter is found under title_center here, whereas GoldCashActivity's binding uses
    // tv_title for its field of that name.
    target.titleCenter = Utils.findRequiredViewAsType(source, R.id.title_center, "field 'titleCenter'", TextView.class);
    target.titleRight = Utils.findRequiredViewAsType(source, R.id.title_right, "field 'titleRight'", TextView.class);
    target.tvElectronInvoice = Utils.findRequiredViewAsType(source, R.id.tv_electron_invoice, "field 'tvElectronInvoice'", TextView.class);
    target.rlElectronInvoice = Utils.findRequiredViewAsType(source, R.id.rl_electron_invoice, "field 'rlElectronInvoice'", RelativeLayout.class);
    target.tvPaperInvoice = Utils.findRequiredViewAsType(source, R.id.tv_paper_invoice, "field 'tvPaperInvoice'", TextView.class);
    target.rlPaperInvoice = Utils.findRequiredViewAsType(source, R.id.rl_paper_invoice, "field 'rlPaperInvoice'", RelativeLayout.class);
    target.ivElectron = Utils.findRequiredViewAsType(source, R.id.iv_electron, "field 'ivElectron'", ImageView.class);
    target.ivPaper = Utils.findRequiredViewAsType(source, R.id.iv_paper, "field 'ivPaper'", ImageView.class);
    target.tvElectronDescribe = Utils.findRequiredViewAsType(source, R.id.tv_electron_describe, "field 'tvElectronDescribe'", TextView.class);
    target.tvPaperDescribe = Utils.findRequiredViewAsType(source, R.id.tv_paper_describe, "field 'tvPaperDescribe'", TextView.class);
    target.invoiceType = Utils.findRequiredViewAsType(source, R.id.invoice_type, "field 'invoiceType'", TextView.class);
    target.rbBusiness = Utils.findRequiredViewAsType(source, R.id.rb_business, "field 'rbBusiness'", RadioButton.class);
    target.rbPersonal = Utils.findRequiredViewAsType(source, R.id.rb_personal, "field 'rbPersonal'", RadioButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InvoiceActivity target = this.target;
    // A second unbind throws here, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the field references are cleared; the listeners that InvoiceActivity set on these views
    // stay on the views themselves.
    target.titleLeft = null;
    target.titleCenter = null;
    target.titleRight = null;
    target.tvElectronInvoice = null;
    target.rlElectronInvoice = null;
    target.tvPaperInvoice = null;
    target.rlPaperInvoice = null;
    target.ivElectron = null;
    target.ivPaper = null;
    target.tvElectronDescribe = null;
    target.tvPaperDescribe = null;
    target.invoiceType = null;
    target.rbBusiness = null;
    target.rbPersonal = null;
  }
}
