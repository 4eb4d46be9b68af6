/*
 * Binds fourteen view fields of MainFragmenactivity to views looked up by id in a source view, and
 * sets all fourteen back to null in unbind. Every lookup is optional, so a field whose id is
 * absent from the layout stays null, while a view of the wrong type still fails the cast. The
 * one-argument constructor takes the window's decor view as its source and therefore needs the
 * content view to be in place.
 */
package com.pelvelor.pelvelor;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public final class MainFragmenactivity_ViewBinding implements Unbinder {
  private MainFragmenactivity target;

  public MainFragmenactivity_ViewBinding(MainFragmenactivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MainFragmenactivity_ViewBinding(MainFragmenactivity target, View source) {
    this.target = target;

    target.backrelative_id = Utils.findOptionalViewAsType(source, R.id.backrelative_id, "field 'backrelative_id'", RelativeLayout.class);
    // Four fields use ids that differ from their names: gothrougnrelative comes from gothrouth_id,
    // visitorrelative from friends_id, myrelative from my_id and imagevisitor from imagefriend_id.
    target.gothrougnrelative = Utils.findOptionalViewAsType(source, R.id.gothrouth_id, "field 'gothrougnrelative'", RelativeLayout.class);
    target.visitorrelative = Utils.findOptionalViewAsType(source, R.id.friends_id, "field 'visitorrelative'", RelativeLayout.class);
    target.myrelative = Utils.findOptionalViewAsType(source, R.id.my_id, "field 'myrelative'", RelativeLayout.class);
    target.peer_id = Utils.findOptionalViewAsType(source, R.id.peer_id, "field 'peer_id'", ImageView.class);
    target.imagevisitor = Utils.findOptionalViewAsType(source, R.id.imagefriend_id, "field 'imagevisitor'", ImageView.class);
    target.imagemy = Utils.findOptionalViewAsType(source, R.id.imagemy_id, "field 'imagemy'", ImageView.class);
    target.rightrelative_id = Utils.findOptionalViewAsType(source, R.id.rightrelative_id, "field 'rightrelative_id'", RelativeLayout.class);
    target.rightimage_id = Utils.findOptionalViewAsType(source, R.id.rightimage_id, "field 'rightimage_id'", ImageView.class);
    target.gotroughtext_id = Utils.findOptionalViewAsType(source, R.id.gotroughtext_id, "field 'gotroughtext_id'", TextView.class);
    target.visitortext_id = Utils.findOptionalViewAsType(source, R.id.visitortext_id, "field 'visitortext_id'", TextView.class);
    target.mytext_id = Utils.findOptionalViewAsType(source, R.id.mytext_id, "field 'mytext_id'", TextView.class);
    target.centretext_id = Utils.findOptionalViewAsType(source, R.id.centretext_id, "field 'centretext_id'", TextView.class);
    target.customcolor_id = Utils.findOptionalViewAsType(source, R.id.customcolor_id, "field 'customcolor_id'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    MainFragmenactivity target = this.target;
    // A repeated unbind throws IllegalStateException, because the first call already set target to
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backrelative_id = null;
    target.gothrougnrelative = null;
    target.visitorrelative = null;
    target.myrelative = null;
    target.peer_id = null;
    target.imagevisitor = null;
    target.imagemy = null;
    target.rightrelative_id = null;
    target.rightimage_id = null;
    target.gotroughtext_id = null;
    target.visitortext_id = null;
    target.mytext_id = null;
    target.centretext_id = null;
    target.customcolor_id = null;
  }
}
