/*
 * Binds seven views of a `SelecttimeActivity` layout to its fields through ButterKnife. `inject`
 * finds each required id in `source` and casts it to its field's type, and `reset` later nulls
 * those same fields.
 */
package com.pelvelor.pelvelor;

import android.view.View;

import butterknife.ButterKnife;

public class SelecttimeActivity$$ViewInjector<T extends SelecttimeActivity> implements ButterKnife.Injector<T> {
  /**
   * Each lookup is required, so if any of the seven ids is missing from the layout, the binding
   * fails at that id. Every field name here matches its resource id.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.backrelative_id, "field 'backrelative_id'");
    target.backrelative_id = finder.castView(view, R.id.backrelative_id, "field 'backrelative_id'");
    view = finder.findRequiredView(source, R.id.rightimage_id, "field 'rightimage_id'");
    target.rightimage_id = finder.castView(view, R.id.rightimage_id, "field 'rightimage_id'");
    view = finder.findRequiredView(source, R.id.timerelative_id, "field 'timerelative_id'");
    target.timerelative_id = finder.castView(view, R.id.timerelative_id, "field 'timerelative_id'");
    view = finder.findRequiredView(source, R.id.monthtext_id, "field 'monthtext_id'");
    target.monthtext_id = finder.castView(view, R.id.monthtext_id, "field 'monthtext_id'");
    view = finder.findRequiredView(source, R.id.monthtexttwo_id, "field 'monthtexttwo_id'");
    target.monthtexttwo_id = finder.castView(view, R.id.monthtexttwo_id, "field 'monthtexttwo_id'");
    view = finder.findRequiredView(source, R.id.arriverelative_id, "field 'arriverelative_id'");
    target.arriverelative_id = finder.castView(view, R.id.arriverelative_id, "field 'arriverelative_id'");
    view = finder.findRequiredView(source, R.id.customcolor_id, "field 'customcolor_id'");
    target.customcolor_id = finder.castView(view, R.id.customcolor_id, "field 'customcolor_id'");
  }

  /**
   * Clears the same seven fields that `inject` sets, so the activity no longer references its
   * views. Keep this list in step with `inject`.
   */
  @Override public void reset(T target) {
    target.backrelative_id = null;
    target.rightimage_id = null;
    target.timerelative_id = null;
    target.monthtext_id = null;
    target.monthtexttwo_id = null;
    target.arriverelative_id = null;
    target.customcolor_id = null;
  }
}
