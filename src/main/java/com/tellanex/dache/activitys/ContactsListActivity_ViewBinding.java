/*
 * Binds four views of the contacts list screen into the activity's fields and later clears them.
 * The constructor looks each view up by id under a root view and stores it in the matching field
 * of ContactsListActivity. unbind() nulls the same fields and can run only once per binding.
 */
package com.tellanex.dache.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tellanex.dache.R;

public class ContactsListActivity_ViewBinding implements Unbinder {
  private ContactsListActivity target;

  @UiThread
  public ContactsListActivity_ViewBinding(ContactsListActivity target) {
    // With no root given, the whole window's decor view is searched, so every id must exist
    // somewhere in the activity's layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ContactsListActivity_ViewBinding(ContactsListActivity target, View source) {
    this.target = target;

    // A missing id or a view of another type makes Butter Knife throw, with the quoted field name
    // in the message.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.recyContacts = Utils.findRequiredViewAsType(source, R.id.recy_contacts, "field 'recyContacts'", RecyclerView.class);
    target.rlAddContacts = Utils.findRequiredViewAsType(source, R.id.rl_add_contacts, "field 'rlAddContacts'", RelativeLayout.class);
    target.ivTitleLeft = Utils.findRequiredViewAsType(source, R.id.iv_title_left, "field 'ivTitleLeft'", ImageButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ContactsListActivity target = this.target;
    // A second unbind() throws instead of silently doing nothing, because target was nulled on the
    // first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.recyContacts = null;
    target.rlAddContacts = null;
    target.ivTitleLeft = null;
  }
}
