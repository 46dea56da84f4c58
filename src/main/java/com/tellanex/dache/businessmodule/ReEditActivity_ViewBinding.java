/*
 * Connects ReEditActivity's annotated fields and its click handler to the views in the activity's
 * layout. The constructor looks up each view by id, and ButterKnife's Utils throws if a view is
 * missing or of the wrong type. It assigns the fields, and for the four clickable views installs a
 * debouncing listener that forwards to onViewClicked. Those four views are kept so unbind can
 * detach their listeners. unbind may run only once: a second call throws.
 */
package com.tellanex.dache.businessmodule;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tellanex.dache.R;

public class ReEditActivity_ViewBinding implements Unbinder {
  private ReEditActivity target;

  private View view2131296776;

  private View view2131296465;

  private View view2131298301;

  private View view2131297823;

  @UiThread
  public ReEditActivity_ViewBinding(ReEditActivity target) {
    // The window's decor view is the search root, so every view in the activity's layout can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReEditActivity_ViewBinding(final ReEditActivity target, View source) {
    this.target = target;

    View view;
    target.tvLocation = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'tvLocation'", TextView.class);
    target.tvRedpack = Utils.findRequiredViewAsType(source, R.id.tv_redpack, "field 'tvRedpack'", TextView.class);
    target.tvTotalTime = Utils.findRequiredViewAsType(source, R.id.tv_total_time, "field 'tvTotalTime'", TextView.class);
    target.editInputTitle = Utils.findRequiredViewAsType(source, R.id.edit_input_title, "field 'editInputTitle'", EditText.class);
    target.ivAdBackground = Utils.findRequiredViewAsType(source, R.id.iv_ad_background, "field 'ivAdBackground'", ImageView.class);
    // The delete button is bound both as a field and as a click source, so its clicks also reach
    // onViewClicked.
    view = Utils.findRequiredView(source, R.id.ib_delete_bg, "field 'ibDeleteBg' and method 'onViewClicked'");
    target.ibDeleteBg = Utils.castView(view, R.id.ib_delete_bg, "field 'ibDeleteBg'", ImageButton.class);
    // Kept only so unbind can remove this listener later.
    view2131296776 = view;
    // The debouncing listener drops rapid repeat clicks before they reach onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.card_add_bg_img, "field 'cardAddBgImg' and method 'onViewClicked'");
    target.cardAddBgImg = Utils.castView(view, R.id.card_add_bg_img, "field 'cardAddBgImg'", CardView.class);
    view2131296465 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_re_edit, "field 'tvReEdit' and method 'onViewClicked'");
    target.tvReEdit = Utils.castView(view, R.id.tv_re_edit, "field 'tvReEdit'", TextView.class);
    view2131298301 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.title_left, "field 'titleLeft' and method 'onViewClicked'");
    target.titleLeft = Utils.castView(view, R.id.title_left, "field 'titleLeft'", TextView.class);
    view2131297823 = view;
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
    ReEditActivity target = this.target;
    // Clearing target first makes any later unbind call hit this exception instead of nulling the
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the activity from holding views after unbinding.
    target.tvLocation = null;
    target.tvRedpack = null;
    target.tvTotalTime = null;
    target.editInputTitle = null;
    target.ivAdBackground = null;
    target.ibDeleteBg = null;
    target.cardAddBgImg = null;
    target.tvReEdit = null;
    target.titleLeft = null;

    // Removing the listeners drops their references to the activity, and nulling the saved views
    // releases them.
    view2131296776.setOnClickListener(null);
    view2131296776 = null;
    view2131296465.setOnClickListener(null);
    view2131296465 = null;
    view2131298301.setOnClickListener(null);
    view2131298301 = null;
    view2131297823.setOnClickListener(null);
    view2131297823 = null;
  }
}
