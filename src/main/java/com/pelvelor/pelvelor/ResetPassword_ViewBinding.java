/*
 * Fills the reset-password activity's view fields from a root view and clears them on unbind.
 * Every lookup is required: a missing id or a view of another class makes Butter Knife throw
 * during construction, so the layout must contain all twenty views. unbind nulls each field and
 * marks itself cleared, and a second call throws.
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

public class ResetPassword_ViewBinding implements Unbinder {
  /**
   * The bound activity; unbind sets it to null, which is how a repeat call is detected.
   */
  private ResetPassword target;

  public ResetPassword_ViewBinding(ResetPassword target) {
    // Uses the window's decor view as the root, so the lookups only succeed once the activity's
    // content view holds the layout.
    this(target, target.getWindow().getDecorView());
  }

  public ResetPassword_ViewBinding(ResetPassword target, View source) {
    this.target = target;

    target.scroolre_id = Utils.findRequiredViewAsType(source, R.id.scroolre_id, "field 'scroolre_id'", ScrollView.class);
    target.checkeyeretwo_id = Utils.findRequiredViewAsType(source, R.id.checkeyeretwo_id, "field 'checkeyeretwo_id'", RelativeLayout.class);
    target.checkeyetwo_id = Utils.findRequiredViewAsType(source, R.id.checkeyetwo_id, "field 'checkeyetwo_id'", ImageView.class);
    target.checkeyere_id = Utils.findRequiredViewAsType(source, R.id.checkeyere_id, "field 'checkeyere_id'", RelativeLayout.class);
    target.checkeye_id = Utils.findRequiredViewAsType(source, R.id.checkeye_id, "field 'checkeye_id'", ImageView.class);
    target.checkrelative_id = Utils.findRequiredViewAsType(source, R.id.checkrelative_id, "field 'checkrelative_id'", RelativeLayout.class);
    target.forgetpassword_id = Utils.findRequiredViewAsType(source, R.id.forgetpassword_id, "field 'forgetpassword_id'", TextView.class);
    // Several field names differ from their ids: getcodelayout comes from getcodelayout_id,
    // resetpassword from findsec_id and number_id from numberreset_id, so a rename has to be
    // matched in the activity's annotations.
    target.getcodelayout = Utils.findRequiredViewAsType(source, R.id.getcodelayout_id, "field 'getcodelayout'", RelativeLayout.class);
    target.relativecode_id = Utils.findRequiredViewAsType(source, R.id.relativecode_id, "field 'relativecode_id'", RelativeLayout.class);
    target.resetpassword = Utils.findRequiredViewAsType(source, R.id.findsec_id, "field 'resetpassword'", TextView.class);
    target.registerbtn = Utils.findRequiredViewAsType(source, R.id.registerbtn_id, "field 'registerbtn'", Button.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.back_id, "field 'back'", ImageView.class);
    target.numbertext_id = Utils.findRequiredViewAsType(source, R.id.numbertext_id, "field 'numbertext_id'", TextView.class);
    // ClearEditText is requested by class, so these two views must be that type in the layout, not
    // a plain EditText.
    target.secretnumber_id = Utils.findRequiredViewAsType(source, R.id.secretnumber_id, "field 'secretnumber_id'", ClearEditText.class);
    target.codenumber = Utils.findRequiredViewAsType(source, R.id.codenumber, "field 'codenumber'", EditText.class);
    target.mainrelative_id = Utils.findRequiredViewAsType(source, R.id.mainrelative_id, "field 'mainrelative_id'", RelativeLayout.class);
    target.phonenumber_id = Utils.findRequiredViewAsType(source, R.id.phonenumber_id, "field 'phonenumber_id'", TextView.class);
    target.number_id = Utils.findRequiredViewAsType(source, R.id.numberreset_id, "field 'number_id'", ClearEditText.class);
    target.secret_id = Utils.findRequiredViewAsType(source, R.id.secret_id, "field 'secret_id'", TextView.class);
    target.linere_id = Utils.findRequiredViewAsType(source, R.id.linere_id, "field 'linere_id'", ImageView.class);
  }

  @Override
  public void unbind() {
    ResetPassword target = this.target;
    // target is cleared first, so any later unbind throws here; the activity's fields are then
    // nulled so it no longer holds its views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.scroolre_id = null;
    target.checkeyeretwo_id = null;
    target.checkeyetwo_id = null;
    target.checkeyere_id = null;
    target.checkeye_id = null;
    target.checkrelative_id = null;
    target.forgetpassword_id = null;
    target.getcodelayout = null;
    target.relativecode_id = null;
    target.resetpassword = null;
    target.registerbtn = null;
    target.back = null;
    target.numbertext_id = null;
    target.secretnumber_id = null;
    target.codenumber = null;
    target.mainrelative_id = null;
    target.phonenumber_id = null;
    target.number_id = null;
    target.secret_id = null;
    target.linere_id = null;
  }
}
