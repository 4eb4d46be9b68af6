/*
 * Fills the time-selection activity's seven view fields from a root view, by default the window's
 * decor view, and nulls them again on unbind. Each lookup is required, so a missing id or a view
 * of another class throws during construction; a second unbind throws because target is already
 * null.
 */
package com.pelvelor.pelvelor;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class SelecttimeActivity_ViewBinding implements Unbinder {
  private SelecttimeActivity target;

  public SelecttimeActivity_ViewBinding(SelecttimeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SelecttimeActivity_ViewBinding(SelecttimeActivity target, View source) {
    this.target = target;

    target.backrelative_id = Utils.findRequiredViewAsType(source, R.id.backrelative_id, "field 'backrelative_id'", RelativeLayout.class);
    // rightimage_id is bound even though the activity only hides it, so the layout must still
    // contain it.
    target.rightimage_id = Utils.findRequiredViewAsType(source, R.id.rightimage_id, "field 'rightimage_id'", ImageView.class);
    target.timerelative_id = Utils.findRequiredViewAsType(source, R.id.timerelative_id, "field 'timerelative_id'", RelativeLayout.class);
    target.monthtext_id = Utils.findRequiredViewAsType(source, R.id.monthtext_id, "field 'monthtext_id'", TextView.class);
    target.monthtexttwo_id = Utils.findRequiredViewAsType(source, R.id.monthtexttwo_id, "field 'monthtexttwo_id'", TextView.class);
    target.arriverelative_id = Utils.findRequiredViewAsType(source, R.id.arriverelative_id, "field 'arriverelative_id'", RelativeLayout.class);
    // customcolor_id must exist for tintColor, which reads its background colour.
    target.customcolor_id = Utils.findRequiredViewAsType(source, R.id.customcolor_id, "field 'customcolor_id'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    SelecttimeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backrelative_id = null;
    target.rightimage_id = null;
    target.timerelative_id = null;
    target.monthtext_id = null;
    target.monthtexttwo_id = null;
    target.arriverelative_id = null;
    target.customcolor_id = null;
  }
}
