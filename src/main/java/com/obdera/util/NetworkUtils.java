/*
 * Network checks: general availability through Utils, and whether the active connection is a
 * mobile WAP access point.
 */
package com.obdera.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.obdera.analytics.Utils;

public class NetworkUtils {

	public static boolean isNetworkAvailable(Context context) {
		return Utils.isNetworkAvailable(context);
	}

	/**
	 * 当前是否为WAP接入的移动网络
	 */
	public static boolean isWapNetwork(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// getActiveNetworkInfo needs the ACCESS_NETWORK_STATE permission, and it is null when
		// nothing is connected, which gives false.
		NetworkInfo info = cm.getActiveNetworkInfo();
		// Only mobile connections count. The extra info is lowercased, so a value like "Some.WAP"
		// matches.
		return info != null && info.getType() == ConnectivityManager.TYPE_MOBILE
				&& info.getExtraInfo() != null && info.getExtraInfo().toLowerCase().contains("wap");
	}
}
