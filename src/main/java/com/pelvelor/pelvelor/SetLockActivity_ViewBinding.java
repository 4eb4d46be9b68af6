/*
 * Links each view field of SetLockActivity to its view, found by id in a source view, and unbind
 * sets all six fields back to null. findRequiredViewAsType throws if an id is missing or the view
 * has the wrong type. The one-argument constructor uses the window's decor view as the source, so
 * the activity's content must already be set.
 */
package com.pelvelor.pelvelor;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.base.BaseLockPatternView;

public class SetLockActivity_ViewBinding implements Unbinder {
  private SetLockActivity target;

  public SetLockActivity_ViewBinding(SetLockActivity target) {
    // The decor view contains the whole window, so every id in the activity's layout can be found
    // under it.
    this(target, target.getWindow().getDecorView());
  }

  public SetLockActivity_ViewBinding(SetLockActivity target, View source) {
    this.target = target;

    target.mLockPatternView = Utils.findRequiredViewAsType(source, R.id.lockView_id, "field 'mLockPatternView'", BaseLockPatternView.class);
    target.backrelative_id = Utils.findRequiredViewAsType(source, R.id.backrelative_id, "field 'backrelative_id'", RelativeLayout.class);
    target.textback_id = Utils.findRequiredViewAsType(source, R.id.textback_id, "field 'textback_id'", TextView.class);
    target.rightimage_id = Utils.findRequiredViewAsType(source, R.id.rightimage_id, "field 'rightimage_id'", TextView.class);
    target.mClearBtn = Utils.findRequiredViewAsType(source, R.id.btn_password_clear, "field 'mClearBtn'", Button.class);
    target.customcolor_id = Utils.findRequiredViewAsType(source, R.id.customcolor_id, "field 'customcolor_id'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    SetLockActivity target = this.target;
    // Bindings can be cleared only once, and a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is dropped first, so any later unbind fails the check above.
    this.target = null;

    // Each bound field is set to null so the activity no longer keeps its views.
    target.mLockPatternView = null;
    target.backrelative_id = null;
    target.textback_id = null;
    target.rightimage_id = null;
    target.mClearBtn = null;
    target.customcolor_id = null;
  }
}
