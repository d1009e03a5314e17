/*
 * Small Android lookups: a device identifier with a fallback, the app's version code, and a
 * mobile-number format check.
 */
package com.obdera.util;

import android.content.Context;

import com.obdera.analytics.Utils;

public class DeviceUtil {

	/**
	 * 设备ID：先取IMEI，取不到（或无权限）时用ANDROID_ID，不会返回null
	 */
	public static String getDeviceId(Context context) {
		String deviceId = null;
		try {
			deviceId = Utils.getImei(context);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// An empty IMEI is treated as missing, as is one whose lookup threw.
		if (deviceId == null || "".equals(deviceId)) {
			deviceId = Utils.getAndroidId(context);
		}
		return deviceId;
	}

	public static int getVersionCode(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (Exception e) {
			e.printStackTrace();
			// 0 signals that the package lookup failed.
			return 0;
		}
	}

	/**
	 * 是否为11位手机号码
	 */
	public static boolean isMobileNumber(String mobile) {
		// The number must be 1, then a digit from 3 to 9, then nine more digits: 11 in all. A
		// string starting "12", or one with 10 digits, fails.
		return mobile != null && mobile.matches("^1[3-9]\\d{9}$");
	}
}
