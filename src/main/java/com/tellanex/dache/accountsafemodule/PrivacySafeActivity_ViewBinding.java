/*
 * Connects PrivacySafeActivity's annotated fields and its onViewClicked handler to views found
 * under a source view, and undoes that connection on unbind. The constructor looks up each
 * required view by id and casts it into the matching target field. The two clickable views are
 * also kept in private fields so unbind can detach their listeners. unbind can succeed once; a
 * second call throws IllegalStateException.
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

public class PrivacySafeActivity_ViewBinding implements Unbinder {
  private PrivacySafeActivity target;

  /**
   * Kept only so unbind can clear the listener set on this view after the activity's own field has
   * been nulled.
   */
  private View tvSevenContentView;

  private View titleLeftView;

  @UiThread
  public PrivacySafeActivity_ViewBinding(PrivacySafeActivity target) {
    // Uses the window's decor view as the search root, so every id must exist somewhere in the
    // activity's full view tree.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PrivacySafeActivity_ViewBinding(final PrivacySafeActivity target, View source) {
    this.target = target;

    View view;
    target.tvOneContent = Utils.findRequiredViewAsType(source, R.id.tv_one_content, "field 'tvOneContent'", TextView.class);
    target.tvTwoContent = Utils.findRequiredViewAsType(source, R.id.tv_two_content, "field 'tvTwoContent'", TextView.class);
    target.tvThereContent = Utils.findRequiredViewAsType(source, R.id.tv_there_content, "field 'tvThereContent'", TextView.class);
    target.tvFourContent = Utils.findRequiredViewAsType(source, R.id.tv_four_content, "field 'tvFourContent'", TextView.class);
    target.tvFiveContent = Utils.findRequiredViewAsType(source, R.id.tv_five_content, "field 'tvFiveContent'", TextView.class);
    target.tvSixContent = Utils.findRequiredViewAsType(source, R.id.tv_six_content, "field 'tvSixContent'", TextView.class);
    // findRequiredView and castView are used instead of findRequiredViewAsType because the untyped
    // view is also needed for the listener and for tvSevenContentView.
    view = Utils.findRequiredView(source, R.id.tv_seven_content, "field 'tvSevenContent' and method 'onViewClicked'");
    target.tvSevenContent = Utils.castView(view, R.id.tv_seven_content, "field 'tvSevenContent'", TextView.class);
    tvSevenContentView = view;
    // Forwards the tapped view to the activity's onViewClicked, which switches on its id;
    // DebouncingOnClickListener drops repeat taps that arrive in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.title_left, "field 'titleLeft' and method 'onViewClicked'");
    target.titleLeft = Utils.castView(view, R.id.title_left, "field 'titleLeft'", ImageButton.class);
    titleLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PrivacySafeActivity target = this.target;
    // A null target means unbind has already run, so the binding refuses to clear twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvOneContent = null;
    target.tvTwoContent = null;
    target.tvThereContent = null;
    target.tvFourContent = null;
    target.tvFiveContent = null;
    target.tvSixContent = null;
    target.tvSevenContent = null;
    target.titleLeft = null;

    // Removing the listeners releases the anonymous classes that captured the constructor's final
    // target parameter.
    tvSevenContentView.setOnClickListener(null);
    tvSevenContentView = null;
    titleLeftView.setOnClickListener(null);
    titleLeftView = null;
  }
}
