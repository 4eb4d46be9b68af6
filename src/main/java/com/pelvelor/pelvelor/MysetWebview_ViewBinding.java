/*
 * Binds five views of MysetWebview by id under a root view and clears them in unbind, in the same
 * shape as the other binding classes but with optional lookups.
 */
package com.pelvelor.pelvelor;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public final class MysetWebview_ViewBinding implements Unbinder {
  private MysetWebview target;

  public MysetWebview_ViewBinding(MysetWebview target) {
    this(target, target.getWindow().getDecorView());
  }

  public MysetWebview_ViewBinding(MysetWebview target, View source) {
    this.target = target;

    // findOptionalViewAsType leaves a field null when the id is absent from source instead of
    // failing, so MysetWebview code that uses these fields has to allow for null.
    target.webview_id = Utils.findOptionalViewAsType(source, R.id.webview_id, "field 'webview_id'", WebView.class);
    target.rightimage_id = Utils.findOptionalViewAsType(source, R.id.rightimage_id, "field 'rightimage_id'", ImageView.class);
    target.textback_id = Utils.findOptionalViewAsType(source, R.id.textback_id, "field 'textback_id'", TextView.class);
    target.backrelative_id = Utils.findOptionalViewAsType(source, R.id.backrelative_id, "field 'backrelative_id'", RelativeLayout.class);
    target.customcolor_id = Utils.findOptionalViewAsType(source, R.id.customcolor_id, "field 'customcolor_id'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    MysetWebview target = this.target;
    // A second unbind call throws IllegalStateException because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webview_id = null;
    target.rightimage_id = null;
    target.textback_id = null;
    target.backrelative_id = null;
    target.customcolor_id = null;
  }
}
