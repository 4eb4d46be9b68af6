/*
 * Shows short Android toast messages, either centred on screen or at the platform's default
 * position.
 */
package com.util;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

public class ToastUtil {

	public ToastUtil() {
	}

	public static void showToast(Context context, String msg) {
		Toast toast = Toast.makeText(context, msg,
				Toast.LENGTH_SHORT);
		// Zero x and y offsets keep the toast exactly centred; showDelToast skips this call.
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}

	public static void showDelToast(Context context, String msg) {
		Toast toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
		toast.show();
	}
}
