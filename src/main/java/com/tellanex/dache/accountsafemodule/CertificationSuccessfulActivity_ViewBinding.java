/*
 * Binds CertificationSuccessfulActivity's back button and three text views from a root view, and
 * routes back-button clicks to its no-argument onViewClicked. unbind clears these bindings and may
 * run only once.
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

public class CertificationSuccessfulActivity_ViewBinding implements Unbinder {
    private CertificationSuccessfulActivity target;
    private View titleLeftView;

    @UiThread
    public CertificationSuccessfulActivity_ViewBinding(CertificationSuccessfulActivity target) {
        // Looks the views up under the activity window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CertificationSuccessfulActivity_ViewBinding(final CertificationSuccessfulActivity target, View source) {
        this.target = target;

        View view;
        // Fails with this description when the layout lacks the id or the view is not an
        // ImageButton.
        view = Utils.findRequiredView(source, R.id.title_left, "field 'titleLeft' and method 'onViewClicked'");
        target.titleLeft = Utils.castView(view, R.id.title_left, "field 'titleLeft'", ImageButton.class);
        titleLeftView = view;
        // Clicks in quick succession are filtered, so a burst of taps hands the activity to
        // removeActivity only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        // findRequiredViewAsType finds and casts in one step, and because these text views get no
        // listeners, unbind only sets them to null.
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvAccountId = Utils.findRequiredViewAsType(source, R.id.tv_account_id, "field 'tvAccountId'", TextView.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CertificationSuccessfulActivity target = this.target;
        // Throws on a repeated unbind, because the first call already set the target to null.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        target.titleLeft = null;
        target.tvName = null;
        target.tvAccountId = null;
        target.tvTime = null;

        titleLeftView.setOnClickListener(null);
        titleLeftView = null;
    }
}
