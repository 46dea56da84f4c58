/*
 * Connects ChangeNewPhoneActivity's annotated fields to views found by ID under a source view,
 * which defaults to the window's decor view. Clicks on title_left and tv_confirm are routed to
 * onViewClicked through debouncing listeners. unbind reverses this by nulling the fields and
 * detaching both listeners. The required-view lookups take message strings naming the field and
 * method, used when a view is missing or of the wrong type.
 */
package com.tellanex.dache.accountsafemodule;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tellanex.dache.R;

public class ChangeNewPhoneActivity_ViewBinding implements Unbinder {
    private ChangeNewPhoneActivity target;

    /**
     * These hold the two clickable views, so unbind can remove their listeners after the target's
     * fields are nulled.
     */
    private View viewTitleLeft;
    private View viewTvConfirm;

    @UiThread
    public ChangeNewPhoneActivity_ViewBinding(ChangeNewPhoneActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ChangeNewPhoneActivity_ViewBinding(final ChangeNewPhoneActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.title_left, "field 'titleLeft' and method 'onViewClicked'");
        target.titleLeft = Utils.castView(view, R.id.title_left, "field 'titleLeft'", TextView.class);
        viewTitleLeft = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'tvConfirm' and method 'onViewClicked'");
        target.tvConfirm = Utils.castView(view, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
        viewTvConfirm = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.editPhoneNumber = Utils.findRequiredViewAsType(source, R.id.edit_phone_number, "field 'editPhoneNumber'", EditText.class);
        target.tvClearEyes = Utils.findRequiredViewAsType(source, R.id.tv_clear_eyes, "field 'tvClearEyes'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ChangeNewPhoneActivity target = this.target;
        // A second unbind call throws, because target is nulled on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleLeft = null;
        target.tvConfirm = null;
        target.editPhoneNumber = null;
        target.tvClearEyes = null;

        viewTitleLeft.setOnClickListener(null);
        viewTitleLeft = null;
        viewTvConfirm.setOnClickListener(null);
        viewTvConfirm = null;
    }
}
