/*
 * Fills SelectOwnerActivity's fields with the views of its layout and sends clicks on title_left
 * to onViewClicked. The constructor looks up five views in the source view and attaches a click
 * listener only to title_left. unbind clears all five fields and that single listener. It must run
 * after the layout is set, because each lookup requires its view to exist and throws otherwise.
 */
package com.tellanex.dache.hitchingmodule;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tellanex.dache.R;

public class SelectOwnerActivity_ViewBinding implements Unbinder {
    private SelectOwnerActivity target;

    private View view2131297823;

    @UiThread
    public SelectOwnerActivity_ViewBinding(SelectOwnerActivity target) {
        // With only the activity given, lookups search its window's decor view, which holds the
        // whole content layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SelectOwnerActivity_ViewBinding(final SelectOwnerActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.title_left, "field 'titleLeft' and method 'onViewClicked'");
        target.titleLeft = Utils.castView(view, R.id.title_left, "field 'titleLeft'", TextView.class);
        // Keeps the clickable view so that unbind can detach its listener.
        view2131297823 = view;
        // Debounced, so a quick double tap on back does not call onViewClicked twice in a row.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.titleCenter = Utils.findRequiredViewAsType(source, R.id.title_center, "field 'titleCenter'", TextView.class);
        target.titleRight = Utils.findRequiredViewAsType(source, R.id.title_right, "field 'titleRight'", TextView.class);
        target.lvSelectPassengers = Utils.findRequiredViewAsType(source, R.id.lv_select_passengers, "field 'lvSelectPassengers'", ListView.class);
        target.rgpRightArrangement = Utils.findRequiredViewAsType(source, R.id.rgp_right_arrangement, "field 'rgpRightArrangement'", RadioGroup.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SelectOwnerActivity target = this.target;
        // Calling unbind a second time throws instead of doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleLeft = null;
        target.titleCenter = null;
        target.titleRight = null;
        target.lvSelectPassengers = null;
        target.rgpRightArrangement = null;

        // Clearing the listener drops its reference to the activity, which it holds through
        // target.
        view2131297823.setOnClickListener(null);
        view2131297823 = null;
    }
}
