/*
 * Binds the seven view fields of JurisdictionActivity to views found by id in a source view, and
 * sets them back to null in unbind. The one-argument constructor uses the window's decor view as
 * the source, so it must run after the layout has been set.
 */
package com.pelvelor.pelvelor;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xlistview.RefreshableView;

public class JurisdictionActivity_ViewBinding implements Unbinder {
  private JurisdictionActivity target;

  public JurisdictionActivity_ViewBinding(JurisdictionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public JurisdictionActivity_ViewBinding(JurisdictionActivity target, View source) {
    this.target = target;

    // Required lookups throw if an id is missing or the view has a different type, so the layout
    // must contain all seven views.
    target.backrelative_id = Utils.findRequiredViewAsType(source, R.id.backrelative_id, "field 'backrelative_id'", RelativeLayout.class);
    target.textback_id = Utils.findRequiredViewAsType(source, R.id.textback_id, "field 'textback_id'", TextView.class);
    target.rightimage_id = Utils.findRequiredViewAsType(source, R.id.rightimage_id, "field 'rightimage_id'", ImageView.class);
    target.wuyelistview_id = Utils.findRequiredViewAsType(source, R.id.wuyelistview_id, "field 'wuyelistview_id'", ExpandableListView.class);
    // The pull field comes from the bszn_listview id, not from an id named after the field.
    target.pull = Utils.findRequiredViewAsType(source, R.id.bszn_listview, "field 'pull'", RefreshableView.class);
    target.customcolor_id = Utils.findRequiredViewAsType(source, R.id.customcolor_id, "field 'customcolor_id'", RelativeLayout.class);
    target.noqx_id = Utils.findRequiredViewAsType(source, R.id.noqx_id, "field 'noqx_id'", TextView.class);
  }

  @Override
  public void unbind() {
    JurisdictionActivity target = this.target;
    // A second unbind call throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backrelative_id = null;
    target.textback_id = null;
    target.rightimage_id = null;
    target.wuyelistview_id = null;
    target.pull = null;
    target.customcolor_id = null;
    target.noqx_id = null;
  }
}
