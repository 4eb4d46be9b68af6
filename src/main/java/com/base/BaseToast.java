/*
 * Shows short toasts: toast centres the text on screen, while defaultToast keeps the system's
 * default position.
 */
package com.base;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

public class BaseToast {
	public static void toast(Context context, String text) {
		Toast toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}
	public static void defaultToast(Context context, String string) {
		Toast toast = Toast.makeText(context, string, Toast.LENGTH_SHORT);
		toast.show();
	}
	

}
