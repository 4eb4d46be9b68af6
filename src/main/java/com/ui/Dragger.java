/*
 * Makes a view draggable by touch: it consumes touch events, raises the view above its siblings
 * while pressed and lowers it back when released. The constructor installs a layout listener and a
 * touch listener. The first layout records the view's starting X, Y and Z and, once per process,
 * the highest sibling Z, which every later press uses. The touch handler's return value decides
 * whether the view's own click handling still sees the events.
 */
package com.ui;

import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewTreeObserver;

public class Dragger {

	private View view;
	private ViewGroup parent;
	private boolean isFirst = true;
	private float localX, localY, localZ;// 起始坐标
	private float moveX, moveY;
	/**
	 * Shared by every Dragger; -1 marks it as not yet computed, so only the first view to lay out
	 * scans its siblings.
	 */
	private static float maxLocalZ = -1;
	private boolean onlyDrag = true;

	// 要拖动的view及父容器
	public Dragger(View view) {
		this.view = view;
		this.onlyDrag = true;
		view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
					@Override
					public void onGlobalLayout() {
						// Runs on every layout pass, but initXYZ acts only on the first.
						initXYZ();
					}
				});
		view.setOnTouchListener(new View.OnTouchListener() {
					@Override
					public boolean onTouch(View view, MotionEvent event) {
						// While onlyDrag is true (the default), every touch is consumed and the
						// view's own click handling does not run.
						return onTouchEvent(view, event);
					}
				});
		//父布局初始化
		ViewParent parent = view.getParent();
		// Before the view is attached the parent is null here; getMaxZ looks it up again at first
		// layout.
		if(parent instanceof ViewGroup){
			this.parent = (ViewGroup)parent;
		}
	}

	private void initXYZ() {
		if (isFirst) {
			localX = view.getX();
			localY = view.getY();
			if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
				localZ = view.getZ();
			}
			isFirst = false;
			if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
				Log.d("initXYZ", String.format("%s (%s,%s,%s)(%s,%s)", view,view.getX(), view.getY(), view.getZ(),
						view.getTranslationX(),view.getTranslationY()));
			}
			getMaxZ();
		}
	}

	// maxLocalZ是静态的，只在首次时计算
	private void getMaxZ() {
		if(maxLocalZ < 0){
			ViewParent parent = view.getParent();
			if(parent instanceof ViewGroup){
				this.parent = (ViewGroup)parent;
			}
			if( this.parent == null ){
				return;
			}
			// 求出父容器子控件的z坐标的最大值
			for (int i = 0; i < this.parent.getChildCount(); i++) {
				View child = this.parent.getChildAt(i);
				float z = 0;
				if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
					z = child.getZ();
				}
				// Example: sibling Z values 0 and 4 raise maxLocalZ from -1 to 0, then to 4, so a
				// press sets Z to 4.1.
				if (z > maxLocalZ) {
					maxLocalZ = z;
					Log.d("getMaxZ", "maxLocalZ2:" + maxLocalZ);
				}
			}
		}
	}

	private boolean onTouchEvent(View view, MotionEvent event) {
		switch (event.getAction()) {
		// 拖动
		case MotionEvent.ACTION_MOVE:
			view.setTranslationX(view.getX() + (event.getX() - moveX));
			view.setTranslationY(view.getY() + (event.getY() - moveY));
			break;
		// 按下
		case MotionEvent.ACTION_DOWN:
			moveX = event.getX() + localX;
			moveY = event.getY() + localY;
			// Lift the view 0.1 above the highest sibling Z while pressed. ACTION_UP or
			// ACTION_CANCEL restores the Z captured at the first layout.
			if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
				//按住，飘起来->再高一点
				view.setZ(maxLocalZ + 0.1f);
			}
			showXYZ("onTouchEvent");
			break;
		// 松手
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
				//落下，降回原来的高度
				view.setZ(localZ);
			}
			break;
		}
		// False lets the event go on to the view, so its own touch and click handling still runs.
		return onlyDrag;
	}

	private void showXYZ(String tag) {
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
			Log.d(tag, String.format("%s (%s,%s),(%s,%s,%s),(%s,%s)", view, moveX, moveY, view.getX(), view.getY(),
					view.getZ(), view.getTranslationX(), view.getTranslationY()));
		}
	}

	/**
	 * The new Dragger stays reachable only through the listeners it registers on the view.
	 */
	public static void setDragger(View view, boolean onlyDrag) {
		new Dragger(view).onlyDrag = onlyDrag;
	}
	
}
