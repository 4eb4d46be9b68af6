/*
 * Looks up the list view, the swipe-refresh layout and the empty-state text in a fragment's layout
 * and stores them in its fields; unbind sets all three back to null.
 */
package com.quarevex;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelvelor.pelvelor.R;

public class MachineFragment_ViewBinding implements Unbinder {
  private MachineFragment target;

  public MachineFragment_ViewBinding(MachineFragment target, View source) {
    this.target = target;

    // Required lookups throw at bind time when the layout has no view with that id.
    target.listview_id = Utils.findRequiredViewAsType(source, R.id.listview_id, "field 'listview_id'", ListView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.nomac_id = Utils.findRequiredViewAsType(source, R.id.nomac_id, "field 'nomac_id'", TextView.class);
  }

  @Override
  public void unbind() {
    MachineFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the fragment's view fields are null, which is why its posted runnables check
    // swipeRefreshLayout first.
    target.listview_id = null;
    target.swipeRefreshLayout = null;
    target.nomac_id = null;
  }
}
