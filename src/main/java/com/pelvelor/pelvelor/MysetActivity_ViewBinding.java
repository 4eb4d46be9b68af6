/*
 * Fills each BindView field of MysetActivity with the view of the same id found under a root view,
 * and sets them back to null in unbind. The one-argument constructor uses the activity window's
 * decor view as that root, so the activity's layout must already be set. Each lookup is required,
 * so a missing id or a view of another type stops binding with an exception whose message uses the
 * quoted field description.
 */
package com.pelvelor.pelvelor;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.suke.widget.SwitchButton;

public class MysetActivity_ViewBinding implements Unbinder {
  private MysetActivity target;

  public MysetActivity_ViewBinding(MysetActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MysetActivity_ViewBinding(MysetActivity target, View source) {
    this.target = target;

    // Each id and class here must match the matching MysetActivity field's type and the layout
    // from viewId, or the required lookup fails for that field.
    target.backrelative_id = Utils.findRequiredViewAsType(source, R.id.backrelative_id, "field 'backrelative_id'", RelativeLayout.class);
    target.qxrelativeone_id = Utils.findRequiredViewAsType(source, R.id.qxrelativeone_id, "field 'qxrelativeone_id'", RelativeLayout.class);
    target.kmrelativetwo_id = Utils.findRequiredViewAsType(source, R.id.kmrelativetwo_id, "field 'kmrelativetwo_id'", RelativeLayout.class);
    target.xgrelativefour_id = Utils.findRequiredViewAsType(source, R.id.xgrelativefour_id, "field 'xgrelativefour_id'", RelativeLayout.class);
    target.gyrelativeight_id = Utils.findRequiredViewAsType(source, R.id.gyrelativeight_id, "field 'gyrelativeight_id'", RelativeLayout.class);
    target.textback_id = Utils.findRequiredViewAsType(source, R.id.textback_id, "field 'textback_id'", TextView.class);
    target.rightimage_id = Utils.findRequiredViewAsType(source, R.id.rightimage_id, "field 'rightimage_id'", ImageView.class);
    target.opentexttwo_id = Utils.findRequiredViewAsType(source, R.id.opentexttwo_id, "field 'opentexttwo_id'", ImageView.class);
    target.opentextthree_id = Utils.findRequiredViewAsType(source, R.id.opentextthree_id, "field 'opentextthree_id'", ImageView.class);
    target.opentextfour_id = Utils.findRequiredViewAsType(source, R.id.opentextfour_id, "field 'opentextfour_id'", ImageView.class);
    target.exit_id = Utils.findRequiredViewAsType(source, R.id.exit_id, "field 'exit_id'", Button.class);
    target.phonetext_id = Utils.findRequiredViewAsType(source, R.id.phonetext_id, "field 'phonetext_id'", TextView.class);
    target.customcolor_id = Utils.findRequiredViewAsType(source, R.id.customcolor_id, "field 'customcolor_id'", RelativeLayout.class);
    target.toggleone_id = Utils.findRequiredViewAsType(source, R.id.toggleone_id, "field 'toggleone_id'", SwitchButton.class);
    target.toggletwo_id = Utils.findRequiredViewAsType(source, R.id.toggletwo_id, "field 'toggletwo_id'", SwitchButton.class);
  }

  @Override
  public void unbind() {
    MysetActivity target = this.target;
    // target is cleared before the fields, so calling unbind a second time throws instead of
    // running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity's bound view fields are null, so any of its code that runs later and
    // reads them sees null.
    target.backrelative_id = null;
    target.qxrelativeone_id = null;
    target.kmrelativetwo_id = null;
    target.xgrelativefour_id = null;
    target.gyrelativeight_id = null;
    target.textback_id = null;
    target.rightimage_id = null;
    target.opentexttwo_id = null;
    target.opentextthree_id = null;
    target.opentextfour_id = null;
    target.exit_id = null;
    target.phonetext_id = null;
    target.customcolor_id = null;
    target.toggleone_id = null;
    target.toggletwo_id = null;
  }
}
