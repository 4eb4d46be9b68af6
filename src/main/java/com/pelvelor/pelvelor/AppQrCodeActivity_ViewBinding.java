/*
 * Binds the three header views of AppQrCodeActivity and clears them on unbind, using the decor
 * view as the search root by default.
 */
package com.pelvelor.pelvelor;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public final class AppQrCodeActivity_ViewBinding implements Unbinder {
  private AppQrCodeActivity target;

  public AppQrCodeActivity_ViewBinding(AppQrCodeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AppQrCodeActivity_ViewBinding(AppQrCodeActivity target, View source) {
    this.target = target;

    // findOptionalViewAsType leaves the field null when the id is absent, so AppQrCodeActivity
    // must cope with a missing header view.
    target.textback_id = Utils.findOptionalViewAsType(source, R.id.textback_id, "field 'textback_id'", TextView.class);
    target.backrelative_id = Utils.findOptionalViewAsType(source, R.id.backrelative_id, "field 'backrelative_id'", RelativeLayout.class);
    target.customcolor_id = Utils.findOptionalViewAsType(source, R.id.customcolor_id, "field 'customcolor_id'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    AppQrCodeActivity target = this.target;
    // A second unbind fails here because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textback_id = null;
    target.backrelative_id = null;
    target.customcolor_id = null;
  }
}
