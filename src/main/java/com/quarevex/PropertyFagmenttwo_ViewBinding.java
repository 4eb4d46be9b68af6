/*
 * Connects PropertyFagmenttwo's four view fields to the views of an inflated layout. The
 * constructor looks each view up by id as a required view, so a missing id or wrong view type
 * throws at bind time. unbind nulls the fields and forgets the target, and a second unbind throws.
 */
package com.quarevex;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelvelor.pelvelor.R;
import com.util.ClearEditText;

public class PropertyFagmenttwo_ViewBinding implements Unbinder {
  private PropertyFagmenttwo target;

  public PropertyFagmenttwo_ViewBinding(PropertyFagmenttwo target, View source) {
    this.target = target;

    target.datet_id = Utils.findRequiredViewAsType(source, R.id.datet_id, "field 'datet_id'", TextView.class);
    target.titledit_id = Utils.findRequiredViewAsType(source, R.id.titledit_id, "field 'titledit_id'", ClearEditText.class);
    target.econtent_id = Utils.findRequiredViewAsType(source, R.id.econtent_id, "field 'econtent_id'", ClearEditText.class);
    target.tjbutton = Utils.findRequiredViewAsType(source, R.id.tjbutton, "field 'tjbutton'", Button.class);
  }

  @Override
  public void unbind() {
    PropertyFagmenttwo target = this.target;
    // A cleared target marks the binding as already released, so unbind works once per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.datet_id = null;
    target.titledit_id = null;
    target.econtent_id = null;
    target.tjbutton = null;
  }
}
