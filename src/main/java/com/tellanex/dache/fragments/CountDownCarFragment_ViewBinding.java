package com.tellanex.dache.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tellanex.dache.R;

/**
 * Binds CountDownCarFragment's day, hour and countdown texts by id; a missing or mistyped view
 * throws during binding.
 */
public class CountDownCarFragment_ViewBinding implements Unbinder {
  private CountDownCarFragment target;

  @UiThread
  public CountDownCarFragment_ViewBinding(CountDownCarFragment target, View source) {
    this.target = target;

    target.tvDay = Utils.findRequiredViewAsType(source, R.id.tv_day, "field 'tvDay'", TextView.class);
    target.tvHour = Utils.findRequiredViewAsType(source, R.id.tv_hour, "field 'tvHour'", TextView.class);
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CountDownCarFragment target = this.target;
    // Unbinding is allowed once; a repeat throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDay = null;
    target.tvHour = null;
    target.tvCount = null;
  }
}
