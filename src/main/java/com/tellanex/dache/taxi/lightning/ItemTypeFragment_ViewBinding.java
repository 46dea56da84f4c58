/*
 * Binds ItemTypeFragment's views by id: the constructor assigns the five view fields and routes
 * cancel and confirm clicks to onViewClicked, and unbind undoes both. The fragment calls it
 * through ButterKnife.bind and releases it in onDestroyView.
 */
package com.tellanex.dache.taxi.lightning;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tellanex.dache.R;
import com.qmuiteam.qmui.widget.QMUIFloatLayout;

public class ItemTypeFragment_ViewBinding implements Unbinder {
    private ItemTypeFragment target;

    /**
     * Kept so unbind can detach the click listeners after the fragment's fields are cleared.
     */
    private View cancelClickView;
    private View confirmClickView;

    @UiThread
    public ItemTypeFragment_ViewBinding(final ItemTypeFragment target, View source) {
        this.target = target;

        View view;
        // Throws if the id is missing from the inflated layout; the description string names the
        // field and method in the error.
        view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onViewClicked'");
        target.tvCancel = Utils.castView(view, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
        cancelClickView = view;
        // The debouncing listener drops a click that arrives while an earlier one is still being
        // handled, so a double tap cannot confirm twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'tvConfirm' and method 'onViewClicked'");
        target.tvConfirm = Utils.castView(view, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
        confirmClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.flexBox1 = Utils.findRequiredViewAsType(source, R.id.flex_box1, "field 'flexBox1'", QMUIFloatLayout.class);
        target.flexBox2 = Utils.findRequiredViewAsType(source, R.id.flex_box2, "field 'flexBox2'", QMUIFloatLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ItemTypeFragment target = this.target;
        // A second unbind throws, because target is nulled on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvCancel = null;
        target.tvTitle = null;
        target.tvConfirm = null;
        target.flexBox1 = null;
        target.flexBox2 = null;

        // Removing the listeners drops the anonymous listeners' reference to the fragment held by
        // these views.
        cancelClickView.setOnClickListener(null);
        cancelClickView = null;
        confirmClickView.setOnClickListener(null);
        confirmClickView = null;
    }
}
