/*
 * Binds UpdateAppActivity's views in ButterKnife style: each view is found by id under a root view
 * and written into the activity's package-visible fields. Both buttons send their clicks to
 * onClicked through debouncing listeners. unbind nulls those fields and detaches the listeners,
 * and a second call throws.
 */
package com.tellanex.dache.launchmodule;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tellanex.dache.R;

public class UpdateAppActivity_ViewBinding implements Unbinder {
    private UpdateAppActivity target;
    private View tvUpdateNowView;
    private View tvUpdateExitAppView;

    @UiThread
    public UpdateAppActivity_ViewBinding(UpdateAppActivity target) {
        // Uses the window's decor view as the root, so the activity's content view must already be
        // set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public UpdateAppActivity_ViewBinding(final UpdateAppActivity target, View source) {
        this.target = target;
        // Throws if the id is missing or has another type; the quoted text names the field in that
        // error.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvUpdateVerNum = Utils.findRequiredViewAsType(source, R.id.tv_update_version_number, "field 'tvUpdateVerNum'", TextView.class);
        target.tvUpdateContent = Utils.findRequiredViewAsType(source, R.id.tv_update_content, "field 'tvUpdateContent'", TextView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.tv_update_now, "field 'tvUpdateNow' and method 'onClicked'");
        target.tvUpdateNow = Utils.castView(view, R.id.tv_update_now, "field 'tvUpdateNow'", TextView.class);
        // Kept so unbind can detach its listener.
        tvUpdateNowView = view;
        // ButterKnife's debouncing listener drops a click that follows another too quickly, so one
        // tap cannot start two downloads.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_update_exit_app, "field 'tvUpdateExitApp' and method 'onClicked'");
        target.tvUpdateExitApp = Utils.castView(view, R.id.tv_update_exit_app, "field 'tvUpdateExitApp'", TextView.class);
        tvUpdateExitAppView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClicked(clicked);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        UpdateAppActivity target = this.target;
        // A null target means unbind already ran, so a repeated call fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before anything else, so a later call hits the check above.
        this.target = null;

        target.tvTitle = null;
        target.tvUpdateVerNum = null;
        target.tvUpdateContent = null;
        target.tvUpdateNow = null;
        target.tvUpdateExitApp = null;

        tvUpdateNowView.setOnClickListener(null);
        tvUpdateNowView = null;
        tvUpdateExitAppView.setOnClickListener(null);
        tvUpdateExitAppView = null;
    }
}
