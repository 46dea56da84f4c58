/*
 * Connects the fifteen view fields of HitchingCancelOrderActivity to their layout ids and clears
 * them again, following ButterKnife's Unbinder contract. The one-argument constructor searches the
 * window's decor view; the two-argument one searches any given root. The fields are assigned
 * directly, which is why the activity's bound fields are not private.
 */
package com.tellanex.dache.hitchingmodule;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tellanex.dache.R;
import com.qmuiteam.qmui.widget.QMUIFloatLayout;

public class HitchingCancelOrderActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind is called; null afterwards marks the bindings as cleared.
   */
  private HitchingCancelOrderActivity target;

  @UiThread
  public HitchingCancelOrderActivity_ViewBinding(HitchingCancelOrderActivity target) {
    // The decor view covers the whole window, so every id in the activity layout can be found from
    // it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HitchingCancelOrderActivity_ViewBinding(HitchingCancelOrderActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing from source or the view has a different
    // type, and it names the field in the message.
    target.title_left = Utils.findRequiredViewAsType(source, R.id.title_left, "field 'title_left'", TextView.class);
    target.title_center = Utils.findRequiredViewAsType(source, R.id.title_center, "field 'title_center'", TextView.class);
    target.title_right = Utils.findRequiredViewAsType(source, R.id.title_right, "field 'title_right'", TextView.class);
    target.tvCancelRules = Utils.findRequiredViewAsType(source, R.id.tv_cancel_rules, "field 'tvCancelRules'", TextView.class);
    target.rlOtherInfo = Utils.findRequiredViewAsType(source, R.id.rl_other_info, "field 'rlOtherInfo'", RelativeLayout.class);
    target.flexBox = Utils.findRequiredViewAsType(source, R.id.cancel_flex_box, "field 'flexBox'", QMUIFloatLayout.class);
    target.etInputOtherContent = Utils.findRequiredViewAsType(source, R.id.et_input_other_content, "field 'etInputOtherContent'", EditText.class);
    target.rgCancelContent = Utils.findRequiredViewAsType(source, R.id.rg_cancel_content, "field 'rgCancelContent'", RadioGroup.class);
    target.rbtnOne = Utils.findRequiredViewAsType(source, R.id.rbtn_one, "field 'rbtnOne'", RadioButton.class);
    target.rbtnTwo = Utils.findRequiredViewAsType(source, R.id.rbtn_two, "field 'rbtnTwo'", RadioButton.class);
    target.rbtnThree = Utils.findRequiredViewAsType(source, R.id.rbtn_three, "field 'rbtnThree'", RadioButton.class);
    target.tvLineOne = Utils.findRequiredViewAsType(source, R.id.tv_line_one, "field 'tvLineOne'", TextView.class);
    target.tvLineTwo = Utils.findRequiredViewAsType(source, R.id.tv_line_two, "field 'tvLineTwo'", TextView.class);
    target.tvCancelBtn = Utils.findRequiredViewAsType(source, R.id.tv_cancel_btn, "field 'tvCancelBtn'", TextView.class);
    target.lvCancelContent = Utils.findRequiredViewAsType(source, R.id.lv_cancel_content, "field 'lvCancelContent'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HitchingCancelOrderActivity target = this.target;
    // A second unbind call fails here, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping these references keeps the activity from holding its views after unbinding.
    target.title_left = null;
    target.title_center = null;
    target.title_right = null;
    target.tvCancelRules = null;
    target.rlOtherInfo = null;
    target.flexBox = null;
    target.etInputOtherContent = null;
    target.rgCancelContent = null;
    target.rbtnOne = null;
    target.rbtnTwo = null;
    target.rbtnThree = null;
    target.tvLineOne = null;
    target.tvLineTwo = null;
    target.tvCancelBtn = null;
    target.lvCancelContent = null;
  }
}
