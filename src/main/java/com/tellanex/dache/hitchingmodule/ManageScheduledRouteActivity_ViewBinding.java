/*
 * Connects ManageScheduledRouteActivity's annotated fields to the views of its layout and routes
 * clicks on title_left and tv_confirm_release to its onClick. The constructor looks up each view
 * in the given source view, and unbind reverses this by clearing the six fields and the two click
 * listeners. It has to run after the layout is set, because a required view that is missing makes
 * the lookup throw an exception naming the field.
 */
package com.tellanex.dache.hitchingmodule;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tellanex.dache.R;

public class ManageScheduledRouteActivity_ViewBinding implements Unbinder {
    private ManageScheduledRouteActivity target;

    private View view2131297823;
    private View view2131297977;

    @UiThread
    public ManageScheduledRouteActivity_ViewBinding(ManageScheduledRouteActivity target) {
        // With only the activity given, lookups search its window's decor view, which contains the
        // whole content layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ManageScheduledRouteActivity_ViewBinding(final ManageScheduledRouteActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.title_left, "field 'titleLeft' and method 'onClick'");
        target.titleLeft = Utils.castView(view, R.id.title_left, "field 'titleLeft'", TextView.class);
        // Keeps the clickable view so that unbind can remove its listener later.
        view2131297823 = view;
        // DebouncingOnClickListener filters a quick repeat tap, so a double tap on back does not
        // run onClick twice in a row.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.titleCenter = Utils.findRequiredViewAsType(source, R.id.title_center, "field 'titleCenter'", TextView.class);
        target.titleRight = Utils.findRequiredViewAsType(source, R.id.title_right, "field 'titleRight'", TextView.class);
        target.includeTop = Utils.findRequiredViewAsType(source, R.id.include_top, "field 'includeTop'", RelativeLayout.class);
        target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", ListView.class);
        view = Utils.findRequiredView(source, R.id.tv_confirm_release, "field 'tvConfirmRelease' and method 'onClick'");
        target.tvConfirmRelease = Utils.castView(view, R.id.tv_confirm_release, "field 'tvConfirmRelease'", TextView.class);
        // Keeps the confirm button for the same reason, so unbind can detach its listener.
        view2131297977 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ManageScheduledRouteActivity target = this.target;
        // A second call to unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleLeft = null;
        target.titleCenter = null;
        target.titleRight = null;
        target.includeTop = null;
        target.listview = null;
        target.tvConfirmRelease = null;

        // Removing the listeners drops their hold on the activity, which they reach through
        // target.
        view2131297823.setOnClickListener(null);
        view2131297823 = null;
        view2131297977.setOnClickListener(null);
        view2131297977 = null;
    }
}
