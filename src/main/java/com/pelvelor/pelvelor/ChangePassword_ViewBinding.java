/*
 * Connects a ChangePassword screen to its layout: the constructor looks up each view by resource
 * ID under a root view and stores it in the matching field of the target, and unbind later sets
 * those same fields to null. Every lookup is required, so the constructor throws as soon as one ID
 * is missing or its view has a different type. The object holds the target only between
 * construction and the first unbind, and unbind may run once.
 */
package com.pelvelor.pelvelor;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.util.ClearEditText;

public class ChangePassword_ViewBinding implements Unbinder {
  /**
   * Held only until unbind; a null value here marks the bindings as cleared.
   */
  private ChangePassword target;

  /**
   * Searches from the window's decor view, so the activity's content view must already be set or
   * none of the IDs can be found.
   */
  public ChangePassword_ViewBinding(ChangePassword target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each call throws IllegalStateException if the ID is absent, using the quoted field name in its
   * message, and the class argument checks the cast; the fields are assigned in order, so a
   * failure leaves the earlier ones set and the later ones untouched.
   */
  public ChangePassword_ViewBinding(ChangePassword target, View source) {
    this.target = target;

    target.checkeyere_id = Utils.findRequiredViewAsType(source, R.id.checkeyere_id, "field 'checkeyere_id'", RelativeLayout.class);
    target.checkeyeone_id = Utils.findRequiredViewAsType(source, R.id.checkeyeone_id, "field 'checkeyeone_id'", ImageView.class);
    target.checkeyeretwo_id = Utils.findRequiredViewAsType(source, R.id.checkeyeretwo_id, "field 'checkeyeretwo_id'", RelativeLayout.class);
    target.checkeyetwo_id = Utils.findRequiredViewAsType(source, R.id.checkeyetwo_id, "field 'checkeyetwo_id'", ImageView.class);
    target.checkeyerethree_id = Utils.findRequiredViewAsType(source, R.id.checkeyerethree_id, "field 'checkeyerethree_id'", RelativeLayout.class);
    target.checkeyethree_id = Utils.findRequiredViewAsType(source, R.id.checkeyethree_id, "field 'checkeyethree_id'", ImageView.class);
    target.originalpassword = Utils.findRequiredViewAsType(source, R.id.originalpassword, "field 'originalpassword'", ClearEditText.class);
    target.backrelative_id = Utils.findRequiredViewAsType(source, R.id.backrelative_id, "field 'backrelative_id'", RelativeLayout.class);
    target.textback_id = Utils.findRequiredViewAsType(source, R.id.textback_id, "field 'textback_id'", TextView.class);
    target.rightimage_id = Utils.findRequiredViewAsType(source, R.id.rightimage_id, "field 'rightimage_id'", ImageView.class);
    target.newPassword_id = Utils.findRequiredViewAsType(source, R.id.newPassword_id, "field 'newPassword_id'", ClearEditText.class);
    target.newPasswordone_id = Utils.findRequiredViewAsType(source, R.id.newPasswordone_id, "field 'newPasswordone_id'", ClearEditText.class);
    target.changebutton_id = Utils.findRequiredViewAsType(source, R.id.changebutton_id, "field 'changebutton_id'", Button.class);
    target.customcolor_id = Utils.findRequiredViewAsType(source, R.id.customcolor_id, "field 'customcolor_id'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    ChangePassword target = this.target;
    // The first unbind cleared the reference, so a second call throws here instead of nulling
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing each field drops the activity's references to its view tree; any later read of
    // these fields in ChangePassword gets null.
    target.checkeyere_id = null;
    target.checkeyeone_id = null;
    target.checkeyeretwo_id = null;
    target.checkeyetwo_id = null;
    target.checkeyerethree_id = null;
    target.checkeyethree_id = null;
    target.originalpassword = null;
    target.backrelative_id = null;
    target.textback_id = null;
    target.rightimage_id = null;
    target.newPassword_id = null;
    target.newPasswordone_id = null;
    target.changebutton_id = null;
    target.customcolor_id = null;
  }
}
