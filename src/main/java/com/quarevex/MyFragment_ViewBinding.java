/*
 * Copies ten views from a source view tree into fields of a MyFragment, and clears those fields
 * again on unbind. The constructor looks up each view by resource id with findOptionalViewAsType,
 * so an id that is absent from the layout leaves its field null instead of failing. unbind may run
 * only once per binding.
 */
package com.quarevex;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelvelor.pelvelor.R;
import com.bm.library.PhotoView;

public final class MyFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields are filled in. unbind sets it to null, and that null is how a second
   * unbind is detected.
   */
  private MyFragment target;

  public MyFragment_ViewBinding(MyFragment target, View source) {
    this.target = target;

    target.relativefive_id = Utils.findOptionalViewAsType(source, R.id.relativefive_id, "field 'relativefive_id'", RelativeLayout.class);
    target.relaticeone_id = Utils.findOptionalViewAsType(source, R.id.relaticeone_id, "field 'relaticeone_id'", RelativeLayout.class);
    target.relativetwo_id = Utils.findOptionalViewAsType(source, R.id.relativetwo_id, "field 'relativetwo_id'", RelativeLayout.class);
    target.relativethree_id = Utils.findOptionalViewAsType(source, R.id.relativethree_id, "field 'relativethree_id'", RelativeLayout.class);
    target.relativefour_id = Utils.findOptionalViewAsType(source, R.id.relativefour_id, "field 'relativefour_id'", RelativeLayout.class);
    target.relativesix_id = Utils.findOptionalViewAsType(source, R.id.relativesix_id, "field 'relativesix_id'", RelativeLayout.class);
    target.qr_rel_id = Utils.findOptionalViewAsType(source, R.id.qr_rel_id, "field 'qr_rel_id'", RelativeLayout.class);
    target.scan_id = Utils.findOptionalViewAsType(source, R.id.scan_id, "field 'scan_id'", ImageView.class);
    // The resource id img2 differs from the field name mImg2, so renaming either one means
    // changing this line.
    target.mImg2 = Utils.findOptionalViewAsType(source, R.id.img2, "field 'mImg2'", PhotoView.class);
    target.linearima = Utils.findOptionalViewAsType(source, R.id.linearima, "field 'linearima'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    MyFragment target = this.target;
    // A second unbind throws here because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting the fields to null drops the fragment's references to the views.
    target.relativefive_id = null;
    target.relaticeone_id = null;
    target.relativetwo_id = null;
    target.relativethree_id = null;
    target.relativefour_id = null;
    target.relativesix_id = null;
    target.qr_rel_id = null;
    target.scan_id = null;
    target.mImg2 = null;
    target.linearima = null;
  }
}
