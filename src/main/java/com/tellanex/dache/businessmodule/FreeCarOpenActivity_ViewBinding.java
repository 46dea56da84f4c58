/*
 * Wires the views of a FreeCarOpenActivity layout into that activity's fields and sends clicks on
 * four of them to its onViewClicked method. The constructor looks up each required view by id in
 * the source view, which is the window's decor view by default. It casts views to the field types
 * and attaches a debouncing click listener to the QR image, the edit text, the back button and the
 * rule text. Those four views are also kept here so that unbind can detach their listeners. unbind
 * clears the activity reference and every bound field, and a second call throws
 * IllegalStateException.
 */
package com.tellanex.dache.businessmodule;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tellanex.dache.R;

public class FreeCarOpenActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled in; unbind sets this to null, and that null is how a repeated
   * unbind is detected.
   */
  private FreeCarOpenActivity target;

  /**
   * Raw references to the clickable views, kept only so unbind can remove their listeners after
   * the activity's own fields are nulled.
   */
  private View ivQrView;

  private View tvToEditView;

  private View titleLeftView;

  private View tvRuleView;

  @UiThread
  public FreeCarOpenActivity_ViewBinding(FreeCarOpenActivity target) {
    // Binds against the whole decor view, so the activity's content view must already be set, or
    // the required lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FreeCarOpenActivity_ViewBinding(final FreeCarOpenActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent from source or the view has another type;
    // the quoted text names the field in that error.
    target.tvProportionName = Utils.findRequiredViewAsType(source, R.id.tv_proportion_name, "field 'tvProportionName'", TextView.class);
    target.tvProportion = Utils.findRequiredViewAsType(source, R.id.tv_proportion, "field 'tvProportion'", TextView.class);
    target.tvOrderNumber = Utils.findRequiredViewAsType(source, R.id.tv_order_number, "field 'tvOrderNumber'", TextView.class);
    target.tvOrderQr = Utils.findRequiredViewAsType(source, R.id.tv_order_qr, "field 'tvOrderQr'", TextView.class);
    // A view that is both a field and a click target is found once as a plain View and then cast,
    // so the listener goes on the same instance the field holds.
    view = Utils.findRequiredView(source, R.id.iv_qr, "field 'ivQr' and method 'onViewClicked'");
    target.ivQr = Utils.castView(view, R.id.iv_qr, "field 'ivQr'", ImageView.class);
    ivQrView = view;
    // The debouncing listener ignores further clicks until a posted re-enable runs on the main
    // thread, so a fast double tap calls onViewClicked once. All four listeners call the same
    // method, which must tell the views apart by clickedView.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.rlOrderNumber = Utils.findRequiredViewAsType(source, R.id.rl_order_number, "field 'rlOrderNumber'", RelativeLayout.class);
    target.tvConsumeName = Utils.findRequiredViewAsType(source, R.id.tv_consume_name, "field 'tvConsumeName'", TextView.class);
    target.etConsumeNumber = Utils.findRequiredViewAsType(source, R.id.et_consume_number, "field 'etConsumeNumber'", EditText.class);
    target.tvMoneyName = Utils.findRequiredViewAsType(source, R.id.tv_money_name, "field 'tvMoneyName'", TextView.class);
    target.tvBackYuan = Utils.findRequiredViewAsType(source, R.id.tv_back_yuan, "field 'tvBackYuan'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_to_edit, "field 'tvToEdit' and method 'onViewClicked'");
    target.tvToEdit = Utils.castView(view, R.id.tv_to_edit, "field 'tvToEdit'", TextView.class);
    tvToEditView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.title_left, "field 'titleLeft' and method 'onViewClicked'");
    target.titleLeft = Utils.castView(view, R.id.title_left, "field 'titleLeft'", ImageButton.class);
    titleLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_rule, "field 'tvRule' and method 'onViewClicked'");
    target.tvRule = Utils.castView(view, R.id.tv_rule, "field 'tvRule'", TextView.class);
    tvRuleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.titleCenter = Utils.findRequiredViewAsType(source, R.id.title_center, "field 'titleCenter'", TextView.class);
    target.rlConsumeNumber = Utils.findRequiredViewAsType(source, R.id.rl_consume_number, "field 'rlConsumeNumber'", RelativeLayout.class);
    target.rlBackYuan = Utils.findRequiredViewAsType(source, R.id.rl_back_yuan, "field 'rlBackYuan'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FreeCarOpenActivity target = this.target;
    // Guards against calling unbind twice, since the first call left target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the activity's fields are nulled, so this binding keeps no reference to the
    // activity afterwards.
    this.target = null;

    target.tvProportionName = null;
    target.tvProportion = null;
    target.tvOrderNumber = null;
    target.tvOrderQr = null;
    target.ivQr = null;
    target.rlOrderNumber = null;
    target.tvConsumeName = null;
    target.etConsumeNumber = null;
    target.tvMoneyName = null;
    target.tvBackYuan = null;
    target.tvToEdit = null;
    target.titleLeft = null;
    target.tvRule = null;
    target.titleCenter = null;
    target.rlConsumeNumber = null;
    target.rlBackYuan = null;

    // The anonymous listeners capture target, so removing them stops the views from holding on to
    // the activity.
    ivQrView.setOnClickListener(null);
    ivQrView = null;
    tvToEditView.setOnClickListener(null);
    tvToEditView = null;
    titleLeftView.setOnClickListener(null);
    titleLeftView = null;
    tvRuleView.setOnClickListener(null);
    tvRuleView = null;
  }
}
