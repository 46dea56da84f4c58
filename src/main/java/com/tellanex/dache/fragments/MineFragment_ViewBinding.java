/*
 * Connects a MineFragment to the views of its inflated layout and disconnects it again. The
 * constructor looks up each resource id under the source view with Utils.findRequiredViewAsType
 * and stores the result in the fragment's matching field. A missing view, or one of the wrong
 * class, makes that lookup throw, so the layout must contain every id listed here. unbind()
 * reverses this by nulling the same fields. The order is fixed: one construction after the view is
 * inflated, then at most one unbind, because a second call throws.
 */
package com.tellanex.dache.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tellanex.dache.R;

/**
 * Implements Unbinder so the fragment can keep this object and release all its view references
 * through the single unbind() method.
 */
public class MineFragment_ViewBinding implements Unbinder {
    /**
     * The fragment being bound. It becomes null on unbind, which is also how a repeated unbind is
     * detected.
     */
    private MineFragment target;

    /**
     * Must run on the UI thread after source has been inflated, because each lookup searches the
     * view tree under source by id.
     */
    @UiThread
    public MineFragment_ViewBinding(MineFragment target, View source) {
        this.target = target;

        // The string argument only names the field in the error raised when the id is absent or
        // its view is not a TextView.
        target.titleCenter = Utils.findRequiredViewAsType(source, R.id.title_center, "field 'titleCenter'", TextView.class);
        target.titleRight = Utils.findRequiredViewAsType(source, R.id.title_right, "field 'titleRight'", ImageView.class);
        target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", ImageView.class);
        target.tvNotLogin = Utils.findRequiredViewAsType(source, R.id.tv_not_login, "field 'tvNotLogin'", TextView.class);
        target.tvLogin = Utils.findRequiredViewAsType(source, R.id.tv_login, "field 'tvLogin'", TextView.class);
        target.rlTopLayout = Utils.findRequiredViewAsType(source, R.id.rl_top_layout, "field 'rlTopLayout'", RelativeLayout.class);
        target.tvVip = Utils.findRequiredViewAsType(source, R.id.tv_vip, "field 'tvVip'", TextView.class);
        target.rlVip = Utils.findRequiredViewAsType(source, R.id.rl_vip, "field 'rlVip'", RelativeLayout.class);
        target.llMyChooseLayout = Utils.findRequiredViewAsType(source, R.id.ll_my_choose_layout, "field 'llMyChooseLayout'", LinearLayout.class);
        target.rlTripOrder = Utils.findRequiredViewAsType(source, R.id.rl_trip_order, "field 'rlTripOrder'", RelativeLayout.class);
        target.tvAlreadyLogin = Utils.findRequiredViewAsType(source, R.id.tv_already_login, "field 'tvAlreadyLogin'", TextView.class);
        target.tvQualityRating = Utils.findRequiredViewAsType(source, R.id.tv_quality_rating, "field 'tvQualityRating'", TextView.class);
        target.ivVip = Utils.findRequiredViewAsType(source, R.id.iv_vip, "field 'ivVip'", ImageView.class);
        target.llNoLogin = Utils.findRequiredViewAsType(source, R.id.ll_no_login, "field 'llNoLogin'", LinearLayout.class);
        target.rlAlreadyLogin = Utils.findRequiredViewAsType(source, R.id.rl_already_login, "field 'rlAlreadyLogin'", RelativeLayout.class);
        // Field names and ids differ here: rlcenter takes the view with id rl_account_security,
        // and on the next line rlVehicleOwner takes rl_business_center.
        target.rlcenter = Utils.findRequiredViewAsType(source, R.id.rl_account_security, "field 'rlcenter'", RelativeLayout.class);
        target.rlVehicleOwner = Utils.findRequiredViewAsType(source, R.id.rl_business_center, "field 'rlVehicleOwner'", RelativeLayout.class);
        target.rlSecurityCenter = Utils.findRequiredViewAsType(source, R.id.rl_security_center, "field 'rlSecurityCenter'", RelativeLayout.class);
        target.rlSet = Utils.findRequiredViewAsType(source, R.id.rl_set, "field 'rlSet'", RelativeLayout.class);
        target.tvOpenVip = Utils.findRequiredViewAsType(source, R.id.tv_open_vip, "field 'tvOpenVip'", TextView.class);
        target.rlServer = Utils.findRequiredViewAsType(source, R.id.rl_server, "field 'rlServer'", RelativeLayout.class);
        target.ivStrokeOrder = Utils.findRequiredViewAsType(source, R.id.iv_stroke_order, "field 'ivStrokeOrder'", ImageView.class);
        target.ivBusinessCenter = Utils.findRequiredViewAsType(source, R.id.iv_business_center, "field 'ivBusinessCenter'", ImageView.class);
        target.ivSecurityCenter = Utils.findRequiredViewAsType(source, R.id.iv_security_center, "field 'ivSecurityCenter'", ImageView.class);
        target.ivAccountSecurity = Utils.findRequiredViewAsType(source, R.id.iv_account_security, "field 'ivAccountSecurity'", ImageView.class);
        target.ivSet = Utils.findRequiredViewAsType(source, R.id.iv_set, "field 'ivSet'", ImageView.class);
        target.ivServer = Utils.findRequiredViewAsType(source, R.id.iv_server, "field 'ivServer'", ImageView.class);
        target.rlOwnerCenter = Utils.findRequiredViewAsType(source, R.id.rl_owner_center, "field 'rlOwnerCenter'", RelativeLayout.class);
    }

    /**
     * Clears every field assigned in the constructor so the fragment no longer refers to the
     * destroyed view tree. Any subclass that overrides it must call super.
     */
    @Override
    @CallSuper
    public void unbind() {
        // Copying target into a local before this.target is reset lets the fields below still be
        // cleared through it.
        MineFragment target = this.target;
        // A second call finds target already null and throws IllegalStateException instead of
        // silently succeeding.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleCenter = null;
        target.titleRight = null;
        target.ivHead = null;
        target.tvNotLogin = null;
        target.tvLogin = null;
        target.rlTopLayout = null;
        target.tvVip = null;
        target.rlVip = null;
        target.llMyChooseLayout = null;
        target.rlTripOrder = null;
        target.tvAlreadyLogin = null;
        target.tvQualityRating = null;
        target.ivVip = null;
        target.llNoLogin = null;
        target.rlAlreadyLogin = null;
        target.rlcenter = null;
        target.rlVehicleOwner = null;
        target.rlSecurityCenter = null;
        target.rlSet = null;
        target.tvOpenVip = null;
        target.rlServer = null;
        target.ivStrokeOrder = null;
        target.ivBusinessCenter = null;
        target.ivSecurityCenter = null;
        target.ivAccountSecurity = null;
        target.ivSet = null;
        target.ivServer = null;
        target.rlOwnerCenter = null;
    }
}
