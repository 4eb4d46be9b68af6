/*
 * Binds InvitehistoryActivity's fields to views looked up by resource ID under a root view and
 * clears them on unbind. Each lookup is optional, so a missing ID leaves its field null rather
 * than throwing, while a wrong view type for a present ID still fails.
 */
package com.pelvelor.pelvelor;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xlistview.PullToRefreshLayout;

public final class InvitehistoryActivity_ViewBinding implements Unbinder {
  private InvitehistoryActivity target;

  public InvitehistoryActivity_ViewBinding(InvitehistoryActivity target) {
    // Uses the decor view as the search root, so the content view must be set first.
    this(target, target.getWindow().getDecorView());
  }

  public InvitehistoryActivity_ViewBinding(InvitehistoryActivity target, View source) {
    this.target = target;

    target.rightimage_id = Utils.findOptionalViewAsType(source, R.id.rightimage_id, "field 'rightimage_id'", ImageView.class);
    target.backrelative_id = Utils.findOptionalViewAsType(source, R.id.backrelative_id, "field 'backrelative_id'", RelativeLayout.class);
    // The field pull is bound from the ID bszn_listview and must be a PullToRefreshLayout; the
    // description names the field, not the ID.
    target.pull = Utils.findOptionalViewAsType(source, R.id.bszn_listview, "field 'pull'", PullToRefreshLayout.class);
    target.textback_id = Utils.findOptionalViewAsType(source, R.id.textback_id, "field 'textback_id'", TextView.class);
    target.wuyelistview_id = Utils.findOptionalViewAsType(source, R.id.wuyelistview_id, "field 'wuyelistview_id'", ListView.class);
    target.bovisitor_id = Utils.findOptionalViewAsType(source, R.id.bovisitor_id, "field 'bovisitor_id'", TextView.class);
    target.customcolor_id = Utils.findOptionalViewAsType(source, R.id.customcolor_id, "field 'customcolor_id'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    InvitehistoryActivity target = this.target;
    // A second unbind throws because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Resets every bound field to null.
    target.rightimage_id = null;
    target.backrelative_id = null;
    target.pull = null;
    target.textback_id = null;
    target.wuyelistview_id = null;
    target.bovisitor_id = null;
    target.customcolor_id = null;
  }
}
