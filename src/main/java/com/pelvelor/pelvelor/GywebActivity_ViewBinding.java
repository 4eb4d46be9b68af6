/*
 * Binds GywebActivity's fields to views found by resource ID and clears them on unbind. Each
 * lookup here is optional: an ID absent from the layout leaves its field null instead of throwing,
 * so code in GywebActivity has to allow for null fields. A present ID whose view has a different
 * type still fails the cast check.
 */
package com.pelvelor.pelvelor;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public final class GywebActivity_ViewBinding implements Unbinder {
  private GywebActivity target;

  public GywebActivity_ViewBinding(GywebActivity target) {
    // Searches from the window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public GywebActivity_ViewBinding(GywebActivity target, View source) {
    this.target = target;

    // findOptionalViewAsType returns null when the ID is not found, so the layout may omit any of
    // these views without an error.
    target.linearima = Utils.findOptionalViewAsType(source, R.id.linearima, "field 'linearima'", LinearLayout.class);
    target.backrelative_id = Utils.findOptionalViewAsType(source, R.id.backrelative_id, "field 'backrelative_id'", RelativeLayout.class);
    target.relaticeone_id = Utils.findOptionalViewAsType(source, R.id.relaticeone_id, "field 'relaticeone_id'", RelativeLayout.class);
    target.relaticetwo_id = Utils.findOptionalViewAsType(source, R.id.relaticetwo_id, "field 'relaticetwo_id'", RelativeLayout.class);
    target.relaticethree_id = Utils.findOptionalViewAsType(source, R.id.relaticethree_id, "field 'relaticethree_id'", RelativeLayout.class);
    target.rightimage_id = Utils.findOptionalViewAsType(source, R.id.rightimage_id, "field 'rightimage_id'", ImageView.class);
    target.textback_id = Utils.findOptionalViewAsType(source, R.id.textback_id, "field 'textback_id'", TextView.class);
    target.customcolor_id = Utils.findOptionalViewAsType(source, R.id.customcolor_id, "field 'customcolor_id'", RelativeLayout.class);
    target.download_app_id = Utils.findOptionalViewAsType(source, R.id.download_app_id, "field 'download_app_id'", RelativeLayout.class);
    target.relaticeversion_id = Utils.findOptionalViewAsType(source, R.id.relaticeversion_id, "field 'relaticeversion_id'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    GywebActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any second unbind throw.
    this.target = null;

    // Every field is set to null, dropping the references to the view tree.
    target.linearima = null;
    target.backrelative_id = null;
    target.relaticeone_id = null;
    target.relaticetwo_id = null;
    target.relaticethree_id = null;
    target.rightimage_id = null;
    target.textback_id = null;
    target.customcolor_id = null;
    target.download_app_id = null;
    target.relaticeversion_id = null;
  }
}
