/*
 * Makes a button draggable as soon as it is built: the field initializer attaches a Dragger, so
 * every constructor gets drag handling and consumes touches.
 */
package com.ui;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

public class DragButton extends AppCompatButton{

	Dragger dragger = new Dragger(this);
	
	public DragButton(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	public DragButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public DragButton(Context context) {
		super(context);
	}

}
