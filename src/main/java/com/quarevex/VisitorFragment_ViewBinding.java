/*
 * Connects VisitorFragment's fifteen view fields to the views found in one inflated layout. The
 * constructor sets each field from an optional lookup by id. A view absent from that layout leaves
 * its field null instead of failing, so the same fragment can bind to layouts that hold only some
 * of these views. unbind sets every field back to null and drops the target reference. A second
 * unbind throws.
 */
package com.quarevex;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelvelor.pelvelor.R;
import com.util.ClearEditText;

/**
 * The fields are nullable Kotlin properties, so every lookup is optional.
 */
public final class VisitorFragment_ViewBinding implements Unbinder {
  private VisitorFragment target;

  public VisitorFragment_ViewBinding(VisitorFragment target, View source) {
    this.target = target;

    // Each lookup names the field for error messages and the class the view is cast to, so the
    // layout's view type must match the field's type.
    target.cameratop_id = Utils.findOptionalViewAsType(source, R.id.cameratop_id, "field 'cameratop_id'", LinearLayout.class);
    target.selectqx_id = Utils.findOptionalViewAsType(source, R.id.selectqx_id, "field 'selectqx_id'", TextView.class);
    target.bar_id = Utils.findOptionalViewAsType(source, R.id.bar_id, "field 'bar_id'", SeekBar.class);
    target.addimage_id = Utils.findOptionalViewAsType(source, R.id.addimage_id, "field 'addimage_id'", RelativeLayout.class);
    target.inviterelative_id = Utils.findOptionalViewAsType(source, R.id.inviterelative_id, "field 'inviterelative_id'", RelativeLayout.class);
    target.relativepermission = Utils.findOptionalViewAsType(source, R.id.relativepermission, "field 'relativepermission'", RelativeLayout.class);
    target.relativeusefullife = Utils.findOptionalViewAsType(source, R.id.relativeusefullife, "field 'relativeusefullife'", RelativeLayout.class);
    target.postinvite_id = Utils.findOptionalViewAsType(source, R.id.postinvite_id, "field 'postinvite_id'", Button.class);
    // The two input fields are ClearEditText, so the clear icon and edit-click callback come with
    // them.
    target.phoneedit_id = Utils.findOptionalViewAsType(source, R.id.phoneedit_id, "field 'phoneedit_id'", ClearEditText.class);
    target.nameedit_id = Utils.findOptionalViewAsType(source, R.id.nameedit_id, "field 'nameedit_id'", ClearEditText.class);
    // Any row height fix for this list happens elsewhere; binding only assigns the view.
    target.listView = Utils.findOptionalViewAsType(source, R.id.listView, "field 'listView'", ListView.class);
    target.rel_new = Utils.findOptionalViewAsType(source, R.id.rel_new, "field 'rel_new'", RelativeLayout.class);
    target.linear_root = Utils.findOptionalViewAsType(source, R.id.linear_root, "field 'linear_root'", RelativeLayout.class);
    target.buttontime_id = Utils.findOptionalViewAsType(source, R.id.buttontime_id, "field 'buttontime_id'", Button.class);
    target.selecttime_id = Utils.findOptionalViewAsType(source, R.id.selecttime_id, "field 'selecttime_id'", TextView.class);
  }

  @Override
  public void unbind() {
    VisitorFragment target = this.target;
    // The target is forgotten after the first unbind, so this check catches a repeated call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the fragment drop its views when they are destroyed.
    target.cameratop_id = null;
    target.selectqx_id = null;
    target.bar_id = null;
    target.addimage_id = null;
    target.inviterelative_id = null;
    target.relativepermission = null;
    target.relativeusefullife = null;
    target.postinvite_id = null;
    target.phoneedit_id = null;
    target.nameedit_id = null;
    target.listView = null;
    target.rel_new = null;
    target.linear_root = null;
    target.buttontime_id = null;
    target.selecttime_id = null;
  }
}
