/*
 * Builds and shows five kinds of dialog on one Context, each kept in its own field and created
 * only on the first load, so later loads reuse and re-show the same Dialog. The constructor chosen
 * decides which load method has its input: message for loadnetDialog, view plus boolean for
 * loadmyDialog, plain view for loadViewdialog, view plus int for loadViewBottomdialog. Each remove
 * method dismisses its dialog only if it exists and is showing.
 */
package com.base;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.pelvelor.pelvelor.R;

public class BaseDialog {
	private Context mContext;
	private String message;
	private View view;
	private View viewbottom;
	private View myView;
	private boolean progress;
	private int bottom;
	
	private Dialog progressDialog = null;
	private Dialog progressDialogstr = null;
	private Dialog progressmyDialog = null;
	private Dialog viewDialog = null;
	private Dialog viewBottomDialog = null;

	public BaseDialog(Context context, String message) {
		super();
		this.mContext = context;
		this.message = message;
	}
	public BaseDialog(Context context, View view, boolean progress) {
		super();
		this.mContext = context;
		this.myView = view;
		this.progress=progress;
	}
	public BaseDialog(Context context) {
		super();
		this.mContext = context;
	}
	public BaseDialog(Context context, View view) {
		super();
		this.mContext = context;
		this.view = view;
	}
	public BaseDialog(Context context, View view , int bottom) {
		super();
		this.mContext = context;
		this.viewbottom = view;
		this.bottom = bottom;
	}
	public Dialog loadViewdialog() {
		if (viewDialog == null) {
			viewDialog = new AlertDialog.Builder(mContext).create();
		}
		((AlertDialog) viewDialog).setView(view, 0, 0, 0, 0);
		viewDialog.setCanceledOnTouchOutside(false);
		// Neither back nor an outside touch closes it, so callers must call removeviewDialog.
		viewDialog.setCancelable(false);
		viewDialog.show();
		return viewDialog;
	} 
	
	public Dialog loadViewBottomdialog() {
		if (viewBottomDialog == null) {
			viewBottomDialog = new AlertDialog.Builder(mContext).create();
		}
		viewBottomDialog.setCanceledOnTouchOutside(true);
		viewBottomDialog.show();
		// A View may have only one parent, so it is detached before setContentView; removeAllViews
		// also drops that parent's other children.
		final ViewGroup p = (ViewGroup) viewbottom.getParent();
		if (p != null) {
			p.removeAllViews();
		}
		// Set after show() so it replaces the layout the AlertDialog puts in place when first
		// shown.
		viewBottomDialog.setContentView(viewbottom, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		Window window = viewBottomDialog.getWindow();
		window.setWindowAnimations(R.style.mystyle); 
		WindowManager.LayoutParams lp = window.getAttributes();
		lp.x = 0;
		// The cast needs mContext to be an Activity; an offset of the full display height pushes
		// the window to the bottom edge.
		lp.y = ((Activity) mContext).getWindowManager().getDefaultDisplay()
				.getHeight();
		lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
		lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		viewBottomDialog.onWindowAttributesChanged(lp);
		return viewBottomDialog; 
	}
	
	
public Dialog loadDialog() {
		
		
		if (progressDialog == null) {
			progressDialog = new Dialog(mContext, R.style.progress_dialog);
		}
		progressDialog.setContentView(R.layout.dialog);
		progressDialog.setCancelable(false);
		progressDialog.getWindow().setBackgroundDrawableResource(
				android.R.color.transparent);
		TextView msg = progressDialog
				.findViewById(R.id.id_tv_loadingmsg);
		// The text line is hidden, so only the rest of the loading layout is visible.
		msg.setVisibility(View.GONE);
		msg.setText(R.string.loading);
		progressDialog.show();
		
		return progressDialog;
	}

	
	public Dialog loadmyDialog() {		
		if (progressmyDialog == null) {
			progressmyDialog = new Dialog(mContext, R.style.progress_dialog);
		}
		progressmyDialog.setContentView(myView);
		// Only outside touches are blocked here; back can still cancel it, unlike loadDialog and
		// loadnetDialog.
		progressmyDialog.setCanceledOnTouchOutside(false);
		progressmyDialog.getWindow().setBackgroundDrawableResource(
				android.R.color.transparent);
		progressmyDialog.show();		
		return progressmyDialog;
	}
	
	public Dialog loadnetDialog() {		
		if (progressDialogstr == null) {
			progressDialogstr = new Dialog(mContext, R.style.progress_dialog);
		}
		progressDialogstr.setContentView(R.layout.dialog);
		progressDialogstr.setCancelable(false);
		progressDialogstr.getWindow().setBackgroundDrawableResource(
				android.R.color.transparent);
		TextView msg = progressDialogstr
				.findViewById(R.id.id_tv_loadingmsg);
		// Shows the string from the message constructor; that field is null if another constructor
		// was used.
		msg.setText(message);
		progressDialogstr.show();		
		return progressDialogstr;
	}
	
	public void removemyDialog() {
		if (progressmyDialog != null) {
			if (progressmyDialog.isShowing()) {
				progressmyDialog.dismiss();
			}
		}

	}
	public void removenetDialog() {
		if (progressDialogstr != null) {
			if (progressDialogstr.isShowing()) {
				progressDialogstr.dismiss();
			}
		}

	}

	public void removeDialog() {
		if (progressDialog != null) {
			if (progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
		}

	}

	public void removeviewDialog() {
		if (viewDialog != null) {
			if (viewDialog.isShowing()) {
				viewDialog.dismiss();
			}
		}

	}
	public void removeviewBottomDialog() {
		if (viewBottomDialog != null) {
			if (viewBottomDialog.isShowing()) {
				viewBottomDialog.dismiss();
			}
		}

	}


 
}
