/*
 * Binds eight views from a PropertyActivity's layout to its fields, then clears them. inject looks
 * up each id in source with findRequiredView, which throws if the view is missing. castView then
 * converts the view to the field's declared type. reset sets the same eight fields back to null.
 * inject can only succeed once the layout holding these ids has been set on source.
 */
package com.pelvelor.pelvelor;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

/**
 * 物业
 */
public class PropertyActivity$$ViewInjector<T extends PropertyActivity> implements ButterKnife.Injector<T>
{

	/**
	 * The quoted field name in each call only serves as the error text. Because lookups run one by
	 * one, a missing id throws after the fields above it are already assigned.
	 */
	@Override
	public void inject(ButterKnife.Finder finder, final T target, Object source)
	{
		View view;
		view = finder.findRequiredView(source, R.id.textback_id, "field 'textback_id'");
		target.textback_id = finder.castView(view, R.id.textback_id, "field 'textback_id'");
		view = finder.findRequiredView(source, R.id.rightimage_id, "field 'rightimage_id'");
		target.rightimage_id = finder.castView(view, R.id.rightimage_id, "field 'rightimage_id'");
		view = finder.findRequiredView(source, R.id.propertyrelative_id, "field 'propertyrelative_id'");
		target.propertyrelative_id = finder.castView(view, R.id.propertyrelative_id, "field 'propertyrelative_id'");
		view = finder.findRequiredView(source, R.id.wuyeonetext_id, "field 'wuyeonetext_id'");
		target.wuyeonetext_id = finder.castView(view, R.id.wuyeonetext_id, "field 'wuyeonetext_id'");
		view = finder.findRequiredView(source, R.id.wuyetwotext_id, "field 'wuyetwotext_id'");
		target.wuyetwotext_id = finder.castView(view, R.id.wuyetwotext_id, "field 'wuyetwotext_id'");
		view = finder.findRequiredView(source, R.id.wuyethreetext_id, "field 'wuyethreetext_id'");
		target.wuyethreetext_id = finder.castView(view, R.id.wuyethreetext_id, "field 'wuyethreetext_id'");
		view = finder.findRequiredView(source, R.id.customcolor_id, "field 'customcolor_id'");
		target.customcolor_id = finder.castView(view, R.id.customcolor_id, "field 'customcolor_id'");
		view = finder.findRequiredView(source, R.id.backrelative_id, "field 'backrelative_id'");
		target.backrelative_id = finder.castView(view, R.id.backrelative_id, "field 'backrelative_id'");
		
	}

	/**
	 * This list must match the fields bound in inject. A field assigned there but not nulled here
	 * would keep its view after reset.
	 */
	@Override
	public void reset(T target)
	{
		target.textback_id = null;
		target.rightimage_id = null;
		target.propertyrelative_id = null;
		target.wuyeonetext_id = null;
		target.wuyetwotext_id = null;
		target.wuyethreetext_id = null;
		target.customcolor_id = null;
		target.backrelative_id = null;
	}

}
