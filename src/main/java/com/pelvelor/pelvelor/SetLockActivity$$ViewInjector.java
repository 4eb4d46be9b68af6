/*
 * Binds six views of a SetLockActivity to its fields through ButterKnife: inject looks each view
 * up by resource id in the given source and casts it to the field's declared type, and reset sets
 * the same fields back to null.
 */
package com.pelvelor.pelvelor;

import android.view.View;

import butterknife.ButterKnife;

public class SetLockActivity$$ViewInjector<T extends SetLockActivity> implements ButterKnife.Injector<T> {
    @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
      View view;
      // Each lookup is required, so an id missing from the source makes it throw, and the quoted
      // field description appears in the error message.
      view = finder.findRequiredView(source, R.id.lockView_id, "field 'mLockPatternView'");
      target.mLockPatternView = finder.castView(view, R.id.lockView_id, "field 'mLockPatternView'");
      view = finder.findRequiredView(source, R.id.backrelative_id, "field 'backrelative_id'");
      target.backrelative_id = finder.castView(view, R.id.backrelative_id, "field 'backrelative_id'");
      view = finder.findRequiredView(source, R.id.textback_id, "field 'textback_id'");
      target.textback_id = finder.castView(view, R.id.textback_id, "field 'textback_id'");
      view = finder.findRequiredView(source, R.id.rightimage_id, "field 'rightimage_id'");
      target.rightimage_id = finder.castView(view, R.id.rightimage_id, "field 'rightimage_id'");
      view = finder.findRequiredView(source, R.id.btn_password_clear, "field 'mClearBtn'");
      target.mClearBtn = finder.castView(view, R.id.btn_password_clear, "field 'mClearBtn'");
      view = finder.findRequiredView(source, R.id.customcolor_id, "field 'customcolor_id'");
      target.customcolor_id = finder.castView(view, R.id.customcolor_id, "field 'customcolor_id'");
    }

    /**
     * Clears exactly the fields that inject sets, so the two lists must stay matched when a view
     * is added or removed.
     */
    @Override public void reset(T target) {
      target.mLockPatternView = null;
      target.backrelative_id = null;
      target.textback_id = null;
      target.rightimage_id = null;
      target.mClearBtn = null;
      target.customcolor_id = null;
    }
  }
