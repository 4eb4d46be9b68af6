/*
 * Attaches AddmemberActivity's view fields to the views with matching ids and clears them again
 * through ButterKnife's Unbinder contract. The one-argument constructor searches the activity's
 * decor view, and unbind may run only once.
 */
package com.pelvelor.pelvelor;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.util.ClearEditText;

public class AddmemberActivity_ViewBinding implements Unbinder {
  private AddmemberActivity target;

  public AddmemberActivity_ViewBinding(AddmemberActivity target) {
    // Uses the whole window's decor view as the search root, so the activity's content must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  public AddmemberActivity_ViewBinding(AddmemberActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if a view with this id is missing or has another type, so
    // every one of these ids must exist in the layout.
    target.textback_id = Utils.findRequiredViewAsType(source, R.id.textback_id, "field 'textback_id'", TextView.class);
    target.backrelative_id = Utils.findRequiredViewAsType(source, R.id.backrelative_id, "field 'backrelative_id'", RelativeLayout.class);
    target.customcolor_id = Utils.findRequiredViewAsType(source, R.id.customcolor_id, "field 'customcolor_id'", RelativeLayout.class);
    target.relativeadd = Utils.findRequiredViewAsType(source, R.id.relativeadd, "field 'relativeadd'", RelativeLayout.class);
    target.selectqx_id = Utils.findRequiredViewAsType(source, R.id.selectqx_id, "field 'selectqx_id'", TextView.class);
    target.postinvite_id = Utils.findRequiredViewAsType(source, R.id.postinvite_id, "field 'postinvite_id'", Button.class);
    target.nameedit_id = Utils.findRequiredViewAsType(source, R.id.nameedit_id, "field 'nameedit_id'", ClearEditText.class);
    target.phoneedit_id = Utils.findRequiredViewAsType(source, R.id.phoneedit_id, "field 'phoneedit_id'", ClearEditText.class);
  }

  @Override
  public void unbind() {
    AddmemberActivity target = this.target;
    // Clearing target first makes a second unbind call fail with this exception instead of
    // silently repeating the work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views.
    target.textback_id = null;
    target.backrelative_id = null;
    target.customcolor_id = null;
    target.relativeadd = null;
    target.selectqx_id = null;
    target.postinvite_id = null;
    target.nameedit_id = null;
    target.phoneedit_id = null;
  }
}
