/*
 * Connects SetCenterActivity to its layout by looking up every annotated view in a source view and
 * storing it in the matching activity field; unbind later clears them all. Unlike the binding for
 * ProvisionsRuleActivity, it attaches no click listeners; SetCenterActivity registers its own in
 * initClick.
 */
package com.tellanex.dache.setcentermodule;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tellanex.dache.R;

public class SetCenterActivity_ViewBinding implements Unbinder {
  private SetCenterActivity target;

  @UiThread
  public SetCenterActivity_ViewBinding(SetCenterActivity target) {
    // Uses the window's decor view as the search root, so views are found only after
    // setContentView has run; onCreate calls ButterKnife.bind after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SetCenterActivity_ViewBinding(SetCenterActivity target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is missing from the layout or the
    // view has a different type. Here title_left must be a TextView, while ProvisionsRuleActivity
    // binds the same id as an ImageButton.
    target.tvView = Utils.findRequiredViewAsType(source, R.id.tv_view, "field 'tvView'", TextView.class);
    target.titleLeft = Utils.findRequiredViewAsType(source, R.id.title_left, "field 'titleLeft'", TextView.class);
    target.titleCenter = Utils.findRequiredViewAsType(source, R.id.title_center, "field 'titleCenter'", TextView.class);
    target.rlTitleLayout = Utils.findRequiredViewAsType(source, R.id.rl_title_layout, "field 'rlTitleLayout'", RelativeLayout.class);
    target.switchSound = Utils.findRequiredViewAsType(source, R.id.switch_sound, "field 'switchSound'", SwitchCompat.class);
    target.rlSound = Utils.findRequiredViewAsType(source, R.id.rl_sound, "field 'rlSound'", RelativeLayout.class);
    target.tvCacheValue = Utils.findRequiredViewAsType(source, R.id.tv_cache_value, "field 'tvCacheValue'", TextView.class);
    target.rlClearCache = Utils.findRequiredViewAsType(source, R.id.rl_clear_cache, "field 'rlClearCache'", RelativeLayout.class);
    target.rlLaw = Utils.findRequiredViewAsType(source, R.id.rl_law, "field 'rlLaw'", RelativeLayout.class);
    target.rlUseRule = Utils.findRequiredViewAsType(source, R.id.rl_use_rule, "field 'rlUseRule'", RelativeLayout.class);
    target.rlUserAgreement = Utils.findRequiredViewAsType(source, R.id.rl_user_agreement, "field 'rlUserAgreement'", RelativeLayout.class);
    target.rlFeedback = Utils.findRequiredViewAsType(source, R.id.rl_feedback, "field 'rlFeedback'", RelativeLayout.class);
    target.rlAboutWe = Utils.findRequiredViewAsType(source, R.id.rl_about_we, "field 'rlAboutWe'", RelativeLayout.class);
    target.cacheProgress = Utils.findRequiredViewAsType(source, R.id.cache_progress, "field 'cacheProgress'", ProgressBar.class);
    target.tvVersionValue = Utils.findRequiredViewAsType(source, R.id.tv_version_value, "field 'tvVersionValue'", TextView.class);
    target.rlVersion = Utils.findRequiredViewAsType(source, R.id.rl_version, "field 'rlVersion'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SetCenterActivity target = this.target;
    // A second call finds target already null and throws, so each binding can be unbound only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the activity's fields are cleared; this class set no listeners, so there is nothing
    // else to detach.
    target.tvView = null;
    target.titleLeft = null;
    target.titleCenter = null;
    target.rlTitleLayout = null;
    target.switchSound = null;
    target.rlSound = null;
    target.tvCacheValue = null;
    target.rlClearCache = null;
    target.rlLaw = null;
    target.rlUseRule = null;
    target.rlUserAgreement = null;
    target.rlFeedback = null;
    target.rlAboutWe = null;
    target.cacheProgress = null;
    target.tvVersionValue = null;
    target.rlVersion = null;
  }
}
