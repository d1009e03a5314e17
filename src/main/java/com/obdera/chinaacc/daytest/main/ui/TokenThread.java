/*
 * Posts a token to the server on a background thread. The form carries a key encrypted from the
 * current time plus a fixed suffix, the time itself, a token joining the app key and device id
 * with an underscore, platform 1 and the app key. The code field of the JSON reply is then
 * printed.
 */
package com.obdera.chinaacc.daytest.main.ui;

import android.content.Context;
import android.telephony.TelephonyManager;

import java.util.Date;
import java.util.HashMap;

import org.json.JSONObject;

import com.obdera.codec.Encryptor;
import com.obdera.util.DateUtil;
import com.obdera.util.HttpUtils;

/**
 * 向服务器提交token的线程
 * 
 */

class TokenThread extends Thread
{

	final WelcomeActivity activity;
	private final String appKey;

	TokenThread(WelcomeActivity activity, String appKey)
	{
		this.activity = activity;
		this.appKey = appKey;
	}

	@Override
	public void run()
	{
		try
		{

			HashMap<String, String> map = new HashMap<String, String>();
			TelephonyManager phone = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
			String deviceId = phone.getDeviceId();
			String time = DateUtil.formatDate(new Date());
			String md5 = Encryptor.encrypt(time + "PKEY_SALT_PLACEHOLDER");
			String token = appKey+"_"+deviceId;
			map.put("pkey", md5);
			map.put("time", time);
			map.put("token", token);
			map.put("platform", "1");
			map.put("appkey", appKey);
			map.put("userid", "");
			String tokenStr = HttpUtils.postString("https://manage.mobile.example/Analysis/TokenServlet", map, null);
			JSONObject json = new JSONObject(tokenStr);
			String code = json.getString("code");
			System.out.println("tokencode::" + code);

		}
		catch (Exception e)
		{
			// Any failure, whether from the phone service, the request or the JSON parse, is
			// printed and dropped, so the caller never learns of it.
			e.printStackTrace();
		}
	}

}
