/*
 * Binds views from the WalkingStampsActivity window into the activity's fields, and sends clicks
 * on five of them to its single onViewClicked method, using ButterKnife's Unbinder contract. The
 * constructor looks up each view by resource id and casts it to the declared widget type. For each
 * clickable view it also keeps the view in a private field, so that unbind can detach its listener
 * later. unbind may run only once; after it, the activity's bound fields and the stored view
 * references are all null.
 */
package com.tellanex.dache.businessmodule;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tellanex.dache.R;

public class WalkingStampsActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind runs; a null value here means the bindings have already been cleared.
   */
  private WalkingStampsActivity target;

  /**
   * This and the four fields below each keep a view that was given a click listener, so unbind can
   * remove that listener.
   */
  private View view2131296832;

  private View view2131298424;

  private View view2131297855;

  private View view2131298460;

  private View view2131297823;

  @UiThread
  public WalkingStampsActivity_ViewBinding(WalkingStampsActivity target) {
    // Uses the window's decor view as the search root, so each id is looked up across the whole
    // activity window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WalkingStampsActivity_ViewBinding(final WalkingStampsActivity target, View source) {
    this.target = target;

    View view;
    // If the id is not found or the view has the wrong type, this throws, and the quoted text
    // names the field in the error.
    target.tvAvailableNumber = Utils.findRequiredViewAsType(source, R.id.tv_available_number, "field 'tvAvailableNumber'", TextView.class);
    // Clickable views are fetched untyped first, so the same view can be cast into the field and
    // also given a listener.
    view = Utils.findRequiredView(source, R.id.iv_add_money, "field 'ivAddMoney' and method 'onViewClicked'");
    // The cast target is TextView, so the view with this id must be a TextView or a subclass of
    // one.
    target.ivAddMoney = Utils.castView(view, R.id.iv_add_money, "field 'ivAddMoney'", TextView.class);
    view2131296832 = view;
    // DebouncingOnClickListener ignores clicks that come in quick succession before it calls
    // doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All five listeners forward to the same onViewClicked, which gets the clicked view and so
        // must tell the sources apart from it.
        target.onViewClicked(p0);
      }
    });
    target.etConsumeNumber = Utils.findRequiredViewAsType(source, R.id.et_consume_number, "field 'etConsumeNumber'", EditText.class);
    target.etOneCredit = Utils.findRequiredViewAsType(source, R.id.et_one_credit, "field 'etOneCredit'", EditText.class);
    target.etAddNote = Utils.findRequiredViewAsType(source, R.id.et_add_note, "field 'etAddNote'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_subtract, "field 'tvSubtract' and method 'onViewClicked'");
    target.tvSubtract = Utils.castView(view, R.id.tv_subtract, "field 'tvSubtract'", TextView.class);
    view2131298424 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etNumber = Utils.findRequiredViewAsType(source, R.id.et_number, "field 'etNumber'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_add, "field 'tvAdd' and method 'onViewClicked'");
    target.tvAdd = Utils.castView(view, R.id.tv_add, "field 'tvAdd'", TextView.class);
    view2131297855 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_to_edit, "field 'tvToEdit' and method 'onViewClicked'");
    target.tvToEdit = Utils.castView(view, R.id.tv_to_edit, "field 'tvToEdit'", TextView.class);
    view2131298460 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.title_left, "field 'titleLeft' and method 'onViewClicked'");
    // titleLeft is the only clickable view cast to ImageButton rather than TextView.
    target.titleLeft = Utils.castView(view, R.id.title_left, "field 'titleLeft'", ImageButton.class);
    view2131297823 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // From here on, views are only bound to fields and get no listeners.
    target.tvAvailableCredit = Utils.findRequiredViewAsType(source, R.id.tv_available_credit, "field 'tvAvailableCredit'", TextView.class);
    target.rlOrderNumber = Utils.findRequiredViewAsType(source, R.id.rl_order_number, "field 'rlOrderNumber'", RelativeLayout.class);
    target.tvUserPhone = Utils.findRequiredViewAsType(source, R.id.tv_user_phone, "field 'tvUserPhone'", TextView.class);
    target.rlUserPhone = Utils.findRequiredViewAsType(source, R.id.rl_user_phone, "field 'rlUserPhone'", RelativeLayout.class);
    target.tvOneCredit = Utils.findRequiredViewAsType(source, R.id.tv_one_credit, "field 'tvOneCredit'", TextView.class);
    target.rlOneCredit = Utils.findRequiredViewAsType(source, R.id.rl_one_credit, "field 'rlOneCredit'", RelativeLayout.class);
    target.tvAddNote = Utils.findRequiredViewAsType(source, R.id.tv_add_note, "field 'tvAddNote'", TextView.class);
    target.rlAddNote = Utils.findRequiredViewAsType(source, R.id.rl_add_note, "field 'rlAddNote'", RelativeLayout.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.titleCenter = Utils.findRequiredViewAsType(source, R.id.title_center, "field 'titleCenter'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WalkingStampsActivity target = this.target;
    // A second call throws here before any field is touched, because the first call set target to
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvAvailableNumber = null;
    target.ivAddMoney = null;
    target.etConsumeNumber = null;
    target.etOneCredit = null;
    target.etAddNote = null;
    target.tvSubtract = null;
    target.etNumber = null;
    target.tvAdd = null;
    target.tvToEdit = null;
    target.titleLeft = null;
    target.tvAvailableCredit = null;
    target.rlOrderNumber = null;
    target.tvUserPhone = null;
    target.rlUserPhone = null;
    target.tvOneCredit = null;
    target.rlOneCredit = null;
    target.tvAddNote = null;
    target.rlAddNote = null;
    target.tvPrice = null;
    target.titleCenter = null;

    // Removing the listeners stops these views from holding the anonymous listeners, which capture
    // the activity; the stored references are then dropped.
    view2131296832.setOnClickListener(null);
    view2131296832 = null;
    view2131298424.setOnClickListener(null);
    view2131298424 = null;
    view2131297855.setOnClickListener(null);
    view2131297855 = null;
    view2131298460.setOnClickListener(null);
    view2131298460 = null;
    view2131297823.setOnClickListener(null);
    view2131297823 = null;
  }
}
