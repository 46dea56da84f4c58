/*
 * Looks up the seventeen views that DriverRegisterActivity uses and assigns each to its
 * package-visible field, then clears them all again on unbind. The constructor must run before the
 * activity touches any of these fields. After unbind() every one of them is null again.
 */
package com.tellanex.dache.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tellanex.dache.R;

public class DriverRegisterActivity_ViewBinding implements Unbinder {
  private DriverRegisterActivity target;

  @UiThread
  public DriverRegisterActivity_ViewBinding(DriverRegisterActivity target) {
    // With no root given, the window's decor view is searched, so every id below must exist in the
    // activity's layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DriverRegisterActivity_ViewBinding(DriverRegisterActivity target, View source) {
    this.target = target;

    // Each lookup is required: a missing id or a view of another class makes Butter Knife throw,
    // naming the field in the message, so binding fails at once rather than later with a null
    // field.
    target.ivDriverId = Utils.findRequiredViewAsType(source, R.id.iv_driver_id, "field 'ivDriverId'", ImageView.class);
    target.ivDriverIdTwo = Utils.findRequiredViewAsType(source, R.id.iv_driver_id_two, "field 'ivDriverIdTwo'", ImageView.class);
    target.ivCarePhoto = Utils.findRequiredViewAsType(source, R.id.iv_care_photo, "field 'ivCarePhoto'", ImageView.class);
    target.tvPush = Utils.findRequiredViewAsType(source, R.id.tv_push, "field 'tvPush'", TextView.class);
    target.titleLeft = Utils.findRequiredViewAsType(source, R.id.title_left, "field 'titleLeft'", TextView.class);
    target.titleCenter = Utils.findRequiredViewAsType(source, R.id.title_center, "field 'titleCenter'", TextView.class);
    target.tvIdOneCancel = Utils.findRequiredViewAsType(source, R.id.tv_id_one_cancel, "field 'tvIdOneCancel'", TextView.class);
    target.tvIdOneRecamera = Utils.findRequiredViewAsType(source, R.id.tv_id_one_recamera, "field 'tvIdOneRecamera'", TextView.class);
    target.rlIdOneCancel = Utils.findRequiredViewAsType(source, R.id.rl_id_one_cancel, "field 'rlIdOneCancel'", RelativeLayout.class);
    target.tvIdTwoCancel = Utils.findRequiredViewAsType(source, R.id.tv_id_two_cancel, "field 'tvIdTwoCancel'", TextView.class);
    target.tvIdTwoRecamera = Utils.findRequiredViewAsType(source, R.id.tv_id_two_recamera, "field 'tvIdTwoRecamera'", TextView.class);
    target.rlIdTwoCancel = Utils.findRequiredViewAsType(source, R.id.rl_id_two_cancel, "field 'rlIdTwoCancel'", RelativeLayout.class);
    target.tvIdThreeCancel = Utils.findRequiredViewAsType(source, R.id.tv_id_three_cancel, "field 'tvIdThreeCancel'", TextView.class);
    target.tvIdThreeRecamera = Utils.findRequiredViewAsType(source, R.id.tv_id_three_recamera, "field 'tvIdThreeRecamera'", TextView.class);
    target.rlIdThreesCancel = Utils.findRequiredViewAsType(source, R.id.rl_id_threes_cancel, "field 'rlIdThreesCancel'", RelativeLayout.class);
    target.editCareNum = Utils.findRequiredViewAsType(source, R.id.edit_care_num, "field 'editCareNum'", EditText.class);
    target.editCareType = Utils.findRequiredViewAsType(source, R.id.edit_care_type, "field 'editCareType'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DriverRegisterActivity target = this.target;
    // A second unbind() throws, because target was already nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All seventeen fields are nulled, so any listener that reads them after unbind will find
    // null.
    target.ivDriverId = null;
    target.ivDriverIdTwo = null;
    target.ivCarePhoto = null;
    target.tvPush = null;
    target.titleLeft = null;
    target.titleCenter = null;
    target.tvIdOneCancel = null;
    target.tvIdOneRecamera = null;
    target.rlIdOneCancel = null;
    target.tvIdTwoCancel = null;
    target.tvIdTwoRecamera = null;
    target.rlIdTwoCancel = null;
    target.tvIdThreeCancel = null;
    target.tvIdThreeRecamera = null;
    target.rlIdThreesCancel = null;
    target.editCareNum = null;
    target.editCareType = null;
  }
}
