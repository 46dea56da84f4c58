/*
 * Connects the views of the cancel-order layout to CancelOrderActivity's fields, and clears them
 * later. The one-argument constructor searches the activity window's decor view, and the
 * two-argument one fills every field from the given root. findRequiredViewAsType fails with the
 * field's name when an id is missing or the view has another type. unbind nulls the same fields
 * and may run only once.
 */
package com.tellanex.dache.taxi;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tellanex.dache.R;
import com.qmuiteam.qmui.widget.QMUIFloatLayout;

public class CancelOrderActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind, and its null value marks the bindings as cleared.
     */
    private CancelOrderActivity target;

    @UiThread
    public CancelOrderActivity_ViewBinding(CancelOrderActivity target) {
        // The activity's content view must already be set, because the lookup searches its
        // window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CancelOrderActivity_ViewBinding(CancelOrderActivity target, View source) {
        this.target = target;

        // An id renamed in the layout, or a field whose type changes, must be matched here, or
        // this lookup fails and names the field.
        target.title_left = Utils.findRequiredViewAsType(source, R.id.title_left, "field 'title_left'", TextView.class);
        target.title_center = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'title_center'", TextView.class);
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
    }

    @Override
    @CallSuper
    public void unbind() {
        CancelOrderActivity target = this.target;
        // target is read and nulled before the fields are reset, so any repeat call fails at this
        // check.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the references lets the views be released while the activity object lives on.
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
    }
}
