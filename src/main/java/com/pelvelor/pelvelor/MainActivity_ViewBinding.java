/*
 * Binds ten view fields of MainActivity to views found by id in a source view and sets them back
 * to null in unbind. The one-argument constructor searches the window's decor view, so the content
 * view must be set before it runs.
 */
package com.pelvelor.pelvelor;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.util.ClearEditText;

public final class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    // Optional lookups leave a field null when its id is absent from the layout instead of
    // throwing, so MainActivity must handle null in any of these ten fields; a view of the wrong
    // type still fails the cast.
    target.checkeyere_id = Utils.findOptionalViewAsType(source, R.id.checkeyere_id, "field 'checkeyere_id'", RelativeLayout.class);
    target.checkeye_id = Utils.findOptionalViewAsType(source, R.id.checkeye_id, "field 'checkeye_id'", ImageView.class);
    target.checkrelative_id = Utils.findOptionalViewAsType(source, R.id.checkrelative_id, "field 'checkrelative_id'", RelativeLayout.class);
    target.checkimage_id = Utils.findOptionalViewAsType(source, R.id.checkimage_id, "field 'checkimage_id'", ImageView.class);
    target.scrool_id = Utils.findOptionalViewAsType(source, R.id.scrool_id, "field 'scrool_id'", ScrollView.class);
    target.mainrelative_id = Utils.findOptionalViewAsType(source, R.id.mainrelative_id, "field 'mainrelative_id'", RelativeLayout.class);
    // fpassword is found through forgetpassword_id and registerbtn through registerbtn_id; the
    // other eight fields share their ids' names.
    target.fpassword = Utils.findOptionalViewAsType(source, R.id.forgetpassword_id, "field 'fpassword'", TextView.class);
    target.registerbtn = Utils.findOptionalViewAsType(source, R.id.registerbtn_id, "field 'registerbtn'", Button.class);
    // Both text fields are typed as ClearEditText, so the layout must use that class for these two
    // ids.
    target.number_id = Utils.findOptionalViewAsType(source, R.id.number_id, "field 'number_id'", ClearEditText.class);
    target.secretnumber_id = Utils.findOptionalViewAsType(source, R.id.secretnumber_id, "field 'secretnumber_id'", ClearEditText.class);
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // Throws on a second call because the first call cleared target; each field is then nulled so
    // the activity keeps no references to views after unbinding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.checkeyere_id = null;
    target.checkeye_id = null;
    target.checkrelative_id = null;
    target.checkimage_id = null;
    target.scrool_id = null;
    target.mainrelative_id = null;
    target.fpassword = null;
    target.registerbtn = null;
    target.number_id = null;
    target.secretnumber_id = null;
  }
}
