/*
 * Binds six views of a PermissionActivity to its fields by id through ButterKnife. inject looks up
 * each required view in source and casts it to its field's type, and reset sets the same six
 * fields back to null.
 */
package com.pelvelor.pelvelor;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

public class PermissionActivity$$ViewInjector<T extends PermissionActivity>
  implements ButterKnife.Injector<T>
{
  /**
   * findRequiredView fails when an id is missing from source, and castView fails when the view has
   * the wrong type. The quoted strings name the field in those errors. Fields are filled in order,
   * so a failure leaves the earlier ones set and the later ones unset.
   */
  @Override
  public void inject(ButterKnife.Finder finder, T target, Object source)
  {
    View view = (View) finder.findRequiredView(source, R.id.textback_id, "field 'textback_id'");
    target.textback_id = ((TextView)finder.castView(view, R.id.textback_id, "field 'textback_id'"));
    view = (View) finder.findRequiredView(source, R.id.gridview_id, "field 'gridview_id'");
    target.gridview_id = ((GridView)finder.castView(view, R.id.gridview_id, "field 'gridview_id'"));
    view = (View) finder.findRequiredView(source, R.id.rightimage_id, "field 'rightimage_id'");
    target.rightimage_id = ((ImageView)finder.castView(view, R.id.rightimage_id, "field 'rightimage_id'"));
    view = (View) finder.findRequiredView(source, R.id.backrelative_id, "field 'backrelative_id'");
    target.backrelative_id = ((RelativeLayout)finder.castView(view, R.id.backrelative_id, "field 'backrelative_id'"));
    view = (View) finder.findRequiredView(source, R.id.textthree_id, "field 'textthree_id'");
    target.textthree_id = ((TextView)finder.castView(view, R.id.textthree_id, "field 'textthree_id'"));
    view = (View) finder.findRequiredView(source, R.id.customcolor_id, "field 'customcolor_id'");
    target.customcolor_id = ((RelativeLayout)finder.castView(view, R.id.customcolor_id, "field 'customcolor_id'"));
  }

  @Override
  public void reset(T target)
  {
    target.textback_id = null;
    target.gridview_id = null;
    target.rightimage_id = null;
    target.backrelative_id = null;
    target.textthree_id = null;
    target.customcolor_id = null;
  }
}
