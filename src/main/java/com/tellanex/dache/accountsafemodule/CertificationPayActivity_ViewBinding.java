/*
 * Connects CertificationPayActivity's annotated fields to views found under a root view. It routes
 * clicks on both the back view and the pay view to the same onViewClicked, which tells them apart
 * by view id. unbind reverses this by clearing the fields and listeners, and it may be called only
 * once.
 */
package com.tellanex.dache.accountsafemodule;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tellanex.dache.R;

public class CertificationPayActivity_ViewBinding implements Unbinder {
    private CertificationPayActivity target;
    private View titleLeftView;
    private View tvToPayView;

    @UiThread
    public CertificationPayActivity_ViewBinding(CertificationPayActivity target) {
        // Uses the activity window's decor view as the root for every lookup below.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CertificationPayActivity_ViewBinding(final CertificationPayActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails with this description when the id is absent from the layout, and
        // castView fails the same way when the view is not an ImageButton.
        view = Utils.findRequiredView(source, R.id.title_left, "field 'titleLeft' and method 'onViewClicked'");
        target.titleLeft = Utils.castView(view, R.id.title_left, "field 'titleLeft'", ImageButton.class);
        // The view is kept so that unbind can later detach its listener.
        titleLeftView = view;
        // DebouncingOnClickListener drops clicks that arrive before the current one is released,
        // so a quick double tap reaches onViewClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_to_pay, "field 'tvToPay' and method 'onViewClicked'");
        target.tvToPay = Utils.castView(view, R.id.tv_to_pay, "field 'tvToPay'", TextView.class);
        tvToPayView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
        target.tvNumber = Utils.findRequiredViewAsType(source, R.id.tv_user_number, "field 'tvNumber'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CertificationPayActivity target = this.target;
        // A second unbind call throws here instead of clearing fields on a null target.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        target.titleLeft = null;
        target.tvToPay = null;
        target.tvUserName = null;
        target.tvNumber = null;

        titleLeftView.setOnClickListener(null);
        titleLeftView = null;
        tvToPayView.setOnClickListener(null);
        tvToPayView = null;
    }
}
