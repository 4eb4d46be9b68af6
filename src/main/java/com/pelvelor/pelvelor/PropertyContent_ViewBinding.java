/*
 * Fills PropertyContent's eight view fields by id and empties them on unbind. The one-argument
 * constructor searches the window's decor view. Every lookup is required and throws when the id is
 * absent or the view type differs, so the layout must provide all eight, including the view with
 * id Publisher. unbind nulls target first, so any later call fails with IllegalStateException and
 * leaves the activity untouched.
 */
package com.pelvelor.pelvelor;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class PropertyContent_ViewBinding implements Unbinder {
  private PropertyContent target;

  public PropertyContent_ViewBinding(PropertyContent target) {
    this(target, target.getWindow().getDecorView());
  }

  public PropertyContent_ViewBinding(PropertyContent target, View source) {
    this.target = target;

    target.rightimage_id = Utils.findRequiredViewAsType(source, R.id.rightimage_id, "field 'rightimage_id'", ImageView.class);
    target.backrelative_id = Utils.findRequiredViewAsType(source, R.id.backrelative_id, "field 'backrelative_id'", RelativeLayout.class);
    target.textback_id = Utils.findRequiredViewAsType(source, R.id.textback_id, "field 'textback_id'", TextView.class);
    target.titlet_id = Utils.findRequiredViewAsType(source, R.id.titlet_id, "field 'titlet_id'", TextView.class);
    target.timet_id = Utils.findRequiredViewAsType(source, R.id.timet_id, "field 'timet_id'", TextView.class);
    // The field and the id are both spelled Publisher, with a capital letter. The quoted string
    // serves only to name the field in the lookup's error message.
    target.Publisher = Utils.findRequiredViewAsType(source, R.id.Publisher, "field 'Publisher'", TextView.class);
    target.contentt_id = Utils.findRequiredViewAsType(source, R.id.contentt_id, "field 'contentt_id'", TextView.class);
    target.customcolor_id = Utils.findRequiredViewAsType(source, R.id.customcolor_id, "field 'customcolor_id'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    PropertyContent target = this.target;
    // Guards against a second unbind after target was cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rightimage_id = null;
    target.backrelative_id = null;
    target.textback_id = null;
    target.titlet_id = null;
    target.timet_id = null;
    target.Publisher = null;
    target.contentt_id = null;
    target.customcolor_id = null;
  }
}
