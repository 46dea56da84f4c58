/*
 * Binds BussinessNoPassActivity's fields to views found under a root view. Clicks on the resubmit
 * link and the title-left button are routed to onViewClicked. Those two clickable views are kept
 * in private fields so that unbind can remove their listeners. The one-argument constructor must
 * be called after setContentView, and unbind may run only once.
 */
package com.tellanex.dache.businessmodule;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tellanex.dache.R;

public class BussinessNoPassActivity_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind; a null value marks the bindings as already released.
     */
    private BussinessNoPassActivity target;

    private View view2131298354;
    private View view2131297823;

    @UiThread
    public BussinessNoPassActivity_ViewBinding(BussinessNoPassActivity target) {
        // The decor view contains the content set by setContentView, so it is the root searched
        // for every id.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BussinessNoPassActivity_ViewBinding(final BussinessNoPassActivity target, View source) {
        this.target = target;

        // A missing view or a view of the wrong class fails here with IllegalStateException naming
        // the field, before any other field is set.
        View view = Utils.findRequiredView(source, R.id.tv_resubmit, "field 'tvResubmit' and method 'onViewClicked'");
        target.tvResubmit = Utils.castView(view, R.id.tv_resubmit, "field 'tvResubmit'", TextView.class);
        view2131298354 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.title_left, "field 'titleLeft' and method 'onViewClicked'");
        // titleLeft is cast to ImageButton here, so the layout must hold an ImageButton under
        // title_left or castView throws.
        target.titleLeft = Utils.castView(view, R.id.title_left, "field 'titleLeft'", ImageButton.class);
        view2131297823 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Non-clickable views need no listener and are not retained in this class.
        target.rlAuditFailure = Utils.findRequiredViewAsType(source, R.id.rl_audit_failure, "field 'rlAuditFailure'", RelativeLayout.class);
        target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
        target.tvExamineing = Utils.findRequiredViewAsType(source, R.id.tv_examineing, "field 'tvExamineing'", TextView.class);
        target.rlExamineIng = Utils.findRequiredViewAsType(source, R.id.rl_examine_ing, "field 'rlExamineIng'", RelativeLayout.class);
        target.titleCenter = Utils.findRequiredViewAsType(source, R.id.title_center, "field 'titleCenter'", TextView.class);
        target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
        target.tvExamineFailedTitle = Utils.findRequiredViewAsType(source, R.id.tv_examine_failed_title, "field 'tvExamineFailedTitle'", TextView.class);
        target.llExamineFailed = Utils.findRequiredViewAsType(source, R.id.ll_examine_failed, "field 'llExamineFailed'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BussinessNoPassActivity target = this.target;
        // A second unbind finds target null and throws instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvResubmit = null;
        target.titleLeft = null;
        target.rlAuditFailure = null;
        target.ivIcon = null;
        target.tvExamineing = null;
        target.rlExamineIng = null;
        target.titleCenter = null;
        target.rlTitle = null;
        target.tvExamineFailedTitle = null;
        target.llExamineFailed = null;

        // Detaching the listeners stops the views from referencing the activity that the anonymous
        // listeners capture.
        view2131298354.setOnClickListener(null);
        view2131298354 = null;
        view2131297823.setOnClickListener(null);
        view2131297823 = null;
    }
}
