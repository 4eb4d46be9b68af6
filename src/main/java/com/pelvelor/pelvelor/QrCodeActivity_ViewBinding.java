/*
 * Looks up the QR screen's views in a root view, by default the window's decor view, and stores
 * them in the activity's fields, then clears those fields again on unbind. Each lookup is
 * optional, so a view missing from the layout leaves its field null instead of failing, and code
 * using these fields has to allow for null.
 */
package com.pelvelor.pelvelor;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public final class QrCodeActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind; null afterwards marks the bindings as cleared, and a second
   * unbind throws.
   */
  private QrCodeActivity target;

  public QrCodeActivity_ViewBinding(QrCodeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public QrCodeActivity_ViewBinding(QrCodeActivity target, View source) {
    this.target = target;

    target.backrelative_id = Utils.findOptionalViewAsType(source, R.id.backrelative_id, "field 'backrelative_id'", RelativeLayout.class);
    target.textback_id = Utils.findOptionalViewAsType(source, R.id.textback_id, "field 'textback_id'", TextView.class);
    target.rightimage_id = Utils.findOptionalViewAsType(source, R.id.rightimage_id, "field 'rightimage_id'", ImageView.class);
    target.qr_img = Utils.findOptionalViewAsType(source, R.id.qr_img, "field 'qr_img'", ImageView.class);
    target.refresh_qr = Utils.findOptionalViewAsType(source, R.id.refresh_qr, "field 'refresh_qr'", TextView.class);
  }

  @Override
  public void unbind() {
    QrCodeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backrelative_id = null;
    target.textback_id = null;
    target.rightimage_id = null;
    target.qr_img = null;
    target.refresh_qr = null;
  }
}
