/*
 * Fills FragmentAudit's three bound view fields by looking up their ids in the inflated view, and
 * sets them back to null on unbind. ButterKnife.bind in the fragment's onCreateView creates it,
 * and onDestroyView calls unbind.
 */
package com.tellanex.dache.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tellanex.dache.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class FragmentAudit_ViewBinding implements Unbinder {
    private FragmentAudit target;

    @UiThread
    public FragmentAudit_ViewBinding(FragmentAudit target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing from the layout or the view has a
        // different type.
        target.recyAudit = Utils.findRequiredViewAsType(source, R.id.recy_audit, "field 'recyAudit'", RecyclerView.class);
        target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.rv_first_smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
        target.rlNoDate = Utils.findRequiredViewAsType(source, R.id.rl_no_date, "field 'rlNoDate'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FragmentAudit target = this.target;
        // A second unbind throws because the target was cleared the first time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this the fragment's view fields are null until the next bind.
        target.recyAudit = null;
        target.smartRefreshLayout = null;
        target.rlNoDate = null;
    }
}
