/*
 * Copies two optional views into a fragment's fields by resource id and clears them on unbind; a
 * field stays null when the layout lacks that id.
 */
package com.quarevex;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelvelor.pelvelor.R;

public final class GothrougnFragment_ViewBinding implements Unbinder {
  private GothrougnFragment target;

  public GothrougnFragment_ViewBinding(GothrougnFragment target, View source) {
    this.target = target;

    target.settext_id = Utils.findOptionalViewAsType(source, R.id.settext_id, "field 'settext_id'", TextView.class);
    target.searchrelative_id = Utils.findOptionalViewAsType(source, R.id.searchrelative_id, "field 'searchrelative_id'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    GothrougnFragment target = this.target;
    // A second unbind finds target already null and throws, so each binding is released once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.settext_id = null;
    target.searchrelative_id = null;
  }
}
