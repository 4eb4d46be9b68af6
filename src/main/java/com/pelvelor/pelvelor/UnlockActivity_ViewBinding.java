/*
 * Links mLockPatternView to the lockView id in a source view and sets it back to null on unbind.
 * findRequiredViewAsType throws if that view is missing or has the wrong type.
 */
package com.pelvelor.pelvelor;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.base.BaseLockPatternView;

public class UnlockActivity_ViewBinding implements Unbinder {
  private UnlockActivity target;

  public UnlockActivity_ViewBinding(UnlockActivity target) {
    // The window's decor view is the source, so the content view must be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  public UnlockActivity_ViewBinding(UnlockActivity target, View source) {
    this.target = target;

    target.mLockPatternView = Utils.findRequiredViewAsType(source, R.id.lockView, "field 'mLockPatternView'", BaseLockPatternView.class);
  }

  @Override
  public void unbind() {
    UnlockActivity target = this.target;
    // A second unbind throws, because the target is set to null on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLockPatternView = null;
  }
}
