/*
 * Binds the list view, the empty-state text and the pull-to-refresh layout into a
 * PropertyFagmentone with findRequiredViewAsType. A missing id therefore fails at bind time
 * instead of leaving a field null. unbind nulls the three fields and throws if it is called a
 * second time.
 */
package com.quarevex;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelvelor.pelvelor.R;
import com.xlistview.PullToRefreshLayout;

public class PropertyFagmentone_ViewBinding implements Unbinder {
  private PropertyFagmentone target;

  public PropertyFagmentone_ViewBinding(PropertyFagmentone target, View source) {
    this.target = target;

    target.wuyelistview_id = Utils.findRequiredViewAsType(source, R.id.wuyelistview_id, "field 'wuyelistview_id'", ListView.class);
    target.nopro_id = Utils.findRequiredViewAsType(source, R.id.nopro_id, "field 'nopro_id'", TextView.class);
    // The field pull is bound from the id bszn_listview.
    target.pull = Utils.findRequiredViewAsType(source, R.id.bszn_listview, "field 'pull'", PullToRefreshLayout.class);
  }

  @Override
  public void unbind() {
    PropertyFagmentone target = this.target;
    // The first unbind cleared target, so a repeated call ends here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.wuyelistview_id = null;
    target.nopro_id = null;
    target.pull = null;
  }
}
