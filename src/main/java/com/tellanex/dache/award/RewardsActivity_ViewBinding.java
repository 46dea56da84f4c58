/*
 * Connects RewardsActivity to its layout. The constructor finds the centre and left title views,
 * stores them in the activity's fields and routes a click on the left title to onViewClicked
 * through a debouncing listener. unbind clears all of this and may be called only once.
 */
package com.tellanex.dache.award;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tellanex.dache.R;

public class RewardsActivity_ViewBinding implements Unbinder {
    private RewardsActivity target;

    /**
     * Kept so that unbind can remove the click listener from the same view it was attached to.
     */
    private View titleLeftView;

    @UiThread
    public RewardsActivity_ViewBinding(RewardsActivity target) {
        // Uses the window's decor view as the search root, so the activity's content must already
        // be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public RewardsActivity_ViewBinding(final RewardsActivity target, View source) {
        this.target = target;

        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.title_center, "field 'tvTitle'", TextView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.title_left, "field 'tvTitleLeft' and method 'onViewClicked'");
        target.tvTitleLeft = Utils.castView(view, R.id.title_left, "field 'tvTitleLeft'", TextView.class);
        titleLeftView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        RewardsActivity target = this.target;
        // A second call throws, because the first call set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.tvTitleLeft = null;

        titleLeftView.setOnClickListener(null);
        titleLeftView = null;
    }
}
