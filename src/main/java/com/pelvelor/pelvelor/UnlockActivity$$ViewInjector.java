/*
 * Binds the pattern view found by id lockView to mLockPatternView of an UnlockActivity through
 * ButterKnife, and reset clears that field again.
 */
package com.pelvelor.pelvelor;

import android.view.View;

import butterknife.ButterKnife;

public class UnlockActivity$$ViewInjector<T extends UnlockActivity> implements ButterKnife.Injector<T> {
    @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
      View view;
      view = finder.findRequiredView(source, R.id.lockView, "field 'mLockPatternView'");
      target.mLockPatternView = finder.castView(view, R.id.lockView, "field 'mLockPatternView'");
    }

    @Override public void reset(T target) {
      target.mLockPatternView = null;
    }
  }
