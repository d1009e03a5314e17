/*
 * Builds an indeterminate progress dialog with the given hint, and returns it without showing it,
 * so callers must call show themselves.
 */
package com.obdera.ui.notice;

import android.app.ProgressDialog;
import android.content.Context;

public class ProgressDialogUtil {
	
	public static ProgressDialog createProgressDialog(Context context,String hint){
		ProgressDialog dialog=new ProgressDialog(context);
		dialog.setMessage(hint);
		dialog.setIndeterminate(true);
		// The user can dismiss it with the back key.
		dialog.setCancelable(true);
		return dialog;
	}
	

}
