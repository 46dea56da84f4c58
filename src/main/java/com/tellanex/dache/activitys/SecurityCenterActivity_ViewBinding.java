/*
 * Binds SecurityCenterActivity's view fields to the views in its inflated layout and later clears
 * them. Each required lookup throws, naming the field, when the id is missing or the view has
 * another type. No click listeners are set here; the activity wires its own in initClick.
 */
package com.tellanex.dache.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tellanex.dache.R;

public class SecurityCenterActivity_ViewBinding implements Unbinder {
    private SecurityCenterActivity target;

    @UiThread
    public SecurityCenterActivity_ViewBinding(SecurityCenterActivity target) {
        // Searches the window's decor view, so setContentView must already have run.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SecurityCenterActivity_ViewBinding(SecurityCenterActivity target, View source) {
        this.target = target;

        // The quoted text only feeds the error message raised when the lookup fails.
        target.titleLeft = Utils.findRequiredViewAsType(source, R.id.title_left, "field 'titleLeft'", TextView.class);
        target.titleCenter = Utils.findRequiredViewAsType(source, R.id.title_center, "field 'titleCenter'", TextView.class);
        target.tvContacts = Utils.findRequiredViewAsType(source, R.id.tv_contacts, "field 'tvContacts'", TextView.class);
        target.rlContacts = Utils.findRequiredViewAsType(source, R.id.rl_contacts, "field 'rlContacts'", RelativeLayout.class);
        target.tvRealName = Utils.findRequiredViewAsType(source, R.id.tv_real_name, "field 'tvRealName'", TextView.class);
        target.rlRealName = Utils.findRequiredViewAsType(source, R.id.rl_real_name, "field 'rlRealName'", RelativeLayout.class);
        target.tvLocationTitle = Utils.findRequiredViewAsType(source, R.id.tv_location_title, "field 'tvLocationTitle'", TextView.class);
        target.tvPrivacyTitle = Utils.findRequiredViewAsType(source, R.id.tv_Privacy_title, "field 'tvPrivacyTitle'", TextView.class);
        target.rlLocationSafe = Utils.findRequiredViewAsType(source, R.id.rl_location_safe, "field 'rlLocationSafe'", RelativeLayout.class);
        target.rlPrivacyTitle = Utils.findRequiredViewAsType(source, R.id.rl_privacy_title, "field 'rlPrivacyTitle'", RelativeLayout.class);
        target.tvSetContact = Utils.findRequiredViewAsType(source, R.id.tv_set_contact, "field 'tvSetContact'", TextView.class);
        target.tvCertification = Utils.findRequiredViewAsType(source, R.id.tv_certification, "field 'tvCertification'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SecurityCenterActivity target = this.target;
        // A second unbind throws, because the first one nulls target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the activity's references to the views.
        target.titleLeft = null;
        target.titleCenter = null;
        target.tvContacts = null;
        target.rlContacts = null;
        target.tvRealName = null;
        target.rlRealName = null;
        target.tvLocationTitle = null;
        target.tvPrivacyTitle = null;
        target.rlLocationSafe = null;
        target.rlPrivacyTitle = null;
        target.tvSetContact = null;
        target.tvCertification = null;
    }
}
