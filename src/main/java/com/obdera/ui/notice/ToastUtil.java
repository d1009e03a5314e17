package com.obdera.ui.notice;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

/**
 * Every toast here uses LENGTH_SHORT. Toast.makeText needs a thread with a Looper, normally the
 * main thread.
 */
public class ToastUtil{
	/**
	 * resId must be a string resource ID, such as R.string.no_update_available. A plain number passed
	 * here is looked up as an ID, not shown as text.
	 */
	public static void showToast(Context context, int  resId) {
		Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
	}
	public static void showToast(Context context, CharSequence text) {
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}
	/**
	 * Gravity.CENTER with zero offsets puts the toast in the middle of the screen instead of the
	 * default bottom spot.
	 */
	public static void showCenteredToast(Context context, CharSequence text) {
		Toast toast=Toast.makeText(context, text, Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}
}
