/*
 * Binds eight views of a PropertyContent layout to its fields, and nulls them again in reset. It
 * uses the same pattern as the activity injector. Each id is required, is cast to the field's
 * type, and is cleared in the same order it was bound.
 */
package com.pelvelor.pelvelor;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

/**
 * 物业公告内容
 */
public class PropertyContent$$ViewInjector<T extends PropertyContent> implements ButterKnife.Injector<T>
{

	/**
	 * Each lookup throws if its id is absent from source. The quoted name then appears in the
	 * failure message.
	 */
	@Override
	public void inject(ButterKnife.Finder finder, final T target, Object source)
	{
		View view;
		view = finder.findRequiredView(source, R.id.rightimage_id, "field 'rightimage_id'");
		target.rightimage_id = finder.castView(view, R.id.rightimage_id, "field 'rightimage_id'");
		view = finder.findRequiredView(source, R.id.backrelative_id, "field 'backrelative_id'");
		target.backrelative_id = finder.castView(view, R.id.backrelative_id, "field 'backrelative_id'");
		view = finder.findRequiredView(source, R.id.textback_id, "field 'textback_id'");
		target.textback_id = finder.castView(view, R.id.textback_id, "field 'textback_id'");
		view = finder.findRequiredView(source, R.id.titlet_id, "field 'titlet_id'");
		target.titlet_id = finder.castView(view, R.id.titlet_id, "field 'titlet_id'");
		view = finder.findRequiredView(source, R.id.timet_id, "field 'timet_id'");
		target.timet_id = finder.castView(view, R.id.timet_id, "field 'timet_id'");
		view = finder.findRequiredView(source, R.id.Publisher, "field 'Publisher'");
		target.Publisher = finder.castView(view, R.id.Publisher, "field 'Publisher'");
		view = finder.findRequiredView(source, R.id.contentt_id, "field 'contentt_id'");
		target.contentt_id = finder.castView(view, R.id.contentt_id, "field 'contentt_id'");
		
		// customcolor_id is required like the rest. A layout without it fails only after the seven
		// fields above are already set.
		view = finder.findRequiredView(source, R.id.customcolor_id, "field 'customcolor_id'");
		target.customcolor_id = finder.castView(view, R.id.customcolor_id, "field 'customcolor_id'");
		
	}

	/**
	 * This clears the same eight fields that inject assigns. Keep the two lists in step when
	 * adding or removing a binding.
	 */
	@Override
	public void reset(T target)
	{
		target.rightimage_id = null;
		target.backrelative_id = null;
		target.textback_id = null;
		target.titlet_id = null;
		target.timet_id = null;
		target.Publisher = null;
		target.contentt_id = null;
		target.customcolor_id = null;
	}

}
