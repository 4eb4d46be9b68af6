/*
 * Assigns OpendooActivity's nine BindView fields from a root view and nulls them in unbind, with
 * the one-argument constructor taking the window's decor view as root.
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

public class OpendooActivity_ViewBinding implements Unbinder {
  private OpendooActivity target;

  public OpendooActivity_ViewBinding(OpendooActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public OpendooActivity_ViewBinding(OpendooActivity target, View source) {
    this.target = target;

    // Each lookup is required: a missing id or wrong view type ends binding with an exception
    // naming the field. The field pull is found under id bszn_listview, so its id and field name
    // differ.
    target.pull = Utils.findRequiredViewAsType(source, R.id.bszn_listview, "field 'pull'", PullToRefreshLayout.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", RelativeLayout.class);
    target.backrelative_id = Utils.findRequiredViewAsType(source, R.id.backrelative_id, "field 'backrelative_id'", RelativeLayout.class);
    target.textback_id = Utils.findRequiredViewAsType(source, R.id.textback_id, "field 'textback_id'", TextView.class);
    target.wuyelistview_id = Utils.findRequiredViewAsType(source, R.id.wuyelistview_id, "field 'wuyelistview_id'", ListView.class);
    target.listviewlocal = Utils.findRequiredViewAsType(source, R.id.listviewlocal, "field 'listviewlocal'", ListView.class);
    target.rightimage_id = Utils.findRequiredViewAsType(source, R.id.rightimage_id, "field 'rightimage_id'", ImageView.class);
    target.nopro_id = Utils.findRequiredViewAsType(source, R.id.nopro_id, "field 'nopro_id'", TextView.class);
    target.customcolor_id = Utils.findRequiredViewAsType(source, R.id.customcolor_id, "field 'customcolor_id'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    OpendooActivity target = this.target;
    // target is cleared first, so a second unbind throws instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pull = null;
    target.title = null;
    target.backrelative_id = null;
    target.textback_id = null;
    target.wuyelistview_id = null;
    target.listviewlocal = null;
    target.rightimage_id = null;
    target.nopro_id = null;
    target.customcolor_id = null;
  }
}
