/*
 * Connects PermissionActivity's six annotated view fields to the views with matching ids and
 * clears them again on unbind. The one-argument constructor searches the window's decor view, and
 * the two-argument one searches the given source. Each lookup is required and throws when the id
 * is missing or the view has another type. unbind may run only once.
 */
package com.pelvelor.pelvelor;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class PermissionActivity_ViewBinding implements Unbinder {
  private PermissionActivity target;

  public PermissionActivity_ViewBinding(PermissionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PermissionActivity_ViewBinding(PermissionActivity target, View source) {
    this.target = target;

    // The cb field gets no binding here; it is assigned only inside the grid's click handler.
    target.textback_id = Utils.findRequiredViewAsType(source, R.id.textback_id, "field 'textback_id'", TextView.class);
    target.gridview_id = Utils.findRequiredViewAsType(source, R.id.gridview_id, "field 'gridview_id'", GridView.class);
    target.rightimage_id = Utils.findRequiredViewAsType(source, R.id.rightimage_id, "field 'rightimage_id'", ImageView.class);
    target.backrelative_id = Utils.findRequiredViewAsType(source, R.id.backrelative_id, "field 'backrelative_id'", RelativeLayout.class);
    target.textthree_id = Utils.findRequiredViewAsType(source, R.id.textthree_id, "field 'textthree_id'", TextView.class);
    target.customcolor_id = Utils.findRequiredViewAsType(source, R.id.customcolor_id, "field 'customcolor_id'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    PermissionActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so the check above catches any repeated call.
    this.target = null;

    target.textback_id = null;
    target.gridview_id = null;
    target.rightimage_id = null;
    target.backrelative_id = null;
    target.textthree_id = null;
    target.customcolor_id = null;
  }
}
