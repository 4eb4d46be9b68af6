/*
 * Attaches MessageDetailActivity's view fields to views found by id under a source view, and nulls
 * them on unbind. Every lookup is optional, so one layout can lack some of these ids. Any field
 * whose id is absent stays null, and the activity must null-check it before use.
 */
package com.pelvelor.pelvelor;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public final class MessageDetailActivity_ViewBinding implements Unbinder {
  private MessageDetailActivity target;

  public MessageDetailActivity_ViewBinding(MessageDetailActivity target) {
    // Searches from the window's decor view, which covers the whole activity's content.
    this(target, target.getWindow().getDecorView());
  }

  public MessageDetailActivity_ViewBinding(MessageDetailActivity target, View source) {
    this.target = target;

    // findOptionalViewAsType returns null for a missing id rather than failing; a view of the
    // wrong class still raises an error.
    target.backrelative_id = Utils.findOptionalViewAsType(source, R.id.backrelative_id, "field 'backrelative_id'", RelativeLayout.class);
    target.textback_id = Utils.findOptionalViewAsType(source, R.id.textback_id, "field 'textback_id'", TextView.class);
    target.rightimage_id = Utils.findOptionalViewAsType(source, R.id.rightimage_id, "field 'rightimage_id'", ImageView.class);
    target.time_txt = Utils.findOptionalViewAsType(source, R.id.time_txt, "field 'time_txt'", TextView.class);
    target.fangke_name = Utils.findOptionalViewAsType(source, R.id.fangke_name, "field 'fangke_name'", TextView.class);
    target.phone_name = Utils.findOptionalViewAsType(source, R.id.phone_name, "field 'phone_name'", TextView.class);
    target.righttext_id = Utils.findOptionalViewAsType(source, R.id.righttext_id, "field 'righttext_id'", TextView.class);
    target.use_name = Utils.findOptionalViewAsType(source, R.id.use_name, "field 'use_name'", TextView.class);
    target.end_time_name = Utils.findOptionalViewAsType(source, R.id.end_time_name, "field 'end_time_name'", TextView.class);
    target.device_name = Utils.findOptionalViewAsType(source, R.id.device_name, "field 'device_name'", TextView.class);
    target.start_time_name = Utils.findOptionalViewAsType(source, R.id.start_time_name, "field 'start_time_name'", TextView.class);
    // qr_img is an ImageView like rightimage_id; every other field here is a TextView.
    target.qr_img = Utils.findOptionalViewAsType(source, R.id.qr_img, "field 'qr_img'", ImageView.class);
  }

  @Override
  public void unbind() {
    MessageDetailActivity target = this.target;
    // Only one unbind is allowed; a repeat call throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The activity reference is released first, then every bound field is nulled.
    this.target = null;

    target.backrelative_id = null;
    target.textback_id = null;
    target.rightimage_id = null;
    target.time_txt = null;
    target.fangke_name = null;
    target.phone_name = null;
    target.righttext_id = null;
    target.use_name = null;
    target.end_time_name = null;
    target.device_name = null;
    target.start_time_name = null;
    target.qr_img = null;
  }
}
