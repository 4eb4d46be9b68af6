/*
 * Assigns PropertyActivity's eight annotated view fields from the views with the same ids and
 * nulls them again on unbind. The one-argument constructor searches the window's decor view. Every
 * lookup is required and throws when the id is missing or the view has another type, so the
 * property layout must hold all eight. unbind can run only once: it clears target first, and a
 * second call throws IllegalStateException.
 */
package com.pelvelor.pelvelor;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class PropertyActivity_ViewBinding implements Unbinder {
  private PropertyActivity target;

  public PropertyActivity_ViewBinding(PropertyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Lookups run against source, so a caller passing a view other than the decor view must pass one
   * that contains all eight ids.
   */
  public PropertyActivity_ViewBinding(PropertyActivity target, View source) {
    this.target = target;

    target.textback_id = Utils.findRequiredViewAsType(source, R.id.textback_id, "field 'textback_id'", TextView.class);
    target.rightimage_id = Utils.findRequiredViewAsType(source, R.id.rightimage_id, "field 'rightimage_id'", ImageView.class);
    target.propertyrelative_id = Utils.findRequiredViewAsType(source, R.id.propertyrelative_id, "field 'propertyrelative_id'", RelativeLayout.class);
    target.wuyeonetext_id = Utils.findRequiredViewAsType(source, R.id.wuyeonetext_id, "field 'wuyeonetext_id'", TextView.class);
    target.wuyetwotext_id = Utils.findRequiredViewAsType(source, R.id.wuyetwotext_id, "field 'wuyetwotext_id'", TextView.class);
    target.wuyethreetext_id = Utils.findRequiredViewAsType(source, R.id.wuyethreetext_id, "field 'wuyethreetext_id'", TextView.class);
    target.customcolor_id = Utils.findRequiredViewAsType(source, R.id.customcolor_id, "field 'customcolor_id'", RelativeLayout.class);
    target.backrelative_id = Utils.findRequiredViewAsType(source, R.id.backrelative_id, "field 'backrelative_id'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    PropertyActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the bound views are cleared; the activity's fragments, handler and colour fields keep
    // their values.
    target.textback_id = null;
    target.rightimage_id = null;
    target.propertyrelative_id = null;
    target.wuyeonetext_id = null;
    target.wuyetwotext_id = null;
    target.wuyethreetext_id = null;
    target.customcolor_id = null;
    target.backrelative_id = null;
  }
}
