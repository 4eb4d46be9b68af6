/*
 * Wires ForgetPassword to its layout: the constructor finds each view by resource ID under a root
 * view and assigns it to the activity's matching field, and unbind sets them back to null. Every
 * lookup is required, so a missing ID or a view of another type makes the constructor throw.
 * Several fields are named differently from their IDs, and the quoted description always carries
 * the field name used in error messages.
 */
package com.pelvelor.pelvelor;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.util.ClearEditText;

public class ForgetPassword_ViewBinding implements Unbinder {
  private ForgetPassword target;

  public ForgetPassword_ViewBinding(ForgetPassword target) {
    // Searches from the window's decor view, so the activity's content view must be set first.
    this(target, target.getWindow().getDecorView());
  }

  public ForgetPassword_ViewBinding(ForgetPassword target, View source) {
    this.target = target;

    target.scroolfor_id = Utils.findRequiredViewAsType(source, R.id.scroolfor_id, "field 'scroolfor_id'", ScrollView.class);
    target.timebutton_id = Utils.findRequiredViewAsType(source, R.id.timebutton_id, "field 'timebutton_id'", TextView.class);
    target.checkrelative_id = Utils.findRequiredViewAsType(source, R.id.checkrelative_id, "field 'checkrelative_id'", RelativeLayout.class);
    // From here the field names drop the _id suffix of their IDs, e.g. relativepassword is bound
    // from relativepassword_id.
    target.relativepassword = Utils.findRequiredViewAsType(source, R.id.relativepassword_id, "field 'relativepassword'", RelativeLayout.class);
    target.relativecode = Utils.findRequiredViewAsType(source, R.id.relativecode_id, "field 'relativecode'", RelativeLayout.class);
    target.getcodelayout = Utils.findRequiredViewAsType(source, R.id.getcodelayout_id, "field 'getcodelayout'", RelativeLayout.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.back_id, "field 'back'", ImageView.class);
    target.secret_id = Utils.findRequiredViewAsType(source, R.id.secret_id, "field 'secret_id'", TextView.class);
    target.forgetpassword_id = Utils.findRequiredViewAsType(source, R.id.forgetpassword_id, "field 'forgetpassword_id'", TextView.class);
    target.forgetsecretnumber_id = Utils.findRequiredViewAsType(source, R.id.forgetsecretnumber_id, "field 'forgetsecretnumber_id'", ClearEditText.class);
    // number_id is a plain EditText while the code field above is a ClearEditText; the class
    // argument must match the layout or the cast check throws.
    target.number_id = Utils.findRequiredViewAsType(source, R.id.number_id, "field 'number_id'", EditText.class);
    target.registerbtn = Utils.findRequiredViewAsType(source, R.id.registerbtn_id, "field 'registerbtn'", Button.class);
    target.mainrelative_id = Utils.findRequiredViewAsType(source, R.id.mainrelative_id, "field 'mainrelative_id'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    ForgetPassword target = this.target;
    // The first unbind clears target, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each bound view field is reset to null, releasing the activity's hold on its views.
    target.scroolfor_id = null;
    target.timebutton_id = null;
    target.checkrelative_id = null;
    target.relativepassword = null;
    target.relativecode = null;
    target.getcodelayout = null;
    target.back = null;
    target.secret_id = null;
    target.forgetpassword_id = null;
    target.forgetsecretnumber_id = null;
    target.number_id = null;
    target.registerbtn = null;
    target.mainrelative_id = null;
  }
}
