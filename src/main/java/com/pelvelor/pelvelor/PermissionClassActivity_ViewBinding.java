/*
 * Binds four views of PermissionClassActivity by id, and nulls the same four on unbind. All
 * lookups are optional: a view missing from the layout leaves its field null instead of throwing.
 * The one-argument constructor searches the window's decor view.
 */
package com.pelvelor.pelvelor;

import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public final class PermissionClassActivity_ViewBinding implements Unbinder {
  private PermissionClassActivity target;

  public PermissionClassActivity_ViewBinding(PermissionClassActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PermissionClassActivity_ViewBinding(PermissionClassActivity target, View source) {
    this.target = target;

    // With optional lookups, the activity must cope with any of these fields being null, for
    // example when the layout has no noqx_id.
    target.customcolor_id = Utils.findOptionalViewAsType(source, R.id.customcolor_id, "field 'customcolor_id'", RelativeLayout.class);
    target.backrelative_id = Utils.findOptionalViewAsType(source, R.id.backrelative_id, "field 'backrelative_id'", RelativeLayout.class);
    target.perclasslist_id = Utils.findOptionalViewAsType(source, R.id.perclasslist_id, "field 'perclasslist_id'", ListView.class);
    target.noqx_id = Utils.findOptionalViewAsType(source, R.id.noqx_id, "field 'noqx_id'", TextView.class);
  }

  @Override
  public void unbind() {
    PermissionClassActivity target = this.target;
    // unbind works once; the second call finds target null and throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.customcolor_id = null;
    target.backrelative_id = null;
    target.perclasslist_id = null;
    target.noqx_id = null;
  }
}
